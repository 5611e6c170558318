/*
 * On click, cancels the holder's download through ThemeManager and returns the cell to its
 * ready-to-download look, which restores the download click.
 */
package unnamed;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final BackgroundItemHolder holder;

    BackgroundClickListener(BackgroundItemHolder h) {
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        ThemeManager.getInstance().cancelDownload(holder);
        holder.showDownloadReady();
    }
}
