/*
 * Runnable that deletes the draft of one conversation, chosen by its id, through the DAO
 * singleton.
 */
package unnamed;

class ClearConvTask implements Runnable {
    final MessageEngine engine;
    final long convId;

    ClearConvTask(MessageEngine engine, long convId) {
        this.engine = engine;
        this.convId = convId;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().deleteDraft(this.convId);
    }
}
