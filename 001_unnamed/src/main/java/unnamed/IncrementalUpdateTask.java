/*
 * Background job for the patch route: it downloads a diff to the engine's diff path and applies it
 * to the installed APK, which builds the new package at the temporary APK path. It then stores the
 * outcome in UpdateEngine.loadResult and posts the engine's completion runnable.
 */
package unnamed;

class IncrementalUpdateTask
        implements Runnable
{
    IncrementalUpdateTask(UpdateEngine updateEngine, String url)
    {
        owner = updateEngine;
        this.url = url;
    }

    @Override
    public void run()
    {
        String diffPath = owner.getDiffTempPath();
        String apkPath = owner.getApkTempPath();
        String oldPath = owner.getInstalledApkPath();
        int result = 0;
        boolean downloadOK = owner.doDownloadApk(url, diffPath);

        if (!downloadOK)
        {
            UpdateEngine.loadResult = 4;
        }
        else
        {
            if (true == downloadOK)
            {
                // A return of 0 from applyPatch counts as success; any other value is a failed
                // patch, which PostUpdateTask answers with a full download.
                result = PatchApplier.applyPatch(oldPath, diffPath, apkPath);
            }
            if (result == 0)
            {
                UpdateEngine.loadResult = 3;
            }
            else
            {
                UpdateEngine.loadResult = 5;
            }

        }

        owner.mHandler.post(owner.updateRunnable);
    }

    final UpdateEngine owner;
    final String url;
}
