/*
 * Answers call and message checks from BlackListManager alone; for message hits it also schedules
 * a spam report on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

/**
 * Checks numbers against the black list (BlackListManager). A hit gives EBlackList, anything else gives ENone.
 */
public class RuleInterceptor implements Interceptor {
    private final String TAG = "BlackListChecker";

    public Interceptor.CheckResult checkCall(String phoneNumber) {
        Log.d("block", this.TAG, "checkCall", phoneNumber);
        Interceptor.CheckResult ret = new Interceptor.CheckResult();
        // An empty number returns a new CheckResult left as constructed, without a black list
        // lookup.
        if (TextUtils.isEmpty(phoneNumber)) {
            return ret;
        }
        ret.pbType = BlackListManager.getInstance().isInBlackList(phoneNumber) ? InterceptDefine.PbType.EBlackList : InterceptDefine.PbType.ENone;
        Log.d("block", this.TAG, "checkCall", ret.pbType);
        return ret;
    }

    public Interceptor.CheckResult checkMsg(SmsMessage2 msg) {
        Log.d("block", this.TAG, "CheckMsg", msg == null ? null : msg.getAddress());
        Interceptor.CheckResult ret = new Interceptor.CheckResult();
        // An empty address likewise returns the unmodified CheckResult without a lookup.
        if (TextUtils.isEmpty(msg.getAddress())) {
            return ret;
        }
        ret.pbType = BlackListManager.getInstance().isInBlackList(msg.getAddress()) ? InterceptDefine.PbType.EBlackList : InterceptDefine.PbType.ENone;
        if (ret.pbType == InterceptDefine.PbType.EBlackList) {
            // BlackListNotifier runs later on the main looper, so the check returns without
            // waiting for the spam report.
            new Handler(Looper.getMainLooper()).post(new BlackListNotifier(this, msg));
        }
        Log.d("block", this.TAG, "CheckMsg", ret.pbType);
        return ret;
    }
}
