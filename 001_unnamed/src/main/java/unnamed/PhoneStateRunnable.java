/*
 * Registers the shared dual-SIM phone-state listener on the current SIM interface, passing 32 as
 * the flag value to listenPhoneStateChange.
 */
package unnamed;

import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;

class PhoneStateRunnable
  implements Runnable
{
  final DualSimManager dualSimHost;
  
  PhoneStateRunnable(DualSimManager paramDualSimManager)
  {
    dualSimHost = paramDualSimManager;
  }
  
  @Override
  public void run()
  {
    dualSimHost.currentSimInterface().listenPhoneStateChange(DualPhoneStateListener.mPhoneStateListener1, 32);
  }
}
