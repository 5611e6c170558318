package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;

/**
 * The message rule of push mode (InterceptDefine.IS_PUSH) and the re-check of the junk box
 * (AdSyncTask, AdvertiseSmsManager): a message whose sender is on the black list keeps EBlackList,
 * one that matches the cheat keywords keeps ECheat; any other message gets ENone and goes back to
 * the inbox. Calls are not checked.
 */
public class PushInterceptor implements Interceptor {
    private final Interceptor cheatInterceptor = new SmsInterceptor();

    @Override
    public CheckResult checkMsg(SmsMessage2 msg) {
        if (msg == null) {
            return null;
        }
        if (BlackListManager.getInstance().isInBlackList(msg.getAddress())) {
            CheckResult ret = new CheckResult();
            ret.pbType = InterceptDefine.PbType.EBlackList;
            return ret;
        }
        CheckResult ret = this.cheatInterceptor.checkMsg(msg);
        return ret != null ? ret : new CheckResult();
    }

    @Override
    public CheckResult checkCall(String number) {
        return null;
    }
}
