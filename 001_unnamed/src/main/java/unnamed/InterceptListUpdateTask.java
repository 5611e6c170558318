/*
 * Posted after the evil-number list is saved. It reaches the activity through its two owners and
 * shows the protection guide with false.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class InterceptListUpdateTask implements Runnable {

    final InterceptListConfirmListener owner;

    InterceptListUpdateTask(InterceptListConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PhoneBookUtils.showHuaweiProtectGuide(false, owner.owner.activity);
    }
}
