/*
 * A TextView button that flips its selected state on click and shows different text for normal,
 * selected and unselected states, ignoring repeat clicks that come within 500 ms. The constructor
 * reads the icon, texts and flags from styled attributes and installs its own click listener
 * through the superclass. The public setOnClickListener only stores the outside listener, which
 * that internal listener calls after debouncing and toggling. setSelected routes through
 * setStateText, so each selection change also updates the text.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;

import unnamed.ResourceIds;

/**
 * 通话界面中可切换选中状态的按钮
 */
public class VoipButton extends TextView {
    private final String TAG = "voipdev:VoipButton";
    private int mDrawableId;// 按钮的图标
    private int mTextNormalId;// 按钮正常状态
    private int mTextOnId;// 按钮点击后的状态
    private int mTextOffId;// 按钮缺省状态
    private boolean mInitState;// 按钮初始状态

    /**
     * Bound to the looper of the constructing thread. Its messages do no work; a pending one only
     * marks an open 500 ms window.
     */
    Handler mHandler = new Handler();
    /**
     * When true, each accepted click flips the selected state before the outside listener runs.
     */
    boolean mPerservState = true; // 保留点击后的状态
    /**
     * When false, selection changes leave the text alone, and the constructor shows the normal
     * text once.
     */
    private boolean mEditTextState = true;
    View.OnClickListener mOnClickListener;

    public VoipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public VoipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Attribute indices: 0 initial selection, 1 icon, 2 preserve state, 3 edit text, 4
            // normal text, 5 off text, 6 on text. A missing resource yields 0, which later means
            // none. The boolean defaults are the field initializers, which have already run.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.VoipButton, defStyle, 0);
            mDrawableId = a.getResourceId(1, 0);
            mTextNormalId = a.getResourceId(4, 0);
            mTextOnId = a.getResourceId(6, 0);
            mTextOffId = a.getResourceId(5, 0);
            mInitState = a.getBoolean(0, false);
            mEditTextState = a.getBoolean(3, mEditTextState);
            mPerservState = a.getBoolean(2,
                    mPerservState);
            a.recycle();
        }

        // 500 ms 内的重复点击会被忽略，并重新计时
        final int msgOnClickPause = hashCode();
        super.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click inside the window is dropped and restarts the window. Clicks at 0, 300
                // and 700 ms: the first is handled, the second extends the window to 800 ms, and
                // the third extends it to 1200 ms.
                if (mHandler.hasMessages(msgOnClickPause)) {
                    Log.d(TAG, "VoipButton: ", v.toString(), " onClick: pause in 500 ms");
                    mHandler.removeMessages(msgOnClickPause);
                    mHandler.sendEmptyMessageDelayed(msgOnClickPause, 500);
                    return;
                }

                Log.d(TAG, "VoipButton: ", v.toString(), " onClick");
                mHandler.sendEmptyMessageDelayed(msgOnClickPause, 500);

                // The state is toggled before the outside listener is called, so isSelected there
                // already returns the new state.
                if (mPerservState) {
                    boolean selected = v.isSelected();
                    if (selected) {
                        setSelected(false);
                    } else {
                        setSelected(true);
                    }
                }

                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });

        // The icon is placed above the text; 0 means no attribute was given.
        if (mDrawableId != 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, mDrawableId, 0, 0);
        }
        // setSelected runs in both branches so the initial on or off text is applied.
        if (mInitState) {
            setSelected(true);
        } else {
            setSelected(false);
        }
        if (!mEditTextState) {
            setNorText();
        }
    }

    public VoipButton setPerservState(boolean perservState) {
        mPerservState = perservState;
        return this;
    }

    public VoipButton setEditTextState(boolean editTextState) {
        mEditTextState = editTextState;
        return this;
    }

    public VoipButton setNorText() {
        if (mTextNormalId != 0) {
            setText(mTextNormalId);
        }
        return this;
    }

    /**
     * Storing 0 keeps the id but leaves the current text unchanged.
     */
    public VoipButton setNorText(int norId) {
        mTextNormalId = norId;
        setNorText();
        return this;
    }

    /**
     * Replaces the top drawable and clears the other three sides.
     */
    public VoipButton setDrawable(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        return this;
    }

    // Note: 会和 super 的不一致
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only stores the listener; the internal debounce listener set on the superclass in the
        // constructor stays installed and forwards to it.
        mOnClickListener = l;
    }

    /**
     * Reports only the outside listener, not the internal one.
     */
    @Override
    public boolean hasOnClickListeners() {
        return mOnClickListener != null;
    }

    @Override
    public void setSelected(boolean selected) {
        setStateText(selected, selected ? mTextOnId : mTextOffId);
    }

    /**
     * Fallback order: the state text, then the normal text, then an empty string. For example,
     * selected with no on text but with a normal text shows the normal text.
     */
    private void setStateText(boolean selected, int id) {
        super.setSelected(selected);
        if (mEditTextState) {
            if (id != 0) {
                setText(id);
            } else {
                if (mTextNormalId != 0) {
                    setText(mTextNormalId);
                } else {
                    setText("");
                }
            }
        }
    }

    @Override
    public String toString() {
        // Returns the button's text, which is what the click log lines print for v.
        return getText().toString();
    }
}
