/*
 * Base activity for the app's screens. It links Android lifecycle callbacks to app-wide flags, to
 * subscriptions on a set of event topics, to the conversation controller of a hosting
 * PhoneBookActivity, and to a drag-right-to-close gesture. With no parent activity it subscribes
 * between onStart and onStop; when embedded in a parent it subscribes between onResume and
 * onPause. Events reaching onTPFEvent and the pending-tip checks run on each resume decide which
 * dialogs appear. A main-looper Handler delays the preset dialog by two seconds. Static helpers at
 * the end read and write config flags that drive badge and red-point drawables on DetaillistItem
 * rows.
 */
package com.tencent.pb.common.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.List;
import java.util.Set;

import unnamed.AuthActiveRunnable;
import unnamed.StarInviteCallback;
import unnamed.PermitDialogClick;
import unnamed.InviteImageCallback;
import unnamed.RunnableDialogClick;
import unnamed.WxRegisterRunnable;
import unnamed.FamilyContactsDialogClick;
import unnamed.CloseButtonClick;
import unnamed.AutoAddPrefixDialogClick;
import unnamed.BackKeyListener;
import unnamed.ShareDialogClick;
import unnamed.SyncNoticeDialogClick;
import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import com.tencent.pb.remote.bindsys.ScreenStateReceiver;
import unnamed.NotificationHelper;
import unnamed.CallNumberHelper;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.ProcessStateMonitor;
import unnamed.ContactEngine2;
import unnamed.FamilyContactEngine;
import unnamed.AppContext;
import unnamed.WxAccountManager;
import unnamed.OptionsMenu;
import unnamed.ConversationController;
import unnamed.MergePatternMgr;
import unnamed.ForeStageProxy;
import unnamed.UnitySwitchManager;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.VoipMainEngine;
import unnamed.VoipStatusBarManager;
import unnamed.VoipUtil;
import unnamed.CallLogItem;
import unnamed.CustomedResEngine;

/**
 * Implements Handler.Callback for the delayed dialog messages, OnGestureListener for the close
 * swipe, EventListener2 for topic events and StatusBarHost for the VoIP status bar manager.
 * Subclasses override the protected hooks, which return false, true or null here, to change these
 * behaviours.
 */
public class SuperActivity extends FragmentActivity implements Handler.Callback, GestureDetector.OnGestureListener, EventListener2, VoipStatusBarManager.StatusBarHost {
	/**
	 * Intent extra keys read once in onCreate; the literals there match these constants.
	 */
	public static final String EXTRA_SHOULD_SHOW_ABOVE = "shouldShowAbove";
	public static final String EXTRA_SHOW_POPUP_ANIMATION = "popupAnimation";
	/**
	 * After this many vertical-leaning scroll callbacks in one gesture, onScroll stops looking for
	 * a horizontal drag. onScroll also sets the counter to this value after closing, so later
	 * callbacks of the same gesture return false.
	 */
	private static final int MIN_SCROLL_LIMIT = 5;
	private OptionsMenu mOptionsMenu;
	/**
	 * The same array is passed to register and unregister, so every topic is subscribed and
	 * dropped together; onTPFEvent branches on these names.
	 */
	private final String[] mEventTopics = new String[] {
			"topic_account_info", "topic_dualsim_event",
			"topic_wx_permit_to_suspend_process",
			"globalevent_call_fresh_todo", "topic_wxacctount_account_success",
			"topic_bind_mobile_other", "topic_talk_room",
			"EVENT_VOIP_UI_LIFECYCLE", "TOPIC_RECORD_GUILD_ERROR" };
	private final String TAG = getClass().getSimpleName();
	private GestureDetector mGestureDetector = null;
	/**
	 * Counts onScroll calls in the current gesture that leaned vertical; reset() clears it on
	 * ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
	 */
	private int mScrollLimit = 0;
	private boolean mIsHorizontalScrolling = false;
	private EventCenter mEventCenter = null;
	private long mStartTime = 0L;
	public long mCreateTime = 0L;
	protected boolean mPopAnimation = false;
	/**
	 * Bound to the main looper with this activity as callback, so handleMessage runs on the UI
	 * thread whichever thread posts.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(), this);
	/**
	 * Set when the gesture's down event falls inside an area from getReturnInvalidAreaView; while
	 * true, onScroll never closes the activity.
	 */
	private boolean mIsChildScrolling = false;
	/**
	 * Cached negative exit distance in pixels; 0 means not yet computed.
	 */
	private int mMinExitScrollX = 0;
	private boolean mShouldAboveVoip = false;
	/**
	 * True between onStart and onStop; the star-invite event only opens its dialog while this
	 * holds.
	 */
	private boolean mIsStarted = false;
	/**
	 * True between onResume and onPause; gates the record-error event handling.
	 */
	protected boolean mCurrentShowing = false;
	/**
	 * When true, finish() skips the pop-down transition and does not close the parent's
	 * conversation controller.
	 */
	private boolean mNeedAnim = false;
	private static final int MSG_CODE_SHOW_GOTO_SCORE_DLG_FOR_HANGUP = 1;
	private static final int MSG_CODE_SHOW_GOTO_SCORE_DLG_FOR_LAUNCH = 2;
	protected static final int RESULT_DELETE_CONTACT = 65535;

	public boolean shouldHideVoipStatusBar() {
		return false;
	}

