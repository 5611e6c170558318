package unnamed;

/**
 * Calls stopVideoDevice on the main thread.
 */
class StopVideoDeviceTask implements Runnable {
    final TalkRoomHandler handler;

    StopVideoDeviceTask(TalkRoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        WxTalkRpcManager.getInstance().stopVideoDevice();
    }
}
