package com.tencent.belnonor.sdk.object;

/**
 * The SDK's cloud-configuration switches as SdkEnvironmentConfig.initEnvironment reads them. Every
 * flag is static and starts off (the SDK runs on its local settings), the log level is 4 and the
 * upload mode 2.
 */
public class FeatureFlags {
    private static boolean cloudModeEnabled = false;
    private static boolean cloudLogConfigEnabled = false;
    private static boolean logToFileEnabled = false;
    private static boolean logcatDisplayEnabled = false;
    private static boolean cloudServerConfigEnabled = false;
    private static short logWriteLevel = 4;
    private static int logUploadMode = 2;
    private static boolean debugServer = false;

    /** Whether the cloud settings below override the local ones. */
    public static boolean isCloudModeEnabled() {
        return cloudModeEnabled;
    }

    /** Whether the cloud's log switches (file, logcat, level, upload mode) apply. */
    public static boolean isCloudLogConfigEnabled() {
        return cloudLogConfigEnabled;
    }

    public static boolean isLogToFileEnabled() {
        return logToFileEnabled;
    }

    public static boolean isLogcatDisplayEnabled() {
        return logcatDisplayEnabled;
    }

    /** Whether the cloud chooses between debug and release servers (isDebugServer). */
    public static boolean isCloudServerConfigEnabled() {
        return cloudServerConfigEnabled;
    }

    public static short getLogWriteLevel() {
        return logWriteLevel;
    }

    public static int getLogUploadMode() {
        return logUploadMode;
    }

    public static boolean isDebugServer() {
        return debugServer;
    }
}
