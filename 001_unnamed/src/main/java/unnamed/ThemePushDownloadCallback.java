/*
 * Finishes a pushed-theme download. After unzip it compares the inherited themeId with the
 * CURRENT_PUSH config value (default -1) and calls handleThemePush only on a match. A download
 * that completes after a newer push has replaced it is therefore dropped. Failure is logged, and
 * progress is ignored.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ThemePushDownloadCallback extends ThemeDownloadListener {
    final ThemeManager owner;
    final CsProto.DeviceRecord pushTheme;

    ThemePushDownloadCallback(ThemeManager owner, CsProto.DeviceRecord pushTheme) {
        super();
        this.owner = owner;
        this.pushTheme = pushTheme;
    }

    @Override
    public void onUnzipped(String zipPath) {
        int theme = ConfigFactory.getInstance().getThemeConfig().getInt("CURRENT_PUSH", -1);
        Log.d("ThemeManager", "handleThemePush onUnziped", themeId, theme, zipPath);
        if(theme != themeId) {
            return;
        }

        owner.handleThemePush(pushTheme);
    }

    @Override
    public void onFail(String error) {
        Log.d("ThemeManager", "handleThemePush onFail", themeId);
    }

    @Override
    public void onProgress(int progress, int total) {
    }
}
