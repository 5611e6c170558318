/*
 * Singleton in-memory cache of invite entries that other code reads through InviteDataSource.
 * Writes and reloads are wrapped in task objects and handed to PhoneBookAppHelper.post, while the
 * persistent work happens in InviteFriendMsgHelper and InviteFriendDao. When a change event
 * arrives, ReloadCacheTask rebuilds friendMap, friendList and the three counters from the dao and
 * writes them back into this object's package-private fields. notifyUi then maps the message code
 * to a topic for the UI. The engine also serves as the helper's recommendation filter, so it is
 * asked whether a recommendation's uuid is already cached.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendEngine
  extends InviteFriendConstants
  implements InviteDataSource, RecommendFriendFilter,
  EventListener2 {
  /**
   * Event keys this engine listens to; onTPFEvent compares against the same literals.
   */
  private static final String[] EVENT_NAMES = {"event_invite_friend_change", "topic_wxacctount_account_success"};
  private static InviteDataSource instance = null;
  /**
   * Holds the same entries as friendList, keyed by id; a reload swaps or clears both together.
   */
  SparseArray<InviteFriend> friendMap = new SparseArray();
  List<InviteFriend> friendList = new ArrayList();
  /**
   * The three counters hold all unread entries, unread entries with status 6 or 7, and unread
   * entries with status 3. Only reloads set them, and markAllRead and reset zero them.
   */
  int unreadCount = 0;
  int pendingCount = 0;
  int handledCount = 0;
  /**
   * Once true it stays true until reset, so isNotifyEnabled skips its later checks.
   */
  private boolean showTab = false;

  private InviteFriendEngine() {
    // The listener is registered only if the EventCenter service is found; without that service,
    // no change event ever triggers a reload.
    registerEventListener();

    InviteFriendMsgHelper.getInstance().setRecommendFilter(this);
  }

  public static InviteDataSource getInstance() {
    if (instance == null) {
      synchronized (InviteFriendEngine.class) {
        if (instance == null) {
          instance = new InviteFriendEngine();
        }
      }
    }
    return instance;
  }

  private void registerEventListener() {
    EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    if (eventCenter != null) eventCenter.addListener(this, EVENT_NAMES);
  }

  @Override
  public int getPendingCount() {
    // Returns the unread tally; pendingCount is exposed by getTypeThreeCount instead.
    return this.unreadCount;
  }

  @Override
  public boolean markAllRead() {
    // The counters are zeroed at once, so callers see the new state before the posted task updates
    // storage. The true result does not depend on that task's outcome.
    this.unreadCount = 0;
    this.handledCount = 0;
    this.pendingCount = 0;
    PhoneBookAppHelper.post(new MarkAllReadTask(this));
    return true;
  }

  @Override
  public List<InviteFriend> getItems() {
    Log.w("InviteFriendEngine", "getInviteFriendList list size is ", Integer.valueOf(this.friendList.size()));
    // Returns the live list. A reload replaces it with a new object, or clears it in place when
    // the dao has no rows.
    return this.friendList;
  }

  @Override
  public boolean isNotifyEnabled() {
    boolean showInviteFriendTab = false;
    // The checks run in order: no bound mobile gives false, a latched showTab gives true, a
    // non-empty map latches and persists true, and otherwise the persisted flag decides. Any
    // exception yields false.
    try {
      if (!WxAccountManager.isBindMobile()) {
        Log.w("InviteFriendEngine", "isShowInviteFriendTab is false isBindMobile false");
      } else if (this.showTab) {
        Log.w("InviteFriendEngine", "isShowInviteFriendTab isShow is true");
        showInviteFriendTab = true;
      } else if ((this.friendMap != null) && (this.friendMap.size() > 0)) {
        this.showTab = true;
        ConfigFactory.getInstance().getCommonConfig().setBoolean("is_show_key", true);
        Log.w("InviteFriendEngine", "isShowInviteFriendTab is mInviteFriendMap != null true");

        showInviteFriendTab = true;
      } else {
        this.showTab = ConfigFactory.getInstance().getCommonConfig().getBoolean("is_show_key");
        Log.w("InviteFriendEngine", "isShowInviteFriendTab Config isShow is ", Boolean.valueOf(this.showTab));

        showInviteFriendTab = this.showTab;
      }
    } catch (Exception e) {
      Log.w("InviteFriendEngine", "isShowInviteFriendTab ", e);
    }
    return showInviteFriendTab;
  }

  @Override
  public void insertRecord(String phone, int uuid, String msg) {
    // The uuid goes into the task's type field and on to sendInviteRequest as its second argument.
    PhoneBookAppHelper.post(new SendInviteTask(this, phone, uuid, msg));
  }

  @Override
  public int queryStatus(int uuid, int src) {
    // Returns the status of the first entry that matches both uuid and source. It returns 0 when
    // nothing matches or the cache is empty, and -1 if iteration throws. Example: an entry with
    // uuid 42, source 2 and status 3 gives queryStatus(42, 2) = 3 but queryStatus(42, 1) = 0.
    int status = 0;
    try {
      if ((this.friendList == null) || (this.friendList.isEmpty())) {
        return status;
      }
      for (InviteFriend item : this.friendList) {
        if ((item.getUuid() == uuid) && (item.getSource() == src)) return item.getStatus();
      }
    }
    catch (Exception e) {
      Log.e("InviteFriendEngine", "getFriendState err: ", e);
      status = -1;
    }

    return status;
  }

  @Override
  public void updateName(int id, String name) {
    // Only an entry whose cached status is 1 is passed on, and the name goes to the helper's
    // addFriend as its message.
    InviteFriend inviteFriend = this.friendMap.get(id);
    if (inviteFriend == null) {
      Log.w("InviteFriendEngine", "addFriend InviteFriend is null id: ", Integer.valueOf(id));
    } else if (inviteFriend.getStatus() != 1) {
      Log.w("InviteFriendEngine", "addFriend getmStatus is ", Integer.valueOf(inviteFriend.getStatus()));
    } else
      PhoneBookAppHelper.post(new AddFriendTask(this, id, name));
  }

  @Override
  public void updateStatus(int id, int mType) {
    // Allowed only for cached statuses 3, 5 or 7; any other status, or an unknown id, is logged
    // and ignored.
    InviteFriend inviteFriend = this.friendMap.get(id);
    if (inviteFriend == null) {
      Log.w("InviteFriendEngine", "agreeFriend InviteFriend is null id: ", Integer.valueOf(id));
    } else if ((inviteFriend.getStatus() != 3) && (inviteFriend.getStatus() != 5) && (inviteFriend.getStatus() != 7)) {
      Log.w("InviteFriendEngine", "agreeFriend getmStatus is ", Integer.valueOf(inviteFriend.getStatus()));
    } else
      PhoneBookAppHelper.post(new AgreeFriendTask(this, id, mType));
  }

  @Override
  public void refresh() {
    InviteFriendMsgHelper.getInstance().refreshInviteData();
  }

  @Override
  public void onTPFEvent(String key, int value, int arg3, int arg4, Object arg5) {
    // The change event forwards its own arguments as the reload's message code and payload. A
    // successful account event with arg3 equal to 0 reloads with code 1, which notifyUi maps to
    // the list refresh topic.
    if ("event_invite_friend_change".equals(key))
      reloadCache(value, arg3, arg4, arg5);
    else if (("topic_wxacctount_account_success".equals(key)) && (arg3 == 0))
      reloadCache(1, 0, 0, null);
  }

  @Override
  public void reload() {
    // Clears the cache synchronously, then notifies with code 6, which maps to the
    // check-notification topic.
    Log.d("InviteFriendEngine", "clearInviteFriendCache onClearAccountFinish");
    reset();
    notifyUi(6, 0, 0, null);
  }

  private void reset() {
    // New objects are created rather than calling clear(), so lists already handed out by getItems
    // keep their contents. The persisted tab flag is also turned off.
    this.friendMap = new SparseArray();
    this.friendList = new ArrayList();
    this.unreadCount = 0;
    this.pendingCount = 0;
    this.handledCount = 0;
    this.showTab = false;
    ConfigFactory.getInstance().getCommonConfig().setBoolean("is_show_key", false);
  }

  private void reloadCache(int msgCode, int arg1, int arg2, Object extra) {
    PhoneBookAppHelper.post(new ReloadCacheTask(this, msgCode, arg1, arg2, extra));
  }

  protected void notifyUi(int msgCode, int arg1, int arg2, Object extra) {
    String key = null;
    // Codes 4 and 6 share a topic. Any code outside 1 to 6 leaves key null, so that event is only
    // logged.
    switch (msgCode) {
      case 1:
        key = "TOPIC_INVITE_FRIEND_LIST_REFRESH";
        break;
      case 2:
        key = "TOPIC_INVITE_FRIEND_SEND";
        break;
      case 3:
        key = "TOPIC_INVITE_FRIEND_AGREE";
        break;
      case 4:
      case 6:
        key = "TOPIC_INVITE_FRIEND_CHECK_NOFITICATION";
        break;
      case 5:
        key = "TOPIC_INVITE_FRIEND_DETELE";
    }
    Log.w("InviteFriendEngine", new Object[]{"notifiUi msgCode: ", Integer.valueOf(msgCode), " topic: ", key});
    EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    if ((key == null) || (eventCenter == null)) return;

    eventCenter.dispatchEvent(key, msgCode, arg1, arg2, extra);
  }

  @Override
  public void deleteByIds(List<Integer> ids) {
    // A null list is rejected here, but an empty list is still posted.
    if (ids == null) {
      Log.w("InviteFriendEngine", "deleteFriendsByIds ids is null");
    } else
      PhoneBookAppHelper.post(new DeleteFriendsTask(this, ids));
  }

  @Override
  public void clearPending() {
    PhoneBookAppHelper.post(new DeleteAllFriendsTask(this));
  }

  @Override
  public int getTypeSixSevenCount() {
    return this.handledCount;
  }

  @Override
  public int getTypeThreeCount() {
    return this.pendingCount;
  }

  @Override
  public boolean isFiltered(RecommendFriendMsg msg) {
    try {
      if ((this.friendList == null) || (this.friendList.isEmpty())) return false;
      for (InviteFriend item : this.friendList) {
        if (item.getUuid() == msg.uuid) {
          Log.w("InviteFriendEngine", new Object[]{"InviteFriend item already exists: ", item, " and filter MsgRecommendFriend, which uuid is ", Integer.valueOf(msg.uuid)});
          return true;
        }
      }
    }
    catch (Exception e) {
      Log.e("InviteFriendEngine", "filter err: ", e);
    }

    return false;
  }
}
