/*
 * Runnable that deletes the given list of conversations through the DAO singleton, then saves the
 * conversation disk cache once that call returns.
 */
package unnamed;

import java.util.List;

class BatchDeleteTask implements Runnable {
    final MessageEngine engine;
    final List idList;

    BatchDeleteTask(MessageEngine engine, List idList) {
        this.engine = engine;
        this.idList = idList;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().deleteConversationList(this.idList);
        ConvDiskCache.getInstance().saveToDisk();
    }
}
