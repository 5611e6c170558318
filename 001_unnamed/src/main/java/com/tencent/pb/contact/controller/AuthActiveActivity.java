/*
 * Runs the authorization screen, where the user either logs in through WX or skips it and agrees
 * to an agreement checkbox. onCreate reads the intent extras and config flags, subscribes to
 * EventCenter topics and builds the views with the content hidden. onResume then either posts a
 * message to the main-looper handler to play the entry animation or shows the content at once.
 * Clicks lead to a token request or a bind-mobile screen, to the agreement page, or to the skip
 * path. Events from the token and account flow then close the screen or show progress and error
 * toasts, and onDestroy unsubscribes and initializes the main app resources.
 */
package com.tencent.pb.contact.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.PhoneBookUtils.WxInstallFromType;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.contact.view.FreedropAnimLayout;
import com.tencent.pb.wxapi.WXTokenEngine;

import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.AuthActiveHandler;
import unnamed.AuthActiveAnimatorListener;
import unnamed.WxAccountManager;
import unnamed.ContactEngine2;
import unnamed.CloudCheckManager;
import unnamed.AppInitializer;
import unnamed.ConversationMsgEngine;
import unnamed.ForeStageProxy;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;

public class AuthActiveActivity extends Activity implements View.OnClickListener, EventListener2 {
    /**
     * onCreate subscribes and onDestroy unsubscribes with this same array, and onTPFEvent branches
     * on these names, so a topic added here also needs a branch there.
     */
    private static final String[] topicNames = new String[]{"topic_auth_event", "topic_network_event", "topic_wxacctount_account_success",
            "topic_bind_mobile_success", "topic_wx_permit_to_suspend_process", "topic_bind_mobile_skip"};
    /**
     * Read once when the class loads, so PhoneBookUtils.APPLICATION_CONTEXT must already be set by then.
     */
    private static final int animDuration = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getInteger(2131492869);
    private FreedropAnimLayout animLayout;
    /**
     * Taken from the "extra_bindmobile_later" extra before initViews runs, since it selects the
     * login view, relabels the ignore button, hides the agreement views and changes how the auth
     * event is handled.
     */
    private boolean bindMobileLater = false;
    private CheckBox cbReadAgreement;
    private View contentView;
    private Animator enterAnimator;
    /**
     * Bound to the main looper so its messages run on the UI thread, where the views and animators
     * are touched.
     */
    private final Handler handler = new AuthActiveHandler(this, Looper.getMainLooper());
    private Button ignoreButton;
    private View loginView;
    /**
     * Comes from the app config and defaults to true, so the animation plays unless the config
     * turns it off.
     */
    public boolean showFreedropAnim = false;
    /**
     * When false, the ignore button is made INVISIBLE (4) rather than GONE, so it still takes up
     * layout space.
     */
    private boolean showIgnore = false;
    private View tipsView;
    private TextView tvNotice;
    private TextView tvTips;

    // Accessors used by the helper classes of this screen.
    public static void callClearWxSession(AuthActiveActivity authActiveActivity) {
        authActiveActivity.clearWxSession();
    }

    public static void callStartEnterAnimation(AuthActiveActivity authActiveActivity) {
        authActiveActivity.startEnterAnimation();
    }

    public static View getContentView(AuthActiveActivity authActiveActivity) {
        return authActiveActivity.contentView;
    }

    public static Handler getHandler(AuthActiveActivity authActiveActivity) {
        return authActiveActivity.handler;
    }

    /**
     * Exactly one of the two login views is kept and the other is set GONE (8); onClick routes
     * both ids to onWxLogin. The content is hidden at the end so it appears only through the entry
     * animation or the direct show in onResume.
     */
    private void initViews() {
        setContentView(2130903092);
        this.animLayout = (FreedropAnimLayout) findViewById(2131296311);
        this.contentView = findViewById(2131296295);
        if (this.bindMobileLater) {
            this.loginView = findViewById(2131296314);
            findViewById(2131296560).setVisibility(8);
        } else {
            this.loginView = findViewById(2131296560);
            findViewById(2131296314).setVisibility(8);
        }
        this.loginView.setOnClickListener(this);
        this.ignoreButton = (Button) findViewById(2131296320);
        this.ignoreButton.setOnClickListener(this);
        if (this.bindMobileLater) {
            this.ignoreButton.setText(2131427484);
        }
        if (!this.showIgnore) {
            this.ignoreButton.setVisibility(4);
        }
        this.tipsView = findViewById(2131296562);
        this.tvTips = (TextView) findViewById(2131296321);
        this.cbReadAgreement = (CheckBox) findViewById(2131296318);
        // Starts ticked, so the agreement counts as accepted unless the user unticks it.
        this.cbReadAgreement.setChecked(true);
        this.tvNotice = (TextView) findViewById(2131296319);
        this.tvNotice.setOnClickListener(this);
        if (this.bindMobileLater) {
            this.cbReadAgreement.setVisibility(8);
            this.tvNotice.setVisibility(8);
            this.tvTips.setVisibility(8);
        }
        this.contentView.setVisibility(8);
        showBindNotice();
    }

