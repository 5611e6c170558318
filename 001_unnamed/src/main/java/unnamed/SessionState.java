/*
 * Process-wide record of one audio session id and whether that session is running. Only
 * getInstance is synchronized; setSession and the readers are not.
 */
package unnamed;

/**
 * 音频会话状态记录
 */
public class SessionState {

    private static SessionState instance;

    private boolean active = false;

    /**
     * -1 means no session, and hasSession is true for any id of 0 or above.
     */
    private int sessionId = -1;

    public synchronized static SessionState getInstance() {
        if (null == instance) {
            instance = new SessionState();
        }
        return instance;
    }

    public void setSession(int sessionId, boolean isRunning) {
        this.sessionId = sessionId;
        this.active = isRunning;
    }

    public boolean isActive() {
        return active;
    }

    public int getSession() {
        return sessionId;
    }

    public boolean hasSession() {
        return sessionId >= 0;
    }

}
