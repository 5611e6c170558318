/*
 * Completes a theme shared during a call. After unzip it sets the theme as the on-call theme and
 * publishes EVENT_VOIP_CHANGE_THEME with themeId, shareId and shareUrl; both happen whether or not
 * a notification follows. A notification is added only when shareId equals the engine's remote
 * status, VoipMainEngine.isSpeakerOn() is true and the top activity is outside the checked package
 * prefixes. Failure is only logged.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipMainActivity;

class ThemeShareDownloadCallback extends ThemeDownloadListener {
    final ThemeManager owner;
    final int shareId;
    final String shareUrl;
    final int themeId;
    final ThemeManager.Theme theme;

    ThemeShareDownloadCallback(ThemeManager owner, int shareId, String shareUrl, int themeId, ThemeManager.Theme theme) {
        super();
        this.owner = owner;
        this.shareId = shareId;
        this.shareUrl = shareUrl;
        this.themeId = themeId;
        this.theme = theme;
    }

    @Override
    public void onUnzipped(String zipPath) {
        Log.d("ThemeManager", "handleThemeShare download ok " + zipPath, shareId, shareUrl, VoipEngineHolder.getVoipEngine().getRemoteStatus());
        ThemeManager.setOnCallTheme(themeId);
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.publish("EVENT_VOIP_CHANGE_THEME", 0, themeId, shareId, shareUrl);
        if(shareId == VoipEngineHolder.getVoipEngine().getRemoteStatus() && VoipMainEngine.getInstance().isSpeakerOn()) {
            String top = PhoneBookUtils.getTopActivityName();
            if(top != null && (top.startsWith("com.tencent.wecall") || top.startsWith("com.tencent.pb"))) {
                return;
            }

            // 65538 is both the notification id and the request code. The intent opens
            // VoipMainActivity, the bitmap is loaded from shareUrl, and the title is a string
            // resource formatted with theme.name.
            NotificationHelper.showNotification(65538, ThemeManager.loadThemeBitmap(shareUrl), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625732, theme.name), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625104), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625732, theme.name), PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 65538, new Intent(PhoneBookUtils.APPLICATION_CONTEXT, VoipMainActivity.class), 134217728), false, true, false);
        }
    }

    @Override
    public void onFail(String path) {
        Log.d("ThemeManager", "handleThemeShare download failed", path);
    }

    @Override
    public void onProgress(int progress, int total) {
    }
}
