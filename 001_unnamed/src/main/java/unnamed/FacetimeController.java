/*
 * Drives the share-camera controls of a call screen. The constructor wires the drag container and
 * the share button to listener objects, and those listeners call back into the package-visible
 * members here. A long press starts live share at the touch point, a click opens the camera
 * activity, and releasing the container stops local share. A flag mask keeps selected buttons
 * gone. Ability checks over the talk room members gate sharing and report failures through the
 * host callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.camera.controller.MMCameraActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.video.FacetimeLayout;
import com.tencent.wecall.voip.video.VideoStatusManager;
import com.tencent.wecall.voip.view.VoipButton;

import java.lang.ref.WeakReference;
import java.util.List;

public class FacetimeController {
	FacetimeLayout facetimeLayout;
	FacetimeControllerCallback callback;
	private VoipButton ctrlButton;
	/**
	 * Written in place by ControllerTouchListener on each down and move, and never replaced.
	 * getTouchPosition reads it.
	 */
	PointF touchOffset = new PointF();

	private View topBar;
	private TextView statusText;
	private View hintView;

	/**
	 * Held weakly, so getActivity returns null once the Activity has been collected.
	 */
	private WeakReference<Activity> activityRef;

    /**
     * Bit mask of buttons to keep gone, as used by applyButtonVisibility: 0x01 telephone, 0x02
     * video talk, 0x04 share, 0x08 3D talk, 0x10 music.
     */
    private int flags = 0;


	public FacetimeController(final Activity activity,
			FacetimeLayout facetimeLayout) {
		activityRef = new WeakReference<Activity>(activity);
		this.facetimeLayout = facetimeLayout;
		// containerListener is set by a field initializer, and those run before the constructor
		// body, so it is not null here.
		this.facetimeLayout.setTouchListener(containerListener);
		// initViews needs a quit_btn child, since it calls setVisibility on hintView without a
		// null check.
		initViews();
		initCtrlButton();
	}

	public void onDestroyView() {
		facetimeLayout.onDestroyView();
	}

	public void setCallback(FacetimeControllerCallback callback) {
		this.callback = callback;
	}
	
	public void updateFrame(int width, int height, int[] p) {
		final String TAG = "FacetimeController";
		Log.d(TAG, "updateFacetimeFrame");
		// Frames are dropped while the remote side is idle. Otherwise the big view is shown after
		// 50 ms and the host is asked to refresh.
		if (VideoStatusManager.getInstance().isRemoteIdle()) {
			Log.d(TAG, "updateFacetimeFrame isRemoteVideoClose");
		} else {
			if (facetimeLayout != null) {
				facetimeLayout.updateFacetimeFrame(width, height, p);
				FacetimeViewHelper.setViewVisibleDelayed(facetimeLayout.getBigView(),
						View.VISIBLE, 50);
				notifyStateChanged();
			}
		}
	}

	public void setStatusText(String text) {
		if (statusText != null) {
			statusText.setText(text);
		}
	}

	public void showTopBar() {
		ViewUtils.setVisibility(topBar, View.VISIBLE);
	}

	public void hideTopBar() {
		ViewUtils.setVisibility(topBar, View.GONE);
	}

	private void initViews() {
		topBar = facetimeLayout.findViewById(R.id.facetime_status_bar);

		statusText = (TextView) facetimeLayout
				.findViewById(R.id.status_text_view);

		hintView = facetimeLayout.findViewById(R.id.quit_btn);
		hintView.setVisibility(View.GONE);
	}

	private void initCtrlButton() {
		ctrlButton = (VoipButton) facetimeLayout.getVideoShareBtn();
		ctrlButton.setPerservState(false);
		ctrlButton.setOnTouchListener(buttonTouchListener);
		ctrlButton.setOnLongClickListener(buttonLongClickListener);
		ctrlButton.setOnClickListener(buttonClickListener);
	}

	private View.OnTouchListener buttonTouchListener = new ControllerTouchListener(this);

	/**
	 * True only when every bit of flag is set in l. For example, hasFlag(0xC0, 0x40) is true, but
	 * hasFlag(0x40, 0xC0) is false.
	 */
	static boolean hasFlag(long l, long flag) {
		return (l & flag) == flag;
	}

	/**
	 * Sends one event of msgType to the room if any member lacks all bits of ability. For example,
	 * ability 4 and a member with flags 3 give 4 & 3 == 0, so the event is sent. The room comes
	 * from the audio manager's current group id.
	 */
	final void sendAbilityIfNeeded(int ability, int msgType) {
		Log.d("FacetimeController", "checkAbility", msgType);
		final TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(
				VoipEngineHolder.getAudioManager().getCurrentGroupId());
		if (talkRoom != null) {
			boolean needSend = false;
			for (TalkRoomMember member : talkRoom.getAllMembers()) {
				if ((ability & member.getAbilityFlags()) == 0) {
					needSend = true;
					break;
				}
			}
			Log.d("FacetimeController", "checkAbility", ability, msgType,
					needSend);
			if (needSend) {
				QcMsgEngine.getInstance().sendDuvEvent(talkRoom.getGroupIdKey(),
						talkRoom.getRoomKey(), msgType, talkRoom.getGroupId());
			}
		}
	}

	// ////////////////////////////ctrl button click
	// /////////////////////////////

	private View.OnLongClickListener buttonLongClickListener = new ControllerLongClickListener(
			this);

	private View.OnClickListener buttonClickListener = new ShareClickListener2(this);

	private DragController.TouchListener containerListener = new ContainerListener(this);

	// //////////////////////cmp ctrl button
	// ////////////////////////////

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * addFlags and removeFlags only change bits. applyButtonVisibility must run again before the
	 * views follow.
	 */
	public void addFlags(int flags) {
		this.flags |= flags;
	}

	public void removeFlags(int flags) {
		this.flags &= ~flags;
	}

	public void setLayoutVisibility(int visibility) {
		ViewUtils.setVisibility(facetimeLayout, visibility);
	}

	/**
	 * Converts dp to pixels for the center line view's width. Any exception, such as a null view
	 * or missing layout params, is logged and ignored.
	 */
	public void setCtrlBtnWidthDp(int dp) {
		try {
			Log.d("FacetimeController", "setCtrlBtnCenterMargin dp: ", dp);
			View view = facetimeLayout.getCenterLineView();

			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.width = DensityUtil.dip2px(dp);
			view.setLayoutParams(lp);
		} catch (Exception e) {
			Log.w("FacetimeController", "setCtrlBtnCenterMargin err: ", e);
		}
	}

	public void applyButtonVisibility(final int visibility) {
		setButtonVisibility(facetimeLayout.getTelephoneBtn(), visibility, 0x01);
		setButtonVisibility(facetimeLayout.getVideoTalkBtn(), visibility, 0x02);
		setButtonVisibility(facetimeLayout.getVideoShareBtn(), visibility, 0x04);
		setButtonVisibility(facetimeLayout.get3DTalkBtn(), visibility, 0x08);
		setButtonVisibility(facetimeLayout.getBgMusicBtn(), visibility, 0x10);
	}

	// A button whose flag is set stays gone.
	private void setButtonVisibility(View button, final int visibility,
			int cmpRes) {
		// Example: flags 0x05 with VISIBLE leaves the telephone and share buttons GONE and makes
		// the other three VISIBLE.
		int visRes = (flags & cmpRes) == cmpRes ? View.GONE : visibility;
		ViewUtils.setVisibility(button, visRes);
	}

	/**
	 * The argument enables or disables the five buttons. Their visibility is not touched.
	 */
	public void setControlsVisible(boolean isClearToBlack) {
		ViewUtils.setEnabled(facetimeLayout.getTelephoneBtn(), isClearToBlack);

		ViewUtils.setEnabled(facetimeLayout.getVideoTalkBtn(), isClearToBlack);

		ViewUtils.setEnabled(facetimeLayout.getVideoShareBtn(), isClearToBlack);
		ViewUtils.setEnabled(facetimeLayout.get3DTalkBtn(), isClearToBlack);
		ViewUtils.setEnabled(facetimeLayout.getBgMusicBtn(), isClearToBlack);
	}

	// ////////////////////////////util methord////////////////////////////////

	private PointF getTouchPosition() {
		// Button window location plus in-button offset gives window coordinates. For example, a
		// button at (100, 800) touched at (20, 30) yields (120, 830).
		final int[] loc = new int[2];
		ctrlButton.getLocationInWindow(loc);
		final PointF pos = new PointF();
		pos.x = touchOffset.x + loc[0];
		pos.y = touchOffset.y + loc[1];
		return pos;
	}

	public boolean showAtTouchPosition() {
		// The share button is moved and the host notified only when startShare reports success.
		boolean isValid = facetimeLayout.startShare();
		if (isValid) {
			final PointF pos = getTouchPosition();
			facetimeLayout.updateShareButtonLocation((int) pos.x, (int) pos.y);
			notifyStateChanged();
		}
		return isValid;
	}

	private void notifyStateChanged() {
		if (this.callback != null) {
			callback.onUpdateShareVideoView();
		}
	}

	public Activity getActivity() {
		return activityRef == null ? null : activityRef.get();
	}

	/**
	 * Does nothing unless local share is on. The host is notified only when isNeedNotifyState is
	 * false and remote video is off. Any Throwable is logged and swallowed.
	 */
	public void stopLocalShare(boolean isNeedNotifyState) {
		try {
			if (VideoStatusManager.getInstance().isLocalShareOn()) {
				facetimeLayout.stopShare();
				if (!isNeedNotifyState
						&& !VideoStatusManager.getInstance().isRemoteVideoOn()) {
					notifyStateChanged();
				}
			}
		} catch (Throwable e) {
			Log.w("FacetimeController", "stopLocalShare ", e);
		}
	}

	// ///////////////////////////////////share
	// camera///////////////////////////////
	protected void startCameraShare3() {
		Log.d("FacetimeController", "startCameraShare()...");
		{
			// Needs a live Activity, since getActivity's result is used without a null check.
			// Request code 1235 tags the result.
			Intent i = new Intent(getActivity(), MMCameraActivity.class);
			i.putExtra("talkroom_group_id",
					VoipEngineHolder.getAudioManager().getCurrentGroupId());
			getActivity().startActivityForResult(i, 1235);
		}
	}

	// With needAll, a member holding every bit of type makes it valid;
	// otherwise a member holding none of them makes it invalid.
	boolean checkAbility(int type, int msg, boolean needAll) {
		final String TAG = "FacetimeController";
		Log.d(TAG, "checkAbility", msg);
		// Overwritten on every path below.
		boolean isValid = true;
		final TalkRoom talkRoom = TalkRoomEngine.getInstance()
				.getCurrentTalkRoom();
		if (talkRoom != null) {
			final List<TalkRoomMember> list = talkRoom.getAllMembers();
			// With needAll, invalid starts true and only a member holding all bits clears it, so
			// an empty member list fails. Without needAll, an empty list passes.
			boolean invalid = needAll;
			for (TalkRoomMember member : list) {
				if (needAll) {
					if (hasFlag(member.getAbilityFlags(), type)) {
						invalid = false;
						break;
					}
				} else {
					if ((type & member.getAbilityFlags()) == 0) {
						invalid = true;
						break;
					}
				}
			}
			isValid = !invalid;

			Log.d(TAG, "checkAbility", type, msg, invalid);
			if (invalid) {
				dispatchAbilityEvents(msg);
			}
		} else {
			// With no current talk room the check fails, but no error event is dispatched.
			isValid = false;
		}
		return isValid;
	}

	private void dispatchAbilityEvents(int msg) {
		if (callback != null) {
			// Bit 0x40 maps to error 1000 and bit 0x80 to error 1001. A msg of 0xC0 would report
			// both.
			if (hasFlag(msg, 0x00000040L)) {
				callback.onShareError(1000);
			}
			if (hasFlag(msg, 0x00000080L)) {
				callback.onShareError(1001);
			}
		}
	}
}