	/**
	 * Returning true skips VoipUtil.performResumeVoipActivity in onResume.
	 */
	protected boolean shouldInterruptResumeVoipActivity() {
		return false;
	}

	/**
	 * Returning true skips restoring the unity state in onResume.
	 */
	protected boolean shouldInterruptUnitypActivity() {
		return false;
	}

	/**
	 * Value later passed to performResumeVoipActivity on every resume; onCreate can only turn it
	 * on, never off.
	 */
	public void setShouldAboveVoip(boolean shouldAboveVoip) {
		this.mShouldAboveVoip = shouldAboveVoip;
	}

	public boolean isShouldAboveVoip() {
		return this.mShouldAboveVoip;
	}

	public boolean isNeedAnim() {
		return this.mNeedAnim;
	}

	public void setNeedAnim(boolean needAnim) {
		this.mNeedAnim = needAnim;
	}

	/**
	 * Statistics are logged before super.onCreate. Intent extras are read inside a try, so a
	 * failure leaves mPopAnimation and mShouldAboveVoip as they were.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		StatReporter.log(0, "Activity OnCreate BOOT_USER_CLICK");
		StatReporter.reportBoot();
		super.onCreate(savedInstanceState);
		this.mCreateTime = System.currentTimeMillis();
		if (getIntent() != null) {
			try {
				boolean isPopupAnimation = getIntent().getBooleanExtra(
						"popupAnimation", false);

				boolean shouldHide = getIntent().getBooleanExtra(
						"shouldShowAbove", false);

				this.mPopAnimation = isPopupAnimation;

				// OR keeps a true value set through setShouldAboveVoip before onCreate; the extra
				// can add the flag but not clear it.
				this.mShouldAboveVoip = ((this.mShouldAboveVoip) || (shouldHide));
			} catch (Exception e) {
			}
		}
		// Runs setTheme and the enter transition; a theme only affects views inflated after it is
		// set.
		doPopupAnimation();

		// Process-wide marker that some activity's UI has been created.
		AppContext.sUiCreated = true;

		// Removes the window background drawable; subclasses can restore one with
		// setDefaultOpacityBackground or setDefaultBackground.
		getWindow().setBackgroundDrawable(null);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Unregisters here whether the parent path or the no-parent path did the registering.
		unregisterEventListener();
	}

	/**
	 * Expects a Long registration time. Null returns without action. A non-Long value leaves
	 * regDate at 0, so the AuthActiveRunnable runs at once. Any other value shows a dialog with
	 * the date formatted by DateFormat, whose button runs the same runnable through
	 * RunnableDialogClick.
	 */
	public void goAccountRegister(Object dateTime) {
		if (dateTime == null) {
			return;
		}

		long regDate = 0L;
		try {
			regDate = ((Long) dateTime).longValue();
		} catch (Exception localException) {
		}
		Runnable runnable = new AuthActiveRunnable(this);

		if (regDate == 0L) {
			runnable.run();
			return;
		}
		DialogUtil.showKeyDialogAlt(this,
				getString(2131625358),
						DateFormat.format(
								getString(2131624019),
								regDate).toString(), null, getString(2131625169), new RunnableDialogClick(
								this, runnable), false, null);
	}

	/**
	 * Only pop-up activities get the alternative theme and enter transition; others keep the
	 * manifest defaults.
	 */
	protected void doPopupAnimation() {
		if (this.mPopAnimation) {
			setTheme(2131689477);
			overridePendingTransition(
					2130771975,
					2130772020);
		}
	}

	/**
	 * Picks the exit transition pair: one pair for pop-up activities, another for the rest; called
	 * from finish().
	 */
	protected void doPopDownAnimation() {
		if (this.mPopAnimation)
			overridePendingTransition(
					2130772020,
					2130771974);
		else
			overridePendingTransition(
					2130771991,
					2130771994);
	}

	public boolean isWXAuthed() {
		return WxAccountManager.isWxAuthorized();
	}

	/**
	 * One-time process-wide setup guarded by AppContext.sNeedInitCache. The first activity to
	 * reach onStart loads the cache on the UI thread, queues WxRegisterRunnable on the thread
	 * pool, then clears the flag so later activities skip this.
	 */
	private void initCache() {
		if (AppContext.sNeedInitCache) {
			AppContext.loadCache();
			ThreadPool.EXECUTOR.execute(new WxRegisterRunnable(this));
			AppContext.sNeedInitCache = false;
		}
	}

	/**
	 * Calls super.finish directly, bypassing this class's finish(), so the caller's transitions
	 * replace doPopDownAnimation and the parent's controller is not closed.
	 */
	public void finishWithAnim(int inAnimId, int outAnimId) {
		super.finish();
		overridePendingTransition(inAnimId, outAnimId);
	}

	/**
	 * The transition override comes after super.finish, as Android requires. When mNeedAnim is
	 * false it also closes the hosting PhoneBookActivity's conversation controller with false.
	 */
	public void finish() {
		super.finish();
		if (this.mNeedAnim != true) {
			doPopDownAnimation();
			if (getParent() != null) {
				if (getParent() instanceof PhoneBookActivity) {
					ConversationController controller = ((PhoneBookActivity) getParent())
							.getConversationController();
					if (controller != null) {
						controller.close(false);
					}
				}
			}
		}
	}

