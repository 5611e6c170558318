/*
 * Moves a background cell to its downloaded look: resets it, shows the theme's thumbnail bitmap
 * and the downloaded badge, and makes a click apply the background.
 */
package unnamed;

import android.view.View;

class ThumbnailUpdateTask implements Runnable {

    final BackgroundItemHolder holder;

    ThumbnailUpdateTask(BackgroundItemHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        this.holder.resetState();
        holder.thumbnail.setImageBitmap(holder.backgroundItem.getThumbnailBitmap());
        this.holder.downloadedBadge.setVisibility(View.VISIBLE);
        this.holder.itemView.setOnClickListener(new ApplyBackgroundListener(
                this));
    }
}
