package unnamed;

class VoicePlayNotifyTask implements Runnable {
    final int duration;
    final VoicePlayCallback2 owner;

    VoicePlayNotifyTask(VoicePlayCallback2 owner, int duration) {
        this.owner = owner;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Runs on mHandler; the duration is notified before the item is marked finished (the list redraws).
        this.owner.owner.updateVoiceCallLogDuration(this.owner.item.getRawText(), this.owner.item.getPhoneTag(), this.duration);
        this.owner.owner.notifyChanged();
    }
}
