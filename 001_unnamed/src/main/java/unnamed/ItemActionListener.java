/*
 * Handles a click on a theme that is neither downloaded nor downloading. It asks ThemeManager to
 * download the theme's id and url, passing the row's holder and the activity's preview-mode flag.
 * It then switches the holder to its downloading look right away.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

class ItemActionListener implements View.OnClickListener {
    final BackgroundSelectAdapter adapter;
    final BackgroundItemHolder holder;
    final ThemeManager.Theme item;

    ItemActionListener(BackgroundSelectAdapter adapter, ThemeManager.Theme item, BackgroundItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View paramView) {
        ThemeManager.getInstance().startDownload(item.themeId, this.item.url, holder, BackgroundSelectActivity.isPreviewMode(adapter.activity));
        holder.showDownloading();
    }
}
