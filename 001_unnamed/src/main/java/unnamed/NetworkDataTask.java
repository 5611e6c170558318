/*
 * Carries one writeBytes call onto the main looper, where it publishes its two ints and its byte
 * array on the network event topic, with 0 as the third int.
 */
package unnamed;

class NetworkDataTask
    implements Runnable
{
    final ServiceCallbackStub owner;
    final int val$arg1;
    final int val$arg2;
    final byte val$arg3[];

    NetworkDataTask(ServiceCallbackStub servicecallbackstub, int i, int j, byte abyte0[])
    {
        super();
        owner = servicecallbackstub;
        val$arg1 = i;
        val$arg2 = j;
        val$arg3 = abyte0;
    }

    @Override
    public void run()
    {
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("topic_network_event", val$arg1, val$arg2, 0, val$arg3);
    }
}
