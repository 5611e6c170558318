/*
 * Fills the engine's lookup tables on the work handler at startup. Stored cloud match results go
 * into matchResults under its lock and trigger a debounced reload event. Contacts from the bundled
 * asset lists then go into valueMap, keyed by phone. Only entries with both a phone and a name are
 * kept.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.List;

class LoadCacheRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  
  LoadCacheRunnable(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public void run()
  {
    HashMap<String, CloudMatchItem> localHashMap = PhoneYellowManager.getAllYellowInfos();
    if (localHashMap != null)
    {
      synchronized (engine.matchResults)
      {
        for (String str : localHashMap.keySet())
        {
          if (YellowPageEngine.isValidMatch(localHashMap.get(str))) {
            engine.matchResults.put(str, localHashMap.get(str));
          }
        }
      }
      engine.scheduleReload();
    }
    // Marks ready slot 0 even when no stored results exist, which is what lets cloudMatchCallLogs
    // start queueing.
    engine.setLoaded(0);
    for (List<CloudContactInfo2> localList : PhoneYellowManager.loadYpFromAssets().values())
    {
      if (localList != null && localList.size() > 0)
      {
        for (CloudContactInfo2 localCloudContactInfo2 : localList)
        {
          if (YellowPageEngine.isValidContact(localCloudContactInfo2)) {
            engine.valueMap.put(localCloudContactInfo2.phone, localCloudContactInfo2);
          }
        }
      }
    }
    Log.d(YellowPageEngine.TAG, "mCloudMatchResults loaded");
  }
}
