/*
 * Single shared controller that turns invite events from the event center into status-bar
 * notifications and list refresh events. registerListener must be called before onTPFEvent
 * receives the check-notification and list-refresh topics. Counts and the notify switch come from
 * InviteFriendEngine through the InviteDataSource interface, and refreshes go out through
 * notifyListRefresh as contact_event dispatches.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.invitefriend.controller.NewInviteListActivity;
import com.tencent.pb.launch.PhoneBookActivity;

public class NewInviteNotifyController implements EventListener2 {
    private static NewInviteNotifyController instance = null;
    private InviteDataSource dataSource = InviteFriendEngine.getInstance();
    private static final String[] EVENT_TOPICS = { "TOPIC_INVITE_FRIEND_CHECK_NOFITICATION",
            "TOPIC_INVITE_FRIEND_LIST_REFRESH" };

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized NewInviteNotifyController getInstance() {
        if (instance == null) {
            instance = new NewInviteNotifyController();
        }
        return instance;
    }

    /**
     * Marks every invite read, tells lists to reload, then removes both invite notifications.
     */
    public void reset() {
        dataSource.markAllRead();
        notifyListRefresh(false);
        cancelNotifications();
    }

    public void registerListener() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");

        eventCenter.addListener(this, EVENT_TOPICS);
    }

    public void showNotification(String name, String iconUrl, int type) {
        // When PhoneBookUtils.inPhonebook is set, any shown invite notification is removed instead
        // of a new one being posted.
        if (PhoneBookUtils.inPhonebook) {
            cancelNotifications();
            Log.w("jdoe:NewInviteNotifyController", new Object[] { "not showNotification in app" });
        } else {
            Log.d("jdoe:NewInviteNotifyController", new Object[] { "showNotification name: ", name });
            Resources r = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
            String ticker = null;
            Integer notiType = null;
            // Type 3 uses notification id 268 and type 6 or 7 uses 269, each with its own count;
            // with a count of 4 the plural string is formatted with the name and 4, and with 1 or
            // less the singular string gets only the name. Any other type leaves notiType and
            // ticker null, so only the warning below is logged.
            switch (type) {
            case 3: {
                StatReporter.report(509, 8, 1);
                int count = dataSource.getTypeThreeCount();
                notiType = Integer.valueOf(268);
                if (1 < count)
                    ticker = r.getString(2131427709, new Object[] { name, Integer.valueOf(count) });
                else {
                    ticker = r.getString(2131427708, new Object[] { name });
                }
                break;
            }
            case 7:
            case 6: {
                StatReporter.report(506, 8, 1);
                notiType = Integer.valueOf(269);
                int count = dataSource.getTypeSixSevenCount();
                if (1 < count)
                    ticker = r.getString(2131427707, new Object[] { name, Integer.valueOf(count) });
                else {
                    ticker = r.getString(2131427706, new Object[] { name });
                }
            }
            }

            if ((notiType != null) && (ticker != null)) {
                String title = r.getString(2131427403);

                // createIntent(true) targets PhoneBookActivity rather than NewInviteListActivity.
                Intent intent = createIntent(true);
                intent.putExtra("extra_invite_notify_type", type);
                PendingIntent pi = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 0, intent, 134217728);

                // From API 21 no large icon is passed; older versions decode the drawable into a
                // large-icon bitmap and use a different small icon.
                if (Build.VERSION.SDK_INT >= 21) {
                    NotificationHelper.showNotification(notiType.intValue(), 2130838177, null, title, ticker, ticker, pi, true,
                            false, true, true);
                } else {
                    Bitmap icon = ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(
                            2130838177)).getBitmap();
                    NotificationHelper.showNotification(notiType.intValue(), 2130838186, icon, title, ticker, ticker, pi, true, false, true, true);
                }
            } else {
                Log.w("jdoe:NewInviteNotifyController", new Object[] { "showNotification null notiType or ticker" });
            }
        }
    }

    /**
     * Cancels both ids that showNotification posts, 268 and 269.
     */
    public void cancelNotifications() {
        NotificationHelper.cancel(268);
        NotificationHelper.cancel(269);
    }

    /**
     * For the check-notification topic, eventType 6 clears everything; otherwise, when
     * notifications are enabled, extraInfo is cast to InviteFriend and the argument named clear is
     * used as the notification type. A null or wrong extraInfo throws inside the try, which is
     * swallowed, and the list refresh still runs.
     */
    public void onTPFEvent(String eventName, int eventType, int extraType, int clear, Object extraInfo) {
        if ("TOPIC_INVITE_FRIEND_CHECK_NOFITICATION".equals(eventName)) {
            if (6 == eventType)
                clear();
            else if (dataSource.isNotifyEnabled())
            {
                try {
                    InviteFriend data = (InviteFriend) extraInfo;
                    showNotification(data.getName(), data.getHeadUrl(), clear);
                } catch (Exception ignored) {
                }
                notifyListRefresh(false);
            }
        } else if ("TOPIC_INVITE_FRIEND_LIST_REFRESH".equals(eventName))
            notifyListRefresh(false);
    }

    /**
     * Cancels notifications, sets the two contact config flags to true, then sends the refresh in
     * its cleared form.
     */
    private void clear()
    {
        cancelNotifications();
        ConfigFactory.getInstance().getContactConfig().setBoolean("DID_SHOW_CONTACT_NEW_POINT", true);
        ConfigFactory.getInstance().getContactConfig().setBoolean("DID_SHOW_FREE_CONTACT_NEW_POINT", true);
        notifyListRefresh(true);
    }

    /**
     * With isSetting true, builds a launcher-style MAIN intent for PhoneBookActivity with
     * start_tab_index 2 and fragment tab 0; otherwise it targets NewInviteListActivity. Both
     * branches add the same flags.
     */
    public Intent createIntent(boolean isSetting)
    {
        Intent intent;
        if (isSetting) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.pb", PhoneBookActivity.class.getCanonicalName()));
            intent.addFlags(335544320);
            intent.putExtra("start_by_notify", true);
            intent.putExtra("start_tab_index", 2);
            intent.putExtra("EXTRA_CONTACT_FRAGMENT_TAB_INDEX", 0);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
        } else {
            intent = new Intent();
            intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, NewInviteListActivity.class);
            intent.addFlags(335544320);
        }
        return intent;
    }

    /**
     * Dispatches two contact_event events: first type 15 when clearing or 13 otherwise, then type
     * 0.
     */
    private void notifyListRefresh(boolean isClear) {
        Log.d("jdoe:NewInviteNotifyController", new Object[] { "notifyListRefresh" });
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");

        eventCenter.dispatchEvent("contact_event", isClear?15:13, 0, 0, null);
        eventCenter.dispatchEvent("contact_event", 0, 0, 0, null);
    }
}
