/*
 * Acts on the shared download result: success (1 or 3) may lead to installation, and anything else
 * is reported and ends in a toast or a full-package attempt.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class UpdateResultTask
  implements Runnable
{
  final UpdateEngine engine;
  
  UpdateResultTask(UpdateEngine paramUpdateEngine)
  {
    engine = paramUpdateEngine;
  }
  
  @Override
  public void run()
  {
    engine.downloading = false;
    if ((UpdateEngine.loadResult == 1) || (UpdateEngine.loadResult == 3))
    {
      // Installs only if an install is pending and checkApkComplete(true) accepts the file.
      if ((engine.pendingInstall) && (engine.checkApkComplete(true))) {
        engine.installNewApk();
      }
      return;
    }
    if (engine.pendingInstall) {
      StatReporter.report(104, 16, String.valueOf(UpdateEngine.loadResult));
    } else {
      StatReporter.report(103, 16, String.valueOf(UpdateEngine.loadResult));
    }
    Log.w("gray", "UpdateEngine LoadResult = " + UpdateEngine.loadResult);
    // Download failures (2, 4) go straight to the toast, while a patch failure (5) first tries the
    // full package.
    if ((UpdateEngine.loadResult == 2) || (UpdateEngine.loadResult == 4))
    {
      engine.showUpdateFailedToast();
    }
    else if ((UpdateEngine.loadResult == 5) && (!engine.doFullUrlUpdate()))
    {
      // patching failed and no full package is available either
      engine.showUpdateFailedToast();
    }
  }
}
