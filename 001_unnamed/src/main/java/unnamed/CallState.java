/*
 * Process-wide mutable call state reached through getInstance, holding flags, a bitmask and a
 * prompt string. clear swaps the singleton for a new object that carries over only the session
 * type, the session key and the pending-id set. Anyone still holding the old reference keeps a
 * stale object marked cleared.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class CallState {

    /** The device's audio config (DeviceInfo's audio holder), as the voice recorder reads it. */
    public static final CallStateSnapshot audioInfo = DeviceInfo.screenInfo;

    private static CallState instance = new CallState();

    private CallState() {
    }

    /**
     * Copies pendingIds by reference, so the old and new instances share one set.
     */
    private CallState(CallState copymsg) {
        sessionType = copymsg.sessionType;
        sessionKey = copymsg.sessionKey;
        pendingIds = copymsg.pendingIds;
    }

    public synchronized static CallState getInstance() {
        return instance;
    }

    /**
     * Acts on the static instance, not on the receiver. Code that kept the previous reference no
     * longer sees later changes.
     */
    public void clear() {
        instance.cleared = true;
        instance = new CallState(instance);
    }

    public int sessionType;
    public String sessionKey;

    public Set<String> pendingIds = new HashSet<String>();

    public boolean enabled = false;
    public boolean muted = false;
    public boolean speakerOn = false;
    public boolean ringing = false;
    public int retryCount = 0;
    public String lastError = null;
    public boolean hasNetwork = false;
    public boolean paused = false;
    public boolean locked = false;
    public boolean recording = false;
    public boolean active = false;

    private boolean cleared = false;

    private int stateFlags = 0;

    /**
     * True if any bit of flag is set, so after addFlag(4), hasFlag(6) is also true.
     */
    public boolean hasFlag(int flag) {
        return (stateFlags & flag) != 0;
    }

    public void addFlag(int flag) {
        stateFlags |= flag;
    }

    public void removeFlag(int flag) {
        stateFlags &= ~flag;
    }

    private String statePrompt = "";

    public String getStatePrompt() {
        return statePrompt;
    }

    public void setStatePromptText(String msg) {
        statePrompt = msg;
    }

    public void setStatePrompt(int msgId) {
        // msgId is resolved to text through StringUtils.getString.
        statePrompt = StringUtils.getString(msgId);
    }

    private String promptExtra = "";

    public void setPromptExtra(String extra) {
        promptExtra = extra;
    }
}
