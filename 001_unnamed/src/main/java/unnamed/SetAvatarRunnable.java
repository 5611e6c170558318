/*
 * Sets the holder's thumbnail from its theme. backgroundItem is read when this runs, not when it
 * is posted, so a holder rebound in the meantime shows its newer theme.
 */
package unnamed;

class SetAvatarRunnable implements Runnable {
    final BackgroundSelectAdapter adapter;
    final BackgroundItemHolder holder;

    SetAvatarRunnable(BackgroundSelectAdapter adapter, BackgroundItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.thumbnail.setImageBitmap(holder.backgroundItem.getThumbnailBitmap());
    }
}
