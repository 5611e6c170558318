/*
 * Flags messages as ECheat when their body contains a cheat keyword, using a CheatRuleManager
 * owned by this interceptor. Calls are never checked.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

public class SmsInterceptor implements Interceptor {
    private final String TAG = "CheatSmsChecker";
    private CheatRuleManager cheatRuleManager = new CheatRuleManager();

    public Interceptor.CheckResult checkMsg(SmsMessage2 msg) {
        Log.d("block", this.TAG, "CheckMsg", msg == null ? null : msg.getAddress());
        // Numbers known to the yellow pages are never treated as cheats
        if (msg == null || CustomCallEngine.getInstance().getCustomCallItemByYellowPage(msg.getAddress(), false, false) != null) {
            Log.d("block", this.TAG, "CheckMsg", "yellownum");
            return null;
        }
        boolean isEvil = this.cheatRuleManager.contains(msg.getBody());
        // Returns null rather than an ENone result when no keyword matches, the same as for
        // yellow-page senders.
        Interceptor.CheckResult ret = null;
        if (isEvil) {
            ret = new Interceptor.CheckResult();
            ret.pbType = InterceptDefine.PbType.ECheat;
            Log.d("block", this.TAG, "CheckMsg", ret.pbType);
        }
        return ret;
    }

    public Interceptor.CheckResult checkCall(String number) {
        return null;
    }
}
