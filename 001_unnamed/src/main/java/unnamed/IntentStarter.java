/*
 * Runnable that starts one fixed intent from the application context on each run, so a single
 * instance can be run and posted repeatedly.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;

final class IntentStarter implements Runnable {
    final Intent intent;

    IntentStarter(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(this.intent);
    }
}
