/*
 * Builds a MsgRecord from four captured values when run and publishes it on the own-message topic
 * with all three codes 0.
 */
package unnamed;

final class OwnMessageTask
    implements Runnable
{
    final int val$status;
    final long val$time;
    final long val$type;
    final int val$uid;

    OwnMessageTask(int i, int j, long l, long l1)
    {
        super();
        val$uid = i;
        val$status = j;
        val$time = l;
        val$type = l1;
    }

    @Override
    public void run()
    {
        MsgRecord msgrecord = new MsgRecord();
        // The field named uid fills the record's type, and the field named type fills convId.
        msgrecord.type = val$uid;
        msgrecord.status = val$status;
        msgrecord.msgTime = val$time;
        // The time value also serves as the database id, so both fields are equal.
        msgrecord.msgDbId = val$time;
        msgrecord.convId = val$type;
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("pb_own_msg_topic", 0, 0, 0, msgrecord);
    }
}
