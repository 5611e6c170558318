/*
 * Carries one setText call onto the main looper, where it publishes its two ints and its string on
 * the network event topic, with 0 as the third int.
 */
package unnamed;

class NetworkEventTask
    implements Runnable
{
    final ServiceCallbackStub owner;
    final int val$arg1;
    final int val$arg2;
    final String val$arg3;

    NetworkEventTask(ServiceCallbackStub servicecallbackstub, int i, int j, String s)
    {
        super();
        owner = servicecallbackstub;
        val$arg1 = i;
        val$arg2 = j;
        val$arg3 = s;
    }

    @Override
    public void run()
    {
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("topic_network_event", val$arg1, val$arg2, 0, val$arg3);
    }
}
