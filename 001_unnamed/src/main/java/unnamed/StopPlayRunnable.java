/*
 * Posted by stopVoicePlay to put the last playing row back to its idle look; it does nothing when
 * no holder was recorded, and it leaves playingHolder set.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class StopPlayRunnable
  implements Runnable
{
  final CallLogAdapter adapter;

  StopPlayRunnable(CallLogAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void run()
  {
    if (adapter.playingHolder != null)
    {
      Log.d("msgplay", new Object[] { "stopVoiceMsg", adapter.playingHolder, Long.valueOf(adapter.playingId) });
      adapter.playingHolder.voiceHolder.setPlaying(false);
    }
  }
}
