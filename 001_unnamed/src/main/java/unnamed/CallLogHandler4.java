/*
 * Matches calls that just ended against missed-call rows in the system call log, then hands the
 * matches on for display and storage. A call-off message queues a MissedCallItem in the owner's
 * pendingItems. Message 1 is debounced through the owner's handler, and it or message 2 runs
 * processCallLogChanged. That method walks the newest log rows, moves matched items to
 * missedItems, posts popup and clear tasks to the owner's mHandler, and delivers the batch to the
 * listener or the event center. Both lists live on the owner and are shared with it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;

import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;

class CallLogHandler4 extends Handler {

    private static final String TAG = "MissedCallLogUpdater";

    final MissedCallLogUpdater owner;
    /**
     * Built once from the owner's context in the constructor and reused for every call-log query.
     */
    private SafeContentResolver resolver;

    public CallLogHandler4(MissedCallLogUpdater owner, Looper looper) {
        super(looper);
        this.owner = owner;
        resolver = new SafeContentResolver(owner.mContext);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: { // MSG_ID_CALL_OFF
                String phoneNum = (String) msg.obj;
                // arg1 carries the duration as an int; a duration of zero or less is dropped, so
                // no pending item is queued for it.
                long duration = msg.arg1;
                Log.d(TAG, "MSG_ID_CALL_OFF|num = ", phoneNum, ", duration = ", duration);
                if (duration > 0) {
                    owner.pendingItems.add(new MissedCallItem(phoneNum, (int) duration));
                    // With no observer registered, no change message will arrive, so the log is
                    // scanned at once; otherwise message 1 is scheduled 3000 ms later, alongside
                    // any the observer sends.
                    if (!owner.isRegistered) {
                        processCallLogChanged();
                    } else {
                        owner.handler.sendEmptyMessageDelayed(1 /* MSG_ID_CALLLOG_CHANGED */, 3000L);
                    }
                }

            }
                break;
            case 1: {
                // MSG_ID_CALLLOG_CHANGED
                Log.d(TAG, "MSG_ID_CALLLOG_CHANGED");

                // Work is skipped while another message 1 is still queued, so a burst of changes
                // is handled once, by the last message.
                if (!owner.handler.hasMessages(1 /* MSG_ID_CALLLOG_CHANGED */)) {
                    Log.d(TAG, "11 mPendingMissedCallItem.size() = ", owner.pendingItems.size());
                    if (owner.pendingItems.size() > 0) {
                        processCallLogChanged();
                        // The observer is unregistered only after a scan that started with pending
                        // items; the refresh below runs either way.
                        owner.unregisterObserver();
                    }
                    Log.d(TAG, "22 mPendingMissedCallItem.size() = ", owner.pendingItems.size());

                    CallLogRefresher.getInstance().refresh();
                }
            }
                break;
            case 2: {
                processCallLogChanged();
            }
                break;
        }
    }

    // 在待处理列表中从后往前查找号码对应的项
    private MissedCallItem findPendingItem(String num) {
        if (num == null) {
            return null;
        }
        final int count = owner.pendingItems.size();
        for (int i = count - 1; i >= 0; --i) {
            MissedCallItem item = owner.pendingItems.get(i);
            if (item.phoneNum != null) {
                Log.d(TAG, "item.mPhoneNum = ", item.phoneNum, ", num = ", num);
                if (item.phoneNum.equals(num)) {
                    return item;
                }
            }
        }
        return null;
    }

    // 将系统通话记录中最新的连续未接来电与待处理项匹配，并通知未接来电
    private int processCallLogChanged() {
        int missedCallCount = 0;
        SafeCursor cursor = null;

        try {
            cursor = queryCallLog(resolver);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int type = cursor.getInt(1);
                    // Rows come newest first, and the scan stops at the first row that is not a
                    // missed call, so only the latest unbroken run of missed calls is examined.
                    // For rows missed, missed, incoming, missed, only the first two are checked.
                    if (type != CallLog.Calls.MISSED_TYPE) {
                        break;
                    }
                    String missedPhoneNum = cursor.getString(2);
                    Log.d(TAG, "processCallLogChanged|missedPhoneNum = ", missedPhoneNum);
                    int id = cursor.getInt(0);

                    MissedCallItem item = null;
                    item = findPendingItem(missedPhoneNum);

                    if (item != null) {
                        // 找到对应的名单
                        owner.pendingItems.remove(item);

                        item.mId = id;
                        owner.missedItems.add(item);

                        // 显示弹窗
                        owner.mHandler.post(new ShowMissedCallsTask(this, missedPhoneNum));

                        // Once every pending item is matched, older rows are left unread.
                        if (0 == owner.pendingItems.size()) {
                            break;
                        }
                    } else {
                        Log.w(TAG, "not found in pendingItems!! missedPhoneNum = ",
                                missedPhoneNum);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (owner.missedItems != null && owner.missedItems.size() > 0) {
            missedCallCount = owner.missedItems.size();
            // 清除系统未接电话提示
            owner.mHandler.post(new ClearMissedCallsTask(this));

            // A listener with a local handler saves the items directly; otherwise they go out as a
            // global missed-calls event.
            if (owner.listener != null && owner.listener.hasLocalHandler()) {
                owner.listener.saveMissedCalls(owner.missedItems);

            } else {
                ((EventCenter) ServiceCenter.getService("EventCenter")).dispatchEvent(
                        "globalevent_missed_calls", -1, -1, -1,
                        owner.missedItems);
            }

            // Cleared after delivery so a later scan starts from an empty list.
            owner.missedItems.clear();
        }

        Log.d(TAG, "processCallLogChanged|22 missedCallCount = ", missedCallCount);
        return missedCallCount;
    }

    private SafeCursor queryCallLog(SafeContentResolver resolver) {
        // The column order _id, type, number matches the indexes 0, 1 and 2 read in the scan.
        SafeCursor cr = resolver.query(CallLog.Calls.CONTENT_URI, new String[] {
            "_id", "type", "number"
        },
                null, null, "_id DESC limit 50");
        return cr;
    }
}
