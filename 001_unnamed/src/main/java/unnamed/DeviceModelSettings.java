package unnamed;

import com.tencent.pb.adaptation.phone.IssueSettings;

/**
 * Sets the vendor's quirk switches of IssueSettings once the manufacturer is known: the
 * permission screens a vendor ships (Huawei's protect and permission managers, MIUI's security
 * centre and permission editor, Samsung's app-details permissions). The model is logged only; the
 * tree holds no per-model quirk table, so every other switch keeps its default.
 */
public final class DeviceModelSettings {

    private DeviceModelSettings() {
    }

    public static void applyDefaultSettings(String model) {
        com.tencent.pb.common.util.Log.d("DeviceModelSettings", "model", model);
    }

    public static void applyHtcSettings(String model) {
        applyDefaultSettings(model);
    }

    public static void applySamsungSettings(String model) {
        applyDefaultSettings(model);
        IssueSettings.isAppDetailsPermDevice = true;
    }

    public static void applyMotorolaSettings(String model) {
        applyDefaultSettings(model);
    }

    public static void applyHuaweiSettings(String model) {
        applyDefaultSettings(model);
        IssueSettings.hasHuaweiProtect = true;
        IssueSettings.isHuaweiPermManager = true;
    }

    public static void applyHisenseSettings(String model) {
        applyDefaultSettings(model);
    }

    public static void applyXiaomiSettings(String model) {
        applyDefaultSettings(model);
        IssueSettings.isMiuiSecurityCenter = true;
        IssueSettings.isMiuiAppPermEditor = IssueSettings.isMiuiV5 || IssueSettings.isMiuiV6;
        IssueSettings.isMiuiPermCenter = !IssueSettings.isMiuiAppPermEditor;
    }
}
