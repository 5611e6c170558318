package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.List;

/**
 * Background part of MsgEngine.junkConvs: every message of each conversation goes to the junk
 * conversation, then the numbers are released and the callback gets true.
 */
class JunkConvsTask implements Runnable {
    final MsgEngine engine;
    final List<Conversation> convList;
    final List<String> lockedNumbers;
    final ResultCallback2 callback;

    JunkConvsTask(MsgEngine engine, List<Conversation> convList, List<String> lockedNumbers, ResultCallback2 callback) {
        this.engine = engine;
        this.convList = convList;
        this.lockedNumbers = lockedNumbers;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            for (Conversation conv : convList) {
                List<MsgItem> msgs = InterceptDefine.isInterceptType(conv.getPbType())
                        ? SmsInterceptDao.getInstance().getMsgItemList(conv.getId(), 0, Integer.MAX_VALUE, -1L, true)
                        : MessageEngine.getInstance().getMsgList(conv.getId(), 0, Integer.MAX_VALUE, -1L, null, true);
                if (msgs == null) {
                    continue;
                }
                for (MsgItem item : msgs) {
                    engine.junkMsgItem(item);
                }
            }
        } finally {
            engine.removeProcessingConvs(lockedNumbers);
        }
        MsgEngine.postEvent(256, 0, null);
        if (callback != null) {
            callback.call(Boolean.TRUE);
        }
    }
}
