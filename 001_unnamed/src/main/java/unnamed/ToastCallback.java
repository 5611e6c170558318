/*
 * Shows a fixed string resource as a toast once a result arrives, unless the result is a Long of
 * zero or less. Non-Long results, null included, show it.
 */
package unnamed;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class ToastCallback extends ResultCallback2
{
  final NoTraceContactActivity activity;

  public ToastCallback(NoTraceContactActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void call(Object result)
  {
    if (!(result instanceof Long) || ((Long)result).longValue() > 0L)
      ToastUtil.show(2131427876, 0);
  }
}
