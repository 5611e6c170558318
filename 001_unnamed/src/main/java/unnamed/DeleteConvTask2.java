/*
 * Background task that deletes the draft of one conversation through SmsInterceptDao;
 * MsgEngine.unpinThread queues it on the background executor.
 */
package unnamed;

class DeleteConvTask2 implements Runnable {

    final MsgEngine engine;
    final long convID;

    DeleteConvTask2(MsgEngine msgEngine, long thread_id) {
        engine = msgEngine;
        convID = thread_id;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().deleteDraft(convID);
    }
}
