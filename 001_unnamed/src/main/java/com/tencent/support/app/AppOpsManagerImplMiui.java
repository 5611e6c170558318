/*
 * Declares one extra app-ops mode plus thirteen operation names and thirteen integer codes as
 * SafeField fields with AppOpsManager as target, on top of AppOpsManagerComptKitKat. Apart from
 * the two constructors it adds no behavior, so each value comes only from its annotation. The
 * codes run from 43 to 55 with each used once.
 */
package com.tencent.support.app;

import android.app.AppOpsManager;
import android.content.Context;

import com.tencent.support.annotation.SafeField;

public class AppOpsManagerImplMiui extends AppOpsManagerComptKitKat {

    public AppOpsManagerImplMiui(Context context) {
        super(context);
    }

    public AppOpsManagerImplMiui(String packageName) {
        super(packageName);
    }

    /**
     * The annotation gives -1 as this mode's int32 value.
     */
    @SafeField(int32 = -1, target = AppOpsManager.class)
    public static int MODE_UNKNOWN;

    /**
     * Each OPSTR_ name pairs with the OP_ code of the same suffix; for example, android:write_mms
     * goes with OP_WRITE_MMS, 48.
     */
    @SafeField(string = "android:write_mms", target = AppOpsManager.class)
    public static String OPSTR_WRITE_MMS;

    @SafeField(string = "android:boot_completed", target = AppOpsManager.class)
    public static String OPSTR_BOOT_COMPLETED;

    @SafeField(string = "android:auto_start", target = AppOpsManager.class)
    public static String OPSTR_AUTO_START;

    @SafeField(string = "android:wifi_change", target = AppOpsManager.class)
    public static String OPSTR_WIFI_CHANGE;

    @SafeField(string = "android:bluetooth_change", target = AppOpsManager.class)
    public static String OPSTR_BLUETOOTH_CHANGE;

    @SafeField(string = "android:data_connect_change", target = AppOpsManager.class)
    public static String OPSTR_DATA_CONNECT_CHANGE;

    @SafeField(string = "android:send_mms", target = AppOpsManager.class)
    public static String OPSTR_SEND_MMS;

    @SafeField(string = "android:read_mms", target = AppOpsManager.class)
    public static String OPSTR_READ_MMS;

    @SafeField(string = "android:nfc_change", target = AppOpsManager.class)
    public static String OPSTR_NFC_CHANGE;

    @SafeField(string = "android:delete_sms", target = AppOpsManager.class)
    public static String OPSTR_DELETE_SMS;

    @SafeField(string = "android:delete_mms", target = AppOpsManager.class)
    public static String OPSTR_DELETE_MMS;

    @SafeField(string = "android:delete_contacts", target = AppOpsManager.class)
    public static String OPSTR_DELETE_CONTACTS;

    @SafeField(string = "android:delete_call_log", target = AppOpsManager.class)
    public static String OPSTR_DELETE_CALL_LOG;

    /**
     * The codes are not in declaration order: 48, 49 and 50 come first here, while WIFI_CHANGE
     * below takes 43.
     */
    @SafeField(int32 = 48, target = AppOpsManager.class)
    public static int OP_WRITE_MMS;

    @SafeField(int32 = 49, target = AppOpsManager.class)
    public static int OP_BOOT_COMPLETED;

    @SafeField(int32 = 50, target = AppOpsManager.class)
    public static int OP_AUTO_START;

    /**
     * 43 to 47 run through WIFI_CHANGE, BLUETOOTH_CHANGE, DATA_CONNECT_CHANGE, SEND_MMS and
     * READ_MMS.
     */
    @SafeField(int32 = 43, target = AppOpsManager.class)
    public static int OP_WIFI_CHANGE;

    @SafeField(int32 = 44, target = AppOpsManager.class)
    public static int OP_BLUETOOTH_CHANGE;

    @SafeField(int32 = 45, target = AppOpsManager.class)
    public static int OP_DATA_CONNECT_CHANGE;

    @SafeField(int32 = 46, target = AppOpsManager.class)
    public static int OP_SEND_MMS;

    @SafeField(int32 = 47, target = AppOpsManager.class)
    public static int OP_READ_MMS;

    /**
     * NFC_CHANGE takes 51, the next value after AUTO_START's 50.
     */
    @SafeField(int32 = 51, target = AppOpsManager.class)
    public static int OP_NFC_CHANGE;

    @SafeField(int32 = 52, target = AppOpsManager.class)
    public static int OP_DELETE_SMS;

    @SafeField(int32 = 53, target = AppOpsManager.class)
    public static int OP_DELETE_MMS;

    @SafeField(int32 = 54, target = AppOpsManager.class)
    public static int OP_DELETE_CONTACTS;

    /**
     * 55 is the highest code declared here; the four DELETE_ codes take 52 to 55 in declaration
     * order.
     */
    @SafeField(int32 = 55, target = AppOpsManager.class)
    public static int OP_DELETE_CALL_LOG;
}
