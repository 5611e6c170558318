package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * A background task bound to an activity: onPreExecute and onPostExecute run on the main thread
 * with the activity, doInBackground on a worker. The result is dropped when the activity has gone
 * or is finishing.
 */
public abstract class AsyncTaskBase {
    private WeakReference<Activity> activityRef;

    protected void onPreExecute(Activity context) {
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onPostExecute(Activity context, Object result) {
    }

    public void execute(Activity activity, Object[] params) {
        this.activityRef = new WeakReference<Activity>(activity);
        onPreExecute(activity);
        new Worker().execute(params);
    }

    private final class Worker extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            return AsyncTaskBase.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                AsyncTaskBase.this.onPostExecute(activity, result);
            }
        }
    }
}
