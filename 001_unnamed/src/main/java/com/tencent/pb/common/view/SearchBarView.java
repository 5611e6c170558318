/*
 * A search bar that inflates its own layout into a FrameLayout: a back button, a text input, an
 * action icon, a search icon, an input background and a mask shown while the bar is disabled. The
 * bar registers itself as the input's text, key and focus listener. Text changes update the action
 * icon and a stored input state, and are then forwarded to the single outside TextWatcher set by
 * setTextWatcher. Pressing Enter in the input hides the soft keyboard. Callers reach the input and
 * the icon through getSearchInput and getVoiceIcon or their aliases.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.pb.common.util.PhoneBookUtils;

public class SearchBarView extends FrameLayout implements TextWatcher,
        View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * The one outside watcher that receives every text event after the bar has handled it. Setting
     * a new one replaces the previous one, and null stops the forwarding.
     */
    private TextWatcher watcher;

    private EditText input;
    private ImageView backView;
    private ImageView searchIcon;
    private ImageView voiceView;
    private View disableMask;
    private View inputBg;
    private boolean showVoiceView = false;
    /**
     * -1 until the first text change. After that it is 1 while the input is empty and 2 while it
     * holds text, and it never returns to -1.
     */
    private int inputState = -1;

    public SearchBarView(Context context, boolean hasVoiceView) {
        super(context);
        // the voice action is always turned off, whatever is passed in
        showVoiceView = false;
        initViews();
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttrs(context, attrs);
        initViews();
    }

    public SearchBarView(Context context) {
        super(context);
        initViews();
    }

    private void parseAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * Called from every constructor before any other method. All the setters below dereference the
     * child views found here, so the inflated layout has to contain each of these ids.
     */
    private void initViews() {
        Context context = getContext();

        // Width fills the parent and the height comes from a dimension resource, so the bar's
        // height does not depend on its content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(2131100095));
        setLayoutParams(lp);

        setBackgroundResource(2131166827);
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's views are added directly under this FrameLayout,
        // which is why findViewById on this works in the lines that follow.
        inflater.inflate(2131427395, this, true);

        backView = (ImageView) findViewById(2131230850);
        input = (EditText) findViewById(2131231184);
        input.addTextChangedListener(this);
        input.setOnKeyListener(this);
        input.setOnFocusChangeListener(this);
        voiceView = (ImageView) findViewById(2131230849);
        // Placed after both input and voiceView are assigned, because setShowVoice reads the
        // input's text and changes the icon's visibility.
        setShowVoice(showVoiceView);
        disableMask = findViewById(2131231788);
        searchIcon = (ImageView) findViewById(2131230873);
        inputBg = findViewById(2131231786);
    }

    public void requestInputFocus() {
        if (input != null) {
            input.requestFocus();
        }
    }

    public void setBackEnabled(boolean enabled) {
        if (this.backView != null) {
            this.backView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the back button and sets its click listener.
     */
    public void setOnBackBtnClickListener(OnClickListener l) {
        if (this.backView != null) {
            this.setBackEnabled(true);
            this.backView.setOnClickListener(l);
        }
    }

    public void setBackground(int resId) {
        // Any id of 0 or below, for example -1, clears the background instead of being passed on
        // as a resource.
        if (resId > 0) {
            this.setBackgroundResource(resId);
        } else {
            this.setBackgroundResource(0);
        }
    }

    /**
     * Same rule as setBackground, applied to the input's own background instead of the bar's.
     */
    public void setBorder(int resId) {
        if (resId > 0) {
            this.input.setBackgroundResource(resId);
        } else {
            this.input.setBackgroundResource(0);
        }
    }

    /**
     * Arguments come in top, right, bottom, left order and are reordered for View.setPadding's
     * left, top, right, bottom. The two methods below follow the same order.
     */
    public void setSearchIconPadding(int top, int right, int bottom, int left) {
        this.searchIcon.setPadding(left, top, right, bottom);
    }

    public void setSearchIputPadding(int top, int right, int bottom, int left) {
        this.input.setPadding(left, top, right, bottom);
    }

    public void setIvActionPadding(int top, int right, int bottom, int left) {
        this.voiceView.setPadding(left, top, right, bottom);
    }

    /**
     * Clears the input's own background and makes the separate inputBg view visible instead.
     */
    public void setSearchInputBg() {
        this.input.setBackgroundResource(0);
        inputBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);

        // super.setEnabled changes only this FrameLayout's state, not its children, so the mask
        // view is shown to cover the bar while it is disabled.
        if (isEnabled) {
            disableMask.setVisibility(View.GONE);
        } else {
            disableMask.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowVoice() {
        return showVoiceView;
    }

    /**
     * The icon's visibility is decided here by the current text alone: visible with one or more
     * characters and gone when empty, as afterTextChanged does for non-empty text.
     */
    public void setShowVoice(boolean value) {
        this.showVoiceView = false;
        if (input.getText().length() > 0) {
            voiceView.setVisibility(View.VISIBLE);
        } else {
            voiceView.setVisibility(View.GONE);
        }
    }

    public void setVoiceEnabled(boolean enabled) {
        this.voiceView.setEnabled(enabled);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    public void setTextWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        if (watcher != null) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (watcher != null) {
            watcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The icon and inputState are updated before the outside watcher runs, so a watcher that
        // calls getInputState sees the new value.
        if (input.getText().length() == 0) {
            inputState = 1; // 变成1
            if (showVoiceView) {
                voiceView.setImageResource(2131166125);
                voiceView.setVisibility(View.VISIBLE);
            } else {
                voiceView.setVisibility(View.GONE);
            }

        } else if (input.getText().length() > 0) {
            inputState = 2; // 变成2
            // With text present the icon is always shown, with the second drawable.
            voiceView.setVisibility(View.VISIBLE);
            voiceView.setImageResource(2131166123);
        }
        if (watcher != null) {
            watcher.afterTextChanged(s);
        }
    }

    public EditText getSearchInput() {
        return input;
    }

    public View getVoiceIcon() {
        return voiceView;
    }

    /**
     * 状态没有变化返回-1，其他情况返回1或者 2
     */
    public int getInputState() {
        return inputState;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The event action is not checked, so the keyboard is hidden on both the press and the
        // release of Enter. Returning false lets the EditText still handle the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            PhoneBookUtils.hideSoftInputFromView(this);
        }
        return false;
    }

    /*
     * The names other screens use for the input and the action icon.
     */
    public EditText getSearchEditText() {
        return getSearchInput();
    }

    public EditText getEditText() {
        return getSearchInput();
    }

    public EditText getSearchEdit() {
        return getSearchInput();
    }

    public View getActionIcon() {
        return getVoiceIcon();
    }

    public View getVoiceButton() {
        return getVoiceIcon();
    }
}
