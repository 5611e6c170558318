package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;

import com.tencent.pb.common.view.MonitoredActivity;

/**
 * Runs a job on its own thread behind a progress dialog: the dialog closes on the handler's thread
 * when the job ends, or right away when the activity is destroyed first.
 */
public class ProgressRunnable extends MonitoredActivity.LifeCycleAdapter implements Runnable {
    final MonitoredActivity activity;
    final Runnable job;
    final ProgressDialog dialog;
    final Handler handler;
    private final Runnable cleanup = new Runnable() {
        @Override
        public void run() {
            activity.removeLifeCycleListener(ProgressRunnable.this);
            if (dialog.getWindow() != null) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window is already gone
                }
            }
        }
    };

    public ProgressRunnable(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.job = job;
        this.dialog = dialog;
        this.handler = handler;
        activity.addLifeCycleListener(this);
    }

    @Override
    public void run() {
        try {
            job.run();
        } finally {
            handler.post(cleanup);
        }
    }

    @Override
    public void onActivityDestroyed(MonitoredActivity a) {
        cleanup.run();
        handler.removeCallbacks(cleanup);
    }

    @Override
    public void onActivityStopped(MonitoredActivity a) {
        dialog.hide();
    }

    @Override
    public void onActivityStarted(MonitoredActivity a) {
        dialog.show();
    }
}