	public boolean isHideSoftInput() {
		return true;
	}

	public boolean isCanChangeTab() {
		return true;
	}

	/**
	 * mIsStarted is set before superOnStart so event-driven dialogs see the started state as soon
	 * as listeners are registered.
	 */
	protected void onStart() {
		super.onStart();
		this.mIsStarted = true;
		superOnStart();
		initCache();

		// Pop-up activities clear the window background again on each start.
		if (this.mPopAnimation) {
			getWindow().setBackgroundDrawable(null);
		}

		// Starts the parent's conversation controller; onResume starts it again, so a hosted
		// activity calls start twice per visible cycle.
		if (getParent() != null) {
			if (getParent() instanceof PhoneBookActivity) {
				ConversationController controller = ((PhoneBookActivity) getParent())
						.getConversationController();
				if (controller != null) {
					controller.start();
				}
			}
		}
	}

	/**
	 * Standalone activities subscribe to events here; embedded ones wait for superOnResume.
	 */
	protected void superOnStart() {
		if (getParent() == null) {
			registerEventListener();
		}
	}

	protected void onResume() {
		super.onResume();
		// The hooks let a subclass skip the VoIP resume and unity restore independently.
		if (!shouldInterruptResumeVoipActivity()) {
			VoipUtil.performResumeVoipActivity(this, this.mShouldAboveVoip);
		}
		if (!shouldInterruptUnitypActivity()) {
			UnitySwitchManager.getInstance().restoreUnity(this);
		}
		// onPause clears inPhonebook and this sets it again, so when the next resumed screen is
		// another SuperActivity, its onResume has set the flag before this one's onStop checks it.
		PhoneBookUtils.inPhonebook = true;
		NotificationHelper.sAppPaused = false;
		this.mCurrentShowing = true;
		this.mStartTime = System.currentTimeMillis();

		superOnResume();
		ProcessStateMonitor.getInstance().setForeground(true);
		if (getParent() != null) {
			if (getParent() instanceof PhoneBookActivity) {
				ConversationController controller = ((PhoneBookActivity) getParent())
						.getConversationController();
				if (controller != null) {
					controller.start();
				}
			}
		}
		VoipStatusBarManager.getInstance().showForContext(this);

		// Schedules the preset dialog with "A" two seconds after each resume.
		sendShowGotoScoreDlg(MSG_CODE_SHOW_GOTO_SCORE_DLG_FOR_LAUNCH, "A");
		// Also called from the record-error event, but that path only runs while the activity is
		// showing.
		PhoneBookUtils.resumePendingRecordShutdown(this);
	}

	/**
	 * Embedded activities register for events here, then each pending tip is checked in a fixed
	 * order; every show method returns early when its tip is absent.
	 */
	protected void superOnResume() {
		if (getParent() != null) {
			registerEventListener();
		}

		showVoiceMsgSendDlg();

		showInviteDlgInfo();

		showMobileBindOtherDlg();

		showCountryCodeDlg();

		showInviteStarDlgInfo();

		// The consumed word, a fixed string and a FamilyContactsDialogClick listener go to
		// showAuthDialog, which decides what to show from the word.
		String word = FamilyContactEngine.getInstance().consumeFlowEndWord(false);

		FamilyContactsDialogClick listener = new FamilyContactsDialogClick(
				this);

		PhoneBookUtils.showAuthDialog(this, word,
				getString(2131624546), listener);
	}

	/**
	 * Restores a window background after onCreate cleared it.
	 */
	protected void setDefaultOpacityBackground() {
		getWindow().setBackgroundDrawableResource(
				2131166212);
	}

	protected void setDefaultBackground(int resId) {
		getWindow().setBackgroundDrawableResource(resId);
	}

	/**
	 * Removing queued messages with the same code before sending means repeated triggers restart
	 * the two-second delay and only the last fires. For example, resumes at 0 s and 1.5 s show the
	 * dialog once, at 3.5 s. The new message is not queued yet, so removeMessages cannot drop it.
	 */
	private void sendShowGotoScoreDlg(int msgCode, String obj) {
		Message msg = this.mHandler.obtainMessage();
		msg.what = msgCode;
		msg.obj = obj;

		this.mHandler.removeMessages(msg.what);
		this.mHandler.sendMessageDelayed(msg, 2000L);
	}

	protected void onStop() {
		super.onStop();
		this.mIsStarted = false;
		// A standalone activity stopping while no SuperActivity has resumed since onPause is
		// treated as the user leaving to the home screen.
		if ((getParent() == null) && (!PhoneBookUtils.inPhonebook)) {
			backToDeskTop();
		}
		superOnStop();

		// Subclasses return false from isHideSoftInput to keep the keyboard when stopped.
		if (isHideSoftInput()) {
			PhoneBookUtils.hideSoftInput(this);
		}

		// Hides the options menu so it does not stay attached while the activity is stopped.
		if (this.mOptionsMenu != null) {
			this.mOptionsMenu.hide();
		}
		if (getParent() != null) {
			if (getParent() instanceof PhoneBookActivity) {
				ConversationController controller = ((PhoneBookActivity) getParent())
						.getConversationController();
				if (controller != null) {
					controller.stop();
				}
			}
		}
	}

	protected void superOnStop() {
		if (getParent() == null) {
			unregisterEventListener();
		}
	}

