/*
 * Receives the result of unlockNumbers and posts it with ThreadPool.post to PrivacyCountTask,
 * which reads this callback's isGroup flag, activity and caller callback.
 */
package unnamed;

import android.app.Activity;

final class PrivacyCountCallback extends ResultCallback2 {

    final boolean isGroup;
    final Activity activity;
    final ResultCallback2 callback;

    PrivacyCountCallback(boolean isGroup, Activity activity, ResultCallback2 callback) {
        this.isGroup = isGroup;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void call(final Object result) {
        ThreadPool.post(new PrivacyCountTask(this, result));
    }
}
