package unnamed;

class ScreenStateListener extends PermissionHelper.AudioCallback {
    final CallLogEngine owner;

    ScreenStateListener(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onScreenStateChanged(boolean isScreenOn) {
        // The new state is not passed on; the work simply moves to the UI handler.
        this.owner.uiHandler.post(new ScreenStateTask2(this));
    }
}
