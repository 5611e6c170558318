/*
 * Detects calls that ended with a positive duration and turned up as missed calls in the system
 * call log, then announces them. onCallOff queues each ended call on a background
 * MissedCallHandler as a pending item. That handler later reads the newest system call-log rows,
 * either right away or after a call-log change settles. Pending items whose number matches a
 * leading missed-call row move to the notified list, and a notify service is started for each. A
 * non-empty notified list then opens the clear screen on the main thread and is handed to the push
 * handler or published as an event. A ContentObserver on the call log is registered at
 * construction and on each ring, and unregistered after a change that matched pending calls is
 * processed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;

import com.tencent.pb.calllog.controller.MissedCallCleanActivity;
import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.List;

public class MissedCallLogUpdater {
    private static MissedCallLogUpdater instance = null;
    /**
     * Background handler that owns the pending and notified lists and receives the observer's
     * change messages.
     */
    private Handler handler;
    /**
     * Main-looper handler used to post the UI tasks: the notify service start and the clear
     * screen.
     */
    private Handler mHandler;
    private CallLogObserver observer;
    /**
     * Tracks whether the observer is registered, so register and unregister are idempotent and the
     * handler can tell whether a change notification is still to come.
     */
    private boolean observing = false;

    /**
     * Calls reported by onCallOff that are not yet matched to a missed-call row.
     */
    private List<MissedCallItem> pendingItems = new ArrayList();
    /**
     * Matched items collected during one processing pass; they are delivered and emptied at the
     * end of the pass.
     */
    private List<MissedCallItem> notifiedItems = new ArrayList();

    private Context mContext = PhoneBookUtils.APPLICATION_CONTEXT;
    /**
     * Refreshed from PushService on every delivery and used only for that delivery.
     */
    private OwnMsgPushHandler talkRoomCallback = null;

    class MissedCallHandler extends Handler {
        private SafeContentResolver resolver = new SafeContentResolver(MissedCallLogUpdater.this.mContext);

        public MissedCallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String phoneNum;
            long duration;
            // Message 0 queues an ended call, message 1 is a call-log change, and message 2 forces
            // a processing pass.
            switch (msg.what) {
                case 0:
                    phoneNum = (String) msg.obj;
                    duration = (long) msg.arg1;
                    Log.d("MissedCallLogUpdater", "MSG_ID_CALL_OFF|num = ", phoneNum, ", duration = ", Long.valueOf(duration));
                    // A zero duration carried in arg1 adds nothing.
                    if (duration <= 0) {
                        return;
                    }
                    MissedCallLogUpdater.this.pendingItems.add(new MissedCallItem(phoneNum, (int) duration));
                    // While observing, the row may not be written yet, so processing waits 3 s for
                    // the change message. Without an observer, the log is read right away.
                    if (MissedCallLogUpdater.this.observing) {
                        MissedCallLogUpdater.this.handler.sendEmptyMessageDelayed(1, 3000);
                        return;
                    } else {
                        processCallLogChanged();
                        return;
                    }
                case 1:
                    Log.d("MissedCallLogUpdater", "MSG_ID_CALLLOG_CHANGED");
                    // The message being handled is already off the queue, so a queued message 1
                    // means a newer change came in; only the last one of a burst does the work.
                    if (!MissedCallLogUpdater.this.handler.hasMessages(1)) {
                        Log.d("MissedCallLogUpdater", "11 mPendingMissedCallItem.size() = ", Integer.valueOf(MissedCallLogUpdater.this.pendingItems.size()));
                        if (MissedCallLogUpdater.this.pendingItems.size() > 0) {
                            processCallLogChanged();
                            // After a pass with pending calls, the observer stays off until the
                            // next onCallRing.
                            MissedCallLogUpdater.this.unregisterObserver();
                        }
                        Log.d("MissedCallLogUpdater", "22 mPendingMissedCallItem.size() = ", Integer.valueOf(MissedCallLogUpdater.this.pendingItems.size()));
                        BlacklistManager.getInstance().handleCallDb();
                        return;
                    }
                    return;
                case 2:
                    processCallLogChanged();
                    return;
                default:
                    return;
            }
        }

        /**
         * Returns the latest pending item with exactly this number, or null for a null number or
         * no match.
         */
        private MissedCallItem findPendingItem(String phoneNum) {
            if (phoneNum == null) {
                return null;
            }
            // Scanning from the end picks the most recently queued call when one number has
            // several pending entries.
            for (int i = MissedCallLogUpdater.this.pendingItems.size() - 1; i >= 0; i--) {
                MissedCallItem item = MissedCallLogUpdater.this.pendingItems.get(i);
                if (item.mPhoneNumber != null) {
                    Log.d("MissedCallLogUpdater", "item.mPhoneNum = ", item.mPhoneNumber, ", num = ", phoneNum);
                    if (item.mPhoneNumber.equals(phoneNum)) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * Walks the newest call-log rows while they are missed calls and pairs each with a pending
         * item. Then it delivers every matched item and returns how many were delivered, or 0. For
         * example, rows newest first of missed A, missed B, outgoing C, with pending [A], match A
         * and then stop because pending is empty.
         */
        private int processCallLogChanged() {
            int missedCallCount;
            Throwable e;
            SafeCursor cursor = null;
            String phoneNumber;
            int id;
            MissedCallItem foundItem;
            try {
                // Reads at most 50 rows, newest first; a null cursor or an empty result skips
                // straight to delivery.
                cursor = queryCallLog(this.resolver);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // newest first; stop at the first entry that is not a missed call (type 3)
                        int type = cursor.getInt(1);
                        if (type != 3) {
                            break;
                        }
                        phoneNumber = cursor.getString(2);
                        Log.d("MissedCallLogUpdater", "processCallLogChanged|missedPhoneNum = ", phoneNumber);
                        id = cursor.getInt(0);
                        foundItem = findPendingItem(phoneNumber);
                        if (foundItem != null) {
                            // The item leaves pending, takes the row id, and joins notified; each
                            // match starts its own notify-service request on the main thread.
                            MissedCallLogUpdater.this.pendingItems.remove(foundItem);
                            foundItem.mId = id;
                            MissedCallLogUpdater.this.notifiedItems.add(foundItem);
                            MissedCallLogUpdater.this.mHandler.post(new ShowMissedCallsTask(this, phoneNumber));
                            // Once nothing is pending, older rows are not read.
                            if (MissedCallLogUpdater.this.pendingItems.size() <= 0) {
                                break;
                            }
                        } else {
                            // A missed row with no pending call is only logged, and the walk goes
                            // on to older rows.
                            Log.w("MissedCallLogUpdater", "not found in pendingItems!! missedPhoneNum = ", phoneNumber);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                e = th;
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Any error while reading the cursor is caught above, and items matched before it are
            // still delivered here.
            if (!(MissedCallLogUpdater.this.notifiedItems == null || MissedCallLogUpdater.this.notifiedItems.size() <= 0)) {
                missedCallCount = MissedCallLogUpdater.this.notifiedItems.size();
                MissedCallLogUpdater.this.mHandler.post(new ClearMissedCallsTask(this));
                // A ready talkRoomCallback (the push process's handler to the UI) takes the list
                // directly; otherwise it goes out as a global event.
                MissedCallLogUpdater.this.talkRoomCallback = PushService.ownMsgPushHandler;
                if (MissedCallLogUpdater.this.talkRoomCallback == null || !MissedCallLogUpdater.this.talkRoomCallback.hasLocalHandler()) {
                    ((EventCenter) ServiceLocator.getService("EventCenter")).publish("globalevent_missed_calls", -1, -1, -1, MissedCallLogUpdater.this.notifiedItems);
                } else {
                    MissedCallLogUpdater.this.talkRoomCallback.saveMissedCalls(MissedCallLogUpdater.this.notifiedItems);
                }
                // The list is emptied after delivery, so the next pass starts from nothing.
                MissedCallLogUpdater.this.notifiedItems.clear();
            } else {
                missedCallCount = 0;
            }
            Log.d("MissedCallLogUpdater", "processCallLogChanged|22 missedCallCount = ", Integer.valueOf(missedCallCount));
            // The count is taken before the list is cleared.
            return missedCallCount;
        }

        private SafeCursor queryCallLog(SafeContentResolver contentResolver) {
            Uri uri = CallLog.Calls.CONTENT_URI;
            String[] strArr = new String[]{"_id", "type", "number"};
            // Only the id, type and number columns are read, at the indexes 0, 1 and 2 used above.
            return contentResolver.query(uri, strArr, null, null, "_id DESC limit 50");
        }
    }

    class CallLogObserver extends ContentObserver {
        public CallLogObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            MissedCallLogUpdater.this.handler.removeMessages(1);
            MissedCallLogUpdater.this.handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    private MissedCallLogUpdater() {
        // Created on the first getInstance call: UI work goes to the main looper, log work to the
        // background looper, and the observer's callbacks arrive on the background handler.
        this.mHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
        this.handler = new MissedCallHandler(AppRuntime.getBackgroundLooper());
        this.observer = new CallLogObserver(this.handler);
        registerObserver();
    }

    /**
     * The single instance is created lazily under the class lock.
     */
    public static synchronized MissedCallLogUpdater getInstance() {
        MissedCallLogUpdater missedCallLogUpdater;
        synchronized (MissedCallLogUpdater.class) {
            if (instance == null) {
                synchronized (MissedCallLogUpdater.class) {
                    if (instance == null) {
                        instance = new MissedCallLogUpdater();
                    }
                }
            }
            missedCallLogUpdater = instance;
        }
        return missedCallLogUpdater;
    }

    /**
     * Watches the call-log URI and the URIs below it.
     */
    private void registerObserver() {
        if (!this.observing) {
            this.mContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, this.observer);
            this.observing = true;
        }
    }

    private void unregisterObserver() {
        if (this.observing) {
            this.mContext.getContentResolver().unregisterContentObserver(this.observer);
            this.observing = false;
        }
    }

    /**
     * Re-arms the observer for the coming call and asks for the missed-call service. A failure to
     * start the service is only logged.
     */
    public void onCallRing(String phoneNum) {
        Log.d("MissedCallLogUpdater", "onCallRing|phoneNum = ", phoneNum);
        registerObserver();
        try {
            Intent serviceIntent = new Intent("com.tencent.pb.init.missedcallservice");
            PhoneBookUtils.APPLICATION_CONTEXT.startService(serviceIntent);
        } catch (Throwable th) {
            Log.w("MissedCallLogUpdater", "onCallRing", th);
        }
    }

    /**
     * Only logs the hook; no state changes.
     */
    public void onCallHook(String phoneNum, long startTime) {
        Log.d("MissedCallLogUpdater", "onCallHook|phoneNum = ", phoneNum, ", duration = ", Long.valueOf(startTime));
        if (!StringUtils.isTrimmedEmpty(phoneNum) && startTime > 0) {
            return;
        }
    }

    /**
     * Empty or whitespace numbers, a logged-out account and non-positive durations are dropped
     * here. The duration goes to the handler as an int in arg1.
     */
    public void onCallOff(String phoneNum, long duration) {
        Log.d("MissedCallLogUpdater", "onCallOff|phoneNum = ", phoneNum, ", duration = ", Long.valueOf(duration));
        if (!StringUtils.isTrimmedEmpty(phoneNum) && WxAccountManager.isLoggedIn() && duration > 0) {
            this.handler.sendMessage(this.handler.obtainMessage(0, (int) duration, 0, phoneNum));
        }
    }

    /**
     * Opens the clear-missed-calls screen with launch flags that depend on whether this app's
     * package is on top. It does nothing when the account is logged out or keyguard restrictions
     * apply. The phone number and notsure go along as extras.
     */
    public static void startClearMissedCalls(String phoneNumber, boolean notsure) {
        if (!WxAccountManager.isLoggedIn()) {
            return;
        }
        if (!PhoneStateUtil.isKeyguardRestricted()) {
            String topAppPkgName = null;
            String topActivityName;
            List<ActivityManager.RunningTaskInfo> appTasks = null;
            ActivityManager am = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("activity");
            try {
                // Only the three most recent tasks are read; a security failure leaves the list
                // null and counts as "not on top".
                appTasks = am.getRunningTasks(3);
            } catch (Exception e) {
                Log.w("MissedCallLogUpdater", "security e=" + e);
            }
            if (appTasks == null || appTasks.size() <= 0) {
                topAppPkgName = null;
            } else {
                // The first task whose top activity is not an in-call, lock-screen, specific
                // third-party or clear screen decides the package. For example, with the dialer's
                // in-call screen and then this app, the second task is chosen. If every task is
                // skipped, the last one seen with a top activity still sets the package.
                for (int i = 0; i < appTasks.size(); i++) {
                    ActivityManager.RunningTaskInfo ti = appTasks.get(i);
                    if (!(ti == null || ti.topActivity == null)) {
                        topAppPkgName = ti.topActivity.getPackageName();
                        topActivityName = ti.topActivity.getClassName();
                        Log.d("MissedCallLogUpdater", "find pb", topAppPkgName, topActivityName);
                        // skip in-call, lock screen and cleaner activities on top
                        if (topActivityName != null && topActivityName.toLowerCase().indexOf("incall") <= -1
                                && !topActivityName.toLowerCase().endsWith("lockscreenactivity")
                                && !topActivityName.equals("com.secretlisa.beidanci.ActivityScreen")
                                && !topActivityName.equals(MissedCallCleanActivity.class.getName())) {
                            break;
                        }
                    }
                }
            }
            // A null package counts as not on top.
            boolean isTop = topAppPkgName == null ? false : topAppPkgName.equals(PhoneBookUtils.APPLICATION_CONTEXT.getPackageName());
            Intent toIntent = new Intent("com.tencent.pb.intent.CLEAR_SYS_MISSED_CALLS");
            if (isTop) {
                toIntent.setFlags(276824064);
            } else {
                toIntent.setFlags(411058176);
            }
            toIntent.putExtra("mode", "clear");
            toIntent.putExtra("notsure", notsure);
            toIntent.putExtra("phone", phoneNumber);
            toIntent.putExtra("start", isTop);
            // A failure to start the activity is logged and swallowed.
            try {
                PhoneBookUtils.APPLICATION_CONTEXT.startActivity(toIntent);
                return;
            } catch (Exception e2) {
                Log.w("yhh", e2.toString());
                return;
            }
        }
    }
}
