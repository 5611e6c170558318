/*
 * Keeps CallLog2's Wi-Fi talk time current when the network changes during a call. It opens an
 * interval on entering Wi-Fi and adds the interval's length on leaving.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

final class NetworkChangeListener implements EventListener2 {
    @Override
    public void onTPFEvent(String s, int what, int arg1, int arg2, Object obj) {
        // Only event 21 on the network-change topic counts; getNetType's result is unused, and the
        // call comes before the isWifi check.
        if (StringUtils.equals(s, "GLOBAL_TOPIC_NETWORK_CHANGE") && what == 21) {
            NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
            if (NetworkUtil2.isWifi()) {
                if (!CallLog2.wifiTalking) {
                    CallLog2.lastWifiTalkingBeginTime = System.currentTimeMillis();
                    Log.d("MicroMsg.Voip", "onTPFEvent", "lastWifiTalkingBeginTime", CallLog2.lastWifiTalkingBeginTime);
                }
                CallLog2.wifiTalking = true;
            } else {
                if (CallLog2.wifiTalking) {
                    // Example: an interval begun at 100,000 ms and left at 103,500 ms adds 3.5
                    // seconds.
                    CallLog2.wifiTalkingDuration += (System.currentTimeMillis() - CallLog2.lastWifiTalkingBeginTime) / 1000.0f;
                    Log.d("MicroMsg.Voip", "onTPFEvent", "wifiTalkingDuration", CallLog2.wifiTalkingDuration);
                }
                CallLog2.wifiTalking = false;
            }
        }
    }
}
