/*
 * Abstract base for the one-to-one call screens. It inflates a root layout, fills its ViewStub
 * slots with layouts that subclasses pick through the layout getters, binds the child views, and
 * offers final setters that subclasses call to show call state. onCreateView runs initData,
 * initLayout, bindView and initView in that order, and each step relies on what the previous one
 * set up. initView registers the fragment with the ActivityEvents object from getCallbacks, and
 * onDestroyView removes it again. While registered, onCallback turns mute, speaker, signal and
 * theme events into view updates, and taps on bound views reach protected hooks through onClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.contact.view.PhotoImageView;
import com.tencent.wecall.setting.view.RecordingView;
import com.tencent.wecall.specialvoip.controller.VoipVideoSurfaceView;
import com.tencent.wecall.voip.view.SignalIconView;
import com.tencent.wecall.voip.view.VoipAssistButtons;
import com.tencent.wecall.voip.view.VoipButton;

/**
 * 语音通话底层Fragment
 */
public abstract class SingleVoipBaseFragment extends SlidingBaseFragment
		implements ActivityEvents.ActivityEventListener, Handler.Callback, View.OnClickListener {

	/**
	 * Static, so every instance shares it; each onCreateView overwrites it with getFragmentTag(),
	 * and all instances then log under the tag of the fragment whose view was created last.
	 */
	protected static String TAG = "SingleVoipBaseFragment";

	// 各种参数
	protected String mHeadUrl = null;
	/**
	 * The text and flag fields here are filled from the fragment arguments in initData; without
	 * arguments they keep these null or false defaults.
	 */
	protected String mainInfo = null;
	protected String subInfo = null;
	protected String promptInfo = null;
	protected String extraInfo = null;
	protected boolean speakerOn = false;
	protected boolean micMuted = false;
	/**
	 * Stays true only when the arguments also carry a non-empty extra info string; see initData.
	 */
	protected boolean showTitle = false; // 标题内容
	/**
	 * When set, onHangupClicked also asks SingleVoipEngine to close the call UI.
	 */
	private boolean colorEgg = false;

	// 各种控件
	private ViewGroup rootView = null;
	private ImageView backgroundBitmapView = null;
	private ImageView backgroundImageView = null;
	private View minimizeView = null;
	private View minimizeHintView = null;
	private PhotoImageView headPhotoView = null;
	private RecordingView recordingView = null;
	private TextView mainInfoView = null;
	private TextView subInfoView = null;
	private TextView promptInfoView = null;
	private View controlPanel = null;
	private View extraInfoView = null;
	private VoipButton muteButton = null;
	private VoipButton speakerButton = null;
	private View acceptView = null;
	private View hangupView = null;
	private SignalIconView signalIconView = null;

	// 视频
	private VoipVideoSurfaceView videoSurfaceView = null;

	// 一些标准的功能
	protected Handler mHandler = null;
	/**
	 * Set from outside through setCallType; the end screen compares it with 2 to choose between
	 * playing the end tone and finishing directly.
	 */
	private int callType = 0;
	/**
	 * -1 until initView stores the wall-clock time in milliseconds; the end screen measures its
	 * minimum display time from this value.
	 */
	private long startTime = -1;

	// ------------------------------------------------
	// 子类可以用的方法&属性接口
	// ------------------------------------------------

	/**
	 * 设置头像Url的方法
	 */
	public void setHeadUrl2(String headUrl) {
		// Throws instead of ignoring the call when the face layout had no PhotoImageView child,
		// for example when bindView kept a RecordingView instead.
		if (headPhotoView != null) {
			headPhotoView.setMailPhoto(headUrl);
		} else {
			throw new NullPointerException("Invalid setHeadUrl(String headUrl)");
		}
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public int getCallType() {
		return this.callType;
	}

	// 注意 id都是带default
	private final View findOrInflateView(
			int stub_id, int layout_id, int inflated_id) {
		// Any negative id, such as the -1 that the layout getters return for an unused slot, skips
		// the slot and yields null, so every caller must accept a null view.
		if ((stub_id > -1) && (layout_id > -1) && (inflated_id > -1)) {
			View stubView = rootView.findViewById(stub_id);
			// Only a ViewStub that has not been inflated yet is inflated; any other view found
			// under stub_id, or null, is returned unchanged.
			if (stubView instanceof ViewStub) {
				ViewStub viewStub = (ViewStub)stubView;
				// The layout has to be set before the stub becomes visible, because making it
				// visible is what inflates it and replaces the stub in the hierarchy.
				viewStub.setLayoutResource(layout_id);
				viewStub.setVisibility(View.VISIBLE);
				// 注意，如果有重复的inflate问题(会导致重复的子元素，这里直接取一个肯定的id；
				stubView = rootView.findViewById(inflated_id);
			}
			return stubView;
		}
		return null;
	}

	protected final VoipVideoSurfaceView getVideoSurfaceView(boolean canCreate) {
		// The surface view is inflated at most once and then cached; with canCreate false a
		// missing view stays missing and null is returned.
		if (videoSurfaceView == null) {
			if (canCreate) {
				videoSurfaceView = (VoipVideoSurfaceView) findOrInflateView(
						R.id.fragment_video_surface_stub_id,
						R.layout.fragment_video_view,
						R.id.voip_video_surface_view);
			}
		}
		return videoSurfaceView;
	}

	private final boolean isVideoViewReady() {
		return (videoSurfaceView != null);
	}

	protected final void setVoipVideoPrompt(String promptText) {
		// Checks the cached field first, so setting a prompt never inflates the video view; when
		// no video view exists only the log line runs.
		if (isVideoViewReady()) {
			getVideoSurfaceView(true).setPromptText(promptText);
		} else {
			Log.d(TAG, "setVoipVideoPrompt", "view invalide");
		}
	}

	// 注意，资源都是带默认
	static private final View bindView(View parent, int viewId) {
		// A null parent or a negative id gives null rather than an exception, which lets
		// bindView() look up children inside slots that were never inflated.
		return (parent != null && viewId > -1)? parent.findViewById(viewId) : null;
	}

	// 注意，参数带默认
	private final void bindClickListener(View view) {
		// Views from skipped slots are null and are left alone, so initView can pass every field
		// without checking it first.
		if (view == null) {
			return;
		}
		view.setOnClickListener(this);
	}

	// ------------------------------------------------
	// 标准流程
	// ------------------------------------------------

	final protected long getStartTime() {
		return startTime;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Runs before anything else logs, because initData and the later steps log under TAG.
		TAG = getFragmentTag();

		// The four steps below depend on each other: bindView() searches the rootView that
		// initLayout stored, and initView() writes to the views bound there and registers with
		// getCallbacks().
		super.onCreateView(inflater, container, savedInstanceState);
		// 第一步 数据
		initData(getActivity(), null);
		// 第二步 布局
		View view = initLayout(inflater);
		// 第三步 找到所有View
		bindView();
		// 第四步 赋值到view上初始化
		initView();
		return view;
	}

	@Override
	public void onResume() {
		// refreshView is called on every resume, including the first one right after onCreateView.
		super.onResume();
		// 启动器刷新
		refreshView();
	}

	/**
	 * 便于子类的调用，刷新界面的方法;
	 */
	public void refreshView() {}

	/**
	 * 第一回调 数据
	 */
	public void initData(Context context, AttributeSet attrs) {
		// Without arguments every field keeps its default and mHandler is never created, so code
		// that posts to mHandler needs the arguments to be set.
		Bundle args = getArguments();
		if (args == null) {
			return;
		}

		mHeadUrl = args.getString("extra_key_head_url");
		// The text fields fall back to an empty string when a key is missing, so only mHeadUrl can
		// end up null.
		mainInfo = args.getString("extra_key_main_info", "");
		subInfo = args.getString("extra_key_sub_info", "");
		promptInfo = args.getString("extra_key_promtp_info", "");
		extraInfo = args.getString("extra_key_extra_info", "");
		speakerOn = args.getBoolean("extra_key_speaker_on", false);
		micMuted = args.getBoolean("extra_key_mic_mute", false);
		showTitle = args.getBoolean("extra_key_show_title", false);
		// A title needs text: show_title true with an empty extra info string leaves showTitle
		// false, and the subclasses then inflate no extra info layout.
		if (showTitle) {
			showTitle = !TextUtils.isEmpty(extraInfo);
		}
		colorEgg = args.getBoolean("extra_key_color_egg", false);
		Log.d(TAG, "initData",
			  mHeadUrl, mainInfo, subInfo, promptInfo, extraInfo,
			  speakerOn, micMuted, showTitle, colorEgg);

		// Messages run on the main thread and reach this fragment's handleMessage, which returns
		// false here and is overridden by subclasses that post messages.
		mHandler = new Handler(Looper.getMainLooper(), this);
	}

	/**
	 * 第二回调布局
	 */
	public View initLayout(LayoutInflater inflater) {
		// 设置XML
		rootView = (ViewGroup)inflater.inflate(R.layout.fragment_base_view, null);
		// rootView is private and every later slot lookup goes through it, so an override of
		// initLayout has to call this method.
		return rootView;
	}

	/**
	 * 第三回调 绑定 方便以后重写
	 */
	public void bindView() {
		// 常驻
		backgroundBitmapView = (ImageView)bindView(rootView, R.id.background_bitmap_view_id);
		// The minimize and hint slots get the default layouts unless a subclass returns -1 from
		// the getter, in which case the field stays null and the click binding skips it.
		minimizeView = findOrInflateView(
				R.id.fragment_minimize_view_stub_id,
				getMinimizeLayoutId(),
				R.id.fragment_minimize_view_id);
		minimizeHintView = findOrInflateView(
				R.id.fragment_minimize_hint_stub_id,
				getSecondaryLayoutId(),
				R.id.fragment_secondary_view_id);

		// 头像相关子视图
		View faceView = findOrInflateView(
				R.id.fragment_face_view_stub_id,
				getPhotoLayoutId(),
				R.id.fragment_face_view_id);
		// The photo_view_id child decides the face layout kind: a PhotoImageView becomes the
		// avatar target; otherwise a faceView that is itself a RecordingView is kept. If neither
		// matches, both fields stay null.
		View photoView = bindView(faceView, R.id.photo_view_id);
		if (photoView instanceof PhotoImageView) {
			headPhotoView = (PhotoImageView)photoView;
		} else if (faceView instanceof RecordingView) {
			recordingView = (RecordingView)faceView;
		}

		// Casting null succeeds, so a face layout without a signal icon leaves signalIconView
		// null, and setSignalLevel2 then throws.
		signalIconView = (SignalIconView)bindView(faceView, R.id.signal_icon_view_id);

		// 背景相关子视图
		View backgroundImageViewStub = findOrInflateView(
				R.id.fragment_background_view_stub_id,
				getBackgroundViewId(),
				R.id.fragment_background_view_id);
		// getBackgroundViewId returns -1 unless overridden, so by default this is null and
		// setBackgroundImage throws.
		backgroundImageView = (ImageView)bindView(backgroundImageViewStub, R.id.background_image_view_id);

		// 信息相关子视图
		View infoView = findOrInflateView(
				R.id.fragment_info_view_stub_id,
				getInfoLayoutId(),
				R.id.fragment_info_view_id);
		// All three text views come from the info layout; if one is missing, its setter throws.
		mainInfoView = (TextView)bindView(infoView, R.id.voip_main_info_id);
		subInfoView = (TextView)bindView(infoView, R.id.voip_sub_info_id);
		promptInfoView = (TextView)bindView(infoView, R.id.voip_prompt_info_id);

		// 附加子视图
		View extraInfoViewStub = findOrInflateView(
				R.id.fragment_extra_info_view_stub_id,
				getExtraInfoViewId(),
				R.id.fragment_extra_info_container_id);
		// The slot exists only when getExtraInfoViewId returns a layout; the child id picks the
		// view inside it that receives text and clicks.
		extraInfoView = bindView(extraInfoViewStub, getExtraInfoChildId());

		// 按钮相关子视图
		controlPanel = findOrInflateView(
				R.id.fragment_control_panel_stub_id,
				getControlPanelLayoutId(),
				R.id.fragment_control_panel_id);
		// 先取带附加功能的按钮，取不到再取普通按钮
		acceptView = bindView(controlPanel, R.id.accept_with_mediacall);
		if (acceptView == null) {
			acceptView = bindView(controlPanel, R.id.accept);
		}
		hangupView = bindView(controlPanel, R.id.hang_up_with_microphone);
		if (hangupView == null) {
			hangupView = bindView(controlPanel, R.id.hang_up);
		}
		// Both casts expect VoipButton instances under these ids in the chosen panel; a missing id
		// leaves the field null.
		muteButton = (VoipButton)bindView(controlPanel, R.id.microphone);
		speakerButton = (VoipButton)bindView(controlPanel, R.id.mediacall);
	}

	/**
	 * 初始化视图信息控件
	 */
	public void initView () {
		// onCallback is the only path for mute, speaker, signal and theme updates, so a null
		// callbacks object throws here instead of leaving the screen without updates.
		if (getCallbacks() != null) {
			getCallbacks().addListener(this);
		} else {
			throw new NullPointerException("getCallbacks is null");
		}

		// Taken once per view creation, so a recreated view restarts the minimum display window
		// that the end screen waits for.
		startTime = System.currentTimeMillis();
		Log.d(TAG, "initView", getCallType(), getState(), startTime);

		// Every control gets this fragment as its listener, and onClick then dispatches by view
		// id.
		bindClickListener(minimizeView);
		bindClickListener(minimizeHintView);
		bindClickListener(acceptView);
		bindClickListener(hangupView);
		bindClickListener(muteButton);
		bindClickListener(speakerButton);
		bindClickListener(extraInfoView);
	}

	/**
	 * 销毁函数
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Undoes the addListener from initView so that a destroyed view no longer receives
		// onCallback.
		if (getCallbacks() != null) {
			getCallbacks().removeListener(this);
		} else {
			throw new NullPointerException("getCallbacks is null");
		}
	}

	// ------------------------------------------------
	// 事件回调
	// ------------------------------------------------

	@Override
	public void onClick(View view) {
		// Dispatch is by resource id, so a bound view whose id is not listed here, such as a
		// custom extra info child id, gets the listener but no hook.
		int id = view.getId();
		switch (id) {
		// The hint view was bound under its inflated secondary view id, which is why this case
		// handles hint clicks.
		case R.id.fragment_secondary_view_id:
			onHintClicked(view);
			break;
		case R.id.hang_up:
		case R.id.hang_up_with_microphone:
			onHangupClicked(view);
			break;
		case R.id.accept:
		case R.id.accept_with_mediacall:
			onAcceptClicked(view);
			break;
		case R.id.fragment_minimize_view_id:
			onMinimizeClicked(view);
			break;
		case R.id.fragment_extra_info_view_id:
			onExtraInfoClicked(view);
			break;
		case R.id.microphone:
			onMuteButtonClicked(view);
			break;
		case R.id.mediacall:
			onSpeakerButtonClicked(view);
			break;
		}
	}

	// ------------------------------------------ //
	// 留给子类拓展的点击事件(控件被点击后，都可能有其它视图的响应逻辑需要做)
	// ------------------------------------------ //

	/**
	 * 点击这个最小化控件后，希望拓展的事情
	 */
	protected void onMinimizeClicked(View view) {
		Log.d(TAG, "doMinimizeViewClicked");
	}

	/**
	 * 点击这个最小化控件额外隐藏控件后，希望拓展的事情
	 */
	protected void onHintClicked(View view) {Log.d(TAG, "doMinimizeViewClicked");}

	/**
	 * 点击这个额外信息控件后，希望拓展的事情
	 */
	protected void onExtraInfoClicked(View view) {
		Log.d(TAG, "doExtraInfoViewClicked");
		// Both subclass overrides call super first, so the statistic is reported before their own
		// navigation.
		SingleVoipEngine.reportStat(833);
	}

	/**
	 * 点击接听控件后，希望拓展的事情
	 */
	protected void onAcceptClicked(View view) {
		Log.d(TAG, "doAcceptViewClicked");
	}

	/**
	 * 点击挂断控件后，希望拓展的事情
	 */
	protected void onHangupClicked(View view) {
		Log.d(TAG, "doHangupViewClicked", view);
		// Subclass overrides call super first, so with colorEgg set the close request is issued
		// before their own hangup work.
		if (colorEgg) {
			SingleVoipEngine.getInstance().closeUI(false);
		}
	}

	// ------------------------------------------ //
	// 子类需要实现或可以重写的方法
	// ------------------------------------------ //

	/**
	 * 子类需要实现 返回当前的状态
	 */
	public abstract int getState();

	/** 子类需要重写 设置回调 */
	protected abstract ActivityEvents getCallbacks();

	/** 子类可以重写 设置次要视图的布局文件 */
	protected int getSecondaryLayoutId() {
		return R.layout.fragment_base_secondary_layout;
	}

	/** 子类可以重写 设置最小化的布局文件 */
	protected int getMinimizeLayoutId() {
		return R.layout.fragment_base_minimize_layout;
	}

	/** 子类可以重写 设置附加信息 */
	protected int getExtraInfoViewId() {
		// -1 means no extra layout; the slot then stays null, and setExtraInfo and
		// getAssistButtons throw.
		return -1;
	}

	/** 子类可以重写 附加信息的内部布局id */
	protected int getExtraInfoChildId() {
		// Used only when getExtraInfoViewId supplies a layout; this default id also matches the
		// extra info case in onClick.
		return R.id.fragment_extra_info_view_id;
	}

	/**
	 * 子类需要重写 设置Fragment的标准TAG
	 */
	protected abstract String getFragmentTag();

	/**
	 * 子类可以重写 设置背景所在控件
	 */
	protected int getBackgroundViewId() {
		// -1 leaves the background image slot empty; see setBackgroundImage.
		return -1;
	}

	/**
	 * 子类需要重写 设置布局文件
	 */
	protected abstract int getControlPanelLayoutId();


	/**
	 * 子类需要重写 设置点击左边按钮后的附加操作
	 */
	protected abstract void onMuteButtonClicked(View button);

	/**
	 * 子类需要重写 设置点击右边按钮后的附加操作
	 */
	protected abstract void onSpeakerButtonClicked(View button);

	// ------------------------------------------ //
	// 一些重要的子类方案可能会重写的操作 下面的布局文件要看情况改 有可能会覆盖原来的布局
	// ------------------------------------------ //

	// 头像区域的布局文件
	protected int getPhotoLayoutId() {
		return R.layout.fragment_base_face_layout;
	}

	// 设置信息的布局文件
	protected int getInfoLayoutId() {
		return R.layout.fragment_base_info_layout;
	}

	// 显示信号强度的图标
	protected boolean shouldShowSignalLevel() {
		// When false, signal events from onCallback are ignored, but direct setSignalLevel2 calls
		// still update the icon.
		return true;
	}

	final public void doHangup() {
		// Runs the same hook as a button tap but with a null view, so overrides must not use the
		// view argument.
		onHangupClicked(null);
	}

	// ------------------------------------------ //
  	// 只能用，不能覆盖
  	// ------------------------------------------ //

	// 设置附加信息
	protected final void setExtraInfo(String infoText) {
		// instanceof also rejects null, so a missing extra slot and a child that is not a TextView
		// both throw.
		if (extraInfoView instanceof TextView) {
			((TextView)extraInfoView).setText(infoText);
		} else {
			throw new NullPointerException(
				"Invalid setVoipExtraInfo(String text)");
		}
	}

	// 获取指定控件
	protected final VoipAssistButtons getAssistButtons() {
		// Works only when the extra info child is a VoipAssistButtons; null or any other view
		// throws.
		if (extraInfoView instanceof VoipAssistButtons) {
			return (VoipAssistButtons)extraInfoView;
		}
		throw new NullPointerException("Invalid getVoipAssistButtons");
	}

	// 设置主要信息
	protected final void setMainInfo(String infoText) {
		if (mainInfoView != null) {
			// Null or empty text hides the view instead of showing a blank line; the next
			// non-empty call makes it visible again.
			if (TextUtils.isEmpty(infoText)) {
				mainInfoView.setVisibility(View.GONE);
			} else {
				mainInfoView.setVisibility(View.VISIBLE);
				mainInfoView.setText(infoText);
			}
		} else {
			throw new NullPointerException("Invalid setVoipMainInfo(String text)");
		}
	}

	// 设置次要信息
	protected final void setSubInfo(String infoText) {
		if (subInfoView != null) {
			if (TextUtils.isEmpty(infoText)) {
				subInfoView.setVisibility(View.GONE);
			} else {
				subInfoView.setVisibility(View.VISIBLE);
				subInfoView.setText(infoText);
			}
		} else {
			throw new NullPointerException("Invalid setVoipSubInfo(String text)");
		}
	}

	// 设置提示信息
	protected final void setPromptInfo(String infoText) {
		if (promptInfoView != null) {
			if (TextUtils.isEmpty(infoText)) {
				promptInfoView.setVisibility(View.GONE);
			} else {
				promptInfoView.setVisibility(View.VISIBLE);
				promptInfoView.setText(infoText);
			}
		} else {
			throw new NullPointerException(
				"Invalid setVoipPromptInfoTextView(String text)");
		}
	}

	// 获取提示信息
	public String getPromptInfo() {
		String info = null;
		if (promptInfoView != null) {
			info = promptInfoView.getText().toString();
		}
		Log.v(TAG, "getVoipPromptInfo", info);
		// Never returns null: a missing prompt view and an empty text both give an empty string.
		return TextUtils.isEmpty(info)? "" : info;
	}

	// 针对静音状态
	protected final void setMuted(boolean isMuted) {
		// Like the other setters below, this throws when the control is missing, so it may only be
		// called after bindView with a panel that contains the control.
		if (muteButton != null) {
			// 按钮的选中状态与静音状态相反
			muteButton.setSelected(!isMuted);
		} else {
			throw new NullPointerException("Invalid setMute(boolean isMute)");
		}
	}

	// 针对免提状态
	protected final void setSpeakerOn2(boolean on) {
		if (speakerButton != null) {
			// on 表示开启扬声器
			speakerButton.setSelected(on);
		} else {
			throw new NullPointerException("Invalid setSpeakerOn(boolean on)");
		}
	}

	// 针对挂断功能
	protected final void setHangUpEnabled(boolean enabled) {
		// Disabling only blocks taps; doHangup still runs the hangup hook directly.
		if (hangupView != null) {
			hangupView.setEnabled(enabled);
		} else {
			throw new NullPointerException("Invalid setHangUpViewEnable(boolean enabled)");
		}
	}

	// 针对麦克风按钮的可用状态
	protected final void setMicEnabled(boolean enabled) {
		if (muteButton != null) {
			muteButton.setEnabled(enabled);
		} else {
			throw new NullPointerException("Invalid setMicEnable(boolean enabled)");
		}
	}

	// 针对扬声器按钮的可用状态
	protected final void setSpeakerEnabled(boolean enabled) {
		if (speakerButton != null) {
			speakerButton.setEnabled(enabled);
		} else {
			throw new NullPointerException("Invalid setSpeakerEnable(boolean enabled)");
		}
	}

	// 针对最小化按钮的可用状态
	protected final void setMinimizeEnabled(boolean enabled) {
		if (minimizeView != null) {
			minimizeView.setEnabled(enabled);
		} else {
			throw new NullPointerException("Invalid setMinimumEnable(boolean enabled)");
		}
	}

	// 针对中央信号强度
	protected final void setSignalLevel2(int level){
		// The level becomes the drawable's image level; onCallback only sends 1 to 3, while the
		// subclasses pass whatever getDisplayMode returns.
		if (signalIconView != null) {
			Log.d(TAG, "setSignalLevel", level);
			signalIconView.setImageLevel(level);
		} else {
			throw new NullPointerException("Invalid setSignalLevel(int level)");
		}
	}

	// 针对背景位图
	protected final void setBackgroundBitmap(Bitmap bmp) {
		// A null bitmap is logged and ignored, so the previous background stays;
		// backgroundBitmapView is not checked and must exist in the base layout.
		if (bmp == null) {
			Log.d(TAG, "setBackground", bmp);
			return;
		}
		backgroundBitmapView.setImageBitmap(bmp);
	}

	// 针对背景图片
	protected final void setBackgroundImage(Bitmap bmp) {
		// Unlike setBackgroundBitmap, a missing view throws, and a null bitmap hides the view
		// instead of keeping the old image.
		if (backgroundImageView == null) {
			throw new NullPointerException("setBackgroundImage invalid");
		}
		if (bmp == null) {
			Log.d(TAG, "setBackgroundImage", "null");
			backgroundImageView.setVisibility(View.GONE);
		} else {
			Log.d(TAG, "setBackgroundImage", bmp.getWidth(), bmp.getHeight());
			backgroundImageView.setVisibility(View.VISIBLE);
			backgroundImageView.setImageBitmap(bmp);
		}
	}

	// ------------------------------------------ //
	// 重写Callback 核心调用
	// ------------------------------------------ //

	@Override
	public void onCallback(int callbackType, int callbackCode, int intCode, String message,
				   Object tag) {
		Log.v(TAG, "callback",
				"opCode", callbackType,
				"arg1", callbackCode,
				"arg2", intCode,
				"str", message,
				"object", tag);
		// Only the four event types below are handled; any other type only produces the log line.
		switch (callbackType) {
		// Code 1 means muted and 0 unmuted; other codes change nothing.
		case 8192:
			// 静音状态
			switch (callbackCode) {
			case 0:
				setMuted(false);
				break;
			case 1:
				setMuted(true);
				break;
			}
			break;
		// Same 0 and 1 convention for the speaker button; any other code is ignored.
		case 12288:
			// 免提状态
			switch (callbackCode) {
			case 0:
				setSpeakerOn2(false);
				break;
			case 1:
				setSpeakerOn2(true);
				break;
			}
			break;
		// Only levels 1 to 3 reach the icon: code 2 sets image level 2, while code 0 or 4 leaves
		// the icon unchanged.
		case 32768:
			// 信号强度
			switch (callbackCode) {
			case 1:
			case 2:
			case 3:
				if (shouldShowSignalLevel() && callbackCode >= 1 && callbackCode <= 3) {
					setSignalLevel2(callbackCode);
				}
				break;
			}
			break;
		// The theme arrives in tag, not in the int codes; a tag of any other type only logs.
		case 49152:
			// 主题
			if (tag instanceof ThemeManager.Theme) {
				ThemeManager.Theme theme = (ThemeManager.Theme)tag;
				setBackgroundBitmap(theme.getBitmap());
				// Theme id 0 takes its background image from pic.jpg in the engine's local file
				// directory; any other theme hides the image view.
				if (theme.themeId == 0) {
					String picPath = SpecialVoipEngine.getInstance().getLocalFilePath("pic.jpg");
					setBackgroundImage(BitmapUtil.decodeFile(picPath));
				} else {
					setBackgroundImage(null);
				}
				Log.d(TAG, "callback", "setBackground");

				// A positive callbackCode asks for the theme sound; it is skipped while that file
				// is already playing or the theme manager is reloading, so repeated theme events
				// do not restart the music.
				if (callbackCode > 0) {
					if (!PlayerEngine.getInstance().isPlayingFile(theme.getSoundPath())
							&& !ThemeManager.getInstance().isReloading()) {
						Log.d(TAG, "callback", "playBackgroundMusic");
						PlayerEngine.getInstance().playFile(theme.getSoundPath(), false);
					}
				}
			} else {
				Log.d(TAG, "refreshTheme", "theme is invalid");
			}
			break;
		}
	}

	// ------------------------------------------ //
	// 生命周期
	// ------------------------------------------ //

	@Override
	protected boolean shouldShowGuide() {
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Log.d(TAG, "onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	@Override
	protected void doPopupAnimation() { }

	@Override
	public boolean handleMessage(Message msg) {
		// Reports every message as unhandled; SingleVoipEndFragment overrides this and passes
		// unknown codes back here.
		return false;
	}

	@Override
	protected boolean canRegisterAccount() {
		return false;
	}
}
