package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The clock of TimeMsgEngine: one timer task per pending time message (keyed by message id).
 * When its time comes the text goes out as an SMS to the entry's addresses and the entry leaves
 * the time-message cache. Scheduling an id again replaces its task; an entry no longer pending
 * (status other than ETime) is only cancelled.
 */
public class TimeMsgTimer {
    private static final String TAG = "msgdev:TimeMsgTimer";
    private final Timer timer = new Timer("TimeMsgTimer", true);
    private final Map<Long, TimerTask> tasks = new HashMap<Long, TimerTask>();

    public synchronized void scheduleTimeMsg(TimeMsgCacheProto.CacheEntry entry) {
        if (entry == null) {
            return;
        }
        cancelTimeMsg(entry);
        if (entry.status != MsgItem.MsgStatus.ETime.ordinal()) {
            return;
        }
        long delay = Math.max(0L, entry.timestamp - System.currentTimeMillis());
        TimerTask task = new SendTask(entry);
        tasks.put(TimeMsgEngine.getMsgId(entry), task);
        timer.schedule(task, delay);
        Log.d(TAG, "scheduleTimeMsg ", entry.msgId, " in ", delay);
    }

    public synchronized void cancelTimeMsg(TimeMsgCacheProto.CacheEntry entry) {
        if (entry == null) {
            return;
        }
        TimerTask task = tasks.remove(TimeMsgEngine.getMsgId(entry));
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void purgeCancelledTasks() {
        for (TimerTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
        timer.purge();
    }

    final class SendTask extends TimerTask {
        final TimeMsgCacheProto.CacheEntry entry;

        SendTask(TimeMsgCacheProto.CacheEntry entry) {
            this.entry = entry;
        }

        @Override
        public void run() {
            synchronized (TimeMsgTimer.this) {
                tasks.remove(TimeMsgEngine.getMsgId(entry));
            }
            // A locked (private) number's SMS goes to the app's own store; the compose screen flags the
            // thread ids of ordinary conversations too, so the id tells nothing here.
            boolean privateConv = entry.addresses.length > 0
                    && PrivateListManager.getInstance().isLockedNumber(entry.addresses[0]);
            int pbType = privateConv ? InterceptDefine.PbType.EPrivate.ordinal() : InterceptDefine.PbType.ENone.ordinal();
            Log.d(TAG, "send time msg ", entry.msgId, " to ", entry.addresses.length);
            SmsSender.getInstance().sendSms(entry.simSlotPos, pbType, entry.text, Arrays.asList(entry.addresses), true,
                    entry.convId, 0L);
            TimeMsgEngine.getInstance().removeEntry(entry);
        }
    }
}
