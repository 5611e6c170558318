/*
 * Background half of MsgEngine.batchDeleteConvs: deletes the listed conversations from the
 * database, then writes the already trimmed ConversationStore to disk.
 */
package unnamed;

import java.util.List;

class RefreshConvListTask implements Runnable {
    final MsgEngine engine;
    final List idList;

    RefreshConvListTask(MsgEngine msgEngine, List convList) {
        engine = msgEngine;
        idList = convList;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().deleteConversationList(idList);
        ConversationStore.getInstance().saveToDisk();
    }
}
