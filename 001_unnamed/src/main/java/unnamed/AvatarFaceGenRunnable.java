/*
 * When run, asks the shared AvatarFaceGenEngine instance to update the avatar profile snapshot
 * image, and holds the detail activity it was built with.
 */
package unnamed;

import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

public class AvatarFaceGenRunnable implements Runnable
{
  final NewContactDetailActivity activity;

  public AvatarFaceGenRunnable(NewContactDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    AvatarFaceGenEngine.getInstance().updateAvatarProfileSnapImg();
  }
}
