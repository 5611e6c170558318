package unnamed;

class SecondaryCallbackTask implements Runnable {
    final CallLogEngine owner;

    SecondaryCallbackTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // matchCallback is read when the task runs, not when it is posted.
        this.owner.matchCallback.call();
    }
}
