/*
 * A plain data holder: every field is private, with a getter and a setter that store the value as
 * given, without checks. Extending LitePalSupport lets LitePal save and query these records.
 * Serializable lets a whole record be put into an Intent or Bundle extra.
 */
package com.raldator.baby.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One saved baby record: the event title, its photo, address and time text, its date, the day
 * number it is sorted by (timeNum) and the share template chosen for it.
 */
public class UserRecordInfo extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    private String photoAddress;
    private String recordAddress;
    private String time;
    /**
     * An int code that this class stores without checking its range.
     */
    private int photoShareType;
    /**
     * Nothing here keeps timeNum, year, month, day and the time text consistent. Code that sets
     * one of them must set the others to match.
     */
    private int timeNum;
    private int year;
    private int month;
    private int day;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoAddress() {
        return photoAddress;
    }

    public void setPhotoAddress(String photoAddress) {
        this.photoAddress = photoAddress;
    }

    public String getRecordAddress() {
        return recordAddress;
    }

    public void setRecordAddress(String recordAddress) {
        this.recordAddress = recordAddress;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPhotoShareType() {
        return photoShareType;
    }

    public void setPhotoShareType(int photoShareType) {
        this.photoShareType = photoShareType;
    }

    public int getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
