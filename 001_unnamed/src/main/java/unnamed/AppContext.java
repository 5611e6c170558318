package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Process-wide state of the running app: whether it has been brought up (instance), whether its
 * UI is up and visible, the last push tick, and a depth count of the batched updates in flight
 * (beginX/endX pairs; an end without a begin leaves the count at 0).
 */
public class AppContext {

    /**
     * Told when the stored messages changed behind the UI's back (a pushed or intercepted message).
     */
    public interface MsgObserver {
        void onMsgChanged();
    }

    /**
     * Tips that the call log shows once, each for the call log item it was raised for.
     */
    public static class PendingTips {
        public CallLogItem starInviteItem;
        public CallLogItem voiceMsgItem;
        public CallLogItem inviteItem;
        public boolean countryCodeTip;

        public CallLogItem getStarInviteItem() {
            return starInviteItem;
        }

        public CallLogItem getVoiceMsgItem() {
            return voiceMsgItem;
        }

        public CallLogItem getInviteItem() {
            return inviteItem;
        }

        public boolean needCountryCodeTip() {
            return countryCodeTip;
        }
    }

    public static volatile AppContext instance;
    public static Context context;
    public static ForeStageProxy behaviorReporter;
    public static boolean sUiCreated = false;
    public static boolean sNeedInitCache = true;

    private static PendingTips pendingTips;
    private static int updateDepth;
    private static long lastPushTick;

    private boolean visible;

    /**
     * Posts the message-changed event to the conversation screens.
     */
    private static final MsgObserver msgObserver = new MsgObserver() {
        @Override
        public void onMsgChanged() {
            MsgEngine.postEvent(256, 0, null);
        }
    };

    public static synchronized AppContext getInstance() {
        ensureInit();
        return instance;
    }

    public static synchronized void ensureInit() {
        if (instance == null) {
            context = PhoneBookUtils.APPLICATION_CONTEXT;
            instance = new AppContext();
            Log.d("AppContext", "init");
        }
    }

    public static void ensureInitialized() {
        ensureInit();
    }

    public static MsgObserver getMsgObserver() {
        return msgObserver;
    }

    public static synchronized PendingTips getPendingTips() {
        return pendingTips;
    }

    public static synchronized void setPendingTips(PendingTips tips) {
        pendingTips = tips;
    }

    /**
     * Loads the caches the first screen needs: the unread counts of the conversations.
     */
    public static void loadCache() {
        ensureInit();
        ConvUnreadCache.getInstance();
    }

    public static void onPushTick() {
        lastPushTick = SystemClock.elapsedRealtime();
    }

    public static long getLastPushTick() {
        return lastPushTick;
    }

    public static void onPrivateListChanged() {
        MsgEngine.postEvent(256, 0, null);
    }

    public static void notifyPageShown() {
        sUiCreated = true;
    }

    public void onVisible() {
        visible = true;
    }

    public void onInvisible() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public static SQLiteDatabase getDatabase() {
        return WecallDbHelper.getInstance().getWritableDatabase();
    }

    public static AppContext getBatchHelper() {
        ensureInit();
        return instance;
    }

    public static void beginBatch() {
        begin();
    }

    public static void endBatch() {
        end();
    }

    public static void beginUpdate() {
        begin();
    }

    public static void endUpdate() {
        end();
    }

    public static void beginOperation() {
        begin();
    }

    public static void endOperation() {
        end();
    }

    private static synchronized void begin() {
        updateDepth++;
    }

    private static synchronized void end() {
        if (updateDepth > 0) {
            updateDepth--;
        }
    }

    public static synchronized boolean isUpdating() {
        return updateDepth > 0;
    }
}
