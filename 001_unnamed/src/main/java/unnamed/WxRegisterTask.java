package unnamed;

import com.tencent.pb.wxapi.WXTokenEngine;

class WxRegisterTask
implements Runnable
{
  final SlidingBaseFragment owner;

  WxRegisterTask(SlidingBaseFragment slidingBaseFragment)
  {
    owner = slidingBaseFragment;
  }

  /**
   * Runs on the thread pool and registers only when WxAccountManager.needWxRegister is true.
   */
  public void run()
  {
    if (WxAccountManager.needWxRegister())
      WXTokenEngine.getSingleInstance().registerApp();
  }
}
