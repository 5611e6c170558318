package com.tencent.pb.launch;

/**
 * The launcher shortcut to the main screen's messages tab (SettingShortCutActivity puts it on the launcher).
 */
public class MsgLauncherActivity extends SuperLauncherActivity {
    @Override
    protected int getTargetActionId() {
        return PhoneBookActivity.TAB_MSG;
    }
}
