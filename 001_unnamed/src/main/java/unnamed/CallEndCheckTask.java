/*
 * Runnable that, if the controller's voipContext still has the syscall flag set, clears the flag
 * before raising onEvent(1, 423, false, 431), so a second run finds it clear and does nothing.
 */
package unnamed;

class CallEndCheckTask implements Runnable {
    final VoipCallController owner;

    CallEndCheckTask(VoipCallController voipCallController) {
        this.owner = voipCallController;
    }

    @Override
    public void run() {
        if (this.owner.voipContext.isSyscallFlag()) {
            this.owner.voipContext.setSyscallFlag(false);
            this.owner.onEvent(1, 423, false, 431);
        }
    }
}
