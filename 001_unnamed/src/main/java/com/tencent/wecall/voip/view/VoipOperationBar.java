/*
 * Bottom call control bar that inflates its own layout and keeps references to a left group,
 * middle-left and middle-right groups with a divider, and a right group, together with the buttons
 * inside them. The constructor inflates before binding, so setState and every setter can use the
 * references afterwards. setState only switches visibility by call state, plus clickability in the
 * in-call state. Listeners, enabled state and the speaker image are set per button from outside.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class VoipOperationBar extends RelativeLayout {

	private View mLeftBtn = null;
	private ImageButton mCameraBtn = null;
	private ImageButton mMicrophoneBtn = null;

	private View mMiddleLeftBtn = null;
	private View mCancelBtn = null;
	private View mHangupBtn = null;

	private View mMiddleDivider = null;
	private View mMiddleRightBtn = null;
	private View mAcceptBtn = null;
	private View mRedailBtn = null;

	private View mRightBtn = null;
	private ImageButton mCameraConvertBtn = null;
	private ImageButton mSpeakerBtn = null;

	public VoipOperationBar(Context context, AttributeSet attrs) {

		super(context, attrs);
		// Inflation must come first, otherwise bindView's findViewById calls would find no
		// children.
		initView();
		bindView();
	}

	/**
	 * Codes: 1 in call, 2 the same as 1, 3 incoming (hang up and accept), 4 disconnected (cancel
	 * and redial). Any other value changes nothing.
	 */
	public void setState(int state, boolean IsVideoEnable) {

		switch (state) {
		case 1: { // 通话中

			mLeftBtn.setVisibility(View.VISIBLE);
			// The video flag chooses camera over microphone on the left and camera switch over
			// speaker on the right; the unused button of each pair is hidden and made unclickable.
			// For example, with video on, camera and camera switch are shown.
			if (IsVideoEnable) {
				mCameraBtn.setVisibility(View.VISIBLE);
				mCameraBtn.setClickable(true);
				mMicrophoneBtn.setVisibility(View.GONE);
				mMicrophoneBtn.setClickable(false);
			} else {
				mCameraBtn.setVisibility(View.GONE);
				mCameraBtn.setClickable(false);
				mMicrophoneBtn.setVisibility(View.VISIBLE);
				mMicrophoneBtn.setClickable(true);
			}

			mMiddleLeftBtn.setVisibility(View.VISIBLE);
			mCancelBtn.setVisibility(View.GONE);
			mHangupBtn.setVisibility(View.VISIBLE);

			mMiddleDivider.setVisibility(View.GONE);
			mMiddleRightBtn.setVisibility(View.GONE);
			mAcceptBtn.setVisibility(View.GONE);
			mRedailBtn.setVisibility(View.GONE);

			mRightBtn.setVisibility(View.VISIBLE);
			if (IsVideoEnable) {
				mCameraConvertBtn.setVisibility(View.VISIBLE);
				mCameraConvertBtn.setClickable(true);
				mSpeakerBtn.setVisibility(View.GONE);
				mSpeakerBtn.setClickable(false);
			} else {
				mCameraConvertBtn.setVisibility(View.GONE);
				mCameraConvertBtn.setClickable(false);
				mSpeakerBtn.setVisibility(View.VISIBLE);
				mSpeakerBtn.setClickable(true);
			}
			break;
		}
		case 2: { // 与通话中相同
			// Recurses once into state 1 with the same video flag.
			setState(1, IsVideoEnable);
			break;
		}
		case 3: { // 来电：显示挂断和接听

			// States 3 and 4 hide the side groups and their buttons but leave clickability as it
			// was.
			mLeftBtn.setVisibility(View.GONE);
			mCameraBtn.setVisibility(View.GONE);
			mMicrophoneBtn.setVisibility(View.GONE);

			mMiddleLeftBtn.setVisibility(View.VISIBLE);
			mCancelBtn.setVisibility(View.GONE);
			mHangupBtn.setVisibility(View.VISIBLE);

			mMiddleDivider.setVisibility(View.VISIBLE);
			mMiddleRightBtn.setVisibility(View.VISIBLE);
			mAcceptBtn.setVisibility(View.VISIBLE);
			mRedailBtn.setVisibility(View.GONE);

			mRightBtn.setVisibility(View.GONE);
			mCameraConvertBtn.setVisibility(View.GONE);
			mSpeakerBtn.setVisibility(View.GONE);
			break;
		}
		case 4: { // 已断开：显示取消和重拨

			mLeftBtn.setVisibility(View.GONE);
			mCameraBtn.setVisibility(View.GONE);
			mMicrophoneBtn.setVisibility(View.GONE);

			mMiddleLeftBtn.setVisibility(View.VISIBLE);
			mCancelBtn.setVisibility(View.VISIBLE);
			mHangupBtn.setVisibility(View.GONE);

			mMiddleDivider.setVisibility(View.VISIBLE);
			mMiddleRightBtn.setVisibility(View.VISIBLE);
			mAcceptBtn.setVisibility(View.GONE);
			mRedailBtn.setVisibility(View.VISIBLE);

			mRightBtn.setVisibility(View.GONE);
			mCameraConvertBtn.setVisibility(View.GONE);
			mSpeakerBtn.setVisibility(View.GONE);
			break;
		}
		default: {
			break;
		}
		}

	}

	public void setCameraListener(OnClickListener listener) {
		mCameraBtn.setOnClickListener(listener);
	}

	public void setMicrophoneListener(OnClickListener listener) {
		mMicrophoneBtn.setOnClickListener(listener);
	}

	public void setCancelListener(OnClickListener listener) {
		mCancelBtn.setOnClickListener(listener);
	}

	public void setHangupListener(OnClickListener listener) {
		mHangupBtn.setOnClickListener(listener);
	}

	public void setAcceptlListener(OnClickListener listener) {
		mAcceptBtn.setOnClickListener(listener);
	}

	public void setRedailListener(OnClickListener listener) {
		mRedailBtn.setOnClickListener(listener);
	}

	public void setCameraConvertListener(OnClickListener listener) {
		mCameraConvertBtn.setOnClickListener(listener);
	}

	public void setSpeakerListener(OnClickListener listener) {
		mSpeakerBtn.setOnClickListener(listener);
	}

	/**
	 * Applies to both the camera and the microphone button, whichever is showing.
	 */
	public void enableLeftButton(boolean enable) {
		mCameraBtn.setEnabled(enable);
		mMicrophoneBtn.setEnabled(enable);
	}

	public void enableCameraConvertButton(boolean enabled) {
		mCameraConvertBtn.setEnabled(enabled);
	}

	public void setSpeakButtonOn(boolean bOn) {

		if (bOn) {
			// Only swaps the speaker image; visibility is left to setState.
			mSpeakerBtn.setImageResource(R.drawable.voip_bt_sound_selected);
		} else {
			mSpeakerBtn.setImageResource(R.drawable.voip_bt_sound_default);
		}
	}

	private void initView() {

		// attachToRoot true makes the layout's views children of this bar.
		LayoutInflater.from(getContext())
				.inflate(R.layout.voip_operation_bar, this, true/*
																 * attachToRoot
																 */);
	}

	private void bindView() {

		mLeftBtn = findViewById(R.id.voip_operation_bar_button_left_layout);
		// Cast to ImageButton because these four buttons take image resources.
		mCameraBtn = (ImageButton) findViewById(R.id.voip_operation_bar_button_camera);
		mMicrophoneBtn = (ImageButton) findViewById(R.id.voip_operation_bar_button_microphone);

		mMiddleLeftBtn = findViewById(R.id.voip_operation_bar_button_middle_left_layout);
		mCancelBtn = findViewById(R.id.voip_operation_bar_button_cancel);
		mHangupBtn = findViewById(R.id.voip_operation_bar_button_hangup);

		mMiddleDivider = findViewById(R.id.voip_operation_bar_button_middle_divider);
		mMiddleRightBtn = findViewById(R.id.voip_operation_bar_button_middle_right_layout);
		mAcceptBtn = findViewById(R.id.voip_operation_bar_button_accept);
		mRedailBtn = findViewById(R.id.voip_operation_bar_button_redial);

		mRightBtn = findViewById(R.id.voip_operation_bar_button_right_layout);
		mCameraConvertBtn = (ImageButton) findViewById(R.id.voip_operation_bar_button_camera_convert);
		mSpeakerBtn = (ImageButton) findViewById(R.id.voip_operation_bar_button_speaker);
	}
}
