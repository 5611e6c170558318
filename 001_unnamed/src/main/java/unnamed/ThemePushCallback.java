/*
 * Listens to the download of a pushed theme. Failures are only logged and progress is ignored.
 * Once the files are unzipped, the theme is passed to ThemeManager.access$2200, but only if it is
 * still the current push.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ThemePushCallback extends ThemeDownloadListener
{
  ThemePushCallback(ThemeManager paramThemeManager, ThemeShare paramThemeShare)
  {
    this.themeManager = paramThemeManager;
    this.theme = paramThemeShare;
  }

  @Override
  public void onFail(String paramString)
  {
    Log.d("ThemeManager", new Object[] { "handleThemePush onFail", Integer.valueOf(this.themeId) });
  }

  @Override
  public void onProgress(int paramInt1, int paramInt2)
  {
  }

  @Override
  public void onUnzipped(String paramString)
  {
    // CURRENT_PUSH defaults to -1 when it is absent. For example, if the config holds 7 and this
    // download's themeId is 5, the unzipped theme is not applied.
    int i = ConfigFactory.getInstance().getThemeConfig().getInt("CURRENT_PUSH", -1);
    Log.d("ThemeManager", new Object[] { "handleThemePush onUnziped", Integer.valueOf(this.themeId), Integer.valueOf(i), paramString });
    // only act if this download is still the current push
    if (i == this.themeId)
      ThemeManager.access$2200(this.themeManager, this.theme);
  }

  final ThemeShare theme;
  final ThemeManager themeManager;
}
