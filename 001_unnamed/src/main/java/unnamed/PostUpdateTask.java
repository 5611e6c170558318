/*
 * Completion step that runs on the engine's handler after either download job; it clears the
 * downloading flag and acts on UpdateEngine.loadResult.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class PostUpdateTask
        implements Runnable
{

    PostUpdateTask(UpdateEngine updateEngine)
    {
        owner = updateEngine;
    }

    @Override
    public void run()
    {
        owner.downloading = false;

        // Codes 1 and 3 mean a built APK; only when silentPending is set is it checked by size and
        // hash and the installer opened.
        if ((UpdateEngine.loadResult == 1) || (UpdateEngine.loadResult == 3))
        {
            if (owner.silentPending)
            {
                boolean result = owner.checkApkComplete(true);
                if (result)
                {
                    owner.installNewApk();
                }
            }
            return;
        }

        if (owner.silentPending)
        {
            StatReporter.reportValue(104, 16, String.valueOf(UpdateEngine.loadResult));
        }
        else
        {
            StatReporter.reportValue(103, 16, String.valueOf(UpdateEngine.loadResult));
        }

        Log.w("gray", "UpdateEngine LoadResult = " + UpdateEngine.loadResult);

        if ((UpdateEngine.loadResult == 2) || (UpdateEngine.loadResult == 4))
        {
            owner.showNoUpdateToast();
        }
        else if ((UpdateEngine.loadResult == 5) && (!owner.startFullUrlDownload()))
        {
            owner.showNoUpdateToast();
        }

    }

    final UpdateEngine owner;
}
