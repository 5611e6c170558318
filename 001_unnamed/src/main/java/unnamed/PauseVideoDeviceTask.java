package unnamed;

/**
 * Calls pauseVideoDevice on the main thread.
 */
class PauseVideoDeviceTask implements Runnable {
    final TalkRoomHandler handler;

    PauseVideoDeviceTask(TalkRoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        WxTalkRpcManager.getInstance().pauseVideoDevice();
    }
}
