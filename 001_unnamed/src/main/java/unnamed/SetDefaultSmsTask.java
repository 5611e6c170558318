package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

/** Asks the system to make this app the default SMS app. */
public class SetDefaultSmsTask implements Runnable {
    @Override
    public void run() {
        PhoneBookUtils.setAsDefaultSms();
    }
}
