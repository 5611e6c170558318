/*
 * The same wheel-based picker as the date-only one, with hour and minute wheels added, years from
 * 2015 to 2047, and the result kept as epoch milliseconds in currentTime. Month, hour and minute
 * map to wheel positions directly; year is offset by minYear and day by 1. syncWheelsToTime splits
 * currentTime into fields, sets each wheel's limit from startTime, and then lifts the limits of
 * the smaller units once a larger unit is past the start. fireTimeChanged rebuilds currentTime
 * from the fields, resyncs and reports the new time, and setCurrentTime also moves every wheel.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.DateTimeDayListener;
import unnamed.DateTimeMonthListener;
import unnamed.DateTimeYearListener;
import unnamed.HourWheelListener;
import unnamed.MinuteWheelListener;
import unnamed.NumericWheelAdapter;
import unnamed.OnDateTimeChangedListener;

public class CustomDateTimePicker extends FrameLayout {
    /** The moment chosen in a date-and-time dialog (epoch milliseconds). */
    public interface OnDateTimeSetListener {
        void onDateTimeSet(long time);
    }

    private static final String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
    private static final String[] shortMonths = {"4", "6", "9", "11"};
    private static int minYear = 2015;
    private static int maxYear = 2047;
    private int hour;
    private WheelView hourWheel;
    private int minute;
    private WheelView minuteWheel;
    private long startTime;
    private OnDateTimeChangedListener timeChangedListener;
    private final List<String> longMonthList;
    private final List<String> shortMonthList;
    private int year;
    private WheelView yearWheel;
    private int month;
    private WheelView monthWheel;
    private int day;
    private WheelView dayWheel;
    private long currentTime;

    public CustomDateTimePicker(Context context) {
        super(context);
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.startTime = 0L;
        this.currentTime = 0L;
        this.yearWheel = null;
        this.monthWheel = null;
        this.dayWheel = null;
        this.hourWheel = null;
        this.minuteWheel = null;
        this.longMonthList = Arrays.asList(longMonths);
        this.shortMonthList = Arrays.asList(shortMonths);
        this.timeChangedListener = null;
    }

    public CustomDateTimePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomDateTimePicker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.startTime = 0L;
        this.currentTime = 0L;
        this.yearWheel = null;
        this.monthWheel = null;
        this.dayWheel = null;
        this.hourWheel = null;
        this.minuteWheel = null;
        this.longMonthList = Arrays.asList(longMonths);
        this.shortMonthList = Arrays.asList(shortMonths);
        this.timeChangedListener = null;
        // date time picker layout
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2130903133, this, true);
        this.yearWheel = (WheelView) this.findViewById(2131296683);
        this.yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear, "%04d"));
        this.monthWheel = (WheelView) this.findViewById(2131296684);
        this.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
        this.monthWheel.setCyclic(true);
        this.dayWheel = (WheelView) this.findViewById(2131296685);
        this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        this.dayWheel.setCyclic(true);
        this.hourWheel = (WheelView) this.findViewById(2131296686);
        // Hour (0 to 23) and minute (0 to 59) labels are zero-padded with a unit suffix and wrap
        // around.
        this.hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d", "时"));
        this.hourWheel.setCyclic(true);
        this.minuteWheel = (WheelView) this.findViewById(2131296687);
        this.minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d", "分"));
        this.minuteWheel.setCyclic(true);
        this.hourWheel.addChangingListener(new HourWheelListener(this));
        this.minuteWheel.addChangingListener(new MinuteWheelListener(this));
        this.yearWheel.addChangingListener(new DateTimeYearListener(this));
        this.monthWheel.addChangingListener(new DateTimeMonthListener(this));
        this.dayWheel.addChangingListener(new DateTimeDayListener(this));
        int textSize = 0;
        if (this.getResources().getDisplayMetrics().densityDpi == 120) {
            textSize = (int) (this.getResources().getDisplayMetrics().density * 18.0F);
        } else {
            textSize = (int) (this.getResources().getDisplayMetrics().density * 20.0F);
        }

        this.yearWheel.textSize = textSize;
        this.monthWheel.textSize = textSize;
        this.dayWheel.textSize = textSize;
        this.hourWheel.textSize = textSize;
        this.minuteWheel.textSize = textSize;
    }

    public static int setHour(CustomDateTimePicker picker, int hour) {
        picker.hour = hour;
        return hour;
    }

    public static void notifyChanged(CustomDateTimePicker picker) {
        picker.fireTimeChanged();
    }

    public static int setMinute(CustomDateTimePicker picker, int minute) {
        picker.minute = minute;
        return minute;
    }

    public static int getMinYear() {
        return minYear;
    }

    public static int setYear(CustomDateTimePicker picker, int year) {
        picker.year = year;
        return year;
    }

    public static int setMonth(CustomDateTimePicker picker, int month) {
        picker.month = month;
        return month;
    }

    private void syncWheelsToTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.currentTime);
        this.year = calendar.get(1);
        this.month = calendar.get(2);
        this.day = calendar.get(5);
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
        this.hour = calendar.get(11);
        this.minute = calendar.get(12);
        calendar.setTimeInMillis(this.startTime);
        // Each limit is one below the start's wheel position. A start of 2020-03-15 10:30 gives 4
        // for the year, 1 for the month, 13 for the day, 9 for the hour and 29 for the minute.
        this.yearWheel.getAdapter().setLimit(calendar.get(1) - minYear - 1, -1);
        this.monthWheel.getAdapter().setLimit(calendar.get(2) - 1, -1);
        this.dayWheel.getAdapter().setLimit(calendar.get(5) - 1 - 1, -1);
        this.hourWheel.getAdapter().setLimit(calendar.get(11) - 1, -1);
        this.minuteWheel.getAdapter().setLimit(calendar.get(12) - 1, -1);
        // The first field, checked from year down, whose value exceeds the start's clears the
        // limits of every smaller unit. Selecting 2021 clears month, day, hour and minute, while
        // 2020-04 with a 2020-03 start clears only day, hour and minute.
        if (this.year > calendar.get(1)) {
            this.monthWheel.getAdapter().setLimit(-1, -1);
            this.dayWheel.getAdapter().setLimit(-1, -1);
            this.hourWheel.getAdapter().setLimit(-1, -1);
            this.minuteWheel.getAdapter().setLimit(-1, -1);
        } else if (this.month > calendar.get(2)) {
            this.dayWheel.getAdapter().setLimit(-1, -1);
            this.hourWheel.getAdapter().setLimit(-1, -1);
            this.minuteWheel.getAdapter().setLimit(-1, -1);
        } else if (this.day > calendar.get(5)) {
            this.hourWheel.getAdapter().setLimit(-1, -1);
            this.minuteWheel.getAdapter().setLimit(-1, -1);
        } else if (this.hour > calendar.get(11)) {
            this.minuteWheel.getAdapter().setLimit(-1, -1);
        }

    }

    public static int setDay(CustomDateTimePicker picker, int day) {
        picker.day = day;
        return day;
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

    private void setHourPosition() {
        this.hourWheel.setCurrentItem(this.hour);
    }

    private void setMinutePosition() {
        this.minuteWheel.setCurrentItem(this.minute);
    }

    private void fireTimeChanged() {
        Calendar calendar = Calendar.getInstance();
        // The five-argument set leaves seconds and milliseconds as getInstance filled them, so
        // currentTime carries the current second and millisecond.
        calendar.set(this.year, this.month, this.day, this.hour, this.minute);
        this.currentTime = calendar.getTimeInMillis();
        // Resyncing from the rebuilt time lets Calendar's lenient roll-over reach the fields; for
        // example, day 31 in month 3 (April) becomes May 1. The wheels are not repositioned here.
        this.syncWheelsToTime();
        if (this.timeChangedListener != null) {
            this.timeChangedListener.onTimeChanged(this, this.currentTime);
        }

    }

    /**
     * Same day-count rule as the date-only picker: 31 days, 30 days, or 29 or 28 for February
     * under the Gregorian leap rule. When the current day is past the month end, the day and wheel
     * are pulled back to it, so 2023-02-30 becomes 28 at position 27.
     */
    public void updateDayWheel() {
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

    /**
     * Epoch milliseconds of the last value set, or of the value rebuilt by fireTimeChanged.
     */
    public long getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(long time) {
        long temp;
        // A time before startTime is replaced by startTime. After the fields and limits are
        // synced, all five wheels are moved to match.
        if (this.startTime > time) {
            temp = this.startTime;
        } else {
            temp = time;
        }

        this.currentTime = temp;
        this.syncWheelsToTime();
        this.setYearPosition();
        this.setMonthPosition();
        this.setDayPosition();
        this.setHourPosition();
        this.setMinutePosition();
    }

    public void setOnTimeChangedListener(OnDateTimeChangedListener listener) {
        this.timeChangedListener = listener;
    }

    public void setStartTime(long time) {
        // Unlike setCurrentTime, this does not raise currentTime to the new start; it only
        // re-derives the fields and limits.
        this.startTime = time;
        this.syncWheelsToTime();
    }

}
