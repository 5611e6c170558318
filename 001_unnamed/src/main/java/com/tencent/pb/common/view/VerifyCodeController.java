package com.tencent.pb.common.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.CodeEditorActionListener;
import unnamed.CodeTextWatcher;
import unnamed.VerifyCodeListener;

/**
 * Verification code entry: one EditText takes the input, and four TextViews show one character
 * each.
 */
public class VerifyCodeController extends FrameLayout {
    private Context context;
    private TextView[] codeViews;
    private EditText codeInput;

    private VerifyCodeListener changeListener;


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

    public static EditText getCodeInput(VerifyCodeController controller) {
        return controller.codeInput;
    }

    public static VerifyCodeListener getChangeListener(VerifyCodeController controller) {
        return controller.changeListener;
    }

    /**
     * The code is fixed at four digit views. The text watcher and editor action listener are
     * attached once here.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.verify_code_controller, this, true);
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
            // The cursor is hidden, and the typed characters are shown in the digit views instead.
            codeInput.setCursorVisible(false);
            PhoneBookUtils.showSoftInput2(codeInput);
        }
    }

    /**
     * codeStr must be non-null, and only its first four characters are shown. Example: "12" fills
     * views 0 and 1 with "1" and "2" on the filled background, while views 2 and 3 are cleared and
     * get the initial background.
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

    /**
     * codeStr must be non-null. The cursor moves to the end, and setting the text fires the
     * attached text watcher.
     */
    public void setVerifyCode(String codeStr){
        if(codeInput != null){
            codeInput.setText(codeStr);
            codeInput.setSelection(codeStr.length());
        }
    }

    public void setVerifyCodeChangeListener(final VerifyCodeListener listener){
        this.changeListener = listener;
    }
}