    private void showBindNotice() {
        // The extra notice appears only for an account that is registered but not yet bound.
        if (WxAccountManager.isAccountRegistered() && !WxAccountManager.isAccountBound()) {
            findViewById(2131296561).setVisibility(0);
        }
    }

    @Override
    public void onBackPressed() {
        goToHome();
    }

    /**
     * When the account is not bound, it logs out and requests WX auth. When it is bound but has no
     * WX account, it opens the bind-mobile screen. A bound account that already has a WX account
     * gets no action.
     */
    private void onWxLogin() {
        if (!WxAccountManager.isAccountBound()) {
            StatReporter.addCount(315, 3, 1);
            WxAccountManager.getInstance().logoutAccount(false);
            requestWxAuth();
        } else if (!WxAccountManager.hasWxAccount()) {
            StatReporter.addCount(2218, 3, 1);
            PhoneBookUtils.startBindMobileActivity(this, 0, true, true);
        }
    }

    private void onIgnore() {
        StatReporter.addCount(316, 3, 1);
        if (!WxAccountManager.isAccountBound()) {
            WxAccountManager.getInstance().logoutAccount(false);
        }
        // Skipping goes ahead only with the agreement ticked; otherwise isAgreementUnchecked has
        // already shown a toast and the screen stays. finish() does not end this method, so the
        // flags below are still set after the finish request.
        if (!isAgreementUnchecked()) {
            finishAndExit();
            Log.d("asmith", "setSkieped out 8");
            WxAccountManager.setWxAuthChecked(true);
            WxAccountManager.setWxBindAuthSkipped(true);
            CloudCheckManager.startCheck();
            WxAccountManager.setWxBindMobileChecked(true);
        }
    }

    private void openAgreement() {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
        intent.putExtra("title_id", 2131428119);
        intent.putExtra("url", "http://agreement.example/cgi-bin/readtemplate?t=agreement_default");
        startActivity(intent);
    }

    /**
     * Only the exit transition is overridden; the enter animation is 0, meaning none.
     */
    private void finishAndExit() {
        overridePendingTransition(0, 2130968605);
        ConfigFactory.getInstance().getCommonConfig().setBoolean("root_info_dlg_pop_enable", true);
        finish();
    }

    private void requestWxAuth() {
        boolean isWxInstalled = WXTokenEngine.getSingleInstance().isWXInstalled();
        int verCode = PhoneBookUtils.getWeixinVersionCode();
        // If WX is missing or its version code is below 169, an emergency record is logged and the
        // install dialog is shown, and no token is requested.
        if (!isWxInstalled || verCode < 169) {
            StatReporter.appendEmergencyRecord(333, 3, PhoneBookUtils.getPhoneNumber());
            PhoneBookUtils.showWxInstallDialog(this, PhoneBookUtils.WxInstallFromType.INSTALL_FROM_AUTH);
            return;
        }
        if (this.cbReadAgreement != null && !this.cbReadAgreement.isChecked()) {
            ToastUtil.showToastRes(2131428068, 0);
        } else {
            // The outcome comes back as EventCenter events, which onTPFEvent handles.
            WXTokenEngine.getSingleInstance().reqToken(false, true);
        }
    }

    /**
     * Turns off delayed resource init and initializes the main view and the contact and SMS
     * resources. Both onDestroy and the static accessor call it.
     */
    private void clearWxSession() {
        AppInitializer.setDelayInitResource(false);
        AppInitializer.initMainAppView();
        AppInitializer.initContactAndSmsResource();
    }

