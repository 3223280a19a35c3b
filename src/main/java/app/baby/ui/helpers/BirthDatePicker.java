/*
 * Shows a modal birth-date dialog with year, month and day wheels, and returns the chosen date
 * through BirthSelectListener when save is tapped. The wheels cover dates from 1901 up to today.
 * The dialog's state lives in static fields: the selected and current date parts, and four day
 * lists for months of 28 to 31 days. show fills those lists on each call, and updateDays swaps
 * them into the day wheel. The year and month wheel listeners swap the wheel data when the
 * selection enters or leaves the current year and month. They clamp the selected month and day to
 * what the new lists allow.
 */
package app.baby.ui.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.baby.R;
import com.raldator.customfocus.util.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class BirthDatePicker {
    /**
     * Months here are 1-based (1 to 12). The current parts hold today's date and are reset at the
     * start of each show. Every call shares these fields.
     */
    public static int selectedYear, selectedMonth, selectedDay, currentYear, currentMonth, currentDay;
    /**
     * These lists hold the strings "1" up to 28, 29, 30 or 31. They are cleared in show and
     * refilled in the bind callback.
     */
    public static List<String> days28 = new ArrayList<>();
    public static List<String> days29 = new ArrayList<>();
    public static List<String> days30 = new ArrayList<>();
    public static List<String> days31 = new ArrayList<>();




    /**
     * month is 1-based.
     */
    public interface BirthSelectListener {
        void onSelect(int year, int month, int day);
    }

    /**
     * A y of 0 means no earlier date, so the selection starts at today. Otherwise y, m and d are
     * taken as the year, the 1-based month and the day.
     */
    public static void show(Activity activity, int y, int m, int d, BirthSelectListener listener) {

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (y == 0) {
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH) + 1;
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            selectedYear = y;
            selectedMonth = m;
            selectedDay = d;
        }
        // The lists are static and the bind callback appends to them. Clearing them here stops a
        // later show from adding a second run of days after the first.
        if (!days28.isEmpty()) {
            days28.clear();
        }
        if (!days29.isEmpty()) {
            days29.clear();
        }
        if (!days30.isEmpty()) {
            days30.clear();
        }
        if (!days31.isEmpty()) {
            days31.clear();
        }
        // Unlike the day lists, these four lists are built fresh for each call.
        final List<String> years = new ArrayList<>();
        final List<String> months = new ArrayList<>();
        final List<String> monthsToCurrent = new ArrayList<>();
        final List<String> daysToToday = new ArrayList<>();

        // Closing on an outside touch or the back key is turned off, so the dialog closes only
        // through its cancel or save button.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_birth_select_baby)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000_baby))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvCancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tvSave = anyLayer.getView(R.id.tv_save);
                        ViewStyler.applyStyle(tvCancel);
                        ViewStyler.applyStyle(tvSave);
                        for (int year = 1901; year <= currentYear; year++) {
                            years.add(year + "");
                        }
                        for (int mo = 1; mo < 13; mo++) {
                            months.add(mo + "");
                        }
                        for (int day = 1; day < 32; day++) {
                            days31.add(day + "");
                        }
                        for (int i = 1; i < 31; i++) {
                            days30.add(i + "");
                        }
                        for (int i = 1; i < 30; i++) {
                            days29.add(i + "");
                        }
                        for (int i = 1; i < 29; i++) {
                            days28.add(i + "");
                        }
                        // These shorter lists stop the month wheel at the current month when the
                        // current year is selected. They also stop the day wheel at today when the
                        // current month of that year is selected.
                        for (int i = 1; i <= currentMonth; i++) {
                            monthsToCurrent.add(i + "");
                        }
                        for (int i = 1; i <= currentDay; i++) {
                            daysToToday.add(i + "");
                        }
                        WheelPicker wheelYear = anyLayer.getView(R.id.wheelpicker_year);
                        WheelPicker wheelMonth = anyLayer.getView(R.id.wheelpicker_month);
                        WheelPicker wheelDay = anyLayer.getView(R.id.wheelpicker_day);
                        wheelYear.setData(years);
                        wheelYear.setSelectedItemPosition(selectedYear - 1901);
                        // Picks the initial month and day data from where the starting selection
                        // sits relative to today.
                        if (selectedYear == currentYear) {
                            wheelMonth.setData(monthsToCurrent);
                            if (selectedMonth == currentMonth) {
                                wheelDay.setData(daysToToday);
                            } else {
                                updateDays(wheelDay, selectedMonth);
                            }
                        } else {
                            wheelMonth.setData(months);
                            updateDays(wheelDay, selectedMonth);
                        }

                        // The lists start at "1", so a wheel position is the value minus 1.
                        wheelMonth.setSelectedItemPosition(selectedMonth - 1);
                        wheelDay.setSelectedItemPosition(selectedDay - 1);
                        wheelYear.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                selectedYear = position + 1901;
                                if (selectedYear == currentYear) {
                                    wheelMonth.setData(monthsToCurrent);
                                    // Moving into the current year from a later month pulls the
                                    // month back. For example, selectedMonth 11 with currentMonth
                                    // 4 becomes 4, and the day then switches to daysToToday.
                                    if (currentMonth < selectedMonth) {
                                        selectedMonth = currentMonth;
                                    }
                                    if (selectedMonth == currentMonth) {
                                        wheelDay.setData(daysToToday);
                                        if (selectedDay > currentDay) {
                                            selectedDay = currentDay;
                                        }
                                    } else {
                                        updateDays(wheelDay, selectedMonth);
                                    }
                                } else {
                                    wheelMonth.setData(months);
                                    updateDays(wheelDay, selectedMonth);
                                }

                                // After swapping the data, both wheels are re-pointed so they show
                                // the clamped values.
                                wheelDay.setSelectedItemPosition(selectedDay - 1);
                                wheelMonth.setSelectedItemPosition(selectedMonth - 1);

                            }
                        });
                        wheelMonth.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                selectedMonth = position + 1;
                                // updateDays first loads the full month and clamps the day to its
                                // length. In the current month, daysToToday then replaces that
                                // list and clamps the day again. For example, with currentDay 10,
                                // a selectedDay of 31 becomes 10.
                                updateDays(wheelDay, selectedMonth);
                                if (selectedYear == currentYear && selectedMonth == currentMonth) {
                                    wheelDay.setData(daysToToday);
                                    if (selectedDay > currentDay) {
                                        selectedDay = currentDay;
                                    }
                                }
                                wheelDay.setSelectedItemPosition(selectedDay - 1);
                            }
                        });
                        wheelDay.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // Only the day changes here; the month and year lists stay as they
                                // are.
                                selectedDay = position + 1;
                            }
                        });
                    }
                })
                .onClick(R.id.tv_cancel, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Cancel closes the dialog without calling the listener. The static
                        // selection keeps whatever the wheels last set.
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.tv_save, (anyLayer, view) -> {
                    // The listener writes the chosen date to the activity and shows it joined with
                    // dots.
                    listener.onSelect(selectedYear, selectedMonth, selectedDay);
                    anyLayer.dismiss();
                })
                .show();

    }

    /**
     * Chooses the day list from the month's length and lowers selectedDay to fit it. Leap years
     * are judged from the static selectedYear, not from a parameter, so set selectedYear before
     * calling this.
     */
    public static void updateDays(WheelPicker wheelDay, int selectedMonth) {
        switch (selectedMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                wheelDay.setData(days31);
                break;
            case 2:
                // Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by
                // 100 but not by 400. So a century year not divisible by 400 gets 28 days.
                if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0) {
                    if (selectedDay > 29) {
                        selectedDay = 29;
                    }
                    wheelDay.setData(days29);
                } else {
                    if (selectedDay > 28) {
                        selectedDay = 28;
                    }
                    wheelDay.setData(days28);
                }
                break;
            // This case covers months 4, 6, 9 and 11.
            default:
                if (selectedDay > 30) {
                    selectedDay = 30;
                }
                wheelDay.setData(days30);
                break;
        }
    }


}
