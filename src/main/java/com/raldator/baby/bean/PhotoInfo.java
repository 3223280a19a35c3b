package com.raldator.baby.bean;

/**
 * One photo of the picker grid: its file path and whether it is picked (1) or not (0).
 */
public class PhotoInfo {
    private String path;
    private int isSelect;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
