/*
 * Applies a background on click, reaching the cell's holder through its ThumbnailUpdateTask and
 * handing that holder's item to the holder's activity.
 */
package unnamed;

import android.view.View;

class ApplyBackgroundListener implements View.OnClickListener {

    final ThumbnailUpdateTask task;

    ApplyBackgroundListener(ThumbnailUpdateTask t) {
        this.task = t;
    }

    @Override
    public void onClick(View v) {
        this.task.holder.activity.applyBackground(this.task.holder.backgroundItem);
    }
}
