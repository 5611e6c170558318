/*
 * Writes the engine's whole cache data to storage while holding its lock, so history and category
 * updates cannot change it in the middle of a save.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class SaveCatagoriesRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  
  SaveCatagoriesRunnable(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public void run()
  {
    Log.d(YellowPageEngine.TAG, "SaveCatagories");
    synchronized (engine.data)
    {
      PhoneYellowManager.saveCache(engine.data);
    }
  }
}
