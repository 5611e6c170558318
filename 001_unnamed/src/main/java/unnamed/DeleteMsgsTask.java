/*
 * Background task that deletes one conversation from the database, passed as a one-element list;
 * MsgEngine.setPinned queues it after clearing that conversation's unread flag.
 */
package unnamed;

class DeleteMsgsTask implements Runnable {

    final MsgEngine engine;
    final long convID;

    DeleteMsgsTask(MsgEngine msgEngine, long threadId) {
        engine = msgEngine;
        convID = threadId;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().deleteConversationList(java.util.Collections.singletonList(convID));
    }
}
