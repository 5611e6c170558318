/*
 * Drains queued call-log entries from the engine's pending map and sends them as one upload
 * request, with the engine registered to receive the response. The map is locked only while
 * draining, so other threads can keep queueing in the meantime.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class CloudMatchRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  
  CloudMatchRunnable(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public void run()
  {
    List<PbCallLogItem> localArrayList = new ArrayList<>();
    boolean bool = false;
    synchronized (engine.pendingMatchMap)
    {
      // Upload at most 30 numbers per request.
      for (String str : new HashSet<>(engine.pendingMatchMap.keySet()))
      {
        // Removing from the map here is allowed because the loop walks a copy of the key set, not
        // the live one.
        localArrayList.add(engine.pendingMatchMap.remove(str));
        if (localArrayList.size() >= 30)
        {
          // True only when a batch filled up and entries are still queued. In that case the
          // runnable reposts itself after 3 seconds to send the next batch; a partial batch ends
          // the chain.
          bool = engine.pendingMatchMap.size() > 0;
          break;
        }
      }
    }
    Log.d(YellowPageEngine.TAG, "mCloudMatchRunnable", localArrayList.size(), bool);
    if (localArrayList.size() > 0)
    {
      Log.d(YellowPageEngine.TAG, "mCloudMatchRunnable doscene");
      YellowPhoneUploadRequest localRequest = new YellowPhoneUploadRequest(localArrayList, engine.data.latitude, engine.data.longitude, engine.getCityCode(), 0);
      NetSceneQueue.getInstance().addSceneEndListener(localRequest.getType(), engine);
      NetSceneQueue.getInstance().doScene(localRequest);
    }
    if (bool) {
      engine.workHandler.postDelayed(engine.cloudMatchRunnable, 3000L);
    }
  }
}