    /**
     * Returns true and shows the toast only when the checkbox exists and is unticked; a null
     * checkbox counts as ticked.
     */
    private boolean isAgreementUnchecked() {
        if (this.cbReadAgreement != null && !this.cbReadAgreement.isChecked()) {
            ToastUtil.showToastRes(2131428068, 0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 4 is KEYCODE_BACK; after going home, the event is still passed to super and its
            // result is returned.
            case 4:
                goToHome();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Launches the home screen with FLAG_ACTIVITY_NEW_TASK (268435456), so the app moves to the
     * background instead of this screen finishing. A launch failure is only logged.
     */
    private void goToHome() {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.addFlags(268435456);
            startActivity(intent);
        } catch (Exception e) {
            Log.w("jdoe:AuthActiveActivity", "onBackPressedInternal err: ", e);
        }
    }

    /**
     * The set is built once and reused: animLayout's animator plays first, then the content fades
     * from alpha 0 to 1 over animDuration. A running set is cancelled before it is restarted, and
     * every start waits 100 ms.
     */
    private void startEnterAnimation() {
        cancelEnterAnimation();
        if (this.enterAnimator == null) {
            ObjectAnimator contentAnim = ObjectAnimator.ofFloat(this.contentView, "alpha", new float[]{0.0f, 1.0f});
            contentAnim.setDuration((long) animDuration);
            contentAnim.addListener(new AuthActiveAnimatorListener(this));
            AnimatorSet animator = new AnimatorSet();
            animator.playSequentially(new Animator[]{this.animLayout.getAnimator(), contentAnim});
            this.enterAnimator = animator;
        }
        this.enterAnimator.setStartDelay(100);
        this.enterAnimator.start();
    }

    private void cancelEnterAnimation() {
        if (this.enterAnimator != null && this.enterAnimator.isRunning()) {
            this.enterAnimator.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras and config and resets the skipped flag to false before initViews,
        // because initViews depends on those fields.
        WXTokenEngine.getSingleInstance().unregisterApp();
        ((EventCenter) ServiceLocator.getService("EventCenter")).registerListener(this, topicNames);
        Intent intent = getIntent();
        this.bindMobileLater = intent.getBooleanExtra("extra_bindmobile_later", false);
        this.showIgnore = intent.getBooleanExtra("showIgnore", false);
        this.showFreedropAnim = ConfigFactory.getInstance().getAppConfig().getBoolean("should_freedrop_anim_for_first_time", true);
        Log.d("asmith", "setSkieped out 3");
        WxAccountManager.setWxBindAuthSkipped(false);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((EventCenter) ServiceLocator.getService("EventCenter")).unregisterListener(topicNames, this);
        cancelEnterAnimation();
        clearWxSession();
        // With no contacts, the fore-stage flag is cleared; with zero conversations, favorite data
        // is cleared.
        if (ContactEngine2.getInstance().getContactCount() == 0) {
            ForeStageProxy.setFlagThree(false);
        }
        if (ConversationMsgEngine.getInstance().getConversationCountValue() == 0) {
            ConversationMsgEngine.getInstance().clearFavoriteData();
        }
    }

    /**
     * PhoneBookUtils.inPhonebook is true only between onResume and onPause. Without the freedrop
     * animation, the animation is jumped to its end and the content shown at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PhoneBookUtils.inPhonebook = true;
        if (this.showFreedropAnim) {
            // Removing any pending 1001 first keeps at most one queued when onResume runs again.
            this.handler.removeMessages(1001);
            this.handler.sendEmptyMessage(1001);
            return;
        }
        // Without the animation, delayed init is turned off here directly.
        AppInitializer.setDelayInitResource(false);
        this.animLayout.setAnimatorEnd();
        this.contentView.setVisibility(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PhoneBookUtils.inPhonebook = false;
    }

    @Override
    public void onTPFEvent(String topic, int key, int errorCode, int val, Object obj) {
        if (topic.equals("topic_auth_event")) {
            // Finishes unless a mobile bind is deferred and there is no WX account yet; in that
            // case a progress dialog is shown while waiting.
            if (!this.bindMobileLater || WxAccountManager.hasWxAccount()) {
                finish();
            } else {
                DialogUtil.showProgressDialog(this, null, getString(2131428811), null, null, true);
            }
        } else if (topic.equals("topic_wxacctount_account_success")) {
            DialogUtil.dismissDialog();
            // errorCode 0 means success. Without a WX account, it opens the bind-mobile screen
            // with mode 3 and finishes; with one, it leaves through finishAndExit. Any other code
            // shows a centered toast.
            if (errorCode == 0) {
                if (!WxAccountManager.hasWxAccount()) {
                    PhoneBookUtils.startBindMobileActivity(this, 3, false, true);
                    finish();
                    return;
                }
                finishAndExit();
                return;
            }
            ToastUtil.showCenteredToast(getString(2131427588), 2);
        } else if (topic.equals("topic_network_event")) {
            // Only key 95 with a negative errorCode is treated as a failure; other network events
            // are ignored.
            if (key == 95 && errorCode < 0) {
                DialogUtil.dismissDialog();
                ToastUtil.showCenteredToast(getString(2131427588), 2);
            }
        } else if (topic.equals("topic_bind_mobile_success")) {
            finish();
        } else if (topic.equals("topic_bind_mobile_skip")) {
            finish();
        } else if (topic.equals("topic_wx_permit_to_suspend_process")) {
            DialogUtil.showProgressDialog(this, null, getString(2131428812), null, null, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Null views and unknown ids do nothing.
        if (v != null) {
            switch (v.getId()) {
                case 2131296314:
                case 2131296560:
                    Log.d("jdoe:AuthActiveActivity", "onClick: R.id.wx_login");
                    onWxLogin();
                    return;
                case 2131296319:
                    Log.d("jdoe:AuthActiveActivity", "onClick: R.id.tvNotice");
                    openAgreement();
                    return;
                case 2131296320:
                    Log.d("jdoe:AuthActiveActivity", "onClick: R.id.wx_ignore");
                    onIgnore();
                    return;
                default:
                    return;
            }
        }
    }
}
