package unnamed;

/**
 * Build-time switches. The debug and diagnosis switches are off in this build (the secret dial
 * codes in SecretCodeHandler turn some of them on at run time); the feature switches are on.
 * Several callers name one switch differently, so a switch can stand here under more than one name.
 */
public final class DebugConfig {

    // Debug build and diagnosis: off.
    public static boolean DEBUG = false;
    public static boolean IS_DEBUG = false;
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;
    public static boolean isDebug = false;
    public static boolean debugCmdEnabled = false;
    public static boolean showDebugInfo = false;
    public static boolean showDebugToast = false;
    public static boolean videoDebugInfo = false;
    public static boolean networkDebug = false;
    public static boolean audioAdapterDebug = false;
    public static boolean engineInfoEnabled = false;
    public static boolean spamTestMode = false;
    public static boolean voipGroupTest = false;
    public static boolean pstnDirectRingSkip = false;
    public static boolean disableUiInit = false;
    /** Forces every VoIP ability on, whatever the server said. */
    public static boolean enableAll = false;
    /** Starts the VoIP engine before the first call (a debug code switches it). */
    public static boolean preInitVoipEngine = false;
    /** A call dialled from the contact list starts as voice, not video. */
    public static boolean videoCallFlag = false;
    /** Picks the second wording of the notice text. */
    public static boolean noticeVariant = false;

    // Logging to file: on.
    public static boolean LOG_ENABLED = true;
    public static boolean logEnabled = true;

    // Features: on.
    public static boolean enabled = true;
    /** Call features of this build: video state sync between the two sides, PSTN direct calls, video in group rooms. */
    public static boolean supportVideoSync = true;
    public static boolean supportPstnDirectCall = true;
    public static boolean multiVideoEnabled = true;
    /** The talk room's hint 3.5 s after its screen starts (UI event 3340). */
    public static boolean delayHintEnabled = true;
    /** Talk rooms start on the earpiece rather than the speaker. */
    public static boolean talkRoomEarpieceDefault = false;
    public static boolean featureEnabled = true;
    public static boolean voipEnabled = true;
    public static boolean videoEnabled = true;
    public static boolean VIDEO_TALK_ENABLED = true;
    public static boolean enableNativeLibs = true;
    public static boolean loadNativeLibraries = true;
    public static boolean pingEnabled = true;
    public static boolean mergeEnabled = true;
    public static boolean enableMsgSort = true;
    public static boolean MERGE_INTERCEPT_DEFAULT = true;
    public static boolean topIconEnabled = true;
    public static boolean shareGuideEnabled = true;
    public static boolean noticeEnabled = true;

    private DebugConfig() {
    }
}
