/*
 * Turns voice dialing and gesture dialing on and off, and shows or hides each feature's tip layout
 * to match. On devices that are not ARMv7, both switches are unchecked and disabled, and an
 * unsupported notice replaces the tips. A tap on an unchecked switch goes through confirmThen,
 * SettingVoiceDialConfirmListener and SwitchOnRunnable before it takes effect; a tap on a checked
 * switch turns it off directly. Voice state is stored under ENABLE_VOICE_DIAL and also sent
 * through ForeStageProxy, while gesture state is stored under GESTURE_DIAL only.
 */
package com.tencent.pb.setting.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.setting.view.SettingItemCheckTextView;

import java.util.HashSet;
import java.util.Set;

import unnamed.DialogUtil;
import unnamed.ForeStageProxy;
import unnamed.BackListener;
import unnamed.VoiceEngine;

public class SettingVoiceDialActivity extends SuperActivity {
    private SettingItemCheckTextView voiceSwitch;
    private SettingItemCheckTextView gestureSwitch;
    private View.OnClickListener clickListener = new SettingVoiceDialClickListener(this);

    /**
     * The action runs only if the positive button is pressed; cancelling leaves the switch as it
     * was.
     */
    private void confirmThen(final Runnable actionAfterConfirmed) {
        DialogUtil.showCommonDialog(this, getString(R.string.dialog_info), getString(R.string.setting_switch_on_tip), getString(R.string.ok), getString(R.string.dialog_cancel), false, new SettingVoiceDialConfirmListener(this, actionAfterConfirmed));
    }

    private void setVoiceDialLayoutVisible(boolean visible) {
        RelativeLayout voiceTipLayout = (RelativeLayout) findViewById(R.id.second_layout);
        if (visible) {
            voiceTipLayout.setVisibility(View.VISIBLE);
        } else {
            voiceTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the content view that onCreate sets first. On the non-ARMv7 path it returns before any
     * click listener is attached, so both switches stay inert.
     */
    private void initViews() {
        ((TopBarView) findViewById(R.id.topbar)).setTopBarToStatus(1, R.drawable.topbar_back_normal, -1, R.string.setting_voice_dial, new BackListener(this));
        voiceSwitch = (SettingItemCheckTextView) findViewById(R.id.one_choice);
        gestureSwitch = (SettingItemCheckTextView) findViewById(R.id.two_choice);
        if (!PhoneBookUtils.isArmV7()) {
            voiceSwitch.setChecked(false);
            voiceSwitch.setEnabled(false);
            gestureSwitch.setChecked(false);
            gestureSwitch.setEnabled(false);
            showUnsupportedLayout();
            return;
        }
        boolean isVoiceSwitchOpen = FileUtil.isSwitchEnable("ENABLE_VOICE_DIAL");
        voiceSwitch.setChecked(isVoiceSwitchOpen);
        setVoiceDialLayoutVisible(isVoiceSwitchOpen);
        voiceSwitch.setOnClickListener(clickListener);
        gestureSwitch.setOnClickListener(clickListener);
        // The gesture switch starts from VoiceEngine's disabled flag, and its tip layout follows
        // that state.
        boolean isGestureDialOpen = !VoiceEngine.isGestureDialDisabled();
        gestureSwitch.setChecked(isGestureDialOpen);
        setGestureLayoutVisible(isGestureDialOpen);
        int startIndex;
        int endIndex;
        TextView frontCamera = (TextView) findViewById(R.id.down_res_front_camera);
        // Hides the gesture row and its tip whenever IssueSettings.cn is set, whatever the stored
        // state.
        if (IssueSettings.cn) {
            setGestureLayoutVisible(false);
            gestureSwitch.setVisibility(View.GONE);
        }
        String frontCameraString = getResources().getString(R.string.setting_voice_dial_panel_tips);
        String hightLightTextFrontRecommended = getResources().getString(R.string.setting_voice_dial_panel_front_recommended);
        // Example: tips "abcXYZ" with highlight "XYZ" give start 3 and end 6. A highlight that is
        // not found gives start -1, and the span is then skipped.
        startIndex = frontCameraString.indexOf(hightLightTextFrontRecommended);
        endIndex = hightLightTextFrontRecommended.length() + startIndex;
        SpannableString ss = new SpannableString(frontCameraString);
        int textHighLightColor = getResources().getColor(R.color.widget_text_color2);
        if (!(endIndex < startIndex || startIndex < 0)) {
            ss.setSpan(new ForegroundColorSpan(textHighLightColor), startIndex, endIndex, 33);
        }
        frontCamera.setText(ss);
        ((TextView) findViewById(R.id.gesture_text_tip)).setText(getResources().getString(R.string.setting_gesture_tip));
    }

    /**
     * Both tip layouts go away and only the clip_voice_info_layout notice is shown.
     */
    private void showUnsupportedLayout() {
        RelativeLayout voiceItem = (RelativeLayout) findViewById(R.id.second_layout);
        RelativeLayout gestureLayout = (RelativeLayout) findViewById(R.id.third_layout);
        voiceItem.setVisibility(View.GONE);
        gestureLayout.setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.clip_voice_info_layout)).setVisibility(View.VISIBLE);
    }

