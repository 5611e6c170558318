/*
 * Lets the user choose between the default voice and a custom recorded one, preview either, and
 * record a new custom voice. Choices in the VoiceRecordGroup go through RecordGroupListener to
 * selectDefaultItem or selectCustomItem, which check the item and switch VoiceMsgManager's voice.
 * Recording runs through startRecordWithDialog, RecordEngine and a RecordPlayCallback, and a
 * confirmed recording is uploaded; the apply and update topics that arrive in onTPFEvent then
 * refresh the selection. The playback and recording paths share the playing and recording flags,
 * the play and record dialogs and a weak reference to the dialog's RecordingView, and engine
 * callbacks are posted to mUIHandler before they touch views. onCreate registers for the topics
 * and onDestroy unregisters them; onPause stops any preview and ends any recording.
 */
package com.tencent.pb.setting.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.wecall.corex.R;
import com.tencent.wecall.setting.view.RecordingView;
import com.tencent.wecall.setting.view.VoiceRecordGroup;
import com.tencent.wecall.setting.view.VoiceRecordItem;

import java.lang.ref.WeakReference;

import unnamed.BackListener;
import unnamed.CommonDialog;
import unnamed.DialogUtil;
import unnamed.EmptyCharArrays;
import unnamed.EventCenter;
import unnamed.ProximityEngine;
import unnamed.RecordEngine;
import unnamed.ServiceLocator;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.EventListener2;
import unnamed.VoiceCallListener;
import unnamed.VoiceMsgManager;
import unnamed.VoiceRecordGroupCallback;
import unnamed.StatReporter;
import com.tencent.pb.common.util.FileUtil;
import android.content.DialogInterface;
import android.widget.Toast;
import unnamed.VoiceMsgEngine;
import unnamed.VoipAdapterUtil;

public class SettingRecordActivity extends SuperActivity implements EventListener2 {
	private final static String TAG = "jdoe:SettingRecordFragment";

	/**
	 * Topics registered in onCreate and unregistered in onDestroy with this same array; onTPFEvent
	 * branches on exactly these three.
	 */
	private final String[] eventTopics = new String[] { "topic_personal_voice_apply",
		"topic_personal_voice_update", "TOPIC_RECORD_GUILD_ERROR" };

	private View mContentView;
	private VoiceRecordGroup recordGroup;
	private VoiceRecordItem defaultItem;
	private VoiceRecordItem customItem;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The event center is fetched from the service locator before registering; onDestroy looks
		// it up again instead of reusing this field.
		mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		mEventCenter.register(this, eventTopics);
		
		currentItem = null;
		// Starts as an empty weak reference, so updateRecordingTime and the level runnables find
		// no view until a play or record dialog creates one.
		recordingViewRef = new WeakReference<RecordingView>(null);
		isPlayerReady();
		// The layout is inflated by hand with no parent and set as content; onCreateView also runs
		// refreshContent, so the checked item reflects the stored choice from the start.
		setContentView(onCreateView(getLayoutInflater(), null, bundle));
		VoipAdapterUtil.refreshVoipSetting();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		mEventCenter.unregister(eventTopics, this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_setting_record, null);
		recordGroup = (VoiceRecordGroup) mContentView.findViewById(R.id.voice_record_group);
		recordGroup.setOnCheckedChangeListener(new RecordGroupListener());
		defaultItem = (VoiceRecordItem) mContentView.findViewById(R.id.default_item);
		defaultItem.setRecordName(R.string.setting_record_default);
		customItem = (VoiceRecordItem) mContentView.findViewById(R.id.custom_item);
		customItem.setRecordName(R.string.setting_record_vulgar);

		// Applies the stored choice only once both items are found, since refreshContent
		// dereferences customItem and defaultItem.
		refreshContent();

		final TopBarView topBarView = (TopBarView) mContentView.findViewById(R.id.main_menu_topbar_settings);
		topBarView.setTopBarToStatus(1, R.drawable.topbar_back_bg_selector, -1, R.string.netflow_backview,
				new BackListener(this));

