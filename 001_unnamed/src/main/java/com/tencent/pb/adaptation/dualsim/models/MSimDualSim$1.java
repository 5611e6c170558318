package com.tencent.pb.adaptation.dualsim.models;

import android.net.ConnectivityManager;

import com.tencent.pb.common.util.Log;

class MSimDualSim$1 implements Runnable {
    final MSimDualSim dualSim;
    final ConnectivityManager connMgr;
    final int pos;
    
    MSimDualSim$1(MSimDualSim sim, ConnectivityManager connMgr2, int pos2) {
        dualSim = sim;
        connMgr = connMgr2;
        pos = pos2;
    }
    
    @Override
    public void run() {
        // Makes up to 5 attempts, each after a 3-second sleep, so about 15 seconds at most.
        int result = 2;
        // Stops at the first result other than 2; the final result is not reported anywhere.
        for (int i = 5; (result == 2) && (i > 0); i--) {
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = connMgr.startUsingNetworkFeature(dualSim.getMobileType(pos)
                    , dualSim.getMmsNetworkFeature(pos));
            Log.d("DaulSim", dualSim.TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature"
                    , i, result);
        }
    }
}
