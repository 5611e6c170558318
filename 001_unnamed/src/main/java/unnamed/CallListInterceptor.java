/*
 * Delegates call checks to EvilNumberDao; message checks return null, so this interceptor never
 * judges messages.
 */
package unnamed;

public class CallListInterceptor implements Interceptor {
    public Interceptor.CheckResult checkCall(final String phoneNumber) {
        return EvilNumberDao.getInstance().checkCall(phoneNumber);
    }

    public Interceptor.CheckResult checkMsg(final SmsMessage2 msg) {
        return null;
    }
}
