/*
 * A pattern-lock screen that sets, verifies or changes the saved password, chosen by the mode
 * intent extra. Three pattern views inside ScrollLockView report to onPatternDetected, which
 * advances displayStatus. A new password moves from SetNewInput to SetNewConfirm, and a change
 * goes through UpdateVerify, UpdateInput and UpdateConfirm. A new password that is not a
 * find-password flow is saved only after LossPrevenVerifyActivity records a security question and
 * returns OK for request 5. Error messages are written into all three hint texts. One pending
 * Handler task resets the drawn pattern, and each new schedule or the start of a new drawing
 * cancels it.
 */
package com.tencent.pb.privatemsg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.LockPatternView;
import com.tencent.pb.common.view.LockViewGroup;
import com.tencent.pb.common.view.ScrollLockView;
import com.tencent.pb.common.view.TopBarView;

import java.util.List;

import unnamed.ToastUtil;
import unnamed.PatternUtils;
import unnamed.SmsPasswordCloseListener;
import unnamed.SmsPasswordForgotListener;
import unnamed.LockPatternClearTask;
import unnamed.LockPatternResetTask;
import unnamed.PasswordManager;

public class SmsPasswordActivity extends SuperActivity implements LockPatternView.OnPatternListener {
    private TopBarView topBar;
    private ScrollLockView scrollLockView;
    private LockViewGroup topGroup;
    private LockViewGroup middleGroup;
    private LockViewGroup bottomGroup;
    private LockPatternView patternView;
    private TextView forgotText;

    /**
     * Holds the pattern from the input step. The confirm step compares against it, and it is what
     * gets saved, also later from onActivityResult for request 5.
     */
    private String firstPattern;
    private String currentPattern;
    /**
     * Stays unset when the intent has no extras, because initData returns before assigning it.
     */
    private DisplayStatus displayStatus;
    /**
     * Mode 0 starts at SetNewInput, 1 at Verify and 2 at UpdateVerify. The title and hints follow
     * the same values.
     */
    private int mode = 0;
    /**
     * In mode 0 this changes the middle hint, and the new pattern is saved at once without the
     * security-question step.
     */
    boolean isFindPassword = false;

    private Handler mHandler = new Handler();
    /**
     * At most one reset task is pending. Every schedule cancels the earlier one first, so an old
     * timer never clears a newer drawing.
     */
    private Runnable mRunnable = null;

    private View.OnClickListener topBarListener = new SmsPasswordCloseListener(this);
    private View.OnClickListener forgotListener = new SmsPasswordForgotListener(this);

