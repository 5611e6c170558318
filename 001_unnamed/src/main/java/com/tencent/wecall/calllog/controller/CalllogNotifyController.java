/*
 * Builds, shows and cancels the app's status-bar notices for ordinary calls, talk rooms and a
 * game, with all posting done through NotificationHelper under fixed ids: one for calls, one for
 * talk rooms, one for the game notice, plus a per-account id made from accountId and an offset. A
 * single lazily created instance keeps two flags. notifyShown is set true once a call notice is
 * built, or once the voip or game notice is posted. yqNotifyShowing follows the game notice from
 * show to cancel. A call notice opens the in-progress call screen when CallStateManager supplies
 * one, else the voip main screen; a talk-room notice opens the talk room screen.
 */
package com.tencent.wecall.calllog.controller;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;
import com.tencent.wecall.talkroom.controller.TalkRoomActivity;
import com.tencent.wecall.voip.controller.VoipMainActivity;

import unnamed.CallStateManager;
import unnamed.HeadImageLoader;
import unnamed.NotificationHelper;
import unnamed.StringUtils;

public class CalllogNotifyController {
	private static String TAG = "CalllogNotifyController";
	private boolean notifyShown = false;
	private boolean yqNotifyShowing = false;
	private static CalllogNotifyController instance = null;

	/**
	 * Adds a fixed offset to accountId, so account 0 gives 65537; the type argument takes no part
	 * in the sum.
	 */
	private int getNotificationId(int accountId, CalllogNotifyController.NotificationType type) {
		return accountId + 65537;
	}

	/**
	 * Double-checked locking: the class lock is taken only while no instance exists, and the inner
	 * null check keeps two threads that both saw null from each creating one.
	 */
	public static CalllogNotifyController getInstance() {
		if (instance == null) {
			synchronized (CalllogNotifyController.class) {
				if (instance == null) {
					instance = new CalllogNotifyController();
				}
			}
		}
		return instance;
	}

	/**
	 * MISSED_CALL is passed only to satisfy the signature; the id depends on accountId alone.
	 */
	private void cancelNotificationById(int accountId) {
		NotificationHelper.cancelNotification(getNotificationId(accountId,
				CalllogNotifyController.NotificationType.MISSED_CALL));
	}

	public Notification createNotification(Bitmap bitmap, String tickerText,
			String contentText) {
		return createNotificationWithFlags(bitmap, tickerText, contentText,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public Notification createNotificationWithFlags(Bitmap bitmap,
			String tickerText, String contentText, int flags) {
		return createNotificationFull(bitmap, tickerText, contentText, false,
				flags);
	}

	/**
	 * Builds the notice with the talk-room or call id and a PendingIntent from buildLaunchIntent
	 * using the caller's flags. notifyShown is marked even if the helper returned null.
	 */
	public Notification createNotificationFull(Bitmap bitmap,
			String tickerText, String contentText, boolean talkRoom, int flags) {
		Intent intent = buildLaunchIntent(talkRoom);

		// The same id choice is repeated in showNotificationWithMode and cancelCallNotification,
		// so a notice built here is updated and cancelled under the same id.
		int id = talkRoom ? 65539 : 65538;
		Notification notify = NotificationHelper.createNotification(id, bitmap,
				tickerText, contentText, null, PendingIntent.getActivity(
						PhoneBookUtils.APPLICATION_CONTEXT, 0, intent, flags), false,
				true, false);

		if (notify != null) {
			// With FLAG_ONLY_ALERT_ONCE, later posts under the same id update the notice without
			// sounding or vibrating again.
			notify.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		}

		setNotifyShown(true);

		return notify;
	}

	/**
	 * For calls it reuses CallStateManager's current call intent so the tap returns to the live
	 * call, and falls back to a fresh VoipMainActivity intent when there is none. Talk rooms
	 * always get a new TalkRoomActivity intent.
	 */
	public Intent buildLaunchIntent(boolean talkRoom) {
		Intent intent = null;

		if (!talkRoom) {
			intent = CallStateManager.getInstance().getCallIntent();
			if (intent == null) {
				intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
						VoipMainActivity.class);
			}
		} else {
			intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
					TalkRoomActivity.class);
		}

		// setFlags replaces any flags the reused call intent carried. NEW_TASK is needed because
		// the activity is started from the application context, not from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		return intent;
	}

	public void cancelNotification(int accountId) {
		cancelNotificationById(accountId);
	}

	public void showNotification(Notification notification,
			String contentTitle, String contentText) {
		showNotificationWithMode(notification, contentTitle, contentText, false);
	}

	/**
	 * Only retitles an existing notice; talkRoom must match the value used when it was built, or a
	 * different id is addressed.
	 */
	public void showNotificationWithMode(Notification notification,
			String contentTitle, String contentText, boolean talkRoom) {
		int id = talkRoom ? 65539 : 65538;
		NotificationHelper.updateNotificationTitle(id, notification,
				contentTitle, contentText);
	}

