/*
 * Lazily created singleton that parses guide data stored as bytes in the common config and caches
 * it as an OperationEntry plus maps of items by name and by id. The cache is rebuilt in the
 * constructor, on each qualifying getVoipNewUserGuideMsg2() call, and when the registered content
 * observer reports a change. getVoipNewUserGuideMsg2() returns the entry only for a
 * first-registered user whose guide has not been marked shown, and dismissNotification() sets that
 * mark.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.Map;

// VOIP新用户引导管理器
public class VoipNewUserGuideManager extends ChangeObserverBase {

    private OperationEntry guideMessage = null;
    private Map<String, Item> nameMap = new HashMap<String, Item>(3);
    private SparseArray<Item> idMap = new SparseArray<Item>(3);

    private static VoipNewUserGuideManager instance = null;

    private VoipNewUserGuideManager() {
        mDataId = 117;
        // Data loads before the observer is registered, so the instance starts from whatever bytes
        // are stored.
        loadData();
        registerContentObserver(this);
    }

    public static VoipNewUserGuideManager getInstance() {
        if (instance == null) {
            instance = new VoipNewUserGuideManager();
        }
        return instance;
    }

    public OperationEntry getVoipNewUserGuideMsg2() {
        boolean mIsShown = ConfigFactory.getInstance().getDialConfig().getBoolean("calllog_voip_new_user_guide_shown",
                false);
        boolean isNewUser = ConfigFactory.getInstance().getSettingsConfig().getBoolean("is_first_register_user", false);
        Log.d("VoipNewUserGuideEngine", "getVoipNewUserGuideMsg()...", mIsShown, isNewUser);
        if (!mIsShown && isNewUser) {
            // Reloading on each qualifying call makes the returned entry reflect the latest stored
            // bytes.
            loadData();
            return this.guideMessage;
        }
        return null;
    }

    private void loadData() {
        // Results go into fresh maps that replace the fields only after parsing succeeds, so
        // missing bytes or a parse error leave the previous cache in place. An item that repeats
        // an earlier name or id replaces it.
        Map<String, Item> map = new HashMap<String, Item>(3);
        SparseArray<Item> items2 = new SparseArray<Item>(3);
        byte[] vUserProfile = ConfigFactory.getInstance().getCommonConfig()
                .getBytes(ConfigKeys.DataKey.VOIP_NEW_USER_GUIDE);
        if (vUserProfile != null) {
            try {
                UserProfile3 profile = UserProfile3.parseFrom(vUserProfile);
                if (profile != null && profile.items != null) {
                    for (Item item : profile.items) {
                        if (item != null) {
                            map.put(item.name, item);
                            items2.put(item.id, item);
                        }
                    }
                }

                // A null profile sets guideMessage to null as well.
                guideMessage = copyGuideMessage(profile);
                this.nameMap = map;
                this.idMap = items2;
            } catch (Exception e) {
                Log.w("VoipNewUserGuideEngine", "loadData err: ", e);
            }
        }
    }

    private OperationEntry copyGuideMessage(UserProfile3 msg) {
        if (msg != null) {
            // Copies six profile fields into a new entry, and a null message yields null.
            OperationEntry currMsg = new OperationEntry();
            currMsg.sessionToken = msg.sessionToken;
            currMsg.sessionSecret = msg.sessionSecret;
            currMsg.nickname = msg.nickname;
            currMsg.avatarUrl = msg.avatarUrl;
            currMsg.level = msg.level;
            currMsg.score = msg.score;
            return currMsg;
        }
        return null;
    }

    /**
     * 取消通知
     */
    public void dismissNotification() {
        Log.d("VoipNewUserGuideEngine", "removeNotification");
        ConfigFactory.getInstance().getDialConfig()
                .setBoolean("calllog_voip_new_user_guide_shown", true);
    }

    @Override
    protected void onChange(boolean changed) {
        loadData();
    }
}
