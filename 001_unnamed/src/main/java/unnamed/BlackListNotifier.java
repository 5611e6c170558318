/*
 * Reports a black-listed message to SpamMsgReporter with the current time in whole seconds;
 * RuleInterceptor posts it to the main looper.
 */
package unnamed;

import java.util.Date;

class BlackListNotifier implements Runnable {
    final RuleInterceptor ruleInterceptor;
    final SmsMessage2 msg;

    BlackListNotifier(RuleInterceptor ruleInterceptor, SmsMessage2 smsMessage2) {
        this.ruleInterceptor = ruleInterceptor;
        this.msg = smsMessage2;
    }

    public void run() {
        SpamMsgReporter.getInstance().reportSpam(this.msg, (int) (new Date().getTime() / 1000), 0, 1, 12);
    }
}
