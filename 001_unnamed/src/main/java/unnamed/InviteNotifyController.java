/*
 * Turns invite-friend events into status bar notifications and list refresh broadcasts. After
 * registerEvents subscribes it to two EventCenter topics, onTPFEvent clears notifications, shows
 * one for an InviteFriend payload, or only refreshes. Each path that refreshes posts contact_event
 * messages through notifyListRefresh. Counts and the notification switch come from the
 * InviteDataSource that InviteFriendEngine returns. Notification ids 268 and 269 are shared by
 * showNotification and cancelNotifications.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.huawei.android.hms.base.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.invitefriend.controller.NewInviteListActivity;
import com.tencent.pb.launch.PhoneBookActivity;

public class InviteNotifyController
  implements EventListener2
{
  private static InviteNotifyController instance;
  private static final String[] topics = { "TOPIC_INVITE_FRIEND_CHECK_NOFITICATION", "TOPIC_INVITE_FRIEND_LIST_REFRESH" };
  private InviteDataSource mModel;
  
  public InviteNotifyController()
  {
    mModel = InviteFriendEngine.getInstance();
  }
  
  /**
   * Synchronized lazy creation, so every caller gets the one shared controller.
   */
  public static synchronized InviteNotifyController getInstance()
  {
    if (instance == null) {
      instance = new InviteNotifyController();
    }
    return instance;
  }
  
  /**
   * Marks every item read, posts a list refresh, then removes both notifications.
   */
  public void markAllReadAndRefresh()
  {
    mModel.markAllRead();
    notifyListRefresh(false);
    cancelNotifications();
  }
  
  public void registerEvents()
  {
    ((EventCenter)ServiceLocator.getService("EventCenter")).register(this, topics);
  }
  
  /**
   * While inPhonebook is set nothing is shown and any existing notifications are cancelled. Type 3
   * uses id 268, types 6 and 7 share id 269, and any other type logs and returns.
   */
  public void showNotification(String paramString1, String paramString2, int paramInt)
  {
    if (PhoneBookUtils.inPhonebook)
    {
      cancelNotifications();
      Log.w("devuser:NewInviteNotifyController", new Object[] { "not showNotification in app" });
      return;
    }
    Log.d("devuser:NewInviteNotifyController", new Object[] { "showNotification name: ", paramString1 });
    Resources localResources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
    Integer localInteger = null;
    String localTicker = null;
    switch (paramInt)
    {
    case 3:
    {
      StatReporter.report(509, 8, 1);
      localInteger = Integer.valueOf(268);
      int i = mModel.getNewCountType3();
      // With more than one new item the counted form of the text is used, e.g. a count of 3 fills
      // in the name and 3; with 0 or 1 only the name is filled in.
      if (1 < i) {
        localTicker = localResources.getString(2131625080, new Object[] { paramString1, Integer.valueOf(i) });
      } else {
        localTicker = localResources.getString(2131625079, new Object[] { paramString1 });
      }
      break;
    }
    case 6:
    case 7:
    {
      StatReporter.report(506, 8, 1);
      localInteger = Integer.valueOf(269);
      int j = mModel.getNewCountType6();
      if (1 < j) {
        localTicker = localResources.getString(2131625068, new Object[] { paramString1, Integer.valueOf(j) });
      } else {
        localTicker = localResources.getString(2131625067, new Object[] { paramString1 });
      }
      break;
    }
    default:
      break;
    }
    if ((localInteger == null) || (localTicker == null))
    {
      Log.w("devuser:NewInviteNotifyController", new Object[] { "showNotification null notiType or ticker" });
      return;
    }
    String localTitle = localResources.getString(R.string.app_name);
    Intent localIntent = createIntent(true);
    localIntent.putExtra("extra_invite_notify_type", paramInt);
    // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so a matching pending intent with request
    // code 0 is kept but takes the new notify type extra.
    PendingIntent localPendingIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 0, localIntent, 134217728);
    // From API 21 the icon resource is passed with no bitmap; older versions decode the same
    // drawable into a Bitmap and pass it with a different resource id.
    if (Build.VERSION.SDK_INT >= 21)
    {
      NotificationHelper.showNotification(localInteger.intValue(), 2131165870, null, localTitle, localTicker, localTicker, localPendingIntent, true, false, true, true);
      return;
    }
    Bitmap localBitmap = ((BitmapDrawable)PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131165870)).getBitmap();
    NotificationHelper.showNotification(localInteger.intValue(), 2131165879, localBitmap, localTitle, localTicker, localTicker, localPendingIntent, true, false, true, true);
  }
  
  public void cancelNotifications()
  {
    NotificationHelper.cancel(268);
    NotificationHelper.cancel(269);
  }
  
  /**
   * A second argument of 6 clears everything. Otherwise, with notifications enabled, the payload
   * is shown using the fourth argument as the notification type. With notifications off, it
   * returns without posting a refresh.
   */
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    if ("TOPIC_INVITE_FRIEND_CHECK_NOFITICATION".equals(paramString))
    {
      if (6 == paramInt1)
      {
        clear();
        return;
      }
      if (!mModel.isInviteNotifyEnabled()) {
        return;
      }
      try
      {
        InviteFriend localInviteFriend = (InviteFriend)paramObject;
        showNotification(localInviteFriend.getName(), localInviteFriend.getHeadUrl(), paramInt3);
      }
      catch (Exception localException) {}
      // An exception from a payload that is not an InviteFriend, or from showing the notification,
      // is swallowed and the list is still refreshed.
      notifyListRefresh(false);
      return;
    }
    if ("TOPIC_INVITE_FRIEND_LIST_REFRESH".equals(paramString)) {
      notifyListRefresh(false);
    }
  }
  
  /**
   * Cancels both notifications, sets both config flags to true and posts the refresh with event 15
   * instead of 13.
   */
  private void clear()
  {
    cancelNotifications();
    ConfigFactory.getInstance().getContactConfig().setBoolean("DID_SHOW_CONTACT_NEW_POINT", true);
    ConfigFactory.getInstance().getContactConfig().setBoolean("DID_SHOW_FREE_CONTACT_NEW_POINT", true);
    notifyListRefresh(true);
  }
  
  /**
   * With true, builds a launcher intent for PhoneBookActivity that opens tab 2 and inner tab 0 and
   * sets start_by_notify. With false, it opens NewInviteListActivity directly. Both add 335544320,
   * which is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TOP.
   */
  public Intent createIntent(boolean paramBoolean)
  {
    Intent localIntent = new Intent();
    if (paramBoolean)
    {
      localIntent.setComponent(new ComponentName("com.tencent.pb", PhoneBookActivity.class.getCanonicalName()));
      localIntent.addFlags(335544320);
      localIntent.putExtra("start_by_notify", true);
      localIntent.putExtra("start_tab_index", 2);
      localIntent.putExtra("EXTRA_CONTACT_FRAGMENT_TAB_INDEX", 0);
      localIntent.setAction("android.intent.action.MAIN");
      localIntent.addCategory("android.intent.category.LAUNCHER");
      return localIntent;
    }
    localIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, NewInviteListActivity.class);
    localIntent.addFlags(335544320);
    return localIntent;
  }
  
  /**
   * Posts contact_event twice: first with 15 when called from clear or 13 otherwise, then with 0.
   */
  private void notifyListRefresh(boolean paramBoolean)
  {
    Log.d("devuser:NewInviteNotifyController", new Object[] { "notifyListRefresh" });
    EventCenter localEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    int i = paramBoolean ? 15 : 13;
    localEventCenter.post("contact_event", i, 0, 0, null);
    localEventCenter.post("contact_event", 0, 0, 0, null);
  }
}
