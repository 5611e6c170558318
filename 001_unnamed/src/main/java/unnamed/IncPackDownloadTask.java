/*
 * Downloads a diff and patches the installed APK into the temp APK, then posts the engine's result
 * callback.
 */
package unnamed;

class IncPackDownloadTask
  implements Runnable
{
  final UpdateEngine engine;
  final String url;
  
  IncPackDownloadTask(UpdateEngine paramUpdateEngine, String paramString)
  {
    engine = paramUpdateEngine;
    url = paramString;
  }
  
  @Override
  public void run()
  {
    String str2 = engine.getDiffTempPath();
    String str1 = engine.getApkTempPath();
    String str3 = engine.getInstalledApkPath();
    boolean bool = engine.downloadApk(url, str2);
    if (!bool) {
      UpdateEngine.loadResult = 4;
    } else if ((true == bool) && (PatchUtils.apply(str3, str2, str1) == 0)) {
      UpdateEngine.loadResult = 3;
    } else {
      UpdateEngine.loadResult = 5;
    }
    engine.mHandler.post(engine.resultRunnable);
  }
}
