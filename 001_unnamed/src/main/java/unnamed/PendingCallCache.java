package unnamed;

/**
 * What the call window shows, kept while the window is gone (hidden or being recreated) so that the
 * next window comes back in the same state: the prompts, the call state, the page of the assist
 * bar, the voice-message flags and a set of state bits (1 video blocked, 16 share guide done, ...).
 */
public class PendingCallCache {

    private static final PendingCallCache INSTANCE = new PendingCallCache();

    private int flags = 0;
    public boolean isHidden = false;
    public boolean hasPendingCall = false;
    public int currentPageIndex = 0;
    public boolean recording = false;
    public boolean recordingAllowed = true;
    public boolean voicePlaying = false;
    public String headUrl = null;

    private int statePrompt = 0;
    private String substatePrompt = "";
    private String stateText = "";
    private String hintText = "";
    private int mode = 0;
    private int uiState = 0;

    public static PendingCallCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addFlag(int flag) {
        flags |= flag;
    }

    public synchronized void removeFlag(int flag) {
        flags &= ~flag;
    }

    public synchronized boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void setStatePrompt(int stringResId) {
        statePrompt = stringResId;
    }

    public int getStatePrompt() {
        return statePrompt;
    }

    public void setSubstatePrompt(String text) {
        substatePrompt = text == null ? "" : text;
    }

    public String getSubstatePrompt() {
        return substatePrompt;
    }

    public void setStateText(String text) {
        stateText = text == null ? "" : text;
    }

    public String getStateText() {
        return stateText;
    }

    public void setHintText(String text) {
        hintText = text == null ? "" : text;
    }

    public String getHintText() {
        return hintText;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setUiState(int state) {
        this.uiState = state;
    }

    public int getUiState() {
        return uiState;
    }

    /** A new call starts from a clean window. */
    public synchronized void reset() {
        flags = 0;
        isHidden = false;
        hasPendingCall = false;
        currentPageIndex = 0;
        recording = false;
        recordingAllowed = true;
        voicePlaying = false;
        headUrl = null;
        statePrompt = 0;
        substatePrompt = "";
        stateText = "";
        hintText = "";
        mode = 0;
        uiState = 0;
    }
}
