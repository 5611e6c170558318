package unnamed;

class SecondaryCallbackTask implements Runnable {
    final CallLogManager owner;

    SecondaryCallbackTask(CallLogManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // secondaryCallback is read when the task runs, not when it is posted.
        this.owner.secondaryCallback.call();
    }
}
