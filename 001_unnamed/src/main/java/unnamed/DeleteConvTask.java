/*
 * Runnable that asks the DAO singleton to mark the conversation with the given id as read; run
 * itself deletes nothing.
 */
package unnamed;

class DeleteConvTask implements Runnable {
    final MessageEngine engine;
    final long convId;

    DeleteConvTask(MessageEngine engine, long convId) {
        this.engine = engine;
        this.convId = convId;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().markAllAsReadForConversation(this.convId);
    }
}