    /**
     * displayStatus moves forward through these states as patterns are drawn.
     */
    public static enum DisplayStatus {
        SetNewInput,
        SetNewConfirm,
        Verify,
        UpdateVerify,
        UpdateInput,
        UpdateConfirm
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427485);
        // initView must come first, because initData writes into the hint views it looks up. The
        // title comes last, because it depends on the mode read by initData.
        initView();
        initData();
        updateTitle();
    }

    private void initView() {
        topBar = (TopBarView) findViewById(2131232014);

        scrollLockView = (ScrollLockView) findViewById(2131231477);
        topGroup = scrollLockView.getTopGroup();
        middleGroup = scrollLockView.getMiddleGroup();
        bottomGroup = scrollLockView.getBottomGroup();
        // All three views share this listener. onPatternDetected gets the view that was drawn on
        // as its argument.
        topGroup.getLockPatternView().setOnPatternListener(this);
        middleGroup.getLockPatternView().setOnPatternListener(this);
        bottomGroup.getLockPatternView().setOnPatternListener(this);

        // A separate view outside the three groups. It previews the first pattern during confirm
        // and is made visible for new input.
        patternView = (LockPatternView) findViewById(2131231478);

        forgotText = (TextView) findViewById(2131230858);
        forgotText.setOnClickListener(forgotListener);

        topBar.setTopBarToStatus(1, 2131166826, -1, null, null, "", null, topBarListener);
    }

    private void updateTitle() {
        String title = "";
        switch (mode) {
            case 0:
                title = getString(2131624789);
                break;
            case 1:
                title = getString(2131624796);
                break;
            case 2:
                title = getString(2131624793);
                break;
        }
        // A mode outside 0 to 2 leaves the title empty.
        topBar.setTitle(title);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras, the mode stays 0 and no hint is set.
            return;
        }
        mode = extras.getInt("intent_params_mode", 0);
        isFindPassword = extras.getBoolean("intent_params_findpass", false);

        switch (mode) {
            case 0:
                middleGroup.getHintText().setText(isFindPassword ? 2131624790 : 2131624788);
                middleGroup.getHintText().setTextColor(getResources().getColor(2131034354));
                bottomGroup.getHintText().setText(2131624787);
                scrollLockView.setToView(ScrollLockView.ViewMode.NewInput);
                displayStatus = DisplayStatus.SetNewInput;
                patternView.setVisibility(View.VISIBLE);
                break;
            case 1:
                displayStatus = DisplayStatus.Verify;
                topGroup.getHintText().setText(2131624795);
                findViewById(2131231700).setVisibility(View.VISIBLE);
                break;
            case 2:
                displayStatus = DisplayStatus.UpdateVerify;
                topGroup.getHintText().setText(2131624794);
                middleGroup.getHintText().setText(2131624792);
                bottomGroup.getHintText().setText(2131624791);
                findViewById(2131231700).setVisibility(View.VISIBLE);
                break;
        }
        // All three hints start in the normal color, the one resetHints restores after an error
        // message.
        middleGroup.getHintText().setTextColor(getResources().getColor(2131034354));
        topGroup.getHintText().setTextColor(getResources().getColor(2131034354));
        bottomGroup.getHintText().setTextColor(getResources().getColor(2131034354));
    }

    /**
     * Restores the per-mode hint texts and color that showMessage overwrote. It runs at the start
     * of every drawing.
     */
    private void resetHints() {
        switch (mode) {
            case 0:
                middleGroup.getHintText().setText(isFindPassword ? 2131624790 : 2131624788);
                bottomGroup.getHintText().setText(2131624787);
                break;
            case 1:
                topGroup.getHintText().setText(2131624795);
                break;
            case 2:
                topGroup.getHintText().setText(2131624794);
                middleGroup.getHintText().setText(2131624792);
                bottomGroup.getHintText().setText(2131624791);
                break;
        }
        middleGroup.getHintText().setTextColor(getResources().getColor(2131034354));
        topGroup.getHintText().setTextColor(getResources().getColor(2131034354));
        bottomGroup.getHintText().setTextColor(getResources().getColor(2131034354));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 3 is the find-password run of this screen started below. Its OK result closes
        // this one with OK too.
        if (requestCode == 3 && resultCode == -1) {
            setResult(-1);
            finish();
        }

        // The security question was saved, so the new pattern is stored now. Any other result for
        // request 5 saves nothing and leaves this screen open.
        if (requestCode == 5 && resultCode == -1) {
            PasswordManager.getInstance().savePassword(firstPattern);
            setResult(-1);
            finish();
        }

        // An OK result for request 6 starts a fresh mode-0 screen with find-password set. That
        // screen saves the new pattern directly and reports back as request 3. Result 1 is passed
        // up unchanged.
        if (requestCode == 6) {
            if (resultCode == -1) {
                Intent intent = new Intent();
                intent.setClass(this, SmsPasswordActivity.class);
                intent.putExtra("intent_params_mode", 0);
                intent.putExtra("intent_params_findpass", true);
                try {
                    // If the launch fails, the error is only printed and this screen stays as it
                    // is.
                    startActivityForResult(intent, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }

    @Override
    public void onPatternStart(LockPatternView lockPatternView) {
        // Cancels a pending reset, so it cannot clear the pattern now being drawn.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        resetHints();
    }

    @Override
    public boolean isEnableRightSlideGesture() {
        return false;
    }

    @Override
    public void onPatternCleared(LockPatternView lockPatternView) {
        // A cleared view returns to Correct mode, so the next drawing does not start out marked
        // wrong.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCellAdded(LockPatternView lockPatternView, List<LockPatternView.Cell> list) {
    }

    @Override
    public void onPatternDetected(LockPatternView lockPatternView, List<LockPatternView.Cell> list) {
        String pattern = PatternUtils.patternToString(list);

        // A pattern must connect at least four points
        if (pattern == null || pattern.length() < 4) {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // The string is formatted with 4 as its argument, the same minimum the check uses.
            showMessage(getString(2131624781, 4));
            scheduleErrorReset(lockPatternView);
            return;
        }

        currentPattern = pattern;

        switch (displayStatus) {
            case SetNewInput:
            case UpdateInput:
                // Stores the first pattern, moves to the matching confirm state, scrolls to the
                // confirm view and shows the pattern in the preview.
                firstPattern = currentPattern;
                if (displayStatus == DisplayStatus.SetNewInput) {
                    displayStatus = DisplayStatus.SetNewConfirm;
                } else {
                    displayStatus = DisplayStatus.UpdateConfirm;
                }
                scrollLockView.scrollToView(ScrollLockView.ViewMode.Confirm);
                patternView.setPattern(LockPatternView.DisplayMode.Correct, list);
                break;
            case SetNewConfirm:
            case UpdateConfirm:
                // On a mismatch firstPattern is kept, so the user only redraws the confirmation
                // and does not restart the input step.
                if (!currentPattern.equals(firstPattern)) {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    showErrorResource(2131624890);
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    scheduleErrorReset(lockPatternView);
                } else {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    // Three outcomes follow. A change saves at once, a find-password flow saves at
                    // once, and a plain new password waits for the question screen.
                    if (displayStatus == DisplayStatus.UpdateConfirm) {
                        PasswordManager.getInstance().savePassword(firstPattern);
                        setResult(-1);
                        ToastUtil.showToastRes(2131624782);
                        try {
                            // Any exception from the transition is ignored, so finish still runs.
                            overridePendingTransition(-1, 2130771998);
                        } catch (Exception e) {
                        }
                        finish();
                    } else if (isFindPassword) {
                        PasswordManager.getInstance().savePassword(firstPattern);
                        setResult(-1);
                        ToastUtil.showToastRes(2131624786);
                        finish();
                    } else if (displayStatus == DisplayStatus.SetNewConfirm) {
                        // A new password also needs a security question before it is saved
                        try {
                            Intent intent = new Intent();
                            intent.setClass(this, LossPrevenVerifyActivity.class);
                            intent.putExtra("extra_verify_state", 1);
                            startActivityForResult(intent, 5);
                            // The drawn pattern is reset shortly after, while the question screen
                            // opens above.
                            scheduleDelayedReset(lockPatternView);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case Verify:
                // A wrong pattern shows an error and is cleared after a delay for another try. A
                // right one returns OK.
                if (!PasswordManager.getInstance().checkPassword(currentPattern)) {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    showErrorResource(2131625833);
                    scheduleErrorReset(lockPatternView);
                } else {
                    setResult(-1);
                    finish();
                    try {
                        overridePendingTransition(-1, 2130771998);
                    } catch (Exception e) {
                    }
                }
                break;
            case UpdateVerify:
                if (!PasswordManager.getInstance().checkPassword(currentPattern)) {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    showErrorResource(2131625833);
                    scheduleErrorReset(lockPatternView);
                    // The preview view is cleared too.
                    patternView.clearPattern();
                } else {
                    // Verification passed: the step becomes UpdateInput, the drawing is cleared,
                    // the preview shows and the view scrolls to new input.
                    displayStatus = DisplayStatus.UpdateInput;
                    lockPatternView.clearPattern();
                    patternView.setVisibility(View.VISIBLE);
                    findViewById(2131231700).setVisibility(View.GONE);
                    scrollLockView.scrollToView(ScrollLockView.ViewMode.NewInput);
                }
                break;
        }
    }

    /**
     * Does nothing for a null view. Otherwise it replaces any pending task with a clear task
     * posted 2000 ms later, giving the user time to read the error.
     */
    private void scheduleErrorReset(LockPatternView lockPatternView) {
        if (lockPatternView == null) {
            return;
        }
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        mRunnable = new LockPatternClearTask(this, lockPatternView);
        mHandler.postDelayed(mRunnable, 2000L);
    }

    /**
     * Works like scheduleErrorReset but posts the reset task only 200 ms later.
     */
    private void scheduleDelayedReset(LockPatternView lockPatternView) {
        if (lockPatternView == null) {
            return;
        }
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        mRunnable = new LockPatternResetTask(this, lockPatternView);
        mHandler.postDelayed(mRunnable, 200L);
    }

    private void showErrorResource(int resId) {
        // Every resource is formatted with 4 as its argument. A string with no placeholder ignores
        // the extra argument.
        showMessage(getString(resId, 4));
    }

    private void showMessage(String msg) {
        // A null or empty message leaves the current hints untouched.
        if (msg == null || msg.length() < 1) {
            return;
        }
        // The same text goes to all three groups, so it appears whichever group is on screen.
        middleGroup.getHintText().setText(msg);
        bottomGroup.getHintText().setText(msg);
        topGroup.getHintText().setText(msg);

        // Applies the message color. resetHints switches back to the normal color when the next
        // drawing starts.
        middleGroup.getHintText().setTextColor(SmsPasswordActivity.this.getResources().getColor(2131034353));
        topGroup.getHintText().setTextColor(SmsPasswordActivity.this.getResources().getColor(2131034353));
        bottomGroup.getHintText().setTextColor(SmsPasswordActivity.this.getResources().getColor(2131034353));
    }
}
