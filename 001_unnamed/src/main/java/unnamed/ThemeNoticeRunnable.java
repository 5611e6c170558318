/*
 * Announces a new theme. It dispatches NEW_GOOD_THEME through the EventCenter service. When the
 * top activity is outside the app's own packages, it also posts a notification titled with the
 * theme's title. Tapping that notification opens BackgroundUseActivity for the theme's id.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.theme.controller.BackgroundUseActivity;

class ThemeNoticeRunnable
  implements Runnable
{
  ThemeNoticeRunnable(ThemeManager paramThemeManager, ThemeShare paramThemeShare)
  {
    this.themeManager = paramThemeManager;
    this.theme = paramThemeShare;
  }

  @Override
  public void run()
  {
    ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("NEW_GOOD_THEME", 0, 0, 0, null);
    // A null top activity name also passes the check below, so the notification is still shown.
    String str = PhoneBookUtils.getTopActivityName();
    // only notify when the app itself is not in the foreground
    if ((str == null) || ((!str.startsWith("com.tencent.wecall")) && (!str.startsWith("com.tencent.pb"))))
      NotificationHelper.showNotification(274, ((BitmapDrawable)PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2130838177)).getBitmap(), theme.title, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429160), theme.title, PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 274, BackgroundUseActivity.createIntent(theme.id), 268435456), false, true, true);
  }

  final ThemeManager themeManager;
  final ThemeShare theme;
}
