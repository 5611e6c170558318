/*
 * Announces a newly pushed theme. It always publishes NEW_GOOD_THEME on the EventCenter. Only when
 * the top activity falls outside the two package prefixes checked does it also post a system
 * notification that opens BackgroundUseActivity for the theme's type.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.theme.controller.BackgroundUseActivity;

class ThemeGoodNotifyRunnable implements Runnable {
    final ThemeManager owner;
    final CsProto.DeviceRecord theme;

    ThemeGoodNotifyRunnable(ThemeManager owner, CsProto.DeviceRecord theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override  // java.lang.Runnable
    public void run() {
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("NEW_GOOD_THEME", 0, 0, 0, null);
        String topActivity = PhoneBookUtils.getTopActivityName();
        // A null top activity counts as outside, so the notification is shown.
        if(topActivity != null && (topActivity.startsWith("com.tencent.wecall") || topActivity.startsWith("com.tencent.pb"))) {
            return;
        }

        // 274 serves as both the notification id and the PendingIntent request code; the theme's
        // description fills two of the text slots.
        NotificationHelper.showNotification(274, ((BitmapDrawable)PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131165870)).getBitmap(), this.theme.description, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625104), this.theme.description, PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 274, BackgroundUseActivity.createIntent(this.theme.type), 268435456), false, true, true);
    }
}
