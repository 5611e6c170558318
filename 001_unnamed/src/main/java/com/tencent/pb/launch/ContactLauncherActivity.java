package com.tencent.pb.launch;

/**
 * The launcher shortcut to the main screen's contacts tab (SettingShortCutActivity puts it on the launcher).
 */
public class ContactLauncherActivity extends SuperLauncherActivity {
    @Override
    protected int getTargetActionId() {
        return PhoneBookActivity.TAB_CONTACT;
    }
}
