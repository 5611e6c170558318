package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumericWheelAdapter;

/**
 * A scrolling wheel of items (the date and time pickers' columns), built on the platform's
 * NumberPicker: the adapter gives the item texts, cyclic wheels wrap around, and items below the
 * adapter's lower limit (or above its upper limit) can't be chosen - the wheel springs back to the
 * limit. Listeners hear every change of the chosen index.
 */
public class WheelView extends FrameLayout {

    /** Told when the chosen item changes (indexes into the adapter). */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /** Text size of the items in pixels (0: the platform's). */
    public int textSize = 0;

    private final NumberPicker picker;
    private NumericWheelAdapter adapter;
    private boolean cyclic = false;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                int value = clampToLimit(newVal);
                if (value != newVal) {
                    p.setValue(value);
                }
                if (value != oldVal) {
                    notifyChanged(oldVal, value);
                }
            }
        });
    }

    private int clampToLimit(int index) {
        if (adapter == null) {
            return index;
        }
        int min = adapter.getMinLimit();
        int max = adapter.getMaxLimit();
        if (min >= 0 && index < min) {
            return min;
        }
        if (max >= 0 && index > max) {
            return max;
        }
        return index;
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    public void setAdapter(NumericWheelAdapter newAdapter) {
        this.adapter = newAdapter;
        int count = newAdapter == null ? 0 : newAdapter.getItemsCount();
        int current = picker.getValue();
        // the texts must match the range at every step, so they are cleared first
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = newAdapter.getItem(i);
            }
            picker.setDisplayedValues(texts);
        }
        picker.setWrapSelectorWheel(cyclic);
        picker.setValue(Math.min(current, Math.max(0, count - 1)));
        if (textSize > 0) {
            applyTextSize();
        }
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        picker.setWrapSelectorWheel(cyclic);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** Chooses the item at index (kept inside the items and the limits); listeners are told. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int value = clampToLimit(Math.max(0, Math.min(index, count - 1)));
        int old = picker.getValue();
        picker.setValue(value);
        if (old != value) {
            notifyChanged(old, value);
        }
    }

    public int getCurrentItem() {
        return picker.getValue();
    }

    public void addListener(OnWheelChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Same as addListener. */
    public void addChangingListener(OnWheelChangedListener listener) {
        addListener(listener);
    }

    public void removeListener(OnWheelChangedListener listener) {
        listeners.remove(listener);
    }

    private void applyTextSize() {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof android.widget.TextView) {
                ((android.widget.TextView) picker.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
