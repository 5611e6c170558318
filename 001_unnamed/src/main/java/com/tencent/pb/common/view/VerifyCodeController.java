/*
 * Shows a four-digit verification code as four digit text views fed from one EditText. Typing or
 * setVerifyCode changes the input; CodeTextWatcher then redraws the digits through showCodeDigits
 * and reports the code to the registered listener, with fillFinish set once four characters are
 * present. The keyboard's done, go or next action, or an Enter key press, reports the current code
 * as finished whatever its length.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

public class VerifyCodeController extends FrameLayout {
    private Context context;
    private TextView[] codeViews;
    private EditText codeInput;

    private VerifyCodeChangeListener changeListener;


    /**
     * Both helpers are built at field initialisation and hold this controller; initViews attaches
     * them to the input once it is inflated.
     */
    private TextWatcher textWatcher = new CodeTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new CodeEditorActionListener(this);

    public VerifyCodeController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VerifyCodeController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Static accessors used by the nested listener classes to reach the input and the listener.
     */
    public static EditText getCodeInput(VerifyCodeController controller) {
        return controller.codeInput;
    }

    public static VerifyCodeChangeListener getChangeListener(VerifyCodeController controller) {
        return controller.changeListener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.verify_code_controller, this, true);
        // Exactly four slots; showCodeDigits and the fillFinish test both work with four digits.
        codeViews = new TextView[4];
        codeViews[0] = (TextView) this.findViewById(R.id.digit_view_one);
        codeViews[1] = (TextView) this.findViewById(R.id.digit_view_two);
        codeViews[2] = (TextView) this.findViewById(R.id.digit_view_three);
        codeViews[3] = (TextView) this.findViewById(R.id.digit_view_four);
        codeInput = (EditText) this.findViewById(R.id.code_input);
        codeInput.addTextChangedListener(textWatcher);
        codeInput.setOnEditorActionListener(editorActionListener);
    }

    public void focusCodeInput() {
        if (codeInput != null) {
            codeInput.requestFocus();
            // The input gets focus with its cursor hidden, then PhoneBookUtils is asked to show
            // the soft keyboard for it.
            codeInput.setCursorVisible(false);
            PhoneBookUtils.showSoftInput2(codeInput);
        }
    }

    /**
     * Characters past the fourth are not shown, and codeStr must be non-null. Example: "12" puts
     * "1" and "2" in views 0 and 1 on the filled background, and clears views 2 and 3 back to the
     * initial background.
     */
    public void showCodeDigits(String codeStr){
        for (int i = 0; i < 4; i++) {
            if(i < codeStr.length()){
                codeViews[i].setText(codeStr.substring(i, i + 1));
                codeViews[i].setBackgroundResource(R.drawable.verify_digit_view_bg_shape);
            } else {
                codeViews[i].setText("");
                codeViews[i].setBackgroundResource(R.drawable.verify_digit_view_inited_bg_shape);
            }
        }
    }

    public void setVerifyCode(String codeStr){
        if(codeInput != null){
            // setText fires CodeTextWatcher, so the digits are redrawn and the listener notified
            // before the caret is moved to the end.
            codeInput.setText(codeStr);
            codeInput.setSelection(codeStr.length());
        }
    }

    public void setVerifyCodeChangeListener(final VerifyCodeChangeListener listener){
        this.changeListener = listener;
    }

    /** Shows the digits of the current input again and gives the input the focus (on resume). */
    public void refresh() {
        // Redraws directly because focusing does not change the text, so no watcher event would
        // redraw the digits.
        if (codeInput != null) {
            showCodeDigits(codeInput.getText().toString());
        }
        focusCodeInput();
    }

    public String getVerifyCode() {
        // An empty string when the input view is missing.
        return codeInput == null ? "" : codeInput.getText().toString();
    }

    /** The typed code; fillFinish once all four digits are there (or the input was confirmed). */
    public interface VerifyCodeChangeListener {
        void onVerifyCodeChanged(String verifyCode, boolean fillFinish);
    }

    /** Mirrors the input into the digit views and reports it. */
    static class CodeTextWatcher implements TextWatcher {
        private final VerifyCodeController controller;

        CodeTextWatcher(VerifyCodeController controller) {
            this.controller = controller;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String code = s == null ? "" : s.toString();
            controller.showCodeDigits(code);
            VerifyCodeChangeListener listener = getChangeListener(controller);
            if (listener != null) {
                // Every change is reported, deletions included; fillFinish is true from four
                // characters on, e.g. "123" reports false and "1234" true.
                listener.onVerifyCodeChanged(code, code.length() >= 4);
            }
        }
    }

    /** The keyboard's done/go key reports the code as finished. */
    static class CodeEditorActionListener implements TextView.OnEditorActionListener {
        private final VerifyCodeController controller;

        CodeEditorActionListener(VerifyCodeController controller) {
            this.controller = controller;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the key-down event of Enter counts, so one Enter press reports once instead of
            // on both down and up.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT || enter) {
                VerifyCodeChangeListener listener = getChangeListener(controller);
                if (listener != null) {
                    listener.onVerifyCodeChanged(getCodeInput(controller).getText().toString(), true);
                }
                // Returning true consumes the action, so the default handling for these actions
                // does not run; any other action returns false and keeps its default behaviour.
                return true;
            }
            return false;
        }
    }
}
