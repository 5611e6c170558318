/*
 * Decides on each broadcast whether SystemIconBinder stays bound. The unbind action, a failed
 * contact check, a forced update or disabled client ability 0 each unbind and clear pending
 * requests. Otherwise only the bind action does anything: three common-config switches, each true
 * by default, go to setNetworkOptions. The binder then binds when any switch is on and unbinds
 * when all are off.
 */
package com.tencent.pb.remote;

import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ContactAccountManager;

import unnamed.SystemIconBinder;
import unnamed.UpdateEngine;

public class ScreenStateReceiver extends BroadcastReceiver
  {
    /**
     * Does nothing while no binder is current.
     */
    public static void refreshSystemIcon()
    {
      if (SystemIconBinder.getCurrent() != null){
        SystemIconBinder.refresh(SystemIconBinder.getCurrent(), true);
      }
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      // Checked before the contact check, so unbinding works even when checkContacts fails.
      if ("unbind_system_icon_intent".equals(paramIntent.getAction())){
        SystemIconBinder.unbind();
        SystemIconBinder.clearPendingRequests();
      }
      else if (ContactAccountManager.checkContacts()){
        // An uninitialised UpdateEngine skips the force-update check; this branch and the next run
        // the same steps.
        if (!UpdateEngine.isInited()){
          if (ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(0)){
            SystemIconBinder.unbind();
            SystemIconBinder.clearPendingRequests();
          }
          else{
            ConfigKeys localKeyValueStore = ConfigFactory.getInstance().getCommonConfig();
            boolean bool1 = localKeyValueStore.getBoolean("BIND_SYSTEM_CALL_BT", true);
            boolean bool2 = localKeyValueStore.getBoolean("BIND_SYSTEM_CONTACT", true);
            boolean bool3 = localKeyValueStore.getBoolean("BIND_SYSTEM_SMS", true);
            // Other actions that reach this point change nothing.
            if ("bind_system_icon_intent".equals(paramIntent.getAction())){
              SystemIconBinder.setNetworkOptions(bool1, bool2, bool3);
              // For example (false, false, true) still binds, and all three flags are passed on.
              if ((bool1) || (bool2) || (bool3))
                SystemIconBinder.bind(paramContext, bool1, bool2, bool3);
              else{
                SystemIconBinder.unbind();
              }
            }
          }
        }
        else if (!UpdateEngine.getInstance().isForceUpdate()){
          if (ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(0)){
            SystemIconBinder.unbind();
            SystemIconBinder.clearPendingRequests();
          }
          else{
            ConfigKeys localKeyValueStore = ConfigFactory.getInstance().getCommonConfig();
            boolean bool1 = localKeyValueStore.getBoolean("BIND_SYSTEM_CALL_BT", true);
            boolean bool2 = localKeyValueStore.getBoolean("BIND_SYSTEM_CONTACT", true);
            boolean bool3 = localKeyValueStore.getBoolean("BIND_SYSTEM_SMS", true);
            if ("bind_system_icon_intent".equals(paramIntent.getAction())){
              SystemIconBinder.setNetworkOptions(bool1, bool2, bool3);
              if ((bool1) || (bool2) || (bool3))
                SystemIconBinder.bind(paramContext, bool1, bool2, bool3);
              else{
                SystemIconBinder.unbind();
              }
            }
          }
        }
        else{
          // A forced update unbinds, even for the bind action.
          SystemIconBinder.unbind();
          SystemIconBinder.clearPendingRequests();
        }
    }
    else {
      SystemIconBinder.unbind();
      SystemIconBinder.clearPendingRequests();
    }
  }
}
