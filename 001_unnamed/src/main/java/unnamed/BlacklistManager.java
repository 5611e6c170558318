/*
 * Decides on incoming calls and keeps the blocked ones pending until the call log is flushed.
 * handleCallRing checks the number, records a CallLogItem under a normalized number and schedules
 * EndCallTask. A later handleCallDb schedules CallLogFlushTask, which drains pendingCalls and
 * passes the items to interceptCallLogList for storage in EvilNumberDao. pendingCalls is shared
 * with that task and is accessed only under its own lock.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BlacklistManager {
    private static BlacklistManager instance = null;
    private final String TAG = "CallLogIntercepter";
    /**
     * Keyed by the normalized number, so repeated rings from one number keep only the latest item.
     */
    HashMap<String, CallLogItem> pendingCalls = new HashMap<>();

    public static BlacklistManager getInstance() {
        if (instance == null) {
            synchronized (BlacklistManager.class) {
                if (instance == null) {
                    instance = new BlacklistManager();
                }
            }
        }
        return instance;
    }

    private BlacklistManager() {
    }

    /**
     * Returns true when the call is to be ended. It returns false when the check gives null or
     * ENone, or when CallLogEngine has a nonzero flag for the number.
     */
    public boolean handleCallRing(String strInNum, int simSlotId) {
        if (TextUtils.isEmpty(strInNum)) {
            // An empty number is checked as "-1", so callers without a number still go through
            // checkCall.
            strInNum = "-1";
        }
        Interceptor.CheckResult ret = InterceptManager.getInstance().checkCall(strInNum);
        if (ret == null || ret.pbType == InterceptDefine.PbType.ENone) {
            return false;
        }
        if (CallLogEngine.getInstance().getWhiteListFlag(strInNum) != 0) {
            return false;
        }
        // Keeping only dial characters and stripping the country prefix lets differently formatted
        // forms of one number share a key.
        String key = CallNumberHelper.stripCountryPrefix(CallNumberHelper.keepDialChars(strInNum));
        Log.d("block", this.TAG, "handleCallRing", strInNum, "ret", ret.pbType);
        CallLogItem item = new CallLogItem();
        item.setPhone(strInNum);
        item.setPbType(ret.pbType.ordinal());
        // The check's ret value becomes the order that interceptCallLogList examines later.
        item.setOrder(ret.ret);
        item.setDate(new Date().getTime());
        item.setType(3);
        item.setNewCount(1);
        item.setSimSlot(simSlotId);
        synchronized (this.pendingCalls) {
            this.pendingCalls.put(key, item);
        }
        ThreadPool.EXECUTOR.execute(new EndCallTask(this));
        return true;
    }

    public void handleCallDb() {
        Log.d("block", this.TAG, "handleCallDb");
        ThreadPool.EXECUTOR.execute(new CallLogFlushTask(this));
    }

    final void interceptCallLogList(List<CallLogItem> list) {
        Log.d("block", this.TAG, "interceptCallLogList");
        // A null or empty list, which CallLogFlushTask passes when nothing was pending, does
        // nothing.
        if (list != null && list.size() > 0) {
            Log.d("block", this.TAG, "interceptCallLogList-----1");
            CallLogProvider dao = new CallLogProvider();
            for (CallLogItem callLogItem : list) {
                int order = callLogItem.getOrder();
                // Items with order 9999, 8888 or -1 are not written to EvilNumberDao, and the
                // cloud_extra_info_got event is posted only after a successful insert.
                if (!(order == 9999 || order == 8888 || order == -1)) {
                    if (EvilNumberDao.getInstance().insertEvilData(callLogItem.getPhone(), callLogItem.getOrder())) {
                        Log.d("block", this.TAG, "interceptCallLogList add phone suc to notify:", callLogItem.getPhone(), Integer.valueOf(callLogItem.getOrder()));
                        ((EventCenter) ServiceLocator.getService("EventCenter")).postEvent("cloud_extra_info_got", -1, -1, -1, null);
                    }
                }
                // Both counts are only logged; the second counts call-log rows for the number
                // since 5000 ms before the item's date.
                Log.d("block", this.TAG, "interceptCallLogList-----2", CallLogStore.getInstance().countByItem(callLogItem));
                Log.d("block", this.TAG, "interceptCallLogList-----3", Long.valueOf((long) dao.countByNumberSince(callLogItem.getPhone(), callLogItem.getDate() - 5000)));
            }
        }
    }
}
