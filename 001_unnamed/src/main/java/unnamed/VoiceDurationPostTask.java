/*
 * Posted by VoiceUrlPlayCallback to apply a measured voice duration through the engine and then
 * mark the item's voice message read.
 */
package unnamed;

class VoiceDurationPostTask implements Runnable {

    final VoiceUrlPlayCallback callback;
    final int duration;

    VoiceDurationPostTask(VoiceUrlPlayCallback callback, int duration) {
        this.callback = callback;
        this.duration = duration;
    }

    @Override
    public void run() {

        callback.engine.updateVoiceDuration(callback.item.eE(), callback.item.eC(), duration);
        callback.engine.markVoiceRead(callback.item);

    }
}
