/*
 * Operations a bound call window implements for CallManager: view attributes by id, single or
 * array; the mode; replay of cached state through applyAttr; events with a callback; readiness;
 * peer ability; remote video and stats.
 */
package unnamed;

public interface CallWindowController {

    public void setMode(int mode);

    public void setAttrArray(int viewId, int attr, int[] value);

    public void setAttr(int viewId, int attr, Object value);

    public boolean isReady();

    public void applyAttr(int pendingAttr, int state);

    public void processEvent(int msgType, Runnable runnable, Object ... objects);

    public void onPeerAbilityChanged(final int supportAndroidOneHuay);

    public void onRemoteVideoStatusChanged(int status);

    public void onStatsUpdate(int peerUuid, int chatTime, int[] netQualityData);
}
