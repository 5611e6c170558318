/*
 * Runnable that sets the speaker mode to the opposite of SpeakerStatus.isSpeakerOn().
 */
package unnamed;

final class ToggleSpeakerTask implements Runnable {
    ToggleSpeakerTask() {
    }

    @Override
    public void run() {
        DensityUtil.updateSpeakerMode(SpeakerStatus.isSpeakerOn() ? false : true);
    }
}
