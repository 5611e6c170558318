/*
 * Moves all pending cloud match results into a local list under the list's lock, then saves them
 * after releasing it. Results that arrive during the write wait for the next save instead of being
 * blocked by it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

class SaveMatchResultRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  
  SaveMatchResultRunnable(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public void run()
  {
    List<CloudMatchItem> localArrayList = new ArrayList<>();
    synchronized (engine.pendingResults)
    {
      Log.d(YellowPageEngine.TAG, "handleCloudMatchResult save", engine.pendingResults.size());
      localArrayList.addAll(engine.pendingResults);
      engine.pendingResults.clear();
    }
    PhoneYellowManager.saveYellowInfos(localArrayList);
  }
}
