/*
 * Callback that ignores load results; ImageLoader passes it when preloading avatars.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class NoopImageCallback implements ImageLoadCallback
{
  final ImageLoader mOwner;

  NoopImageCallback(ImageLoader owner)
  {
    this.mOwner = owner;
  }

  public void onCallBack(Object paramObject, BitmapDrawable paramBitmapDrawable)
  {
  }
}
