/*
 * Receives state changes from ContextHolder and mutes the ringer through RotateSilentManager, but
 * only when the reported value is true and DualSimManager reports a ringing SIM.
 */
package unnamed;

class RotateSilentListener implements ContextHolder.RotateStateListener {
    final RotateSilentManager outer;

    RotateSilentListener(RotateSilentManager manager) {
        this.outer = manager;
    }

    @Override
    public void onRotateStateChanged(boolean freefall) {
        if (!freefall) {
            return;
        }
        if (!DualSimManager.getInstance().isAnySimRinging()) {
            return;
        }
        this.outer.setRingSilence();
    }
}
