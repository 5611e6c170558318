/*
 * Starts downloading the holder's theme through ThemeManager with its id, URL, the holder and the
 * activity's download handler, then switches the cell to the downloading look, whose click
 * cancels.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

class DownloadClickListener implements View.OnClickListener {
    final BackgroundItemHolder holder;

    DownloadClickListener(BackgroundItemHolder h) {
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        ThemeManager.getInstance().startDownload(this.holder.backgroundItem.themeId,
                this.holder.backgroundItem.url, this.holder,
                BackgroundSelectActivity.getDownloadHandler(this.holder.activity));
        this.holder.showDownloading();
    }
}
