/*
 * Shows an incoming-call panel: it inflates a layout with a circular contact avatar, a name and
 * answer and reject buttons, centred inside this RelativeLayout. Button clicks go to an optional
 * OnInCallNotificationListener. Reject also asks a NotificationBar, held only through a weak
 * reference, to dismiss itself.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.lang.ref.WeakReference;

public class InCallNotificationView extends RelativeLayout {

	private static final String TAG = "jdoe:" + InCallNotificationView.class.getSimpleName();
	private ImageButton mRejectCallButton;
	private ImageButton mAnswerCallButton;
	private View mContentView;
	private PhotoImageView mAvatarView;
	private TextView mContact;
	private OnInCallNotificationListener mListener;

	/**
	 * Starts empty, so get() returns null and the reject handler skips dismissal until
	 * setNotificationBar is called; the weak reference does not keep the bar alive.
	 */
	WeakReference<NotificationBar> mNotificationBarRef = new WeakReference<NotificationBar>(
			null);

	public InCallNotificationView(Context context) {
		super(context);
		init(context);
	}

	public InCallNotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InCallNotificationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setNotificationBar(NotificationBar notificationBar) {
		mNotificationBarRef = new WeakReference<NotificationBar>(
				notificationBar);
	}

	public void setContactAvatar(String avatarUrl) {
		mAvatarView.setContact(avatarUrl);
	}

	public void setContactName(String contactName) {
		mContact.setText(contactName);
	}
	
	public void setOnInCallNotificationListener(OnInCallNotificationListener listener)
	{
		mListener = listener;
	}
	
	public void doAnswerCall()
	{
		// Without a listener, answering does nothing.
		if(null != mListener)
		{
			mListener.onAnswerCall();
		}
	}
	
	public void doRejectCall()
	{
		if(null != mListener)
		{
			mListener.onRejectCall();
		}
	}

	private void init(Context c) {
		// Inflated with no parent, so the layout params are supplied below when the view is added.
		mContentView = LayoutInflater.from(c).inflate(
				R.layout.notification_incomingincall_layout, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE, which turns on centring in this view.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		addView(mContentView, lp);

		mAvatarView = (PhotoImageView) mContentView
				.findViewById(R.id.in_call_avatar);
		mAvatarView.setCircularMode(true);
		mContact = (TextView) mContentView.findViewById(R.id.in_call_contact);

		mAnswerCallButton = (ImageButton) mContentView
				.findViewById(R.id.in_call_answer_button);
		mAnswerCallButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike reject, answering does not dismiss the notification bar here.
				doAnswerCall();
			}

		});

		mRejectCallButton = (ImageButton) mContentView
				.findViewById(R.id.in_call_reject_button);
		mRejectCallButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs first; then the bar is dismissed if it is still reachable, and
				// a true result from dismiss() is logged as a warning.
				doRejectCall();
				final NotificationBar notificationBar = mNotificationBarRef.get();
				if (null != notificationBar) {
					if(notificationBar.dismiss()) {
						Log.w(TAG, "InCallNotificationView dismiss self, something error happened at backstage?");
					}
				}
			}
		});
	}
	
	public interface OnInCallNotificationListener {
		public void onAnswerCall();
		public void onRejectCall();
	}

}
