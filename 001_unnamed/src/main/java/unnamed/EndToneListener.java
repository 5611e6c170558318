/*
 * Relays voice callback events to a SingleVoipEndFragment; stop and mute calls schedule its
 * finish, and the other events are ignored.
 */
package unnamed;

class EndToneListener implements VoiceCallback
{
    final SingleVoipEndFragment owner;

    EndToneListener(SingleVoipEndFragment owner)
    {
        this.owner = owner;
    }

    @Override public void onStop()
    {
        owner.scheduleFinish();
    }

    @Override public void onStateChanged(int state) {}

    @Override public void onErrorCode(int errorCode) {}

    /**
     * Either muted value schedules the finish.
     */
    @Override public void setMuted(boolean muted) {
        owner.scheduleFinish();
    }

    @Override public void onRetry(int retry) {}
}
