package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;

/**
 * One rule of the spam intercept (black list, rules, private list, cheat SMS, ...): it classifies
 * an incoming call or message. A result of ENone lets the next rule decide.
 */
public interface Interceptor {

    /**
     * pbType is the class given to the call or message, smsPbType the SMS rule's own class,
     * detailType the finer reason (for example ECheat under a junk class), ret the matched rule's
     * own code.
     */
    class CheckResult {
        public InterceptDefine.PbType pbType = InterceptDefine.PbType.ENone;
        public InterceptDefine.PbType detailType = InterceptDefine.PbType.ENone;
        public InterceptDefine.PbType smsPbType = InterceptDefine.PbType.ENone;
        public int ret;
    }

    CheckResult checkCall(String number);

    CheckResult checkMsg(SmsMessage2 msg);
}
