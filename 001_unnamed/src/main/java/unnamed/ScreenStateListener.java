package unnamed;

class ScreenStateListener extends PermissionHelper.AudioCallback {
    final CallLogEngine owner;

    ScreenStateListener(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onScreenStateChanged(boolean isScreenOn) {
        // The new state is not passed on; the reload runs on the engine's worker.
        this.owner.postToWorker(new ScreenStateTask2(this));
    }
}
