/*
 * Starts its stored intent from the application context each time it runs, so one instance can be
 * posted to a handler many times.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;

final class StartActivityRunnable implements Runnable {
  final Intent intent;

  StartActivityRunnable(Intent intent) {
    this.intent = intent;
  }

  @Override
  public void run() {
    PhoneBookUtils.APPLICATION_CONTEXT.startActivity(this.intent);
  }
}
