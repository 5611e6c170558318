/*
 * Receives the result of lockNumbers from deletePrivacyMsgs and posts it with ThreadPool.post to
 * ResultHandler, which reads this object's activity and caller callback.
 */
package unnamed;

import android.app.Activity;

final class PrivacyRefreshCallback2 extends ResultCallback2 {

    final Activity activity;
    final ResultCallback2 callback;

    PrivacyRefreshCallback2(Activity activity, ResultCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void call(final Object result) {
        ThreadPool.post(new ResultHandler(this, result));
    }
}
