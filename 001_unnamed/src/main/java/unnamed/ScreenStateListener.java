package unnamed;

class ScreenStateListener extends ScreenStateMonitor.AudioCallback {
    final CallLogManager owner;

    ScreenStateListener(CallLogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onScreenStateChanged(boolean isScreenOn) {
        // The new state is not passed on; the work simply moves to the UI handler.
        this.owner.uiHandler.post(new ScreenStateTask2(this));
    }
}
