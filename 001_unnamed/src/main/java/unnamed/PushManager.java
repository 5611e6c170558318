package unnamed;

import android.content.Context;

import com.tencent.pb.common.util.Log;

/**
 * Gatekeeper of the 3D plugin (the Unity player that shows 3D talk, scenes and games). The plugin
 * is enabled by the account's 3D-talk switch; before first use it is prepared once, and a caller
 * that finds it not ready hands in a task that is run again once it is.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static PushManager instance;
    private volatile boolean ready = false;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return WxAccountManager.is3DTalkEnabled();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * True when the plugin can be used now. Otherwise it is prepared (its player class loaded) and
     * retry runs afterwards on the main thread; false is returned, so the caller starts nothing.
     */
    public boolean ensureReady(Context context, Runnable retry) {
        if (ready) {
            return true;
        }
        ThreadPool.execute(new PrepareTask(retry));
        return false;
    }

    /** A game needs the plugin too; callback runs once it is ready. */
    public boolean requestGameAccess(Context context, Runnable callback) {
        return ensureReady(context, callback);
    }

    private class PrepareTask implements Runnable {
        private final Runnable retry;

        PrepareTask(Runnable retry) {
            this.retry = retry;
        }

        @Override
        public void run() {
            try {
                Class.forName("com.unity3d.player.UnityPlayer");
                ready = true;
            } catch (Throwable e) {
                Log.w(TAG, "3D plugin not available", e);
                return;
            }
            if (retry != null) {
                ThreadPool.post(retry);
            }
        }
    }
}
