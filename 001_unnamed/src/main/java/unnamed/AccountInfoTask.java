/*
 * Runs on the main looper after removeItem gets a non-negative account id, and publishes the
 * account-info event with code 18.
 */
package unnamed;

class AccountInfoTask
    implements Runnable
{
    final ServiceCallbackStub owner;
    final long val$accountId;

    AccountInfoTask(ServiceCallbackStub servicecallbackstub, long l)
    {
        super();
        owner = servicecallbackstub;
        val$accountId = l;
    }

    @Override
    public void run()
    {
        EventCenter eventcenter = (EventCenter)ServiceLocator.getService("EventCenter");
        long l = val$accountId;
        // The int argument keeps only the id's low 32 bits; the payload is id × 1000, e.g. 7 gives
        // 7000L.
        eventcenter.publish("topic_account_info", 18, (int)l, 0, Long.valueOf(1000L * l));
    }
}
