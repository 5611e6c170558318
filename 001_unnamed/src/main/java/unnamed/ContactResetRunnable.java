/*
 * Posted by ContactItemClickListener one second after a click, it clears the click lock on that
 * listener's activity.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingContactActivity;

class ContactResetRunnable implements Runnable {
    final ContactItemClickListener owner;

    ContactResetRunnable(ContactItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        SettingContactActivity.setClickLocked(owner.activity, false);
    }
}
