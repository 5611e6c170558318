package com.tencent.pb.launch;

/**
 * The launcher shortcut to the main screen's dial pad tab (SettingShortCutActivity puts it on the launcher).
 */
public class DialLauncherActivity extends SuperLauncherActivity {
    @Override
    protected int getTargetActionId() {
        return PhoneBookActivity.TAB_DIAL;
    }
}
