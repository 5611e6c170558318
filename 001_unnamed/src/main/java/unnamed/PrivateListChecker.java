/*
 * Interceptor that classifies calls and SMS messages for the private list. Calls are always given
 * ENone. An SMS address is normalized with the same dial-character and country-prefix steps as
 * PrivateListCache. It is marked EPrivate when PrivateListManager reports that number as locked,
 * and ENone otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

public class PrivateListChecker implements Interceptor {
    private final String TAG = "PrivateListChecker";

    public PrivateListChecker() {
    }

    @Override
    public Interceptor.CheckResult checkCall(String phoneNumber) {
        Log.d("block", "PrivateListChecker", "checkCall", phoneNumber);
        Interceptor.CheckResult result = new Interceptor.CheckResult();
        result.pbType = InterceptDefine.PbType.ENone;
        Log.d("block", "PrivateListChecker", "checkCall", result.pbType);
        return result;
    }

    @Override
    public Interceptor.CheckResult checkMsg(SmsMessage2 sms) {
        Log.d("block", "PrivateListChecker", "CheckMsg", sms == null ? null : sms.getAddress());
        // A null message, an empty address or an address that normalizes to empty returns a result
        // whose pbType is left at the CheckResult default.
        if(sms == null) {
            return new Interceptor.CheckResult();
        } else {
            Interceptor.CheckResult interceptResult = new Interceptor.CheckResult();
            if(TextUtils.isEmpty(sms.getAddress())) {
                return interceptResult;
            } else {
                String keep = CallNumberHelper.keepDialChars(sms.getAddress());
                String tmp = CallNumberHelper.stripCountryPrefix(keep);
                if(TextUtils.isEmpty(tmp)) {
                    return interceptResult;
                } else {
                    // The lookup uses PrivateListManager with the normalized number, not the raw
                    // address.
                    interceptResult.pbType = PrivateListManager.getInstance().isLockedNumber(tmp)?InterceptDefine.PbType.EPrivate:InterceptDefine.PbType.ENone;
                    Log.d("block", "PrivateListChecker", "CheckMsg", interceptResult.pbType);
                    return interceptResult;
                }
            }
        }
    }
}
