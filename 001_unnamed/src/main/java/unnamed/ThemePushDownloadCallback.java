package unnamed;

import com.tencent.pb.common.util.Log;

class ThemePushDownloadCallback extends DownloadManager2.DownloadCallback {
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
        Log.d("ThemeManager", "handleThemePush onUnziped", downloadId, theme, zipPath);
        // Applies only if this download is still the CURRENT_PUSH value in config; a download
        // overtaken by a newer push is dropped.
        if(theme != downloadId) {
            return;
        }

        owner.handleThemePush(pushTheme);
    }

    @Override
    public void onFailed(String error) {
        Log.d("ThemeManager", "handleThemePush onFail", downloadId);
    }

    @Override
    public void onProgress(int progress, int total) {
    }
}
