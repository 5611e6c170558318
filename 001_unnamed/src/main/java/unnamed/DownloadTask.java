/*
 * Background job that downloads the full update package to the engine's temporary APK path,
 * records success or failure in UpdateEngine.loadResult, then posts the engine's completion
 * runnable to its handler.
 */
package unnamed;

class DownloadTask
        implements Runnable
{
    DownloadTask(UpdateEngine updateEngine, String url)

    {
        owner = updateEngine;
        this.url = url;
    }

    @Override
    public void run()
    {
        String path = owner.getApkTempPath();
        UpdateEngine.loadResult = 2;

        boolean ret = false;
        ret = owner.doDownloadApk(url, path);
        if (ret)
        {
            UpdateEngine.loadResult = 1;
        }
        owner.mHandler.post(owner.updateRunnable);
    }

    final UpdateEngine owner;
    final String url;

}
