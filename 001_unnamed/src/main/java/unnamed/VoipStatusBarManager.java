/*
 * Funnels VoIP status-bar requests onto the main looper, where StatusBarHandler applies them to
 * the window and controller this manager owns. Show and expand requests are posted with a delay: a
 * one-shot pendingDelay if set, else 500 ms. Each new request cancels a queued one of the same
 * kind, so only the latest is delivered. Hide and close act on the window at once and drop a
 * queued show; hide and showInternal do nothing when VoipMainEngine.isOtherProcess is set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class VoipStatusBarManager {
	StatusBarWindow statusBar;
	StatusBarController controller;
	
	private static final SingletonHolder<VoipStatusBarManager> holder = new SingletonFactory();

	public static VoipStatusBarManager getInstance() {
		return holder.get();
	}

	public interface StatusBarHost {
		public boolean shouldHideVoipStatusBar();
	}

	private int pendingDelay;
	private Handler mHandler;

	/**
	 * The controller is built first because the window takes it, and then it gets that window back
	 * as its parent.
	 */
	VoipStatusBarManager() {
		pendingDelay = 0;
		mHandler = new StatusBarHandler(this, Looper.getMainLooper());

		Context context = PhoneBookUtils.APPLICATION_CONTEXT;
		controller = new StatusBarController(context);
		statusBar = new StatusBarWindow(context, controller);

		controller.setParentWindow(statusBar);
	}

	/**
	 * Delay in ms for the next show or expand only; whichever posts first consumes it and resets
	 * it to zero, and zero or less means the 500 ms default.
	 */
	public void setPendingDelay(int delay) {
		pendingDelay = delay;
	}

	public void updateText(CharSequence text, int duration) {
		// Dropping any queued ticker update means a burst of calls shows only the newest text.
		mHandler.removeMessages(Constants.MSG_ID_UPDATE_TEXT_TICKER);
		Message msg = Message.obtain();
		msg.what = Constants.MSG_ID_UPDATE_TEXT_TICKER;
		msg.obj = text;
		msg.arg1 = duration;
		mHandler.sendMessage(msg);
	}

	public void setText(CharSequence text) {
		mHandler.removeMessages(Constants.MSG_ID_UPDATE_TEXT);
		Message msg = Message.obtain();
		msg.what = Constants.MSG_ID_UPDATE_TEXT;
		msg.obj = text;
		mHandler.sendMessage(msg);
	}

	public void show() {
		showInternal(PhoneBookUtils.APPLICATION_CONTEXT, true);
	}

	public void showForContext(Context context) {
		// A host context can veto the bar, which also hides it; a null or non-host context shows
		// without force.
		if (context != null && context instanceof StatusBarHost) {
			boolean blockStatusBar = ((StatusBarHost) context).shouldHideVoipStatusBar();
			if (blockStatusBar) {
				hide();
			} else {
				showInternal(context, false);
			}
		} else {
			showInternal(context, false);
		}
	}

	public void hide() {
		if (VoipMainEngine.isOtherProcess) {
			return;
		}

		Log.d(TAG, "hide");

		mHandler.removeMessages(Constants.MSG_ID_SHOW);
		statusBar.close();
	}

	public void showInternal(Context context, boolean force) {
		if (VoipMainEngine.isOtherProcess) {
			return;
		}

		final boolean suppressed = isSuppressed();
		final boolean inCall = VoipMainEngine.isSpecialTopActivity()
				|| SingleVoipEngine.isSpecialTopActivity();

		Log.d(TAG, "show", force, PhoneBookUtils.inPhonebook, suppressed, inCall);

		// Shows only when forced or in the phone book, not suppressed, and no special call
		// activity is on top; an already visible bar is left alone.
		if ((force || PhoneBookUtils.inPhonebook) && !suppressed && !inCall) {
			final boolean isShow = statusBar.isShow();
			if (isShow) {
				return;
			}

			Log.d(TAG, "show");

			Message msg = Message.obtain();
			msg.what = Constants.MSG_ID_SHOW;
			msg.arg1 = force ? 1 : 0;
			mHandler.removeMessages(Constants.MSG_ID_SHOW);
			// Example: with pendingDelay 300 this show fires after 300 ms, and the next one after
			// 500.
			if (pendingDelay > 0) {
				mHandler.sendMessageDelayed(msg, pendingDelay);
				pendingDelay = 0;
			} else {
				mHandler.sendMessageDelayed(msg, 500);
			}
		}
	}
	
	public boolean isShow() {
		return statusBar != null? statusBar.isShow() : false;
	}

	public void expand() {
		Log.d(TAG, "expand");

		final boolean isShow = statusBar.isShow();
		// Expanding a bar that is not visible is ignored rather than queued.
		if (!isShow) {
			Log.d(TAG, "not show, expand ignored");
			return;
		}

		mHandler.removeMessages(Constants.MSG_ID_EXPAND);
		if (pendingDelay > 0) {
			mHandler.sendEmptyMessageDelayed(Constants.MSG_ID_EXPAND, pendingDelay);
			pendingDelay = 0;
		} else {
			mHandler.sendEmptyMessageDelayed(Constants.MSG_ID_EXPAND, 500);
		}
	}

	public void close() {
		Log.d(TAG, "close");

		mHandler.removeMessages(Constants.MSG_ID_SHOW);

		statusBar.close();
		controller.reset();
		
		// The ringing flag is always cleared; a report is sent only when it was set.
		final CallState callState = CallState.getInstance();
		if (callState.ringing == true) {
			StatReporter.report(562, 3, 1);
		}
		callState.ringing = false;
	}

	/**
	 * True when VoIP is idle and no talk-room call mode is active.
	 */
	public boolean isSuppressed() {
		return VoipMainEngine.getInstance().isVoipIdle()
				&& !TalkRoomEngine.isInAnyCallMode();
	}

	static final String TAG = "jordan.VoipStatusBarManager";

	/**
	 * Codes run from 65537 to 65540, one per case handled in StatusBarHandler.
	 */
	public static final class Constants {
		public static final int MSG_ID_SHOW = (1 << 16) + 1;
		public static final int MSG_ID_EXPAND = (1 << 16) + 2;
		public static final int MSG_ID_UPDATE_TEXT = (1 << 16) + 3;
		public static final int MSG_ID_UPDATE_TEXT_TICKER = (1 << 16) + 4;
	}
	
}
