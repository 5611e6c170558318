package com.tencent.pb.common.util;

/**
 * Boot cases for stats. Each carries a numeric id and a label.
 */
public enum AppBootUtil$EmTestCase {
    FORK_BOOT_APP(1, "daemon pull push proc"),
    PUSH_PROC_CREATE(2, "create push proc"),
    DEV_REBOOT(3, "device boot"),
    LAUNCH_ACTIVITY(4, "start activity"),
    RECIVE_ON_BOOT(5, "on boot"),
    ALARM_BOOT_APP(6, "alarm pull push proc"),
    PUSH_FORE_CREATE(7, "create fore proc");
    
    private final int mId;
    private final String mDescription;

    private AppBootUtil$EmTestCase(int id, String description) {
        this.mId = id;
        // Builds the text once, e.g. id 3 gives "stat#3: device boot".
        this.mDescription = String.format("stat#%1$d: %2$s", new Object[]{Integer.valueOf(id), description});
    }

    @Override
    public String toString() {
        return this.mDescription;
    }
}
