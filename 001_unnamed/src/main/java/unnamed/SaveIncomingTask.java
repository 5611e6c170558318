/*
 * Background save of a ConvMsgInfo's thread id, body, addresses and type through SmsInterceptDao,
 * queued by updateFolder when the thread id is positive.
 */
package unnamed;

class SaveIncomingTask implements Runnable {
    final MsgEngine engine;
    final ConvMsgInfo info;

    SaveIncomingTask(MsgEngine msgEngine, ConvMsgInfo convmsgInfo) {
        engine = msgEngine;
        info = convmsgInfo;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().saveConvMsgInfo(info.getThreadId(),
                info.getBody(), info.getAddressList(), info.getPbType());
    }

}
