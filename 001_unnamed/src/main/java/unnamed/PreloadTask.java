/*
 * Runnable queued by AudioAdapterManager.preload that loads and caches the audio adapter off the
 * caller's thread.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class PreloadTask
  implements Runnable
{
  final AudioAdapterManager adapterManager;

  PreloadTask(AudioAdapterManager adapterManager)
  {
    this.adapterManager = adapterManager;
  }

  public void run() {
    this.adapterManager.getAudioAdapter();
    Log.w("PbAudio.AdapterManager", "preload finished!");
  }
}