		return mContentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ProximityEngine.getInstance().start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen cancels any preview and finishes any running recording, which also
		// dismisses the record dialog; the recorded file is not deleted here.
		stopPlayback();
		endRecording();
		ProximityEngine.getInstance().stop();
	}

	@Override
	public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
		if ("topic_personal_voice_apply".equals(topic)) {
			// Code 23 is the case logged as success and re-reads the stored choice; any other code
			// only shows the failure toast and leaves the selection as it is.
			if (msgCode == 23) {
				Log.d(TAG, "onTPFEvent: TOPIC_PERSONAL_VOICE_APPLY success");
				refreshContent();
			} else {
				Log.d(TAG, "onTPFEvent: TOPIC_PERSONAL_VOICE_APPLY failed");
				ToastUtil.show(getString(R.string.setting_record_failed), 0);
			}
		} else if ("topic_personal_voice_update".equals(topic)) {
			Log.d(TAG, "onTPFEvent: TOPIC_PERSONAL_VOICE_UPDATE");
			refreshContent();
		} else if ("TOPIC_RECORD_GUILD_ERROR".equals(topic)) {
			Log.d(TAG, "onTPFEvent: TOPIC_RECORD_GUILD_ERROR msgCode: ", msgCode, " arg1: ", arg1);
			// Only this code pair is acted on; the work hops to the thread pool, and
			// GuildErrorRunnable then posts it back to mUIHandler before touching dialogs.
			if (msgCode == 32 && arg1 == 3) {
				ThreadPool.post(new GuildErrorRunnable(obj, arg1));
			}
		}
	}

	/**
	 * Custom is checked only when a custom voice file exists and applyCurrentVoiceUrl returns
	 * true; otherwise default is checked, which also resets VoiceMsgManager to the default voice.
	 * The custom item is made visible in both cases.
	 */
	private void refreshContent() {
		Log.d(TAG, "update ContentView");
		customItem.setVisibility(View.VISIBLE);
		if (isPlayerReady() && isPlayingRecord()) {
			selectCustomItem();
		} else {
			selectDefaultItem();
		}
	}


	/**
	 * Held weakly so that a dismissed dialog's view is not kept; every reader checks get() for
	 * null, and each play or record dialog replaces it with its own view.
	 */
	private WeakReference<RecordingView> recordingViewRef;
	private void showRecordOptions(boolean isPlay) {
		// true offers a record/cancel list; false shows a confirmation whose cancel paths fall
		// back to the default choice when no custom voice is applied.
		if (isPlay) {
			DialogUtil.showListDialog(
					this,
					getString(R.string.setting_record_vulgar),
					new String[] { getString(R.string.setting_record_record), getString(R.string.cancel) },
					new RecordChoiceListener());

		} else {
			CommonDialog dialog = new CommonDialog(this);
			dialog.setMessage(2131625506);
			dialog.setNegativeButton(getString(2131624102), new NegativeListener(), 0);
			dialog.setPositiveButton(getString(2131625505), new PositiveListener());
			dialog.setOnCancelListener(new GroupDismissListener());
			dialog.show();
		}
	}

	private CommonDialog playDialog;
	/**
	 * Only one play dialog exists at a time: an open one is cancelled first, which fires its
	 * PlayDismissListener and cancels playback. currentItem is set before startPlayback because
	 * that method picks the custom or default voice by comparing it with customItem.
	 */
	private void showPlayDialog(VoiceRecordItem item) {
		RecordingView recordingView = (RecordingView) LayoutInflater.from(this).inflate(
				R.layout.record_voice_dialog, null);

		recordingViewRef = new WeakReference<RecordingView>(recordingView);

		if (playDialog != null) {
			playDialog.cancel();
			playDialog = null;
		}
		playDialog = new CommonDialog(this);
		playDialog.setView(recordingView);
		playDialog.setPositiveButton(2131625503, new PlayStopListener());
		playDialog.setOnCancelListener(new PlayDismissListener());
		playDialog.setCancelable(true);
		// Touching outside does nothing; only back or the button ends the preview, and both go
		// through stopPlayback.
		playDialog.setCanceledOnTouchOutside(false);
		playDialog.show();

		currentItem = item;
		startPlayback();
	}

	private boolean playing = false;
	private VoiceRecordItem currentItem;

	private void startPlayback() {
		// The flag blocks a second start until onPlaybackStopped clears it, which happens when the
		// shared mCallback receives onStop.
		if (playing) {
			Log.w(TAG, "startPlayRecord err: already started, ", playing, " -> true");
			return;
		}
		Log.d(TAG, "startPlayRecord ok: playing, ", playing, " -> true");
		playing = true;

		boolean isCustomRecord = false;
		if (currentItem == customItem) {
			isCustomRecord = true;
		}
		// Every preview reports through the one PLAY callback, so its onStop is what closes the
		// play dialog.
		VoiceMsgManager.getInstance().playVoice(isCustomRecord, mCallback);
	}

	private void stopPlayback() {
		// Leaves the playing flag alone: the flag is cleared only when the engine calls onStop and
		// that reaches onPlaybackStopped. It is called even when nothing plays, from onPause and
		// startRecording.
		Log.d(TAG, "stopPlayRecord: stop playing anyway");
		VoiceMsgManager.getInstance().cancelPlayback();
	}

	private void onPlaybackStopped() {
		if (playing) {
			Log.d(TAG, "onPlayRecordStopped");
		} else {
			Log.w(TAG, "onPlayRecordStopped: not started yet");
		}
		// Cleared unconditionally, also when a stop arrives without a matching start.
		playing = false;

		if (playDialog != null) {
			playDialog.dismiss();
			playDialog = null;
		}
		if (currentItem == null) {
			Log.w(TAG, "onPlayRecordStopped: CurrentItem is null");
			return;
		}
	}

	public enum UpdateType {
		PLAY, RECORD
	}

	/**
	 * Why a recording stopped; stopRecord stores the latest reason in stopReason.
	 */
	public enum EmStopRecordReason {
		END,
		CANCEL,
		NO_PERM
	}

	/**
	 * One PLAY callback serves every preview; each recording gets a fresh RECORD callback in
	 * startRecording.
	 */
	private SettingRecordActivity.RecordPlayCallback mCallback = new SettingRecordActivity.RecordPlayCallback(UpdateType.PLAY);

	/**
	 * Bridges engine events to this activity: progress values are kept in durationMs and posted as
	 * elapsed time, level and mute changes are posted to update the RecordingView, and onStop ends
	 * playback for the PLAY type.
	 */
	public class RecordPlayCallback implements VoiceCallListener {
		private final UpdateType updateType;
		private boolean stopped = false;
		private int durationMs;

		public RecordPlayCallback(UpdateType updateType) {
			this.updateType = updateType;
		}

		/**
		 * Only a RECORD callback can pass, and only with at least 2 whole seconds of last reported
		 * progress: 1999 ms gives 1 and fails, 2500 ms gives 2 and passes.
		 */
		public boolean isRecordLongEnough() {
			return updateType == UpdateType.RECORD && this.getDurationSeconds() >= 2;
		}

		public int getDurationSeconds() {
			// Integer division truncates, so this is whole seconds of the last onVideoStateChanged
			// value, or 0 before any value arrives.
			return durationMs / 1000;
		}

		@Override
		public void onNetworkStateChanged(int arg0) {
			// Resets the shown time to 0; updateRecordingTime ignores this unless a preview or
			// recording is active.
			updateRecordingTime(0);
		}

		@Override
		public void onVideoStateChanged(final int arg0) {
			// Stored immediately on the calling thread so that isRecordLongEnough sees the latest
			// value; only the view update is posted.
			durationMs = arg0;
			mUIHandler.post(new VideoStateRunnable(arg0));
		}

		@Override
		public void onStop() {
			// If onPlaybackStopped throws, the catch still clears playing for a PLAY callback, so
			// a later startPlayback is not refused; a RECORD stop changes nothing here.
			try {
				Log.d(TAG, "onStop: stop ", updateType.toString());
				if (UpdateType.PLAY == updateType) {
					onPlaybackStopped();
				}
			} catch (Exception e) {
				Log.w(TAG, "onStop: not ui thread and caused by ", e.toString());
				if (UpdateType.PLAY == updateType) {
					playing = false;
				}
			}
		}

		@Override
		public void onMuteChanged(boolean arg0) {
			mUIHandler.post(new MuteRunnable());
		}

		@Override
		public void onErrorCode(int arg0) {
			mUIHandler.post(new ErrorCodeRunnable(arg0));
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it posts to
	 * the thread that created the activity; engine callbacks use it before touching views.
	 */
	private Handler mUIHandler = new Handler();
	private EventCenter mEventCenter;

	
	/**
	 * Opens the record dialog and starts recording at once; the button ends and judges the
	 * recording, and cancelling discards it. The weak reference now points at this dialog's view
	 * for time and level updates.
	 */
	private void startRecordWithDialog() {
		RecordingView recordingView = (RecordingView) LayoutInflater.from(this).inflate(
				R.layout.record_voice_dialog, null);
		recordingViewRef = new WeakReference<RecordingView>(recordingView);
		recordDialog = new CommonDialog(this);
		recordDialog.setView(recordingView);
		recordDialog.setPositiveButton(2131625503, new RecordStartListener());
		recordDialog.setOnCancelListener(new RecordDismissListener());
		recordDialog.show();
		startRecording();
	}

	private void showNoPermissionDialog() {
		DialogUtil.createDialogFull(this, 0, getString(R.string.dialog_title_record),
				getString(R.string.dialog_no_record_permission), getString(R.string.close),
				null, null, 0, false, null, null, null, true, null);
	}

	private boolean recording = false;
	private String recordPath = "";

	/**
	 * Stops the recorder with reason END, which does nothing if no recording runs, then closes the
	 * record dialog and only logs errors from dismiss. Used by onPause, deleteRecord and the
	 * record button.
	 */
	private void endRecording() {
		stopRecord(EmStopRecordReason.END);
		try {
			if (recordDialog != null && recordDialog.isShowing()) {
				recordDialog.dismiss();
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	/**
	 * Guarded by the recording flag. When permission is off, the PhoneBookUtils setter is called;
	 * then any preview is cancelled, a fresh file name is generated, and a new RECORD callback is
	 * made so a duration from an earlier recording is not reused. The path and the flag are set
	 * only after start returns.
	 */
	private void startRecording() {
		if (recording) {
			Log.w(TAG, "startRecord: record has started already");
			return;
		}

		if (!PhoneBookUtils.isRecordPermissionEnabled()) {
			PhoneBookUtils.setRecordPermission();
		}

		stopPlayback();

		String path = RecordEngine.generateFileName();
		recordCallback = new SettingRecordActivity.RecordPlayCallback(UpdateType.RECORD);
		RecordEngine.getInstance().start(path, recordCallback, 3);
		recordPath = path;
		recording = true;
	}
	
	/**
	 * Skipped unless a preview or recording is active; the view may already be gone because it is
	 * only weakly held.
	 */
	private void updateRecordingTime(long duration) {
		if (!playing && !recording) {
			return;
		}

		RecordingView recordingView = recordingViewRef.get();
		if (recordingView == null) {
			Log.w(TAG, "updateRecordingViewInSec: RecordingView is null");
			return;
		}

		recordingView.setElapsedTime(duration);
	}
	

	/**
	 * Replaced at each startRecording; the record button reads its duration to decide between
	 * uploading and deleting.
	 */
	private SettingRecordActivity.RecordPlayCallback recordCallback;
	CommonDialog recordDialog = null;
	private SettingRecordActivity.EmStopRecordReason stopReason = SettingRecordActivity.EmStopRecordReason.CANCEL;

	/**
	 * Does nothing unless recording. Otherwise it stores the reason, stops RecordEngine, passes
	 * the record path to VoiceMsgEngine.writeDiToRecordData, drops the level indicator to 0 if the
	 * view still exists, and clears the flag.
	 */
	private void stopRecord(SettingRecordActivity.EmStopRecordReason reason) {
		if (!recording) {
			Log.w(TAG, "stopRecord: not started yet");
			return;
		}
		stopReason = reason;
		RecordEngine.getInstance().stop();
		VoiceMsgEngine.getInstance().writeDiToRecordData(recordPath, EmptyCharArrays.EMPTY_CHARS_B);
		if (recordingViewRef != null && null != recordingViewRef.get()) {
			recordingViewRef.get().setProgress(0);
		}
		recording = false;

	}

	/**
	 * The file path is derived from recordPath with RecordEngine.getFilePath, the same name that
	 * was handed to RecordEngine.start.
	 */
	private void deleteRecord() {
		endRecording();
		FileUtil.deleteFile(RecordEngine.getFilePath(recordPath));
	}

	/**
	 * Returns what applyCurrentVoiceUrl reports; refreshContent and selectDefaultIfNotPlaying
	 * treat true as the custom voice being applied.
	 */
	private boolean isPlayingRecord() {
		return VoiceMsgManager.getInstance().applyCurrentVoiceUrl();
	}

	/**
	 * True when VoiceMsgManager has a custom voice file; this gates selecting and previewing the
	 * custom item.
	 */
	private boolean isPlayerReady() {
		return VoiceMsgManager.getInstance().isCustomVoiceFileExists();
	}

	private void selectCustomItem() {
		customItem.setRecordChecked(true);
		VoiceMsgManager.getInstance().restoreCustomVoiceUrl();
	}

	/**
	 * Used by the confirmation dialog's cancel paths: it falls back to default only when no custom
	 * voice applies, so an applied custom voice stays checked.
	 */
	private void selectDefaultIfNotPlaying() {
		if (!isPlayingRecord()) {
			selectDefaultItem();
		}
	}

	private void selectDefaultItem() {
		defaultItem.setRecordChecked(true);
		VoiceMsgManager.getInstance().resetToDefaultVoice();
	}

	// ------------------------------------------------------------------ listeners

	/** The record group: picking an item applies it; tapping the custom item offers to record. */
	final class RecordGroupListener implements VoiceRecordGroupCallback {
		@Override
		public void onGroupSelection(VoiceRecordGroup group, int id) {
			if (id == R.id.custom_item) {
				if (isPlayerReady()) {
					selectCustomItem();
				} else {
					// nothing recorded yet: record one first
					selectDefaultItem();
					showRecordOptions(true);
				}
			} else {
				selectDefaultItem();
			}
		}

		@Override
		public void onItemTapped(VoiceRecordGroup group, VoiceRecordItem item) {
			// Tapping the custom item offers re-recording whether or not a file already exists.
			if (item == customItem) {
				showRecordOptions(true);
			}
		}

		@Override
		public void onItemPlayStart(VoiceRecordGroup group, VoiceRecordItem item) {
			// Previewing the custom item with no file offers recording instead; otherwise the play
			// dialog starts the preview for the tapped item.
			if (item == customItem && !isPlayerReady()) {
				showRecordOptions(true);
				return;
			}
			showPlayDialog(item);
		}
	}

	/** "Record" / "cancel" list of the custom item. */
	final class RecordChoiceListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Index 0 is the Record entry; any other choice, such as cancel, only closes the list.
			if (which == 0) {
				startRecordWithDialog();
			}
			dialog.dismiss();
		}
	}

	/** The confirmation before replacing the record: cancel keeps the default choice. */
	final class NegativeListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			selectDefaultIfNotPlaying();
		}
	}

	final class PositiveListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			startRecordWithDialog();
		}
	}

	final class GroupDismissListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			selectDefaultIfNotPlaying();
		}
	}

	/** The play dialog's button and cancel both stop the preview. */
	final class PlayStopListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			stopPlayback();
		}
	}

	final class PlayDismissListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			stopPlayback();
		}
	}

	/**
	 * The record dialog's button ends the recording: a record of at least 2 s is uploaded and
	 * becomes the custom voice when the server takes it (topic_personal_voice_apply); a shorter
	 * one is deleted with a hint.
	 */
	final class RecordStartListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Callback and path are read before endRecording stops the recorder;
			// isRecordLongEnough then judges by the duration the engine last reported.
			RecordPlayCallback callback = recordCallback;
			String path = recordPath;
			endRecording();
			if (callback != null && callback.isRecordLongEnough()) {
				VoiceMsgManager.getInstance().startUpload(path);
				StatReporter.report(737, 3, 1);
			} else {
				FileUtil.deleteFile(RecordEngine.getFilePath(path));
				ToastUtil.show(getString(R.string.setting_record_failed), 0);
			}
		}
	}

	/** Cancelling the record dialog throws the recording away. */
	final class RecordDismissListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			stopReason = EmStopRecordReason.CANCEL;
			deleteRecord();
		}
	}

	/** Recording could not start (no microphone permission): the recording is dropped and the user told. */
	final class GuildErrorRunnable implements Runnable {
		final Object data;
		final int code;

		GuildErrorRunnable(Object data, int code) {
			this.data = data;
			this.code = code;
		}

		@Override
		public void run() {
			// run executes on a thread-pool thread, so the stop, the dismiss and the permission
			// dialog are posted to mUIHandler.
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					stopRecord(EmStopRecordReason.NO_PERM);
					try {
						if (recordDialog != null && recordDialog.isShowing()) {
							recordDialog.dismiss();
						}
					} catch (Exception e) {
						Log.w(TAG, e);
					}
					showNoPermissionDialog();
				}
			});
		}
	}

	/** Recording / playback progress: the state value is the elapsed time in ms. */
	final class VideoStateRunnable implements Runnable {
		final int state;

		VideoStateRunnable(int state) {
			this.state = state;
		}

		@Override
		public void run() {
			// Updates the dialog's elapsed time; this is ignored unless a preview or recording is
			// active.
			updateRecordingTime(state);
		}
	}

	/** The microphone went silent: the level indicator drops. */
	final class MuteRunnable implements Runnable {
		@Override
		public void run() {
			RecordingView view = recordingViewRef.get();
			if (view != null) {
				view.setProgress(0);
			}
		}
	}

	/** The recorder's level (RecordEngine reports the peak amplitude here): the recording view shows it. */
	final class ErrorCodeRunnable implements Runnable {
		final int code;

		ErrorCodeRunnable(int code) {
			this.code = code;
		}

		@Override
		public void run() {
			// The value goes to setProgressValue, while stopRecord and MuteRunnable reset the same
			// view with setProgress(0); a view already released is skipped.
			RecordingView view = recordingViewRef.get();
			if (view != null) {
				view.setProgressValue(code);
			}
		}
	}
}
