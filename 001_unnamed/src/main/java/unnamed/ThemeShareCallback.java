/*
 * Listens to the download of a theme shared during a call. A failure is only logged and progress
 * is ignored. Once the theme is unzipped, it records themeKy as the on-call theme id and
 * broadcasts EVENT_VOIP_CHANGE_THEME. When the conditions below hold, it may also post a
 * notification.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class ThemeShareCallback extends ThemeDownloadListener
{
  /**
   * These values are captured when the download is requested and used unchanged when it finishes.
   */
  ThemeShareCallback(ThemeManager paramThemeManager, int paramInt1, String paramString, int paramInt2, ThemeItem paramThemeItem)
  {
    this.themeManager = paramThemeManager;
    this.uid = paramInt1;
    this.themeId3 = paramString;
    this.themeKy = paramInt2;
    this.item = paramThemeItem;
  }

  @Override
  public void onFail(String paramString)
  {
    Log.d("ThemeManager", new Object[] { "handleThemeShare download failed", paramString });
  }

  @Override
  public void onProgress(int paramInt1, int paramInt2)
  {
  }

  @Override
  public void onUnzipped(String paramString)
  {
    Log.d("ThemeManager", new Object[] { "handleThemeShare download ok " + paramString, Integer.valueOf(this.uid), this.themeId3, Integer.valueOf(VoipEngineHolder.getVoipEngine().getRemoteStatus()) });
    // The on-call theme id is set before the event goes out, and the event carries themeKy, uid
    // and themeId3.
    ThemeManager.setOnCallThemeId(this.themeKy);
    ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("EVENT_VOIP_CHANGE_THEME", 0, this.themeKy, this.uid, this.themeId3);
    // uid must equal the engine's getRemoteStatus() and the speaker must be on; if either fails,
    // only the id change and the event happen.
    if ((this.uid == VoipEngineHolder.getVoipEngine().getRemoteStatus()) && (VoipMainEngine.getInstance().isSpeakerOn()))
    {
      // A null activity name counts as background. The title and ticker use the same string
      // formatted with item.name, and tapping the notification sends an empty Intent.
      String str = PhoneBookUtils.getTopActivityName();
      // only notify when the app itself is not in the foreground
      if ((str == null) || ((!str.startsWith("com.tencent.wecall")) && (!str.startsWith("com.tencent.pb"))))
        NotificationHelper.showNotification(65538, ThemeManager.loadThemeBitmap(this.themeId3), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428709, new Object[] { this.item.name }), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429160), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428709, new Object[] { this.item.name }), PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 65538, new Intent(), 134217728), false, true, false);
    }
  }

  final ThemeItem item;
  final ThemeManager themeManager;
  final String themeId3;
  final int themeKy;
  final int uid;
}
