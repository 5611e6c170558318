/*
 * Downloads the full package to the temp APK path, then posts the engine's result callback.
 */
package unnamed;

class FullPackDownloadTask
  implements Runnable
{
  final UpdateEngine engine;
  final String url;
  
  FullPackDownloadTask(UpdateEngine paramUpdateEngine, String paramString)
  {
    engine = paramUpdateEngine;
    url = paramString;
  }
  
  @Override
  public void run()
  {
    String str = engine.getApkTempPath();
    // Failure code 2 stays unless the download succeeds.
    UpdateEngine.loadResult = 2;
    if (engine.downloadApk(url, str)) {
      UpdateEngine.loadResult = 1;
    }
    engine.mHandler.post(engine.resultRunnable);
  }
}
