/*
 * Rotation listener that silences the ringing only when a rotation is reported while a VoIP call
 * is ringing; every other event is ignored.
 */
package unnamed;

class SilenceListener implements RotateListener {
    final VoipRotateSilentManager host;

    SilenceListener(VoipRotateSilentManager voipRotateSilentManager) {
        this.host = voipRotateSilentManager;
    }

    @Override
    public void onRotateChanged(boolean rotated) {
        if (rotated && VoipMainEngine.getInstance().isRinging()) {
            this.host.enableSilence();
        }
    }
}