	/**
	 * inPhonebook is cleared first so onStop can detect leaving the app. The page report is class
	 * name plus time shown in ms; for example, resumed at 10000 and paused at 13500 gives
	 * "com.x.Foo:3500".
	 */
	protected void onPause() {
		super.onPause();
		PhoneBookUtils.inPhonebook = false;
		NotificationHelper.sAppPaused = true;
		this.mCurrentShowing = false;
		StatReporter.reportPage(getClass().getName() + ":" + (System.currentTimeMillis()
				- this.mStartTime));
		// Timestamp of the latest pause, kept in a shared static field.
		PhoneBookUtils.lastTimeMillis = System.currentTimeMillis();
		superOnPause();
		ProcessStateMonitor.getInstance().setForeground(false);
		if (getParent() != null) {
			if (getParent() instanceof PhoneBookActivity) {
				ConversationController controller = ((PhoneBookActivity) getParent())
						.getConversationController();
				if (controller != null) {
					controller.pause();
				}
			}
		}
	}
    
	/**
	 * Return true to consume the back key; both onKeyDown and onBackPressed consult it.
	 */
	protected boolean handleOnBackPressed()
	{
	    return false;
	}
	
	@Override
    public void onBackPressed() {
        if(handleOnBackPressed()) {
            return;
        }

        // Throwables from the framework's back handling are swallowed so a back press cannot crash
        // the screen.
        try {
            super.onBackPressed();
        } catch (Throwable e) {
        }
    }

