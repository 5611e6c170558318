/*
 * Posted by VoiceUrlPlayTask to apply the measured duration through the engine and then mark the
 * item's voice read.
 */
package unnamed;

class VoiceDurationPostTaskSecond implements Runnable {

    final VoiceUrlPlayTask task;
    final int duration;

    VoiceDurationPostTaskSecond(VoiceUrlPlayTask task, int duration) {
        this.task = task;
        this.duration = duration;
        
    }

    @Override
    public void run() {
        task.engine.updateVoiceDuration(task.item.eE(), task.item.eC(), duration);
        task.engine.markVoiceRead(task.item);
    }
}
