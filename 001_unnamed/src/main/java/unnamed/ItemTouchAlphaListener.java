/*
 * Darkens a row's dim overlay while the row is pressed, and restores the resting level on release
 * or cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class ItemTouchAlphaListener implements View.OnTouchListener {
    final BackgroundSelectAdapter adapter;
    final BackgroundItemHolder holder;

    ItemTouchAlphaListener(BackgroundSelectAdapter adapter, BackgroundItemHolder holder)
    {
      this.adapter = adapter;
      this.holder = holder;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
      // Action 0 is ACTION_DOWN. Downloaded items go from 0.0 to 0.1, other items from 0.65 to
      // 0.75.
      if (paramMotionEvent.getAction() == 0) {
        if (this.holder.backgroundItem.isDownloaded())
          ViewHelper.setAlpha(this.holder.dimOverlay, 0.1F);
        else
          ViewHelper.setAlpha(this.holder.dimOverlay, 0.75F);
      }
      else if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
      {
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. The restored levels match the ones
        // getView sets.
        if (this.holder.backgroundItem.isDownloaded())
          ViewHelper.setAlpha(this.holder.dimOverlay, 0.0F);
        else
          ViewHelper.setAlpha(this.holder.dimOverlay, 0.65F);
      }
      // Returning false leaves the event unconsumed, so the row's click listener still fires.
      return false;
    }


}