    /**
     * When the hook returns true the key-down is consumed and super.onKeyDown never sees it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(handleOnBackPressed())
            {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Launches the home screen with a MAIN/HOME intent; returns false only if startActivity
     * throws.
     */
    protected boolean startHomeActivity() {
		try {
			Intent homeIntent = new Intent();
			homeIntent.setAction("android.intent.action.MAIN");
			homeIntent.addCategory("android.intent.category.HOME");
			startActivity(homeIntent);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Embedded activities drop their event subscription on pause, matching registration in
	 * superOnResume.
	 */
	protected void superOnPause() {
		if (getParent() != null)
			unregisterEventListener();
	}

	/**
	 * Any failure, such as resId not found or not being a TopBarView, is caught and logged,
	 * leaving the bar unconfigured.
	 */
	protected void initTopBarView(int resId, int titleId) {
		try {
			TopBarView topbarView = (TopBarView) findViewById(resId);
			topbarView.setTopBarToStatus(
					1,
					2131166826,
					-1,
					titleId,
					new CloseButtonClick(this));
			// Gives the close button a known id so it can be looked up by R.id.close.
			topbarView.getLeftButton().setId(com.tencent.pb.R.id.close);
		} catch (Exception e) {
			Log.w(this.TAG, "initTopBarView err: ", e);
		}
	}

	/**
	 * The GestureDetector requires these callbacks; only onScroll does work.
	 */
	public void onLongPress(MotionEvent e) {
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Fetches EventCenter from ServiceLocator on first use and reuses it afterwards.
	 */
	private void registerEventListener() {
		if (this.mEventCenter == null) {
			this.mEventCenter = ((EventCenter) ServiceLocator
					.getService("EventCenter"));
		}
		this.mEventCenter.register(this, this.mEventTopics);
	}

	/**
	 * Also fetches the service lazily, since onDestroy can reach here without a prior
	 * registration.
	 */
	private void unregisterEventListener() {
		if (this.mEventCenter == null) {
			this.mEventCenter = ((EventCenter) ServiceLocator
					.getService("EventCenter"));
		}
		this.mEventCenter.unregister(this.mEventTopics, this);
	}

	/**
	 * Clears per-gesture scroll state so each touch sequence starts fresh.
	 */
	private void reset() {
		this.mIsHorizontalScrolling = false;
		this.mScrollLimit = 0;
	}

	/**
	 * Embedded activities bypass the gesture entirely. Otherwise the down event (action 0) resets
	 * state. Pop-up activities and those disabling the swipe dispatch normally. A touch inside any
	 * excluded area passes straight to the views and marks child scrolling. All other events go
	 * through the GestureDetector.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			if ((getParent() instanceof PhoneBookActivity)) {
				return super.dispatchTouchEvent(event);
			}

			if (event.getAction() == 0) {
				reset();
				this.mIsChildScrolling = false;
			}

			if ((!isEnableRightSlideGesture()) || (this.mPopAnimation)) {
				return super.dispatchTouchEvent(event);
			}

			// Each view's on-screen rectangle is tested; the first hit dispatches normally and
			// skips the detector for this event.
			Set<View> views = getReturnInvalidAreaView();
			if ((views != null) && (views.size() > 0))
				for (View view : views) {
					if (view == null) {
						continue;
					}
					Rect rect = getReturnInvalidArea(view);
					if ((rect == null)
							|| (!rect.contains((int) event.getX(), (int) event
									.getY()))) {
						continue;
					}
					reset();
					this.mIsChildScrolling = true;
					return super.dispatchTouchEvent(event);
				}

			// Created lazily with this activity as its listener, so onScroll receives drags.
			if (this.mGestureDetector == null) {
				this.mGestureDetector = new GestureDetector(this, this);
			}

			boolean resultAction = this.mGestureDetector.onTouchEvent(event);

			// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; both end the gesture and clear its
			// state.
			if ((event.getAction() == 1) || (event.getAction() == 3)) {
				reset();

				if (this.mIsChildScrolling) {
					this.mIsChildScrolling = false;
				}
			}

			// a consumed gesture is passed on to the views as a cancel
			if (resultAction) {
				// The views see a consumed gesture as a cancel, so they drop any press or scroll
				// they were tracking.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			// The non-short-circuit | makes super.dispatchTouchEvent run even when the detector
			// consumed the event.
			boolean result = resultAction | super.dispatchTouchEvent(event);

			return result;

		} catch (Exception e) {
			// Any exception is logged and the event reported as not handled.
			Log.w("dev_a", e);
		}
		return false;
	}

	private boolean isCannotHorizontalScroll() {
		return this.mScrollLimit >= MIN_SCROLL_LIMIT;
	}

	protected boolean isEnableRightSlideGesture() {
		return true;
	}

	/**
	 * The integer resource is taken as a percentage of screen width and stored negated. For
	 * example, 30 on a 1080 px screen gives 324, cached as -324. A computed value of 0 is
	 * recomputed on every call.
	 */
	private int getMinExitScrollX() {
		if (this.mMinExitScrollX == 0) {
			this.mMinExitScrollX = (int) (getResources().getInteger(
							2131296269) * PhoneBookUtils.getScreenWidth() / 100.0F);

			this.mMinExitScrollX = (-this.mMinExitScrollX);
		}
		return this.mMinExitScrollX;
	}

	/**
	 * A scroll leaning vertical (twice |distanceY| above |distanceX|) adds to mScrollLimit until
	 * horizontal scrolling is decided; once decided, that check is skipped. e1.getX minus e2.getX
	 * goes negative as the finger moves right. For example, down at x=100 and now at x=500 gives
	 * -400, below -324, so the activity closes.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if ((getParent() instanceof PhoneBookActivity)) {
			return false;
		}
		if (!isEnableRightSlideGesture()) {
			return false;
		}

		if (isCannotHorizontalScroll()) {
			return false;
		}
		if ((!this.mIsHorizontalScrolling) && (2.0F * Math.abs(distanceY) > Math.abs(distanceX))) {
			this.mScrollLimit++;
			return false;
		}
		this.mIsHorizontalScrolling = true;
		// Missing start or current events cannot give a distance, so nothing closes.
		if ((e1 == null) || (e2 == null)) {
			return false;
		}

        if (!this.mIsChildScrolling) {
            float e1X = e1 != null ? e1.getX() : 0.0f;
            float e2X = e2 != null ? e2.getX() : 0.0f;

            float scrollDistance = e1X - e2X;
            if (scrollDistance < getMinExitScrollX()) {
                // Setting the limit makes isCannotHorizontalScroll true, so the rest of this
                // gesture cannot trigger close() again.
                this.mScrollLimit = MIN_SCROLL_LIMIT;
                close();
                return true;
            }
        }
		return false;
	}

	/**
	 * Called by the swipe; subclasses can replace finishing with other behaviour.
	 */
	protected void close() {
		finish();
	}

	protected boolean forceUpNewIntent() {
		return false;
	}

	/**
	 * Override to return views whose screen area should not start the close swipe; null or an
	 * empty set disables the check.
	 */
	protected Set<View> getReturnInvalidAreaView() {
		return null;
	}

	/**
	 * Builds a screen-space rectangle from the view's on-screen position and its size. For
	 * example, location (0,200) with width 1080 and height 300 gives left 0, top 200, right 1080,
	 * bottom 500.
	 */
	private Rect getReturnInvalidArea(View view) {
		if (view == null) {
			return null;
		}

		int[] location = new int[2];
		view.getLocationOnScreen(location);

		Rect outRect = new Rect();

		outRect.left = location[0];
		outRect.top = location[1];
		outRect.right = (outRect.left + view.getRight() - view.getLeft());

		outRect.bottom = (outRect.top + view.getBottom() - view.getTop());

		return outRect;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Branches on topic and the numeric params; any topic or code not matched below is ignored.
	 */
	public void onTPFEvent(String topic, int param1, int param2, int param3,
			Object param) {
		if (topic.equals("topic_wxacctount_account_success")) {
			// param2 of 0 takes the success path: it opens mobile binding only when the token
			// engine asks for it and no mobile is bound yet; other values show a toast.
			if (param2 == 0) {
				WXTokenEngine engine = WXTokenEngine.getSingleInstance();
				if ((engine.isToBindMobile()) && (!WxAccountManager.isBindMobile())) {
					PhoneBookUtils.startBindMobileActivity(this, 0, true, false);
				}
			} else {
				String toast = getString(2131625624);
				ToastUtil.show(toast, 2);
			}
			// The progress dialog opened for the suspend-process topic is dismissed on both
			// outcomes.
			dismissProcessDlg();
		} else if ("topic_wx_permit_to_suspend_process".equals(topic)) {
			showProgresDlg();
		} else if ("topic_account_info".equals(topic)) {
            // Code 18 carries the registration time to goAccountRegister; code 26 shows the bind
            // dialog and records that it was shown.
            if(param1 == 18) {
                goAccountRegister(param);
            } else if (param1 == 26) {
                showMobileBindOtherDlg();
                WxAccountManager.setBindMobileOtherShown(true);
			}
		} else if (StringUtils.equals(topic, "topic_bind_mobile_other")) {
			if (param1 == 26) {
				showMobileBindOtherDlg();
				WxAccountManager.setBindMobileOtherShown(true);
			}
		} else if ("globalevent_call_fresh_todo".equals(topic)) {
			// Each code reopens one pending-tip dialog; the star invite additionally needs the
			// activity to be started.
			if (param1 == 25) {
				showVoiceMsgSendDlg();
			} else if (param1 == 29) {
				showInviteDlgInfo();
			} else if (param1 == 31) {
				showCountryCodeDlg();
			} else if ((param1 == 35) && (this.mIsStarted)) {
				showInviteStarDlgInfo();
			}
		} else if ((StringUtils.equals(topic, "topic_talk_room")) && (param1 == 10)
                || (StringUtils.equals(topic, "EVENT_VOIP_UI_LIFECYCLE")) && (1029 == param1)
                || ((StringUtils.equals(topic, "topic_dualsim_event")) && (3 == param1 && 0 == param2))) {
			sendShowGotoScoreDlg(MSG_CODE_SHOW_GOTO_SCORE_DLG_FOR_HANGUP, "B");
		} else if ("TOPIC_RECORD_GUILD_ERROR".equals(topic) && param1 == 36 && this.mCurrentShowing) {
			PhoneBookUtils.resumePendingRecordShutdown(this);
		}
	}

	/**
	 * Both message codes show the same preset dialog with the string sent; returning false lets
	 * the Handler run its own handling as well.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CODE_SHOW_GOTO_SCORE_DLG_FOR_HANGUP:
		case MSG_CODE_SHOW_GOTO_SCORE_DLG_FOR_LAUNCH:
			if ((msg.obj instanceof String)) {
				PhoneBookUtils.showPreSetDlg(this, (String) msg.obj);
			}
			break;
		}
		return false;
	}

	/**
	 * Shows the country-code dialog only when pending tips exist and request it, with the shared
	 * back-key listener.
	 */
	private void showCountryCodeDlg() {
		if (AppContext.getPendingTips() == null) {
			return;
		}

		if (!AppContext.getPendingTips().needCountryCodeTip()) {
			return;
		}

		String content = getString(2131624422);
		String titleText = getString(2131625358);
		String btnLeft = getString(2131624421);
		String btnRight = getString(2131624423);

		DialogUtil.showKeyDialogAlt(this, titleText, content, btnLeft, btnRight,
				new AutoAddPrefixDialogClick(this), true, this.mDialogKeyListener);
	}

	/**
	 * Key listener shared by the dialogs that pass mDialogKeyListener.
	 */
	DialogInterface.OnKeyListener mDialogKeyListener = new BackKeyListener(this);

	private void showMobileBindOtherDlg() {
		PhoneBookUtils.showUsageDialog(this);
	}

	protected void dismissProcessDlg() {
		DialogUtil.cancelDialog();
	}

	protected void showProgresDlg() {
        String title = null;
        String msg = getString(2131623987);
        DialogUtil.showProgressDialog(this, title, msg, null, null, null, null, null, 0);
	}

	/**
	 * Guards run in order: pending tips, a voice-message item, a complete number, no existing uid
	 * for the number, at least one contact. The name shown prefers the first contact's name, then
	 * the call log title, then the phone number. For example, a contact with a blank name and a
	 * log titled "Anna" shows "Anna".
	 */
	private void showVoiceMsgSendDlg() {
		if (AppContext.getPendingTips() == null) {
			return;
		}

		CallLogItem callLogItem = AppContext.getPendingTips().getVoiceMsgItem();
		if (callLogItem == null) {
			return;
		}

		String strPhone = callLogItem.getNormalizedPhone();

		if (!CallNumberHelper.isCompleteNumber(strPhone)) {
			return;
		}

		// Numbers that already map to a uid above 0 get no dialog.
		if (ContactEngine2.getInstance().getWecallUidByPhone(strPhone) > 0){
			Log.d("dev_b", "calllog change openVoiceMsgPage invalid uuid");
			return;
		}

		List<ContactAbstract> contacts = ContactEngine2.getInstance()
				.getContactsByPhone(strPhone);

		if ((contacts == null) || (contacts.size() < 1)) {
			Log.d("dev_b", "calllog change openVoiceMsgPage invalid contact");
			return;
		}

		String title = "";
		if ((contacts != null) && (contacts.size() > 0)) {
			ContactAbstract abs = contacts.get(0);
			if (abs != null) {
				title = abs.mName;
			}
		}

		if (StringUtils.isTrimmedEmpty(title)) {
			title = callLogItem.getTitle();
		}

		if (!StringUtils.isTrimmedEmpty(title)) {
			strPhone = title;
		}

		String text = String.format(
				getString(2131625654), strPhone);

		// The stat is reported only when the engine allows the tip, just before the dialog opens.
		if (!VoipMainEngine.getInstance().shouldShowCallTip(callLogItem)) {
			return;
		} else {
			StatReporter.report(800, 3, 1);
		}

		String content = getString(2131625358);
		String titleText = text;
		String btnLeft = getString(2131624102);
		String btnRight = getString(2131624750);

		DialogUtil.showKeyDialogAlt(this, content, titleText, btnLeft, btnRight,
                new ShareDialogClick(this, callLogItem), true,
				this.mDialogKeyListener);
	}

	/**
	 * Needs pending tips, a star-invite item and a complete number; the item's empty text is used
	 * as the contact name.
	 */
	private void showInviteStarDlgInfo() {
		if (AppContext.getPendingTips() == null) {
			return;
		}

		CallLogItem callLogItem = AppContext.getPendingTips().getStarInviteItem();
		if (callLogItem == null) {
			return;
		}

		String normalizedPhone = callLogItem.getNormalizedPhone();

		if (!CallNumberHelper.isCompleteNumber(normalizedPhone)) {
			return;
		}

		showTargetStarInviteDlg(callLogItem.getEmptyText(), normalizedPhone);
	}

	/**
	 * When WeChat is not authorized or no mobile is bound, the invite variant is shown. Otherwise
	 * the number's registration is checked and the other variant appears unless the check returns
	 * 1, which shows nothing.
	 */
	private void showInviteDlgInfo() {
		if (AppContext.getPendingTips() == null) {
			return;
		}

		CallLogItem callLogItem = AppContext.getPendingTips().getInviteItem();
		if (callLogItem == null) {
			return;
		}

		String normalizedPhone = callLogItem.getNormalizedPhone();

		if (!CallNumberHelper.isCompleteNumber(normalizedPhone)) {
			return;
		}

		boolean isWxActive = WxAccountManager.isWxAuthorized();
		boolean isBind = isWxActive && WxAccountManager.isBindMobile();

		if ((!isWxActive) || (!isBind)) {
			showTargetInviteDlg(true, normalizedPhone);
		} else {
			int ret = ContactEngine2.getInstance()
					.checkRegisterWecallByPhone2(callLogItem.getPhone());
			if (ret != 1) {
				showTargetInviteDlg(false, normalizedPhone);
			}
		}
	}

    /**
     * isAlreadyStar and phone are carried into SyncNoticeDialogClick for the button handling.
     */
    public void showImageTargetStarInviteDlg(BitmapDrawable bd, String phone, boolean isAlreadyStar) {
        String titleText = null;
        String btnLeft = getString(2131624102);
        String btnRight = getString(2131624703);
        DialogUtil.showImageDialog(
                this,
                titleText,
                bd,
                btnLeft,
                btnRight,
                new SyncNoticeDialogClick(this, isAlreadyStar, phone),
                false, false,
                2131034216,
                2131034243
        );
    }

	/**
	 * Returns when no contact with an id above 0 can be found or created. The title uses the
	 * contact name or, if blank, the phone. Favorite contacts use image id 2, others 5. A
	 * customised image is loaded when available, and nothing is shown here if loading returns
	 * null; otherwise a bundled drawable is used.
	 */
	protected void showTargetStarInviteDlg(String name, String phone) {
		ContactAbstract contact = ContactEngine2.getInstance()
				.getOrCreateContactByPhone(name, phone);

		if ((contact == null) || (contact.getContactId() <= 0)) {
			return;
		}

		String tempName;
		if (StringUtils.isTrimmedEmpty(contact.mName))
			tempName = phone;
		else {
			tempName = contact.mName;
		}
		int titleResId = contact.isFavorite() ? 2131624729
                : 2131624726;
		String title = String
				.format(getString(titleResId), tempName);

		int contentResId = 2131624725;

		String content = getString(contentResId);

		int picId = 0;
		boolean isAlreadyStarInContact = contact.isFavorite();
		if (isAlreadyStarInContact) {
			picId = 2;
		}else {
			picId = 5;
		}

		if (CustomedResEngine.getInstance().containsResItem(picId)) {
			StarInviteCallback starInviteCallback = new StarInviteCallback(
					this, phone, contact);

			BitmapDrawable bd = CustomedResEngine.getInstance()
					.loadResDrawable(picId, starInviteCallback);

			if (bd != null) {
				showImageTargetStarInviteDlg(bd, phone, contact.isFavorite());
			}
		} else {
			int drawableId = contact.isFavorite() ? 2131165361
					: 2131165360;

			BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
					drawableId);

			showImageTargetStarInviteDlg(bd, phone, contact.isFavorite());
		}
	}

	/**
	 * Returns without a dialog when no image is given; the content string becomes the right
	 * button's label.
	 */
	public final void showImageInviteDlg(BitmapDrawable bd, String content,
                                         boolean isInvite, String strPhone) {
		if (bd == null) {
			return;
		}

		String titleText = null;
		String btnLeft = getString(2131624102);
		String btnRight = content;

		DialogUtil.showImageDialog(this, titleText, bd, btnLeft, btnRight,
				new PermitDialogClick(this, isInvite, strPhone), false, false,
				2131034216,
				2131034243);
	}

	/**
	 * The invite flag selects the title, content, image id (4 or 3) and fallback drawable; the
	 * stat is reported only for the non-invite variant. As in the star flow, a null customised
	 * image shows nothing here.
	 */
	protected void showTargetInviteDlg(boolean isInvite, String phone) {
		int titleResId = isInvite ? 2131624728
                : 2131624727;

		String title = getString(titleResId);

		int contentResId = isInvite ? 2131624724
                : 2131624725;

		String content = getString(contentResId);

		if (!isInvite) {
			StatReporter.report(801, 3, 1);
		}

		int picId = isInvite ? 4 : 3;
		if (CustomedResEngine.getInstance().containsResItem(picId)) {
			InviteImageCallback inviteImageCallback = new InviteImageCallback(
					this, content, isInvite, phone);

			BitmapDrawable bd = CustomedResEngine.getInstance()
					.loadResDrawable(picId, inviteImageCallback);

			if (bd != null) {
				showImageInviteDlg(bd, content, isInvite, phone);
			}
		} else {
			int drawableId = isInvite ? 2131165359
                    : 2131165358;

			BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
					drawableId);

			showImageInviteDlg(bd, content, isInvite, phone);
		}
	}

	public void gotoWXPermitAndBindMobileView() {
		PhoneBookUtils.checkWxBindMobile(this);
	}

	/**
	 * Runs each leave-to-home step in order; a Throwable from any step is logged and the remaining
	 * steps are skipped.
	 */
	protected void backToDeskTop() {
		try {
		    ScreenStateReceiver.onBackToHome();

			MergePatternMgr.saveBlackList();
			StatReporter.onBackToDesktop();
			ForeStageProxy.sendRequest(31, 0, null, null);
			ForeStageProxy.sendRequest(5, 7, null, null);
			com.tencent.pb.common.util.Alarm.schedule(this);
			ForeStageProxy.sendRequest(97, 50002, null, null);
		} catch (Throwable e) {
			Log.w("dev_a", e);
		}
	}

	/**
	 * Creates the menu once and anchors it at the first child of the content root; failures are
	 * logged without the exception.
	 */
	public void showMenu() {
		try {
			if (this.mOptionsMenu == null) {
				this.mOptionsMenu = new OptionsMenu(this);
			}
			ViewGroup contentLayout = (ViewGroup) findViewById(android.R.id.content);

			this.mOptionsMenu.showAt(contentLayout.getChildAt(0));
		} catch (Exception e) {
			Log.w("dev_a", "showMenu");
		}
	}
	
	//设置DetaillistItem 上面的数字
	public static void updateEssentialLabelItemNewCount(
			DetaillistItem item, int count) {
		// Null items are ignored; a count of 0 clears the text, otherwise it is shown as a decimal
		// string, for example 3 becomes "3".
		if (item == null) {
			return;
		}

		if (count == 0) {
			item.setDrawableText("");
		} else {
			item.setDrawableText(count + "");
		}
	}

	/**
	 * Reads the common config: the badge drawable shows while the key is false or absent and is
	 * removed once it is true. markAsClicked writes the same config.
	 */
	public static void updateEssentialLabelItem(DetaillistItem item,
			String settingsKey) {
		boolean isAlreadyClicked = ConfigFactory.getInstance().getCommonConfig()
				.getBoolean(settingsKey, false);

		if (!isAlreadyClicked) {
			Drawable customItemDrawable = PhoneBookUtils.APPLICATION_CONTEXT
					.getResources().getDrawable(2131165521);
			item.setInfoDrawable(customItemDrawable);
		} else {
			item.setInfoDrawable(null);
		}
	}
	
	/**
	 * Reads the multi-process config, and the logic is the reverse of updateEssentialLabelItem:
	 * the drawable shows while the key is true.
	 */
	public static void updateEssentialLabelItemForRedPoint(
			DetaillistItem item, String settingsKey) {
		boolean isAlreadyClicked = ConfigFactory.getInstance().getMultiprocConfig()
				.getBoolean(settingsKey, false);
		
		Log.d(SuperActivity.class.getCanonicalName(), "updateEssentialLabelItemForRedPoint()...",
				settingsKey, isAlreadyClicked );
		
		if ( isAlreadyClicked  ) {
			Drawable customItemDrawable = PhoneBookUtils.APPLICATION_CONTEXT
					.getResources().getDrawable(2131165521);
			item.setInfoDrawable(customItemDrawable);
		} else {
			item.setInfoDrawable(null);
		}
	}
	
	/**
	 * Shows the title's red point while the multi-process key is true; clearRedPoint turns it off.
	 */
	public static void updateTitleRightRedPoint(
			DetaillistItem item, String settingsKey) {
		boolean isAlreadyClicked = ConfigFactory.getInstance().getMultiprocConfig()
				.getBoolean(settingsKey, false);
		
		Log.d(SuperActivity.class.getCanonicalName(), "updateRightRedPoint()...",
				settingsKey, isAlreadyClicked );
		
		item.setTitleRightRedPoint(isAlreadyClicked);
	}
	
	
	
	/**
	 * Writes the common config read by updateEssentialLabelItem, not the multi-process one.
	 */
	public static void markAsClicked(String settingsKey, boolean value) {
		ConfigFactory.getInstance().getCommonConfig().setBoolean(settingsKey, value );
		Log.d(SuperActivity.class.getCanonicalName(), "setKey : " + settingsKey + " value:" + value);
	}
	
	/**
	 * Sets the multi-process key to false, which hides the drawables driven by the two red-point
	 * methods above.
	 */
	protected static void clearRedPoint(String settingsKey){

		ConfigFactory.getInstance().getMultiprocConfig().setBoolean(settingsKey,false );
		Log.d(SuperActivity.class.getCanonicalName(), "setKey : ", settingsKey);
	}
	
	/**
	 * Empty hook in the base class for subclasses to override.
	 */
	public void dealSilentLogout() {
	}
}
