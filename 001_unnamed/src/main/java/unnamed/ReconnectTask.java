/*
 * Records a failed reconnect and, while the retry count is below 3, reposts the reconnect runnable
 * with a linearly growing delay.
 */
package unnamed;

import com.tencent.pb.remote.PushService;

public class ReconnectTask
  implements Runnable
{
  final PushService service;

  public ReconnectTask(PushService service)
  {
    this.service = service;
  }

  public void run()
  {
    PushService.increaseRetryCount(service);
    PushService.setReconnecting(service, false);
    // Count 1 waits 30000 ms and count 2 waits 60000 ms; from 3 on nothing is posted.
    if (PushService.getRetryCount(service) < 3)
      PushService.getHandler(service).postDelayed(PushService.getReconnectRunnable(service), 30000 * PushService.getRetryCount(service));
  }
}
