/*
 * Reports an audio state change, with both flags set to true, to the VoIP engine singleton when
 * run.
 */
package unnamed;

class AudioStateRunnable implements Runnable {
    final CallScreen fragment;

    AudioStateRunnable(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void run() {
        VoipMainEngine.getInstance().onAudioStateChanged(true, true);
    }
}
