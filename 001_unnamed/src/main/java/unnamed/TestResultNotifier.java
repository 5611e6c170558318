package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.model.PbSpamTestService;

/**
 * Shows a spam test message as a toast on the main thread.
 */
public class TestResultNotifier implements Runnable {
    final PbSpamTestService service;
    final String msg;

    public TestResultNotifier(PbSpamTestService service, String msg) {
        this.service = service;
        this.msg = msg;
    }

    @Override
    public void run() {
        ToastUtil.showToastIfEnabled(PhoneBookUtils.APPLICATION_CONTEXT, this.msg, 1500);
    }
}
