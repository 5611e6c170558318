/*
 * On the engine handler, writes the duration to the call-log record for the item's raw text and
 * tag, then notifies listeners.
 */
package unnamed;

class VoicePlayNotifyTask2 implements Runnable {
    final int duration;
    final VoicePlayDurationTask owner;

    VoicePlayNotifyTask2(VoicePlayDurationTask owner, int duration) {
        this.owner = owner;
        this.duration = duration;
    }

    @Override
    public void run() {
        this.owner.owner.updateVoiceCallLogDuration(this.owner.item.getRawText(), this.owner.item.getPhoneTag(), this.duration);
        this.owner.owner.notifyChanged();
    }
}
