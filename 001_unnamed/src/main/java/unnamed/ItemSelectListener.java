/*
 * For a theme whose download is running, a click cancels the download tied to the row's holder and
 * puts the holder back in its ready-to-download look.
 */
package unnamed;

import android.view.View;

class ItemSelectListener implements View.OnClickListener {
    final BackgroundSelectAdapter adapter;
    final BackgroundItemHolder holder;


    ItemSelectListener(BackgroundSelectAdapter adapter, BackgroundItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View paramView) {
        ThemeManager.getInstance().cancelDownload(holder);
        this.holder.showDownloadReady();
    }
}
