package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.remote.PushService;

/**
 * Runnables posted to this handler still run; only plain messages reach handleMessage, which
 * ignores them.
 */
public class PushServiceHandler extends Handler
{
  final PushService service;

  public PushServiceHandler(PushService pushService, Looper paramLooper)
  {
    super(paramLooper);
    service = pushService;
  }

  public void handleMessage(Message msg)
  {
    // No message type is acted upon here.
    int what = msg.what;
  }
}
