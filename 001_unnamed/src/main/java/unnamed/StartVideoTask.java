/*
 * Posted by TalkRoomHandler for command 211; it starts the video device and writes the outcome
 * into slot 0 of the handler's shared array.
 */
package unnamed;

class StartVideoTask implements Runnable {
    final TalkRoomHandler handler;
    final boolean[] result;
    final CmdProtocol.Selection param;

    StartVideoTask(TalkRoomHandler handler, boolean[] result, CmdProtocol.Selection param) {
        this.handler = handler;
        this.result = result;
        this.param = param;
    }

    @Override
    public void run() {
        this.result[0] = WxTalkRpcManager.getInstance().startVideoDevice(this.param);
    }
}
