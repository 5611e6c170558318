/*
 * Handles the adapter's delayed reload: a message with code 1 flushes pending read items, but only
 * when playingId is below 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class ReloadMessageCallback
  implements Handler.Callback
{
  final CallLogAdapter adapter;

  ReloadMessageCallback(CallLogAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    // Messages that arrive during playback are consumed without flushing, and the queue waits for
    // the reload that stopVoicePlay schedules.
    if ((message.what == 1) && (adapter.getPlayingId() < 1L))
    {
      adapter.clearPendingReads();
      Log.d("CallLogAllCalllogAdapter", new Object[] { "notifyReloadListeners" });
    }
    return true;
  }
}
