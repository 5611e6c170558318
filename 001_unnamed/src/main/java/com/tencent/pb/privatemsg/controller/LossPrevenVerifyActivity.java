/*
 * Collects a security question and answer, or checks one, in one of four modes chosen by the
 * caller through the intent extra read in init. Mode 1 saves a new question and answer with
 * PasswordManager. Mode 2 checks an answer against the stored question. Mode 3 creates a no-trace
 * group from a keyword, question and answer. Mode 4 looks up a group by its question and answer.
 * onCreate must run init, then initViews, then applyStateLayout, because the layout step reads
 * both the mode and the views. Each mode ends with result -1 (RESULT_OK) on success or 0
 * (RESULT_CANCELED) on cancel, and the static accessors at the end expose private fields to
 * outside code that holds an instance.
 */
package com.tencent.pb.privatemsg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import unnamed.DialogUtil;
import unnamed.ToastUtil;
import unnamed.LossPreventTextWatcher;
import unnamed.LossPreventCancelListener;
import unnamed.LossPreventChoiceListener;
import unnamed.PasswordManager;
import unnamed.EventListener2;
import unnamed.NoTraceContactManager;

public class LossPrevenVerifyActivity extends SuperActivity implements View.OnClickListener, EventListener2 {
    private TopBarView topBar;
    private TextView tipText;
    private TextView questionText;
    private EditText inputEdit;
    private RelativeLayout questionLayout;
    private Button confirmButton;
    private LinearLayout errorLayout;
    /**
     * Stays 2 only when the intent carries no extras. Values 1 to 4 pick both the layout in
     * applyStateLayout and the confirm action in onClick.
     */
    private int verifyState = 2;
    /**
     * Set only through setQuestion, from the question picked in the list dialog. Confirm uses it
     * in modes 1, 3 and 4, while mode 2 reads the question from PasswordManager instead.
     */
    private String question = "";
    private String keyword = "";
    private boolean isNoTraceMode = false;
    /**
     * Set by onPause in no-trace mode and acted on by the next onResume.
     */
    private boolean pendingFinish = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427595);
        init();
        initViews();
        applyStateLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In no-trace mode any pause marks the screen, so it is not shown again once the user
        // comes back to it.
        if (isNoTraceMode) {
            pendingFinish = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingFinish) {
            // The settings screen is launched before this one finishes, so the user returns there
            // rather than to this form.
            NoTraceContactManager.launchSettingActivity(this);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // While a password is set but no question exists yet, the user may not leave this screen
        if (verifyState == 1 && PasswordManager.getInstance().isPasswordSet()
                && TextUtils.isEmpty(PasswordManager.getInstance().getQuestion())) {
            // Returning true consumes every key, back included. Together with the hidden top-bar
            // buttons, this keeps the user here until a question is saved.
            return true;
        } else if (i == KeyEvent.KEYCODE_BACK) {
            // Back reports a cancelled result before the default handling closes the activity.
            setResult(0);
        }
        return super.onKeyDown(i, keyEvent);
    }

    private void init() {
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // getInt returns 0 when the key is missing. No case of applyStateLayout matches 0, so
            // only the steps after its switch run.
            verifyState = intentExtras.getInt("extra_verify_state");
            keyword = intentExtras.getString("NO_TRACE_MODE_KEY_WORD");
            isNoTraceMode = intentExtras.getBoolean("IS_NO_TRACE_MODE");
        }
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(2131231494);
        topBar.setTopBarToStatus(1, 2131166826, -1, null, getString(2131624456), getString(2131624828), null, this);

        confirmButton = (Button) findViewById(2131231489);
        confirmButton.setOnClickListener(this);

        tipText = (TextView) findViewById(2131231493);

        questionText = (TextView) findViewById(2131231491);
        questionText.setClickable(true);
        questionText.setOnClickListener(this);

        questionLayout = (RelativeLayout) findViewById(2131231492);
        questionLayout.setOnClickListener(this);

        findViewById(2131231488).setOnClickListener(this);

        errorLayout = (LinearLayout) findViewById(2131231487);
        // Stays hidden until a wrong answer in mode 2, and is hidden again on a right one.
        errorLayout.setVisibility(View.GONE);

        inputEdit = (EditText) findViewById(2131231490);
        inputEdit.addTextChangedListener(new LossPreventTextWatcher(this));
    }

    private void applyStateLayout() {
        switch (verifyState) {
            case 1:
                topBar.setTitle(getString(2131624821));
                tipText.setVisibility(View.VISIBLE);

                int[] paddings = {questionLayout.getPaddingLeft(), questionLayout.getPaddingTop(),
                        questionLayout.getPaddingRight(), questionLayout.getPaddingBottom()};
                questionLayout.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                questionLayout.setClickable(true);
                questionLayout.setOnClickListener(this);

                // Same condition as in onKeyDown. A password exists but has no question, so both
                // exits are hidden and confirm is the only way out.
                if (PasswordManager.getInstance().isPasswordSet()
                        && TextUtils.isEmpty(PasswordManager.getInstance().getQuestion())) {
                    topBar.getRightButton().setVisibility(View.INVISIBLE);
                    topBar.getLeftButton().setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                topBar.setTitle(getString(2131624819));
                tipText.setVisibility(View.GONE);
                questionLayout.setBackgroundResource(2131166830);
                // Mode 2 shows the stored question as fixed text with no click handler, so only
                // the answer can be typed.
                questionText.setText(PasswordManager.getInstance().getQuestion());
                questionText.setBackgroundResource(0);
                questionLayout.setClickable(false);
                questionLayout.setOnClickListener(null);

                inputEdit.setCursorVisible(true);
                // The keyboard opens at once, since typing the answer is the only task in this
                // mode.
                PhoneBookUtils.showSoftInput2(inputEdit);
                break;
            case 3:
            case 4:
                topBar.setTitle(getString(2131624821));
                // Modes 3 and 4 share this layout and differ only in what confirm does in onClick.
                tipText.setText(2131625161);
                tipText.setVisibility(View.VISIBLE);

                int[] paddings2 = {questionLayout.getPaddingLeft(), questionLayout.getPaddingTop(),
                        questionLayout.getPaddingRight(), questionLayout.getPaddingBottom()};
                questionLayout.setPadding(paddings2[0], paddings2[1], paddings2[2], paddings2[3]);
                questionLayout.setClickable(true);
                questionLayout.setOnClickListener(this);
                break;
        }

        // Confirm starts enabled only when both the answer field and the question text are
        // non-empty.
        confirmButton.setEnabled(
            !TextUtils.isEmpty(inputEdit.getText()) && !TextUtils.isEmpty(questionText.getText())
        );
        topBar.getMiddleButton().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131231488:
                // The view registered last in initViews opens a confirm dialog. Its cancel
                // listener is handed this activity.
                DialogUtil.showConfirmDialog(this, getString(2131625274), getString(2131625273),
                    getString(2131624102), getString(2131625274), new LossPreventCancelListener(this), true);
                break;
            case 2131230863:
                setResult(0);
                finish();
                break;
            case 2131231489:
                switch (verifyState) {
                    case 1:
                        // Saves the picked question field, not the text shown, along with the
                        // typed answer.
                        PasswordManager.getInstance().saveQuestion(question, inputEdit.getText().toString());
                        setResult(-1);
                        finish();
                        break;
                    case 2:
                        // On a wrong answer the screen stays open with the error layout shown, so
                        // the user can retry.
                        if (PasswordManager.getInstance().checkAnswer(inputEdit.getText().toString())) {
                            errorLayout.setVisibility(View.GONE);
                            setResult(-1);
                            finish();
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        // The keyword goes back to the caller in the result, so it can tell which
                        // keyword was bound.
                        NoTraceContactManager.getInstance().createGroup(keyword, question, inputEdit.getText().toString());
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("NO_TRACE_BIND_SUC_KEYWORD", keyword);
                        setResult(-1, resultIntent);
                        finish();
                        break;
                    case 4:
                        // A null group means no group has this question and answer pair. A toast
                        // is shown and the screen stays open for another try.
                        if (NoTraceContactManager.getInstance().findGroupByPair(question, inputEdit.getText().toString()) == null) {
                            ToastUtil.showToast(getString(2131625141), 3);
                        } else {
                            Intent resultIntent2 = new Intent();
                            resultIntent2.putExtra("NO_TRACE_BIND_SUC_QUESTION", question);
                            resultIntent2.putExtra("NO_TRACE_BIND_SUC_ANSWER", inputEdit.getText().toString());
                            setResult(-1, resultIntent2);
                            finish();
                        }
                        break;
                }
                break;
            case 2131231491:
            case 2131231492:
                // These ids are questionText and questionLayout. In mode 2 the question is fixed,
                // so taps there open nothing.
                if (verifyState == 1 || verifyState == 3 || verifyState == 4) {
                    showQuestionPicker();
                }
                break;
        }
    }

    private void showQuestionPicker() {
        String[] pickerItems;
        String[] displayItems;
        // Modes 3 and 4 count as no-trace; modes 1 and 2 use the other question list.
        boolean isNoTraceState = verifyState == 3 || verifyState == 4;

        // Outside no-trace mode an extra entry is appended after the predefined questions
        if (isNoTraceState) {
            pickerItems = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(2130837539);
            displayItems = new String[pickerItems.length];
        } else {
            pickerItems = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(2130837540);
            displayItems = new String[pickerItems.length + 1];
        }

        // Copies the predefined list to the front. For example, five predefined questions outside
        // no-trace give six items, and index 5 holds the extra entry.
        System.arraycopy(pickerItems, 0, displayItems, 0, pickerItems.length);
        if (!isNoTraceState) {
            displayItems[pickerItems.length] = getString(2131624826);
        }

        // The listener gets the same flag and array, so any index it receives lines up with
        // displayItems.
        DialogUtil.showListDialog(this, getString(2131624825), displayItems,
            new LossPreventChoiceListener(this, isNoTraceState, displayItems));
    }

    /**
     * These static accessors give code outside the class, given an instance, reach into its
     * private fields.
     */
    public static TextView getQuestionText(LossPrevenVerifyActivity instance) {
        return instance.questionText;
    }

    /**
     * Returns its argument, so a caller can store the question and use the value in one
     * expression.
     */
    public static String setQuestion(LossPrevenVerifyActivity instance, String str) {
        instance.question = str;
        return str;
    }

    public static Button getConfirmButton(LossPrevenVerifyActivity instance) {
        return instance.confirmButton;
    }

    public static String getQuestion(LossPrevenVerifyActivity instance) {
        return instance.question;
    }

    public static EditText getInputEdit(LossPrevenVerifyActivity instance) {
        return instance.inputEdit;
    }
}
