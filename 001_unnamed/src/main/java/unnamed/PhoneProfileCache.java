/*
 * A lazily created singleton that caches a map from normalized phone numbers to profile strings
 * loaded by WxProfileDao, with all access guarded by cacheLock. The map loads on first lookup or
 * through a background task. When event 107 arrives on the network topic, the main-looper handler
 * drops the map, schedules a reload and dispatches a refresh event. Every public path checks
 * isEnabled first.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhoneProfileCache implements EventListener2 {

    private static PhoneProfileCache instance = null;
    private static final String[] TOPICS = new String[]{"topic_network_event"};
    /**
     * A null value means not loaded; the handler sets it back to null when event 107 arrives.
     */
    HashMap<String, String> phoneProfileMap = null;
    Object cacheLock = new Object();

    public static PhoneProfileCache getInstance() {
        if (instance == null) {
            synchronized (PhoneProfileCache.class) {
                if (instance == null) {
                    instance = new PhoneProfileCache();
                }
            }
        }
        return instance;
    }

    private PhoneProfileCache() {
        registerEvents();
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before
     * registerEvents can deliver events. It posts to the main looper so that cache resets run on
     * the main thread.
     */
    private Handler mHandler = new PhoneProfileCacheHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());

    /**
     * Reloads when the map is missing or empty. getNameByPhone calls this while already holding
     * cacheLock, which works because Java monitors are reentrant.
     */
    public void initCache() {
        synchronized (this.cacheLock) {
            if(this.phoneProfileMap==null || this.phoneProfileMap.size()<=0){
                if(isEnabled()){
                    this.phoneProfileMap = WxProfileDao.queryAllWxProfiles();
                }
            }
        }
    }

    /**
     * Returns "" when the feature is off or the key is empty. A number with no cached entry yields
     * null from HashMap.get, so callers can receive either "" or null.
     */
    public String getNameByPhone(String phone) {
        String name = "";

        if (!(isEnabled())) {
            return name;
        }
        // Normalizing first makes different formats of the same number share one map entry.
        String key = CallNumberHelper.getNormalizedNumber(phone);
        synchronized (this.cacheLock) {
            if (this.phoneProfileMap == null) {
                initCache();
            }

            if (!(StringUtils.isEmpty(key)) &&this.phoneProfileMap != null && this.phoneProfileMap.size() > 0) {
                name = this.phoneProfileMap.get(key);
            }

        }

        return name;
    }

    /** The map holds each phone's WeChat head url (wxprofile_msg_stranger), so this is the same lookup. */
    public String getHeadUrl(String phone) {
        return getNameByPhone(phone);
    }

    /**
     * Runs the load on the background executor so that the caller's thread is not blocked by the
     * DAO query.
     */
    public void refreshCacheAsync() {
        ThreadPool.BACKGROUND_EXECUTOR.execute(new PhoneProfileCacheInitTask(this));
    }

    private void registerEvents() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).addListener(this, TOPICS);
    }

    /**
     * Both switches must be on: config "10014" defaults to true, and the common switch defaults to
     * false, so the feature is off unless that switch is set.
     */
    public static boolean isEnabled() {
        boolean flag = ConfigFactory.getInstance().getConfig().getBoolean("10014", true);
        return (ConfigFactory.getInstance().getCommonConfig().getBoolean("wxprofile_phone_req_switch", false) && flag);
    }

    public void requestProfilesForCallLogs(List<SimpleCallLogInfoItem> logs) {
        if (!(isEnabled())) {
            return;
        }
        if (logs == null || logs.size() <= 0) {
            return;
        }
        List tReqs = new ArrayList();

        Iterator localIterator = logs.iterator();

        while (localIterator.hasNext()) {
            SimpleCallLogInfoItem item = (SimpleCallLogInfoItem) localIterator.next();
            String key = CallNumberHelper.getNormalizedNumber(item.mPhone);
            // While the map is not loaded, every item is skipped, so syncCallLogs receives an
            // empty list. Numbers already cached, null keys and numbers starting with "106" are
            // also skipped.
            if (this.phoneProfileMap == null) continue;
            if (this.phoneProfileMap.containsKey(key)) continue;
            if ((key == null) || (key.startsWith("106"))) continue;
            tReqs.add(item);
        }

        ForeStageProxy.syncCallLogs(tReqs);
    }

    @Override
    public void onTPFEvent(String topic, int what, int errorCode, int task, Object obj) {
        if (errorCode != 0) {
            Log.d("activeli", "WXProfileMsgStrangerMgr req failed errcode: " + errorCode);
        }

        // Event 107 is handed to the main-looper handler as message 1, even when errorCode is
        // non-zero.
        if (what == 107)
            this.mHandler.sendEmptyMessage(1);
    }

    protected void notifyProfileFresh() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.dispatchEvent("topic_phone_to_wxprofile_fresh", 0, 0, 0, null);
    }

}
