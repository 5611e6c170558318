package unnamed;

/**
 * Calls resumeVideoDevice on the main thread and stores its result in the shared slot.
 */
class ResumeVideoDeviceTask implements Runnable {
    final TalkRoomHandler handler;
    final boolean[] result;
    final CmdProtocol.Selection param;

    ResumeVideoDeviceTask(TalkRoomHandler handler, boolean[] result, CmdProtocol.Selection param) {
        this.handler = handler;
        this.result = result;
        this.param = param;
    }

    @Override
    public void run() {
        this.result[0] = WxTalkRpcManager.getInstance().resumeVideoDevice(this.param);
    }
}
