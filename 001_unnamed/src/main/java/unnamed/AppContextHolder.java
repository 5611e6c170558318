/*
 * Holds process-wide static state: the Application given to init, a background HandlerThread
 * started on first use whose Handler runs posted Runnables, and one MsgStatusNotifier created on
 * demand. post, postDelayed and getLooper start the thread when needed. removeCallbacks does not
 * start it, so before the first post it does nothing. init must run before getRemoteManager, which
 * reads application.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookApp;

/**
 * 持有一些App级别的对象，如Handler，Application
 */
public class AppContextHolder {
	private static Application application;
	private static MsgStatusNotifier msgStatusNotifier;
	private static Handler handler;
	private static Looper looper;

	/**
	 * Checks looper before and after taking the class lock, so concurrent first callers start only
	 * one HandlerThread; handler is assigned inside the lock right after looper.
	 */
	private static void initThread() {
		if(looper == null){
			synchronized(AppContextHolder.class){
				if(looper == null) {
					HandlerThread handlerThread = new HandlerThread("Back Normol Thread");
					handlerThread.start();

					// HandlerThread.getLooper blocks until the started thread has prepared its
					// looper, so the Handler built next is bound to it.
					looper = handlerThread.getLooper();
					handler = new Handler(looper);
				}
			}
		}
	}

	public static void post(Runnable r) {
		initThread();
		if(handler != null) {
			handler.post(r);
		}
	}

	public static void removeCallbacks(Runnable r) {
		if(handler != null) {
			handler.removeCallbacks(r);
		}
	}

	public static void postDelayed(Runnable r, long millis) {
		initThread();
		if(handler != null) {
			handler.postDelayed(r, millis);
		}
	}

	public static Looper getLooper() {
		initThread();
		return looper;
	}

	public static Application getApplication() {
		return application;
	}

	public static MsgStatusNotifier getMsgStatusNotifier() {
		return getRemoteManager(null);
	}

	/**
	 * Returns null outside the main process. Otherwise it builds the notifier once and, when the
	 * privacy flag is true and the notifier is not connected, connects it. A later call can
	 * therefore reconnect after a disconnect; callbackPkgName is used only on those connecting
	 * calls.
	 */
	public static MsgStatusNotifier getRemoteManager(String callbackPkgName) {
		if (!PhoneBookApp.mainProcess) {
			Log.w("binder", "getRemoteManager mainProcess", PhoneBookApp.mainProcess);
			return null;
		}

		if (msgStatusNotifier == null) {
			msgStatusNotifier = new MsgStatusNotifier(application.getApplicationContext());
		}

		// connect only once the privacy check has been accepted
		if (ConfigFactory.getInstance().getCommonConfig().getBoolean("privacy_checked_2020", false) &&
				!msgStatusNotifier.isConnected()) {
			msgStatusNotifier.connect(callbackPkgName);
		}

		return msgStatusNotifier;
	}

	public static void init(Application application) {
		AppContextHolder.application = application;
	}

	public static void initContext() {
		Log.updateLogConfig();
		ContextInitializer.init(PhoneBookUtils.APPLICATION_CONTEXT);
	}
}
