package unnamed;

class PrimaryCallbackTask implements Runnable {
    final CallLogEngine owner;

    PrimaryCallbackTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // wecallCallback is read when the task runs, not when it is posted.
        this.owner.wecallCallback.call();
    }
}
