/*
 * Picks a date on three numeric wheels for year (1902 to 2047), month and day, never earlier than
 * a start time. The fields follow Calendar conventions: full year, month from 0 and day from 1.
 * The set*Position helpers turn them into wheel positions (year minus minYear, month as is, day
 * minus 1). setStartTime and setCurrentTime both keep the current time at or after the start, then
 * syncWheelsToTime splits both times through a Calendar, sets wheel limits from the start and
 * moves the wheels. Each wheel listener is built with this picker, and fireTimeChanged re-derives
 * the limits from the selected fields and reports them.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.DatePickerDayListener;
import unnamed.DatePickerMonthListener;
import unnamed.DatePickerYearListener;
import unnamed.NumericWheelAdapter;
import unnamed.OnTimeChangedListener;

public class CustomDatePicker extends FrameLayout {
    /** The date chosen in a date dialog (month from 0). */
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    /** Moves the wheels to the current year, month and day again. */
    public void refreshView() {
        setYearPosition();
        setMonthPosition();
        setDayPosition();
    }

    /**
     * Month numbers counted from 1 that have 31 days and 30 days; updateDayWheel compares them as
     * strings. February is the only month in neither list.
     */
    private static final String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
    private static final String[] shortMonths = {"4", "6", "9", "11"};
    private static int minYear = 1902;
    private static int maxYear = 2047;
    private long currentTime;
    private int day;
    private WheelView dayWheel;
    private final List<String> longMonthList;
    private int month;
    private WheelView monthWheel;
    private final List<String> shortMonthList;
    private long startTime;
    private OnTimeChangedListener timeChangedListener;
    private int year;
    private WheelView yearWheel;

    public CustomDatePicker(Context context) {
        this(context, null);
    }

    public CustomDatePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomDatePicker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.startTime = 0L;
        this.currentTime = 0L;
        this.yearWheel = null;
        this.monthWheel = null;
        this.dayWheel = null;
        this.longMonthList = Arrays.asList(longMonths);
        this.shortMonthList = Arrays.asList(shortMonths);
        this.timeChangedListener = null;
        // date picker layout
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2130903132, this, true);
        this.yearWheel = (WheelView) this.findViewById(2131296683);
        this.yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear, "%04d"));
        this.monthWheel = (WheelView) this.findViewById(2131296684);
        this.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
        // Month and day wheels wrap around; the year wheel does not.
        this.monthWheel.setCyclic(true);
        this.dayWheel = (WheelView) this.findViewById(2131296685);
        // The day wheel starts with 31 entries, and updateDayWheel swaps in a shorter adapter for
        // the selected month.
        this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        this.dayWheel.setCyclic(true);
        this.yearWheel.addChangingListener(new DatePickerYearListener(this));
        this.monthWheel.addChangingListener(new DatePickerMonthListener(this));
        this.dayWheel.addChangingListener(new DatePickerDayListener(this));
        int dpiWheel = 0;
        // Text size is 18 dp on 120 dpi screens and 20 dp otherwise; for example, a density of 3.0
        // gives 60 px.
        if (this.getResources().getDisplayMetrics().densityDpi == 120) {
            dpiWheel = (int) (this.getResources().getDisplayMetrics().density * 18.0F);
        } else {
            dpiWheel = (int) (this.getResources().getDisplayMetrics().density * 20.0F);
        }

        this.yearWheel.textSize = dpiWheel;
        this.monthWheel.textSize = dpiWheel;
        this.dayWheel.textSize = dpiWheel;
    }

    public static int setYear(CustomDatePicker picker, int year) {
        picker.year = year;
        return year;
    }

    public static void notifyChanged(CustomDatePicker picker) {
        picker.fireTimeChanged();
    }

    public static int setMonth(CustomDatePicker picker, int month) {
        picker.month = month;
        return month;
    }

    public static int setDay(CustomDatePicker picker, int day) {
        picker.day = day;
        return day;
    }

    public static int getMinYear() {
        return minYear;
    }

    private void syncWheelsToTime() {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (counted from 0) and DAY_OF_MONTH.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.currentTime);
        this.year = calendar.get(1);
        this.month = calendar.get(2);
        this.day = calendar.get(5);
        calendar.setTimeInMillis(this.startTime);
        // A start of 2020-03-15 gives limits 118 (year), 2 (month) and 14 (day).
        this.yearWheel.getAdapter().setLimit(calendar.get(1) - minYear, -1);
        this.monthWheel.getAdapter().setLimit(calendar.get(2), -1);
        this.dayWheel.getAdapter().setLimit(calendar.get(5) - 1, -1);
        this.setYearPosition();
        this.setMonthPosition();
        this.setDayPosition();
    }

    private void setYearPosition() {
        this.yearWheel.setCurrentItem(this.year - minYear);
    }

    private void setMonthPosition() {
        this.monthWheel.setCurrentItem(this.month);
    }

    private void setDayPosition() {
        this.dayWheel.setCurrentItem(this.day - 1);
    }

    private void fireTimeChanged() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.startTime);
        // Once the selected year is past the start year, the month and day limits are lifted. A
        // later month lifts only the day limit. Otherwise both limits are set from the start again.
        if (this.year > calendar.get(1)) {
            this.monthWheel.getAdapter().setLimit(-1, -1);
            this.dayWheel.getAdapter().setLimit(-1, -1);
        } else if (this.month > calendar.get(2)) {
            this.monthWheel.getAdapter().setLimit(calendar.get(2), -1);
            this.dayWheel.getAdapter().setLimit(-1, -1);
        } else {
            this.monthWheel.getAdapter().setLimit(calendar.get(2), -1);
            this.dayWheel.getAdapter().setLimit(calendar.get(5) - 1, -1);
        }

        // The listener receives the year, the month from 0 and the day as the fields hold them,
        // after the limits have been updated.
        if (this.timeChangedListener != null) {
            this.timeChangedListener.onTimeChanged(this, this.getYear(), this.getMonth(), this.getDay());
        }

    }

    public void updateDayWheel() {
        // Picks the day count for month + 1: 31 or 30 from the lists, otherwise February under the
        // Gregorian leap rule, so 2000 gets 29 days and 2100 gets 28. If the current day is past
        // the new month end, the day and the wheel are pulled back to the last day; for example,
        // day 31 in June becomes 30 at position 29.
        if (this.longMonthList.contains(String.valueOf(this.month + 1))) {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        } else if (this.shortMonthList.contains(String.valueOf(this.month + 1))) {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
            if (this.day >= 31) {
                this.dayWheel.setCurrentItem(29);
                this.day = 30;
            }
        } else if (this.year % 4 == 0 && this.year % 100 != 0 || this.year % 400 == 0) {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
            if (this.day >= 30) {
                this.dayWheel.setCurrentItem(28);
                this.day = 29;
            }
        } else {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
            if (this.day >= 29) {
                this.dayWheel.setCurrentItem(27);
                this.day = 28;
            }
        }

    }

    public Integer getYear() {
        return this.year;
    }

    public Integer getMonth() {
        return this.month;
    }

    public Integer getDay() {
        return this.day;
    }

    /**
     * The setCurrent* methods move only the matching wheel. They do not re-run the limits, the
     * listener or updateDayWheel.
     */
    public void setCurrentDay(int day) {
        this.day = day;
        this.setDayPosition();
    }

    public void setCurrentMon(int month) {
        this.month = month;
        this.setMonthPosition();
    }

    public void setCurrentTime(long time) {
        long temp = time;
        // A time before startTime is raised to it, so the wheels never start before the start
        // date.
        if (this.startTime > time) {
            temp = this.startTime;
        }

        this.currentTime = temp;
        this.syncWheelsToTime();
    }

    public void setCurrentYear(int year) {
        this.year = year;
        this.setYearPosition();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.timeChangedListener = listener;
    }

    public void setStartTime(long time) {
        this.startTime = time;
        // Moves currentTime forward if it is now behind the start. Since both setters clamp,
        // either order of setStartTime and setCurrentTime leaves the wheels at or after the start.
        if (this.startTime > this.currentTime) {
            this.currentTime = this.startTime;
        }

        this.syncWheelsToTime();
    }
}