	/**
	 * Does nothing for a null contact, or while the voip main or contact-select screen is on top.
	 * An empty top-activity name counts as neither, so the notice is shown.
	 */
	public void showVoipCallNotify(ContactAbstract contact, String desps) {
		if (contact != null) {
			String currentActivity = PhoneBookUtils.getTopActivityName();
			if (StringUtils.isEmpty(currentActivity)
					|| (!currentActivity.contentEquals(VoipMainActivity.class
							.getName()) && !currentActivity
							.contentEquals(ContactSelectListActivity.class
									.getName()))) {
				Log.d(TAG, "showVoipCallNotify name: ",
						contact.getDisplayName());

				Intent intent = buildLaunchIntent(false);
				String tickerText = PhoneBookUtils.APPLICATION_CONTEXT.getResources()
						.getString(2131428803);
				String contentText = desps;

				// Passing a null callback means only an already available head drawable is used;
				// otherwise a bundled drawable stands in.
				BitmapDrawable bmp = HeadImageLoader.getInstance()
						.loadDrawable(contact.getPlainName(), false, false,
								null);
				Bitmap bitmap = bmp == null ? ((BitmapDrawable) (PhoneBookUtils.APPLICATION_CONTEXT
						.getResources().getDrawable(2130837831))).getBitmap()
						: bmp.getBitmap();

				// Posts under the ordinary call id, so this notice replaces one built by
				// createNotification and is removed by cancelVoipNotification.
				NotificationHelper.createNotification(
						65538, bitmap, desps,
						tickerText, contentText, PendingIntent.getActivity(
								PhoneBookUtils.APPLICATION_CONTEXT, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT), false,
						true, false);

				this.setNotifyShown(true);
			}
		}
	}

	/**
	 * The call/photo-share notice with its alert options (VoipMainEngine's call state, SharedPhotoEngine's
	 * photo share): shown as showVoipCallNotify; the ticker/heads-up/sound options are not told apart.
	 */
	public void showNotify(ContactAbstract contact, String desps, boolean ongoing, boolean ticker, boolean sound) {
		showVoipCallNotify(contact, desps);
	}

	/**
	 * Like showNotify, the direction and alert flags are not read; the notice is the plain call
	 * notice.
	 */
	public void showPhotoShareNotify(ContactAbstract contact, String desps, boolean fromPeer, boolean headsUp, boolean sound) {
		showVoipCallNotify(contact, desps);
	}

	/**
	 * Returns with no flag change when NotificationHelper refuses or either text is empty.
	 */
	public void showYqGameNotify(String headsUpText, String desps) {
		if (!NotificationHelper.canNotify()) {
			return;
		}

		if (StringUtils.isEmpty(headsUpText) || StringUtils.isEmpty(desps)) {
			return;
		}

		Bitmap bitmap = null;
		try {
			bitmap = (( (BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT
					.getResources().getDrawable(2130838474))
					.getBitmap());

		} catch (Exception e) {
			// retried in finally
		} finally {
			// If this second load throws, the exception leaves the method before yqNotifyShowing
			// is set and nothing is posted.
			if (bitmap == null)
				bitmap = (( (BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT
						.getResources().getDrawable(2130838474))
						.getBitmap());
		}
		// Set before the launch intent is known, so it stays true even when no intent comes back
		// and nothing is posted.
		yqNotifyShowing = true;

		Intent intent = YQDouDiZhuActivity.buildLaunchIntent();
		if (null != intent) {
			NotificationHelper.createNotification(
					65540, bitmap, headsUpText,
					desps, null, PendingIntent.getActivity(
							PhoneBookUtils.APPLICATION_CONTEXT, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT), false, true,
					false);

			this.setNotifyShown(true);
		}
	}

	/**
	 * talkroom picks between the same two ids used to build call and talk-room notices.
	 */
	public void cancelCallNotification(boolean talkroom) {
		int id = talkroom ? 65539 : 65538;
		NotificationHelper.cancelNotification(id);
	}

	public boolean isNotifyShown() {
		return this.notifyShown;
	}

	public void cancelVoipNotification() {
		cancelCallNotification(false);
	}

	public void setNotifyShown(boolean notifyShown) {
		this.notifyShown = notifyShown;
	}

	public void cancelYqGameNotification() {
		// The flag is cleared before the cancel call, so it reads false even if cancelling fails.
		this.yqNotifyShowing = false;
		NotificationHelper.cancelNotification(65540);
	}

	public boolean isYqNotifyShowing() {
		return yqNotifyShowing;
	}

    public enum NotificationType {
    	MISSED_CALL, VOICE_MESSAGE;
    }
}
