package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.remote.PushService;

/**
 * The push service's start-up steps, run one by one on the logic looper. Message 64 (the first
 * step, sent from PushService.onCreate) starts the call/SMS interception filter with the stored
 * settings. Runnables posted here run as usual.
 */
public class PushServiceHandler extends Handler
{
  final PushService service;

  public PushServiceHandler(PushService pushService, Looper paramLooper)
  {
    super(paramLooper);
    service = pushService;
  }

  static final int MSG_INITIAL = 64;

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case MSG_INITIAL:
        service.tryStartTmsFilter2();
        break;
      default:
        break;
    }
  }
}
