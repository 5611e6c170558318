package unnamed;

import com.tencent.pb.setting.controller.SettingPrivatePassActivity;

/**
 * After the password was reset (forgotten): the private conversations are released (their
 * protection went with the password); the waiting dialog closes when that work is done.
 */
public class PasswordChangedTask implements Runnable {
    final SettingPrivatePassActivity activity;

    public PasswordChangedTask(SettingPrivatePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PrivateListManager.getInstance().unlockAll(new ResultCallback2() {
            @Override
            public void call() {
                SettingPrivatePassActivity.getHandler(activity).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.cancelDialog();
                    }
                });
            }
        });
    }
}