    private void setGestureLayoutVisible(boolean visible) {
        RelativeLayout voiceGestureTipLayout = (RelativeLayout) findViewById(R.id.third_layout);
        if (visible) {
            voiceGestureTipLayout.setVisibility(View.VISIBLE);
        } else {
            voiceGestureTipLayout.setVisibility(View.GONE);
        }
    }

    private void saveGestureDial(boolean on) {
        FileUtil.setSwitchEnable("GESTURE_DIAL", on);
    }

    /**
     * Turning on goes through the confirmation; turning off needs none.
     */
    private void onVoiceDialSwitchClick() {
        if (!voiceSwitch.isChecked()) {
            confirmThen(new SwitchOnRunnable(this, true));
        } else {
            toggleVoiceDial();
        }
    }

    private void onGestureSwitchClick() {
        if (!gestureSwitch.isChecked()) {
            confirmThen(new SwitchOnRunnable(this, false));
        } else {
            toggleGestureDial();
        }
    }

    /**
     * The switch is flipped first, and the persisted value, the remote notification (1 for on, 0
     * for off) and the tip visibility all follow its new state.
     */
    public void toggleVoiceDial() {
        voiceSwitch.toggle();
        boolean enabled = voiceSwitch.isChecked();
        FileUtil.setSwitchEnable("ENABLE_VOICE_DIAL", enabled);
        ForeStageProxy.notifyRemote(10, enabled ? 1 : 0, 0);
        setVoiceDialLayoutVisible(enabled);
    }

    /**
     * Unlike the voice switch, the gesture switch's new state is only stored and shown; no remote
     * notification is sent.
     */
    private void toggleGestureDial() {
        gestureSwitch.toggle();
        saveGestureDial(gestureSwitch.isChecked());
        setGestureLayoutVisible(gestureSwitch.isChecked());
    }

    @Override
    protected Set<View> getReturnInvalidAreaView() {
        Set<View> viewSet = new HashSet();
        viewSet.add(voiceSwitch);
        viewSet.add(gestureSwitch);
        return viewSet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_voice_dial);
        initViews();
    }

    /**
     * Static forwarders used by the nested listener and runnable classes.
     */
    public static void onVoiceDialSwitchClickFor(SettingVoiceDialActivity x0) {
        x0.onVoiceDialSwitchClick();
    }

    public static void onGestureSwitchClickFor(SettingVoiceDialActivity x0) {
        x0.onGestureSwitchClick();
    }

    public static void toggleGestureDialFor(SettingVoiceDialActivity x0) {
        x0.toggleGestureDial();
    }

    /** The two switches: voice dial and gesture dial. */
    static class SettingVoiceDialClickListener implements View.OnClickListener {
        private final SettingVoiceDialActivity activity;

        SettingVoiceDialClickListener(SettingVoiceDialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Dispatch is by view identity; clicks from any other view are ignored.
            if (v == activity.voiceSwitch) {
                onVoiceDialSwitchClickFor(activity);
            } else if (v == activity.gestureSwitch) {
                onGestureSwitchClickFor(activity);
            }
        }
    }

    /** The switch-on tip: the positive button runs the pending switch. */
    static class SettingVoiceDialConfirmListener implements DialogInterface.OnClickListener {
        private final SettingVoiceDialActivity activity;
        private final Runnable action;

        SettingVoiceDialConfirmListener(SettingVoiceDialActivity activity, Runnable action) {
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A positive click while the activity is finishing skips the action, and the dialog is
            // dismissed on every path.
            if (which == DialogInterface.BUTTON_POSITIVE && action != null && !activity.isFinishing()) {
                action.run();
            }
            dialog.dismiss();
        }
    }

    /** Turns the voice switch (voice true) or the gesture switch on after the confirmation. */
    static class SwitchOnRunnable implements Runnable {
        private final SettingVoiceDialActivity activity;
        private final boolean voice;

        SwitchOnRunnable(SettingVoiceDialActivity activity, boolean voice) {
            this.activity = activity;
            this.voice = voice;
        }

        @Override
        public void run() {
            // This toggles rather than sets, so it turns a switch on only if the switch is still
            // off when the positive button is pressed.
            if (voice) {
                activity.toggleVoiceDial();
            } else {
                toggleGestureDialFor(activity);
            }
        }
    }

}
