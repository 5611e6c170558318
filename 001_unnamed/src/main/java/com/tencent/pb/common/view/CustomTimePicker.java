/*
 * Shows a time picker built from two wheel views inflated from a layout: an hour wheel with values
 * 0 to 23 and a minute wheel with values 0 to 59, both padded to two digits and both set cyclic.
 * Each wheel gets its own listener object that is handed this picker. Those listeners can write
 * the selected values back through the static setHour and setMinute helpers. The stored hour and
 * minute are what getHour, getMinute and refreshView read.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import unnamed.HourWheelListener;
import unnamed.MinuteWheelListener;
import unnamed.OnTimeChangedListener;
import unnamed.NumericWheelAdapter;

public class CustomTimePicker extends FrameLayout
{
    /** The time chosen in a time dialog. */
    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    /** Moves the wheels to the current hour and minute again. */
    public void refreshView()
    {
        // Uses the stored fields, which change only through setHour and setMinute; before either
        // is called both are 0, so the wheels move to their first item.
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    private WheelView hourWheel = null;
    private WheelView minuteWheel = null;

    private int hour = 0;
    private int minute = 0;

    private OnTimeChangedListener onTimeChangedListener = null;

    public CustomTimePicker(Context context)
    {
        this(context, null);
    }

    public CustomTimePicker(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true makes the wheels children of this view, which the
        // findViewById calls below rely on.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        inflater.inflate(R.layout.custom_time_picker, this, true);

        int textSize = 0;
        // At 120 dpi the base size is 18, otherwise 20, scaled by density; for example a density
        // of 1.5 gives 30 and a density of 0.75 gives 13.5, cast down to 13.
        if (getResources().getDisplayMetrics().densityDpi == 120)
        {
            textSize = (int)(18 * getResources().getDisplayMetrics().density);
        }
        else
        {
            textSize = (int)(20 * getResources().getDisplayMetrics().density);
        }

        hourWheel = (WheelView)findViewById(R.id.hour);
        hourWheel.textSize = textSize;
        // The "%02d" format pads single digits, so hour 7 is shown as "07" followed by the hour
        // suffix.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d", "时"));
        hourWheel.setCyclic(true);

        minuteWheel = (WheelView)findViewById(R.id.minute);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d", "分"));
        minuteWheel.textSize = textSize;
        minuteWheel.setCyclic(true);

        hourWheel.addListener(new HourWheelListener(this));
        minuteWheel.addListener(new MinuteWheelListener(this));
    }

    // Used by the wheel listeners to update the selected time.
    public static int setHour(CustomTimePicker picker, int hour)
    {
        picker.hour = hour;
        return hour;
    }

    public static void callUpdateTime(CustomTimePicker picker)
    {
        picker.updateTime();
    }

    public static int setMinute(CustomTimePicker picker, int minute)
    {
        picker.minute = minute;
        return minute;
    }

    private void updateTime()
    {
    }

    public int getHour()
    {
        return hour;
    }

    public int getMinute()
    {
        return minute;
    }

    public void notifyChanged()
    {
    }

    public void setCurrentHourAndMin(int currentHour, int currentMin)
    {
        hourWheel.setCurrentItem(currentHour);
        minuteWheel.setCurrentItem(currentMin);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener)
    {
        onTimeChangedListener = listener;
    }
}
