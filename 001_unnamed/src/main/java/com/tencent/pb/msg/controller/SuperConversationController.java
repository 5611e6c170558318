/*
 * Abstract controller for a message-compose panel that slides in over an anchor view and holds
 * pending attachments such as images and business cards. openWith runs onCreate, which checks
 * prerequisites, wires the buttons and loads the stored keyboard height; it then plays a 350 ms
 * slide while moving through the Status states, and close runs the reverse slide. The emoji-style
 * keyboard panel and the attachment grid each exist in two copies. One copy sits in the page
 * layout, used while isKeyboardShowing is false. The other sits in panelRoot, which is added to
 * the WindowManager as a floating window sized to keyboardHeight while the soft keyboard is up.
 * Results from pickers and previews come back through onActivityResult and are added to msgItems
 * and attachmentItems. refreshItems then updates the selected bar and the send buttons.
 */
package com.tencent.pb.msg.controller;

import android.support.v4.util.LongSparseArray;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mms.model.UriImage;
import com.google.android.mms.pdu.PduPart;
import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.InputManagerRelativeLayout;
import com.tencent.pb.msg.view.MsgAttachmentGridView;
import com.tencent.pb.msg.view.MsgContentEditorGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.WxAccountManager;
import unnamed.AttachmentInfo;
import unnamed.AttachmentListUtils;
import unnamed.AttachmentSelectListener;
import unnamed.AttachmentSelectPresenter;
import unnamed.AttachmentSelectWindowListener;
import unnamed.BaseController;
import unnamed.BitmapUtil;
import unnamed.CameraResultListener;
import unnamed.CloseAnimatorListener;
import unnamed.CloseAnimatorUpdateListener;
import unnamed.CloseAnimatorUpdateListener2;
import unnamed.ConfigFactory;
import unnamed.ContactEngine2;
import unnamed.ConversationMsgEngine;
import unnamed.ControllerHandler;
import unnamed.DialogOptionClickListener;
import unnamed.DialogUtil;
import unnamed.DualSimManager;
import unnamed.EmailGateway;
import unnamed.EventCenter;
import unnamed.GalleryResultListener;
import unnamed.InputTextWatcher;
import unnamed.InvalidAreaTouchListener;
import unnamed.KeyboardPanelPresenter;
import unnamed.MmsUtils;
import unnamed.MsgItemCursorUtil;
import unnamed.OpenAnimatorListener;
import unnamed.OpenAnimatorUpdateListener;
import unnamed.OpenAnimatorUpdateListener2;
import unnamed.PermissionHelper;
import unnamed.PickerCallbackRunnable;
import unnamed.SecondaryTextWatcher;
import unnamed.MsgGridView;
import unnamed.SelectedItemsListener;
import unnamed.SelectedItemsRemoveListener;
import unnamed.ServiceLocator;
import unnamed.TakePhotoUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ViewPropertyHelper;
import unnamed.WindowParams;

/**
 * Subclasses must supply getViews, getRootView, checkPrerequisites and onIndexChanged. Everything
 * else reads and writes the shared Views holder and the pending-item lists below.
 */
public abstract class SuperConversationController implements BaseController {
    protected Intent intent;
    public Activity activity;
    protected ViewStub viewStub;
    /**
     * Epoch milliseconds, set by markCreateTime and again at the start of every onCreate.
     */
    public long mCreateTime = 0;
    private WindowManager windowManager;
    public View panelView;
    public View anchorView;
    protected View contentView;
    /**
     * The running open or close AnimatorSet. animateOpen and animateClose cancel it before
     * starting a new one, and the paths that skip animation set it to null.
     */
    public Animator currentAnimator = null;
    /**
     * Each flag is cleared just before its animation starts. hideImmediately does nothing while
     * closeFlag is true.
     */
    public boolean openFlag = false;
    public boolean closeFlag = false;
    /**
     * Holds a single listener; setListener replaces any earlier one.
     */
    private StatusListener listener = null;
    /**
     * Starts as Closed and is changed only through setStatus, which also notifies the listener.
     */
    protected Status status = Status.Closed;
    private int minKeyboardHeight = 60;
    private int maxKeyboardHeight = 70;

    /**
     * Set by setupActions. It tells setSendEnabled whether to toggle the two SIM buttons or the
     * single send button.
     */
    private boolean dualSim=false;

    /**
     * Holds an ordinal of InterceptDefine.PbType. onImagePicked indexes PbType.values() with it,
     * so it must stay a valid ordinal.
     */
    public int pbType = InterceptDefine.PbType.ENone.ordinal();

    /**
     * Built once in the constructor. showWindow and updateWindow rewrite its height and flags
     * before each WindowManager call.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Whether panelRoot counts as added to the WindowManager. showWindow sets it after its
     * attempt, and hideWindow clears it in its finally block.
     */
    protected boolean windowShown;
    /**
     * One listener serves every button of the bar and dispatches on the view id.
     */
    private final View.OnClickListener clickListener = new ViewClickListener(this);

    /**
     * Height in pixels used for both keyboard panels, the floating window and the attachment rows.
     * It comes from loadKeyboardHeight and is updated by onKeyboardHeightChanged when a new
     * reading is in range.
     */
    protected int keyboardHeight;

    public boolean enabled = true;

    /**
     * msgItems and attachmentItems grow together. addBusinessCard and addMmsImage each add one
     * MsgItem and one AttachmentInfo stamped with the same millisecond time.
     */
    public ArrayList<MsgItem> msgItems = new ArrayList<MsgItem>();
    public ArrayList<AttachmentInfo> attachmentItems = new ArrayList<AttachmentInfo>();
    /**
     * Keyed by that shared millisecond time: timeToContact holds the contact id of a business card
     * and timeToUri holds the saved image Uri. clearInput empties all four collections.
     */
    public LongSparseArray<Integer> timeToContact = new LongSparseArray<Integer>();
    public LongSparseArray<Uri> timeToUri = new LongSparseArray<Uri>();

    /**
     * registerListeners attaches this watcher to the input; the favorite-insert path in
     * onActivityResult detaches it while it edits the text.
     */
    public TextWatcher inputWatcher = new InputTextWatcher(this);

    protected TextWatcher secondaryTextWatcher = new SecondaryTextWatcher(this);

    /**
     * Receives message 99 when request 3 returns RESULT_OK.
     */
    public Handler mHandler = new ControllerHandler(this);

    /**
     * Passed to AttachmentListUtils by handleAction and refreshByDate.
     */
    private Runnable pickerCallback = new PickerCallbackRunnable(this);


    /**
     * Widget holder returned by getViews and filled mostly by bindViews. Fields ending in Window
     * belong to the copy inside panelRoot, which lives in the floating window. Their counterparts
     * without the suffix belong to the page layout returned by getRootView.
     */
    public static class Views {
        public View rootView;
        public EditText inputEdit;
        public View invalidAreaView;
        public Button sendButton;
        protected View selectedBar;
        protected MsgContentEditorGridView contentGrid;
        public TextView countText;
        public MsgGridView selectedAdapter;
        public HorizontalScrollView attachScroll;
        public TextView leftHint;
        public TextView rightHint;
        protected View keyboardPanel;
        protected View keyboardPanelWindow;
        protected KeyboardPanelPresenter keyboardPresenter;
        protected KeyboardPanelPresenter keyboardPresenterWindow;
        public View panelRoot;
        private Button leftActionButton;
        private Button rightActionButton;

        public View attachmentLayer;
        public View attachmentFrame;
        /**
         * 显示attachmentId的2个GridView,grid是页面布局的,gridWindow是Window布局
         */
        public MsgAttachmentGridView attachmentGrid;
        public MsgAttachmentGridView attachmentGridWindow;
        /**
         * 处理attachment区域事件
         */
        private AttachmentSelectPresenter attachmentPresenter;
        private AttachmentSelectPresenter attachmentPresenterWindow;

        public ImageView backButton;
        public ImageView closeButton;
    }

    /**
     * Every method reaches widgets through this holder, so it must return the instance bindViews
     * filled.
     */
    public abstract Views getViews();

    /**
     * Lifecycle of the slide. isShow counts Opening and Opened as shown.
     */
    public static enum Status {
        Opening, Opened, Closing, Closed
    }

    /**
     * Called from setStatus, which skips repeats, so the listener sees only real changes.
     */
    public static interface StatusListener {
        void onStatusChanged(Status status);
    }

    protected abstract View getRootView();

    /**
     * anchor may be null. In that case close finishes the activity and the open and close paths
     * skip animation.
     */
    public SuperConversationController(Activity activity, ViewStub viewStub, View anchor) {
        this.activity = activity;
        this.viewStub = viewStub;
        this.anchorView = anchor;
        this.windowParams = WindowParams.createBottomParams();
    }

    public void setListener(StatusListener l) {
        this.listener = l;
    }

    /**
     * Clears the listener only if it is the same instance, so an older owner cannot remove a newer
     * listener.
     */
    public void removeListener(StatusListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Reads the field into a local once, so the null check and the call use the same reference.
     */
    protected void notifyStatus(Status status) {
        StatusListener listener = this.listener;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    /**
     * Setting the current value again is a no-op. For example, Opened to Opened sends no callback,
     * while Opened to Closing sends one.
     */
    public void setStatus(Status status) {
        if (this.status == status) {
            return;
        }

        this.status = status;
        notifyStatus(status);
    }

    public void markCreateTime() {
        mCreateTime = System.currentTimeMillis();
    }

    /**
     * Order matters. The intent must be stored before onCreate reads it through getIntent, and
     * soft input is switched to resize before layout. If onCreate fails, close(true) runs; with no
     * anchor that finishes the activity. On success onResume runs, then onFinishedOpen(true), then
     * the animation; the immediate animation paths call onFinishedOpen(false) a second time.
     */
    public void openWith(Intent intent) {
        this.intent = intent;
        setSoftInputResize();
        if (!onCreate()) {
            close(true);
            return;
        }
        onResume();
        onFinishedOpen(true);
        startOpenAnimation();
    }

    /**
     * Hook that subclasses may override to replace the open slide.
     */
    protected void startOpenAnimation() {
        animateOpen();
    }

    protected void startCloseAnimation(boolean animated) {
        animateClose(animated);
    }

    /**
     * Hides the soft input, then the keyboard panel and attachment grid of whichever copy
     * isKeyboardShowing picks. Finally it removes the floating window with updateClose true, which
     * puts the back button back in place of close.
     */
    public void resetState() {
        hideKeyboard();
        hideAttachmentLayer(isKeyboardShowing());
        hideAttachmentPresenter(isKeyboardShowing());
        hideWindow(true);
    }

    /**
     * With no anchor the controller has no page to slide back to, so it finishes the activity.
     * Otherwise it plays the close slide, switches soft input back to pan mode, resets the panels,
     * posts a msg_topic event and cancels any open dialog.
     */
    public void close(boolean animated) {
        if (anchorView == null && activity != null) {
            activity.finish();
            return;
        }
        hideContent(animated);
        setSoftInputPan();
        resetState();
        ((EventCenter) ServiceLocator.getService("EventCenter")).postEvent("msg_topic", 304, 337, 0, null);
        DialogUtil.cancelDialog();
    }

    public void destroy() {
        onDestroy();
    }

    protected void hideContent(boolean animated) {
        animateClose(animated);
    }

    /**
     * From API 11 the value is read through ViewPropertyHelper; below that it returns 0. The open
     * and close paths return before calling this on those versions.
     */
    private final float getViewAlpha(View v) {
        if (PhoneBookUtils.getSDKVersion() >= 11) {
            return ViewPropertyHelper.getAlpha(v);
        } else {
            return 0f;
        }
    }

    /**
     * Does nothing below API 11.
     */
    public final void setViewAlpha(View v, float alpha) {
        if (PhoneBookUtils.getSDKVersion() >= 11) {
            ViewPropertyHelper.setAlpha(v, alpha);
        }
    }

    /**
     * Already opening or opened returns at once. Without an anchor, or below API 11, it jumps
     * straight to Opened, shows the panel (and hides the anchor when there is one) and calls
     * onFinishedOpen(false). Otherwise both views slide together. On a 1080-pixel screen after a
     * close, the panel value runs from 1080 to 0 while the anchor runs from 0 to -1080.
     */
    protected void animateOpen() {
        if (status == Status.Opened || status == Status.Opening) {
            return;
        }

        setStatus(Status.Opening);
        if (anchorView == null) {
            setStatus(Status.Opened);
            currentAnimator = null;
            panelView.setVisibility(View.VISIBLE);
            onFinishedOpen(false);
            return;
        }

        if (PhoneBookUtils.getSDKVersion() < 11) {
            setStatus(Status.Opened);
            currentAnimator = null;
            panelView.setVisibility(View.VISIBLE);
            anchorView.setVisibility(View.GONE);
            onFinishedOpen(false);
            return;
        }

        panelView.setDrawingCacheEnabled(true);
        anchorView.setDrawingCacheEnabled(true);
        final int screenWidth = PhoneBookUtils.getScreenWidth();
        panelView.setVisibility(View.VISIBLE);
        // Measures the panel bounded by the anchor's measured size, then lays it out at the
        // origin, so it has a size before the first animation frame.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(anchorView.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(anchorView.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
        panelView.measure(widthSpec, heightSpec);

        panelView.layout(0, 0, panelView.getMeasuredWidth(), panelView.getMeasuredHeight());

        //滑动动画
        ValueAnimator animPanel = ValueAnimator.ofFloat(getViewAlpha(panelView), 0);
        // Each animator reports to its own update listener, and OpenAnimatorListener receives the
        // screen width for the end of the animation.
        animPanel.addUpdateListener(new OpenAnimatorUpdateListener(this));

        anchorView.setVisibility(View.VISIBLE);
        ValueAnimator animAnchor = ValueAnimator.ofFloat(getViewAlpha(anchorView), -screenWidth);
        animAnchor.addUpdateListener(new OpenAnimatorUpdateListener2(this));

        AnimatorSet animations = new AnimatorSet();
        animations.playTogether(animPanel, animAnchor);
        animations.setInterpolator(new DecelerateInterpolator(1.5f));//设置插值器
        animations.setDuration(350);//设置动画播放时间
        animations.addListener(new OpenAnimatorListener(this, screenWidth));

        // Cancels a close slide that is still running, so two sets do not drive the same views at
        // once.
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }

        currentAnimator = animations;
        openFlag = false;
        animations.start();
    }

    /**
     * Mirrors animateOpen. Without an anchor it only sets Closed and leaves the panel as it is.
     * Below API 11 it swaps visibility directly, and when animated is false it goes through
     * hideImmediately. Otherwise the panel value runs from its current value to the screen width
     * and the anchor value runs back to 0.
     */
    protected void animateClose(boolean animated) {
        if (status == Status.Closed || status == Status.Closing) {
            return;
        }

        setStatus(Status.Closing);
        if (anchorView == null) {
            setStatus(Status.Closed);
            currentAnimator = null;
            return;
        }

        if (PhoneBookUtils.getSDKVersion() < 11) {
            setStatus(Status.Closed);
            currentAnimator = null;
            panelView.setVisibility(View.GONE);
            anchorView.setVisibility(View.VISIBLE);
            return;
        }

        if (!animated) {
            hideImmediately();
            return;
        }

        final int screenWidth = PhoneBookUtils.getScreenWidth();
        panelView.setDrawingCacheEnabled(true);
        anchorView.setDrawingCacheEnabled(true);
        panelView.setVisibility(View.VISIBLE);
        ValueAnimator animPanel = ValueAnimator.ofFloat(getViewAlpha(panelView), screenWidth);
        animPanel.addUpdateListener(new CloseAnimatorUpdateListener(this));

        anchorView.setVisibility(View.VISIBLE);
        ValueAnimator animAnchor = ValueAnimator.ofFloat(getViewAlpha(anchorView), 0);
        animAnchor.addUpdateListener(new CloseAnimatorUpdateListener2(this));

        AnimatorSet animations = new AnimatorSet();
        animations.playTogether(animPanel, animAnchor);
        animations.setInterpolator(new DecelerateInterpolator(1.5f));//设置插值器
        animations.setDuration(350);//设置动画播放时间
        animations.addListener(new CloseAnimatorListener(this));

        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
        currentAnimator = animations;

        closeFlag = false;
        animations.start();
    }

    /**
     * The end state of a close without animation: Closed, drawing cache off, panel value at the
     * screen width and GONE, anchor value at 0 and VISIBLE. The same values are the starting point
     * of the next animateOpen.
     */
    private void hideImmediately() {
        if (closeFlag)
            return;

        setStatus(Status.Closed);
        currentAnimator = null;
        panelView.setDrawingCacheEnabled(false);
        anchorView.setDrawingCacheEnabled(false);
        setViewAlpha(panelView, PhoneBookUtils.getScreenWidth());
        panelView.setVisibility(View.GONE);
        setViewAlpha(anchorView, 0);
        anchorView.setVisibility(View.VISIBLE);
    }

    /**
     * start, pause and stop forward to the hooks only while isShow is true, so a closed panel
     * ignores activity lifecycle calls.
     */
    public void start() {
        if (!isShow()) {
            return;
        }
        onResume();
    }

    public void pause() {
        if (!isShow()) {
            return;
        }
        onPause();
    }

    public void stop() {
        if (!isShow()) {
            return;
        }
        onStop();
        DialogUtil.cancelDialog();
    }

    /**
     * While the panel is open the window starts with the keyboard hidden and resizes for it. close
     * switches to pan mode through setSoftInputPan.
     */
    private void setSoftInputResize() {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void setSoftInputPan() {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Returns false without wiring anything if checkPrerequisites fails. Before setupActions runs,
     * the Views fields it touches, including rootView, which bindViews does not set, must be
     * filled, or it throws NullPointerException. loadKeyboardHeight runs before onLayoutReady,
     * onInit and afterCreate, so those hooks see the final keyboardHeight.
     */
    protected boolean onCreate() {
        this.mCreateTime = System.currentTimeMillis();

        if (!checkPrerequisites()) {
            return false;
        }

        this.setupActions();
        this.registerListeners();
        this.loadKeyboardHeight();
        this.onLayoutReady();
        this.onInit();
        this.afterCreate();
        return true;
    }


    /**
     * Returning false makes openWith close instead of opening.
     */
    protected abstract boolean checkPrerequisites();

    /**
     * Runs last in onCreate, after onInit.
     */
    protected void afterCreate() {
    }

    protected void onInit() {
    }

    protected void onDeinit() {
    }

    public void onPrepare() {
    }

    protected boolean hasCustomHandling() {
        return false;
    }

    public Intent getIntent() {
        return intent;
    }

    public Resources getResources() {
        return this.activity.getResources();
    }

    public String getString(int pId) {
        return this.activity.getResources().getString(pId);
    }

    /**
     * 初始化viewbind
     */
    protected void bindViews(final View rootView) {
        // Looks up the bar widgets under rootView and builds the content grid in code. The grid is
        // wrapped in a MsgGridView that also drives countText, and the matching attachmentLayer is
        // taken from the page layout.
        Views views = getViews();
        views.backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        views.closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        views.invalidAreaView = rootView.findViewById(R.id.invalid_area);
        views.inputEdit = (EditText) rootView.findViewById(R.id.et_input);
        views.sendButton = (Button) rootView.findViewById(R.id.btn_send);
        LinearLayout contentEditLayout = (LinearLayout) rootView.findViewById(R.id.content_edit_ll);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        views.contentGrid = new MsgContentEditorGridView(activity);
        // Index 0 puts the grid before the children already in content_edit_ll.
        contentEditLayout.addView(views.contentGrid, 0, param);
        views.countText = (TextView) rootView.findViewById(R.id.tv_split_count);
        views.contentGrid.setVerticalSpacing(0);
        views.contentGrid.setBackgroundResource(R.drawable.mms_content_border);
        views.selectedAdapter = new MsgGridView(activity, views.contentGrid, views.countText);
        views.selectedBar = rootView.findViewById(R.id.attachment_edit_bar);
        views.attachScroll = (HorizontalScrollView) rootView.findViewById(R.id.hs_attachment_select);
        views.leftHint = (TextView) rootView.findViewById(R.id.tv_left_hint);
        views.rightHint = (TextView) rootView.findViewById(R.id.tv_right_hint);
        views.attachmentLayer = rootView.findViewById(R.id.msg_keyboard_layer);


        views.leftActionButton=(Button) rootView.findViewById(R.id.btn_sim_one);
        views.rightActionButton=(Button) rootView.findViewById(R.id.btn_sim_two);


        final LayoutInflater inflater = LayoutInflater.from(activity);
        // A contentView set by a subclass is reused. Otherwise the layout is inflated without a
        // parent, because showWindow later adds panelRoot directly to the WindowManager.
        if (contentView == null) {
            views.panelRoot = inflater.inflate(R.layout.jpui_attachment_select_content, null);
        } else {
            views.panelRoot = contentView;
        }
        views.panelRoot.setBackgroundResource(R.drawable.attachment_select_content_bg);

        // The window copy of msg_keyboard_layer. The inline copy is attachmentLayer.
        views.attachmentFrame = views.panelRoot.findViewById(R.id.msg_keyboard_layer);
    }

    /**
     * Starts with close hidden, send disabled and the selected bar hidden. Each SIM button is
     * labelled with the SIM name followed by the dual-send string. The single send button is used
     * when there is one SIM, when the default SIM is valid, or when pbType is an intercepted type.
     * For example, a phone with two SIMs and no valid default gets the two SIM buttons and dualSim
     * true.
     */
    private void setupActions() {
        Views views = getViews();
        views.closeButton.setVisibility(View.GONE);
        views.sendButton.setEnabled(false);

        views.selectedAdapter.setPreviewListener(new SelectedItemsListener(this));
        views.selectedAdapter.setDeleteListener(new SelectedItemsRemoveListener(this));
        views.selectedBar.setVisibility(View.GONE);
        views.attachScroll.setVisibility(View.GONE);

        views.leftActionButton.setEnabled(false);
        views.rightActionButton.setEnabled(false);
        views.leftActionButton.setText(new StringBuilder().append(DualSimManager.getInstance().getSimName(0)).append(getResources().getString(R.string.dual_send)));
        views.rightActionButton.setText(new StringBuilder().append(DualSimManager.getInstance().getSimName(1)).append(getResources().getString(R.string.dual_send)));

        views.leftHint.setVisibility(View.GONE);
        views.rightHint.setVisibility(View.GONE);
        // 默认根据手机双卡数目显示单卡发送按钮或双卡发送按钮
        if (!DualSimManager.getInstance().hasMultipleSim() || DualSimManager.getInstance().isDefaultSimValid() || InterceptDefine.isInterceptedType(pbType)) {
            views.sendButton.setVisibility(View.VISIBLE);
            getViews().rootView.findViewById(R.id.ll_dual_sim_button).setVisibility(View.VISIBLE);
            views.leftActionButton.setVisibility(View.GONE);
            views.rightActionButton.setVisibility(View.GONE);
            dualSim = false;
        } else {
            views.sendButton.setVisibility(View.GONE);
            getViews().rootView.findViewById(R.id.ll_dual_sim_button).setVisibility(View.GONE);
            views.leftActionButton.setVisibility(View.VISIBLE);
            views.rightActionButton.setVisibility(View.VISIBLE);
            dualSim = true;
        }
    }

    @Override
    public void setInvalidAreaTouchListener(View invalidAreaView) {
        if (invalidAreaView == null) {
            return;
        }
        invalidAreaView.setOnTouchListener(new InvalidAreaTouchListener(this));
    }

    /**
     * Must run before showWindow or updateWindow, which do nothing while windowManager is null.
     */
    public void createWindow() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowParams.height = keyboardHeight;
    }

    /**
     * Resizes the floating window that is already added to keyboardHeight. FLAG_NOT_FOCUSABLE
     * keeps the window from taking input focus from the activity's edit text. Any Throwable is
     * logged and ignored.
     */
    public void updateWindow() {
        try {
            if (windowManager != null && getViews().panelRoot != null) {
                windowParams.height = keyboardHeight;
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                windowManager.updateViewLayout(getViews().panelRoot, windowParams);
            }
        } catch (Throwable e) {
            Log.w("jdoe", e);
        }
    }

    /**
     * 展示悬浮窗口
     */
    public void showWindow() {
        // Adds panelRoot only when it is not already shown and both the manager and panelRoot
        // exist. windowShown becomes true whenever no exception is thrown, including when the add
        // was skipped.
        try {
            if (!windowShown && null != windowManager && null != getViews().panelRoot) {
                windowParams.height = keyboardHeight;
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                windowManager.addView(getViews().panelRoot, windowParams);
            }
            windowShown = true;
        } catch (Exception e) {
            Log.w("jdoe", e);
        }
    }

    /**
     * 隐藏悬浮窗口
     */
    public void hideWindow(boolean updateClose) {
        // Removes panelRoot only if it was shown. The finally block swaps close for back when
        // updateClose is true or the window had been shown, then marks it not shown. For example,
        // hideWindow(false) with no window leaves the buttons alone.
        try {
            if (windowShown && null != windowManager && null != getViews().panelRoot) {
                windowManager.removeView(getViews().panelRoot);
            }
        } catch (Exception e) {
            Log.w("jdoe", "hideWindow", e);
        } finally {
            if (updateClose || windowShown) {
                if (getViews().closeButton != null) {
                    getViews().closeButton.setVisibility(View.GONE);
                }
                if (getViews().backButton != null) {
                    getViews().backButton.setVisibility(View.VISIBLE);
                }
            }
            windowShown = false;
        }
    }

    private TakePhotoUtil imagePicker;

    /**
     * Created on first use. From Android 4.0 it is built with 480 as a constructor argument, and
     * otherwise with the one-argument constructor.
     */
    private TakePhotoUtil getImagePicker() {
        if (imagePicker == null) {
            if (PhoneBookUtils.isSDKVersionMore4_0()) {
                imagePicker = new TakePhotoUtil(activity, 480);
            } else {
                imagePicker = new TakePhotoUtil(activity);
            }
        }

        return imagePicker;
    }

    /**
     * A stored height is used only if it lies strictly between InputManagerRelativeLayout's min
     * and max; otherwise the def_keyboard_height dimension is used. A missing key reads as 0 and
     * goes through the same check.
     */
    private void loadKeyboardHeight() {
        int defHeight = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(R.dimen.def_keyboard_height);
        int keyBoardHeight = ConfigFactory.getInstance().getMsgConfig().getInt("DEFAULT_KEYBOARD_HEIGHT", 0);
        if (keyBoardHeight > InputManagerRelativeLayout.minKeyBoardHeight && keyBoardHeight < InputManagerRelativeLayout.maxKeyBoardHeight) {
            keyboardHeight = keyBoardHeight;
        } else {
            keyboardHeight = defHeight;
        }
    }

    /**
     * isKeyboardShowing picks the copy: the page layout while the soft keyboard is down, panelRoot
     * while it is up. The panel view and presenter are looked up or created lazily. The height is
     * reapplied on every call before the panel is shown at panelIndex.
     */
    protected void showKeyboardPanel(int panelIndex) {
        Views views = getViews();
        if (!isKeyboardShowing()) {
            if (views.keyboardPanel == null) {
                views.keyboardPanel = getRootView().findViewById(R.id.keyboard_panel);
            }
            if (views.keyboardPresenter == null) {
                views.keyboardPresenter = new KeyboardPanelPresenter(getRootView(), views.inputEdit, inputWatcher, false, this);
                views.keyboardPresenter.setPanelHeight(keyboardHeight);
            }
            ViewGroup.LayoutParams lp = views.keyboardPanel.getLayoutParams();
            lp.height = keyboardHeight;
            views.keyboardPanel.setLayoutParams(lp);
            views.keyboardPanel.setVisibility(View.VISIBLE);
            views.keyboardPresenter.showPanel(panelIndex);
        } else {
            if (views.keyboardPanelWindow == null) {
                views.keyboardPanelWindow = views.panelRoot.findViewById(R.id.keyboard_panel);
            }
            if (views.keyboardPresenterWindow == null) {
                views.keyboardPresenterWindow = new KeyboardPanelPresenter(views.panelRoot, views.inputEdit, inputWatcher, true, this);
                views.keyboardPresenterWindow.setPanelHeight(keyboardHeight);
            }
            ViewGroup.LayoutParams lp = views.keyboardPanelWindow.getLayoutParams();
            lp.height = keyboardHeight;
            views.keyboardPanelWindow.setLayoutParams(lp);
            views.keyboardPanelWindow.setVisibility(View.VISIBLE);
            views.keyboardPresenterWindow.showPanel(panelIndex);
        }
    }

    /**
     * 展示/隐藏 键盘
     */
    protected void toggleKeyboardPanel() {
        Views views = getViews();
        if (!isKeyboardShowing()) {
            if (views.keyboardPanel != null && views.keyboardPresenter != null && views.keyboardPanel.getVisibility() == View.VISIBLE) {
                views.keyboardPanel.setVisibility(View.GONE);
                views.attachmentLayer.setVisibility(View.GONE);
            } else {
                hideAttachmentPresenter(isKeyboardShowing());
                onPanelHidden();
                views.keyboardPanel = null;
                views.keyboardPresenter = null;
                showKeyboardPanel(1);
                views.attachmentLayer.setVisibility(View.VISIBLE);
                views.closeButton.setVisibility(View.VISIBLE);
                views.backButton.setVisibility(View.GONE);
                views.inputEdit.requestFocus();
            }
        } else {
            if (views.keyboardPanelWindow != null && views.keyboardPresenterWindow != null) {
                if (views.keyboardPanelWindow.getVisibility() == View.VISIBLE) {
                    views.keyboardPanelWindow.setVisibility(View.GONE);
                    views.attachmentFrame.setVisibility(View.GONE);
                } else {
                    hideAttachmentPresenter(isKeyboardShowing());
                    onPanelHidden();
                    views.keyboardPresenterWindow.showPanel(1);
                    views.keyboardPanelWindow.setVisibility(View.VISIBLE);
                    views.attachmentFrame.setVisibility(View.VISIBLE);
                    views.closeButton.setVisibility(View.VISIBLE);
                    views.backButton.setVisibility(View.GONE);
                    views.inputEdit.requestFocus();
                }
            } else {
                hideAttachmentPresenter(isKeyboardShowing());
                onPanelHidden();
                showKeyboardPanel(1);
                views.attachmentFrame.setVisibility(View.VISIBLE);
                createWindow();
                showWindow();
                views.closeButton.setVisibility(View.VISIBLE);
                views.backButton.setVisibility(View.GONE);
                views.inputEdit.requestFocus();
            }
        }
    }

    /**
     * The argument picks the copy. Nothing changes unless that copy's keyboard panel is VISIBLE;
     * when it is, the panel and its layer are hidden and back replaces close.
     */
    public void hideAttachmentLayer(boolean windowVisible) {
        Views views = getViews();
        if (!windowVisible) {
            if (views.keyboardPanel != null) {
                if (views.keyboardPanel.getVisibility() == View.VISIBLE) {
                    views.keyboardPanel.setVisibility(View.GONE);
                    views.attachmentLayer.setVisibility(View.GONE);
                    views.closeButton.setVisibility(View.GONE);
                    views.backButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (views.keyboardPanelWindow != null) {
                if (views.keyboardPanelWindow.getVisibility() == View.VISIBLE) {
                    views.keyboardPanelWindow.setVisibility(View.GONE);
                    views.attachmentFrame.setVisibility(View.GONE);
                    views.closeButton.setVisibility(View.GONE);
                    views.backButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void hideKeyboard() {
        PhoneBookUtils.hideSoftInput(activity);
    }

    /**
     * The watchers are removed before they are added, because TextView keeps duplicates and a
     * second call would otherwise register them twice.
     */
    private void registerListeners() {
        Views views = getViews();
        views.backButton.setOnClickListener(clickListener);
        views.closeButton.setOnClickListener(clickListener);
        views.inputEdit.removeTextChangedListener(inputWatcher);
        views.inputEdit.removeTextChangedListener(secondaryTextWatcher);
        views.inputEdit.addTextChangedListener(inputWatcher);
        views.inputEdit.addTextChangedListener(secondaryTextWatcher);
        views.inputEdit.setOnClickListener(clickListener);
        views.sendButton.setOnClickListener(clickListener);
        views.leftActionButton.setOnClickListener(clickListener);
        views.rightActionButton.setOnClickListener(clickListener);
    }

    /**
     * Any Throwable, such as a null widget, is logged and swallowed.
     */
    protected void unregisterListeners() {
        try {
            Views views = getViews();
            views.backButton.setOnClickListener(null);
            views.closeButton.setOnClickListener(null);
            views.inputEdit.removeTextChangedListener(inputWatcher);
            views.inputEdit.removeTextChangedListener(secondaryTextWatcher);
            views.inputEdit.setOnClickListener(null);
            views.sendButton.setOnClickListener(null);
            views.leftActionButton.setOnClickListener(null);
            views.rightActionButton.setOnClickListener(null);
        } catch (Throwable t) {
            Log.w("SuperConversationController", "unRegistClickListeners error", t.getMessage());
        }
    }

    private void openContactPicker() {
        // The 1 matches the onActivityResult case that reads a business card extra.
        ContactEngine2.startInsertContactSelect1(this.activity, 1);
    }

    /**
     * If the floating window is up, the soft input is hidden and the window removed before the
     * dialog opens, without swapping the buttons. Option clicks go to DialogOptionClickListener.
     */
    private void showPhotoOptions() {
        if (windowShown) {
            PhoneBookUtils.hideSoftInput(activity);
            hideWindow(false);
        }

        String[] options = new String[]{getString(R.string.take_photo), getString(R.string.dlg_gallery_select)};
        DialogUtil.showListDialog(activity, getString(R.string.dlg_title_select_option), options, new DialogOptionClickListener(this));
    }

    /**
     * Matches one device by model and build id below API 11. On that device the pickers return
     * silently, with no toast, when no intent can be built.
     */
    private boolean isBrokenDevice() {
        return "k-touch w619".equals(PhoneBookUtils.getModel().toLowerCase()) && "aliyunos-2012".equals(PhoneBookUtils.getId().toLowerCase()) && PhoneBookUtils.getSDKVersion() < 11;
    }

    /**
     * A null intent shows the system-prohibit toast, except on the device isBrokenDevice matches.
     * A real intent is started through PermissionHelper. Security and missing-activity failures
     * map to their own toasts. A result code of 3267 in onActivityResult calls this again.
     */
    public void openGalleryPicker() {
        try {
            Intent intent = getImagePicker().createPickIntent();
            if (intent == null) {
                if (isBrokenDevice()) {
                    return;
                }
                ToastUtil.show(R.string.toast_system_prohibit, 0);
            } else {
                PermissionHelper.runWithPermission(activity, new GalleryResultListener(this, intent));
            }
        } catch (SecurityException e) {
            ToastUtil.show(R.string.toast_gallery_permission_denied, 0);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.toast_gallery_not_found, 0);
        }
    }

    public void openCameraPicker() {
        try {
            Intent intent = getImagePicker().createCameraIntent();
            if (intent == null) {
                if (isBrokenDevice()) {
                    return;
                }
                ToastUtil.show(R.string.toast_system_prohibit, 0);
            } else {
                PermissionHelper.runWithPermission(activity, new CameraResultListener(this, intent));
            }
        } catch (SecurityException e) {
            ToastUtil.show(R.string.toast_camera_permission_denied, 0);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.toast_camera_not_found, 0);
        }
    }

    /**
     * Request 4 carries choose_favoritemsg=true. The chosen text comes back under the same key and
     * is inserted at the cursor in onActivityResult.
     */
    private void openFavorites() {
        Intent intent = new Intent();
        intent.setClass(activity, FavoriteMsgListActivity.class);
        intent.putExtra("choose_favoritemsg", true);
        intent.putExtra("popupAnimation", true);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * With the soft keyboard down, it hides the inline panels, focuses the input and asks
     * InputMethodManager to show the keyboard. With it up, it only removes the floating window,
     * which swaps close back to back, and refocuses the input.
     */
    public void showKeyboardInput() {
        Log.d("SuperConversationController", "showKeyboard: isKeyBoardShow ", isKeyboardShowing());
        Views views = getViews();
        if (!isKeyboardShowing()) {
            hideAttachmentLayer(false);
            hideAttachmentPresenter(false);
            views.inputEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(views.inputEdit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            hideWindow(true);
            views.inputEdit.requestFocus();
        }
    }

    /**
     * Does nothing if the picker has no temp photo file or the file is missing. Otherwise it opens
     * the preview with request 9, whose OK result goes to onImagePicked.
     */
    public void pickContactPhoto() {
        File tempFile = getImagePicker().getTempPhotoFile();
        if (tempFile == null || !tempFile.exists()) {
            return;
        }

        Intent intent = new Intent(activity, SelectedPhotoPreviewActivity.class);
        intent.putExtra("contact_card_url", Uri.fromFile(tempFile));
        activity.startActivityForResult(intent, 9);
    }

    /**
     * A null draft becomes empty text, and the cursor is put at the start.
     */
    protected void restoreDraft() {
        String draft = loadDraft();
        getViews().inputEdit.setText(draft == null ? "" : draft);
        getViews().inputEdit.setSelection(0);
    }

    /**
     * Empties the text and all four pending collections, then refreshItems. With no items and no
     * text, send ends up disabled.
     */
    protected void clearInput() {
        if (getViews().inputEdit != null) {
            getViews().inputEdit.setText("");
        }

        if (msgItems != null) {
            msgItems.clear();
        }

        if (attachmentItems != null) {
            attachmentItems.clear();
        }

        if (timeToContact != null) {
            timeToContact.clear();
        }

        if (timeToUri != null) {
            timeToUri.clear();
        }

        refreshItems();
    }

    protected void onResume() {
        activity.getWindow().setBackgroundDrawableResource(R.drawable.empty_background_with_shadow);
    }

    /**
     * Hides the soft input and the floating window without swapping the close and back buttons.
     */
    protected void onPause() {
        PhoneBookUtils.hideSoftInput(activity);
        hideWindow(false);
    }

    protected void onStop() {
        activity.getWindow().setBackgroundDrawableResource(R.drawable.mms_content_border);
    }

    /**
     * Detaches rootView from its parent and hides the inline panels. It drops both attachment
     * grids and presenters, while the keyboard presenters are kept. The watchers are removed
     * before the text is cleared, so they do not react to the clearing.
     */
    protected void onDestroy() {
        Views views = getViews();
        if (views != null && views.rootView != null) {
            ViewGroup parent = (ViewGroup) views.rootView.getParent();
            if (parent != null) {
                parent.removeView(views.rootView);
            }
        }

        if (views != null) {
            hideAttachmentLayer(false);
            hideAttachmentPresenter(false);
            views.attachmentGrid = null;
            views.attachmentGridWindow = null;
            views.attachmentPresenter = null;
            views.attachmentPresenterWindow = null;


            if (views.inputEdit != null) {
                views.inputEdit.removeTextChangedListener(inputWatcher);
                views.inputEdit.removeTextChangedListener(secondaryTextWatcher);
                views.inputEdit.setText("");
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, by request code; any other result code except 3267 is
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9:
                    // Preview result: a missing data Uri adds nothing.
                    Uri intentDataUri = data.getData();
                    if(intentDataUri == null){
                        return;
                    }
                    onImagePicked(intentDataUri);
                    break;
                case 3:
                    mHandler.sendEmptyMessage(99);
                    break;
                // The contact selection returns its numbers under contact_select_number, and they
                // are passed on as one list.
                case 5:
                    if (data != null) {
                        ArrayList<String> phoneNumbers = data.getStringArrayListExtra("contact_select_number");
                        onContactsSelected(phoneNumbers);
                    }
                    break;
                case 1:
                    //通讯录模块编辑名片界面返回，获得一个BusinessCard对象和contactId
                    try {
                        if (data != null) {
                            Parcelable parcelable = data.getParcelableExtra("extra_result_businesscard");
                            if (parcelable != null && parcelable instanceof BusinessCard) {
                                BusinessCard card = (BusinessCard) parcelable;
                                int contactId = data.getIntExtra("extra_contact_id", -1);
                                addBusinessCard(contactId, card);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    Views views = getViews();
                    if (data == null) {
                        break;
                    }

                    String favoriteMsg = data.getStringExtra("choose_favoritemsg");
                    if (favoriteMsg != null) {
                        // inputWatcher is detached for the edit and reattached at the end, so the
                        // insertion does not reach it.
                        views.inputEdit.removeTextChangedListener(inputWatcher);
                        SpannableStringBuilder buffer = new SpannableStringBuilder(views.inputEdit.getText());
                        // The cursor is clamped to the range 0 to length. For example, with "abc",
                        // cursor 1 and favorite "XY", the text becomes "aXYbc" and end is 3, so
                        // the cursor moves to 3.
                        int startPosition = views.inputEdit.getSelectionStart();
                        if (startPosition < 0) {
                            startPosition = 0;
                        } else if (startPosition >= buffer.length()) {
                            startPosition = buffer.length();
                        }
                        buffer.insert(startPosition, favoriteMsg);
                        views.inputEdit.setText(buffer);
                        int len = favoriteMsg.length();
                        int end = favoriteMsg.length() + startPosition;
                        // If the text after setText is shorter than start plus the inserted
                        // length, everything from the insert point to the end is deleted instead
                        // of placing the cursor.
                        if (end > views.inputEdit.getText().length()) {
                            views.inputEdit.getText().delete(startPosition, views.inputEdit.getText().length());
                        } else {
                            views.inputEdit.setSelection(end);
                        }
                        KeyboardPanelPresenter.applyInsertSpan(views.inputEdit, views.inputEdit.getText(), startPosition, startPosition, len);
                        views.inputEdit.addTextChangedListener(inputWatcher);
                    }
                    break;
                case 2:
                    // Gallery result: the image goes to the preview first, flagged as from the
                    // gallery, and returns as request 9.
                    Uri uri = TakePhotoUtil.getUriFromIntent(activity, data);
                    Intent next = new Intent(activity, SelectedPhotoPreviewActivity.class);
                    next.putExtra("contact_card_url", uri);
                    next.putExtra("is_from_gallery", true);
                    activity.startActivityForResult(next, 9);
                    break;
                default:
                    break;
            }
        } else if (resultCode == 3267) {
            openGalleryPicker();
        }
    }

    /**
     * 解析获取的图片，放入附件树形框中
     */
    private void onImagePicked(Uri uri) {
        // A decode failure leaves originalImage null, and then nothing is saved or added.
        Bitmap originalImage = decodeImage(uri);

        String filePath = null;
        long time = System.currentTimeMillis();
        // Own messages get a path from MsgItemCursorUtil named by the time; every other type uses
        // the MmsUtils image path for that time.
        switch (InterceptDefine.PbType.values()[pbType]) {
            case EOwnMsg:
                filePath = MsgItemCursorUtil.buildImagePath(String.valueOf(time));
                break;
            default:
                filePath = MmsUtils.getImageFilePath(time);
                break;
        }

        if (originalImage != null) {
            // The full bitmap is saved with 100 as the quality argument. The saved file, not the
            // picked Uri, becomes the attachment Uri, and only a thumbnail is kept in memory.
            BitmapUtil.saveBitmap(filePath, 100, originalImage);
            File file = new File(filePath);
            if (file.exists()) {
                uri = Uri.fromFile(file);
                if (uri == null) {
                    return;
                }

                Bitmap resizedImage = BitmapUtil.resizeBitmap(originalImage, MmsUtils.THUMBNAIL_SIZE_PX);
                addMmsImage(uri, time, resizedImage);
            }
        }
    }

    /**
     * Asks UriImage for a part scaled to the MMS width and height and to 5000 bytes below the
     * maximum message size. With a 300000-byte maximum the limit is 295000. Any exception, a null
     * part or empty data gives null.
     */
    private Bitmap decodeImage(Uri uri) {
        PduPart part = null;

        try {
            part = new UriImage(activity, uri).getResizedImageAsPart(EmailGateway.getMmsWidth(), EmailGateway.getMmsHeight(), EmailGateway.getMaxMessageSize() - 5000);
        } catch (Exception e) {
        }

        Bitmap bitmap = null;
        if (part != null && part.getData() != null && part.getData().length != 0) {
            bitmap = BitmapFactory.decodeByteArray(part.getData(), 0, part.getData().length);
        }

        return bitmap;
    }

    /**
     * Each call replaces that copy's grid with a new one at child index 1 of msg_keyboard_frame. The grid
     * goes into panelRoot when the keyboard is showing and into the root view otherwise, and the
     * matching presenter field is replaced. Only the window branch calls createWindow, which
     * showWindow needs.
     */
    private void createAttachmentView() {
        Views views = getViews();
        MsgAttachmentGridView attachmentGrid = new MsgAttachmentGridView(activity);
        attachmentGrid.setVerticalSpacing(0);
        attachmentGrid.setHorizontalSpacing(0);
        attachmentGrid.setVisibility(View.GONE);
        View anchor = isKeyboardShowing() ? views.panelRoot : getRootView();
        LinearLayout attachmentLayout = (LinearLayout) anchor.findViewById(R.id.msg_keyboard_frame);
        View oldGrid = isKeyboardShowing() ? views.attachmentGridWindow : views.attachmentGrid;
        if (oldGrid != null) {
            attachmentLayout.removeView(oldGrid);
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        attachmentLayout.addView(attachmentGrid, 1, param);
        if (!isKeyboardShowing()) {
            views.attachmentGrid = attachmentGrid;
            views.attachmentPresenter = new AttachmentSelectPresenter(views.attachmentGrid);
            views.attachmentPresenter.setListener(new AttachmentSelectListener(this));
            // Rows split the keyboard height evenly with integer division. For example, 800 pixels
            // over 3 rows gives 266-pixel items.
            views.attachmentPresenter.setItemHeight(keyboardHeight / views.attachmentPresenter.getRowCount());
            Log.d("SuperConversationActivity", "createAttachmentSelectPresent: ", keyboardHeight, "  ", views.attachmentPresenter.getRowCount());
        } else {
            views.attachmentGridWindow = attachmentGrid;
            // Only the window copy gets the invalid-area touch listener.
            setInvalidAreaTouchListener(views.attachmentGridWindow);
            views.attachmentPresenterWindow = new AttachmentSelectPresenter(views.attachmentGridWindow);
            views.attachmentPresenterWindow.setListener(new AttachmentSelectWindowListener(this));
            views.attachmentPresenterWindow.setItemHeight(keyboardHeight / views.attachmentPresenterWindow.getRowCount());
            createWindow();
            Log.d("SuperConversationActivity", "createAttachmentSelectPresentWindow: ", keyboardHeight, "  ", views.attachmentPresenterWindow.getRowCount());
        }
    }

    private boolean isAttachmentPresenterMissing() {
        return isKeyboardShowing() ? getViews().attachmentPresenterWindow == null : getViews().attachmentPresenter == null;
    }

    /**
     * Makes sure the active copy has a presenter, hides that copy's keyboard panel and shows the
     * grid. The inline branch rebuilds the grid and presenter again through recreateAttachmentView
     * before showing it. Selection then depends on the message: own messages get empty positions
     * with no refresh. With attachments, the selected positions are refreshed. Otherwise both
     * copies have their selection cleared.
     */
    private void showAttachmentSelect() {
        Log.d("SuperConversationController", "showAttachmentSelectPresent: isKeyBoardShow ", isKeyboardShowing());
        Views views = getViews();
        if (isAttachmentPresenterMissing()) {
            Log.d("SuperConversationController", "showAttachmentSelectPresent mAttachmentSelectPresent is null ", keyboardHeight);
            createAttachmentView();
        }
        Log.d("SuperConversationController", "showAttachmentSelectPresent  mCurrentKeyboardHeight: ", keyboardHeight);
        hideAttachmentLayer(isKeyboardShowing());
        onPanelShown();
        views.closeButton.setVisibility(View.VISIBLE);
        views.backButton.setVisibility(View.GONE);
        if (isKeyboardShowing()) {
            views.attachmentPresenterWindow.show();
            views.attachmentFrame.setVisibility(View.VISIBLE);
            showWindow();
        } else {
            recreateAttachmentView();
            views.attachmentPresenter.show();
            views.attachmentLayer.setVisibility(View.VISIBLE);
            PhoneBookUtils.hideSoftInputFromView(views.inputEdit);
        }

        List<Integer> indices = AttachmentListUtils.getSelectedPositions(attachmentItems);
        if (isOwnMessage()) {
            indices = AttachmentListUtils.emptyPositions();
            updateAttachmentPresenters(indices, false, false, false);
        } else if (hasAttachments()) {
            updateAttachmentPresenters(indices, true, true, false);
        } else {
            updateAttachmentPresenters(indices, true, false, true);
        }
    }

    /**
     * True when the last reported keyboard height is above 0 and IssueSettings does not forbid the
     * floating window. This is the switch between the inline and window copies throughout the
     * class.
     */
    public boolean isKeyboardShowing() {
        return !IssueSettings.forbidKeyboardWindow && reportedKeyboardHeight > 0;
    }

    /**
     * The argument picks the copy. It does nothing when that copy has no presenter.
     */
    public void hideAttachmentPresenter(boolean window) {
        Views views = getViews();
        if (!window) {
            if (views.attachmentPresenter != null) {
                views.attachmentPresenter.hide();
                views.attachmentLayer.setVisibility(View.GONE);
                views.closeButton.setVisibility(View.GONE);
                views.backButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (views.attachmentPresenterWindow != null) {
                views.attachmentPresenterWindow.hide();
                views.attachmentFrame.setVisibility(View.GONE);
                views.closeButton.setVisibility(View.GONE);
                views.backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理工具栏按钮点击事件
     */
    public void handleAction(int action) {
        switch (action) {
            case 0:
                toggleKeyboardPanel();
                break;
            case 1:
                if (InterceptDefine.isInterceptedType(pbType) && !WxAccountManager.isLoggedIn()) {
                    ToastUtil.show(R.string.toast_intercept_require_login, 2000);
                    return;
                }
                checkPermissions();
                showPhotoOptions();
                break;
            case 2:
                checkPermissions();
                openContactPicker();
                break;
            case 3:
                checkPermissions();
                openFavorites();
                break;
            case 4:
                AttachmentListUtils.openAttachmentPicker(activity, attachmentItems, pickerCallback, hasAttachments());
                break;
            default:
                break;
        }
    }

    public void refreshByDate(Date targetDate) {
        AttachmentListUtils.refreshAttachmentsByDate(attachmentItems, targetDate, pickerCallback);
    }

    /**
     * Which buttons are toggled depends on the dualSim choice made in setupActions.
     */
    public void setSendEnabled(boolean enabled) {
        if (dualSim) {
            getViews().leftActionButton.setEnabled(enabled);
            getViews().rightActionButton.setEnabled(enabled);
        } else {
            getViews().sendButton.setEnabled(enabled);
        }
    }

    /**
     * Collects only the inline views, skipping nulls: the invalid area, the keyboard panel and the
     * attachment grid.
     */
    public Set<View> getReturnInvalidAreaView() {
        Set<View> set = new HashSet<View>();
        if (getViews().invalidAreaView != null) {
            set.add(getViews().invalidAreaView);
        }
        if (getViews().keyboardPanel != null) {
            set.add(getViews().keyboardPanel);
        }
        if (getViews().attachmentGrid != null) {
            set.add(getViews().attachmentGrid);
        }
        return set;
    }

    public void onFinishedOpen(boolean defaultOpen) {

    }

    void onLayoutReady() {

    }

    protected void onPanelShown() {

    }

    protected void onPanelHidden() {

    }

    /**
     * Called with -1 from the send button and 0 or 1 from the SIM buttons; resolveSimPosition
     * turns -1 into a concrete SIM.
     */
    public abstract void onIndexChanged(int index);

    /**
     * The last height passed to onKeyboardHeightChanged; 0 means the soft keyboard is down.
     */
    private int reportedKeyboardHeight;

    /**
     * A height of 0 removes the floating window and restores back, unless the inline attachment
     * grid is showing. A non-zero height equal to the current one returns early. An in-range new
     * height is saved to config and both panels are rebuilt. For example, stored 700 and reported
     * 650 gives saved 650 and rebuilt panels, while a repeated 650 does nothing. Out-of-range
     * heights change only reportedKeyboardHeight.
     */
    protected void onKeyboardHeightChanged(int keyboardHeight) {
        Log.d("SuperConversationActivity", "keyboardHeight: ", keyboardHeight, " mCurrentKeyboardHeight: ", this.keyboardHeight, " mMinKeyBoardHeight: ", InputManagerRelativeLayout.minKeyBoardHeight, " mMaxKeyBoardHeight: ", InputManagerRelativeLayout.maxKeyBoardHeight, " mIsHasWindow: ", windowShown);
        this.reportedKeyboardHeight = keyboardHeight;
        if (keyboardHeight == 0) {
            if (getViews().attachmentPresenter == null || !getViews().attachmentPresenter.isShown()) {
                getViews().closeButton.setVisibility(View.GONE);
                getViews().backButton.setVisibility(View.VISIBLE);
            }
            hideWindow(false);
        } else {
            if (keyboardHeight == this.keyboardHeight) {
                return;
            }

            if (keyboardHeight > InputManagerRelativeLayout.minKeyBoardHeight && keyboardHeight < InputManagerRelativeLayout.maxKeyBoardHeight) {
                ConfigFactory.getInstance().getMsgConfig().setInt("DEFAULT_KEYBOARD_HEIGHT", keyboardHeight);
                this.keyboardHeight = keyboardHeight;
                recreateAttachmentView();
                rebuildKeyboardPanel();
            }
        }
    }

    private void recreateAttachmentView() {
        createAttachmentView();
    }

    /**
     * Rebuilds the active copy's keyboard presenter at the new height. It keeps the old panel
     * index (1 if there was none) and reshows the panel only if it was visible. The window branch
     * also resizes the floating window.
     */
    private void rebuildKeyboardPanel() {
        Views views = getViews();
        if (!isKeyboardShowing()) {
            int panelIndex = 1;
            if (views.keyboardPresenter != null) {
                panelIndex = views.keyboardPresenter.getPanelIndex();
            }

            boolean keyboardVisible = views.keyboardPanel != null && views.keyboardPanel.getVisibility() == View.VISIBLE;

            views.keyboardPanel = null;
            views.keyboardPresenter = null;
            views.keyboardPanel = getRootView().findViewById(R.id.keyboard_panel);
            views.keyboardPresenter = new KeyboardPanelPresenter(getRootView(), views.inputEdit, inputWatcher, false, this);
            views.keyboardPresenter.setPanelHeight(keyboardHeight);

            ViewGroup.LayoutParams lp = views.keyboardPanel.getLayoutParams();
            lp.height = keyboardHeight;
            views.keyboardPanel.setLayoutParams(lp);

            if (keyboardVisible) {
                views.keyboardPresenter.showPanel(panelIndex);
            }
        } else {
            int panelIndex = 1;
            if (views.keyboardPresenterWindow != null) {
                panelIndex = views.keyboardPresenterWindow.getPanelIndex();
            }

            boolean keyboardVisible = views.keyboardPanelWindow != null && views.keyboardPanelWindow.getVisibility() == View.VISIBLE;

            views.keyboardPanelWindow = null;
            views.keyboardPresenterWindow = null;
            views.keyboardPanelWindow = views.panelRoot.findViewById(R.id.keyboard_panel);
            views.keyboardPresenterWindow = new KeyboardPanelPresenter(views.panelRoot, views.inputEdit, inputWatcher, true, this);
            views.keyboardPresenterWindow.setPanelHeight(keyboardHeight);

            ViewGroup.LayoutParams lp = views.keyboardPanelWindow.getLayoutParams();
            lp.height = keyboardHeight;
            views.keyboardPanelWindow.setLayoutParams(lp);

            if (keyboardVisible) {
                views.keyboardPresenterWindow.showPanel(panelIndex);
                updateWindow();
            }
        }
    }

    /**
     * With items, the selected bar shows them and send stays enabled. When hasAttachments is also
     * true, send then requires text and the grid selection is refreshed. With no items, the bar
     * hides, send requires text and both grids clear their selection.
     */
    public void refreshItems() {
        Views views = getViews();
        boolean isSendEnabled = true;
        if (attachmentItems.size() > 0) {
            views.selectedBar.setVisibility(View.VISIBLE);
            views.selectedAdapter.setItems(attachmentItems);
            views.attachScroll.setVisibility(View.VISIBLE);
            if (hasAttachments()) {
                isSendEnabled = !isInputEmpty();
                List<Integer> indices = AttachmentListUtils.getSelectedPositions(attachmentItems);
                updateAttachmentPresenters(indices, true, true, false);
            }
        } else {
            views.selectedBar.setVisibility(View.GONE);
            views.selectedAdapter.setItems(null);
            views.attachScroll.setVisibility(View.GONE);
            isSendEnabled = !isInputEmpty();
            updateAttachmentPresenters(null, true, false, true);
        }
        setSendEnabled(isSendEnabled);
    }

    /**
     * Null text counts as not empty; only non-null text of length 0 is empty.
     */
    private boolean isInputEmpty() {
        Views views = getViews();
        return views.inputEdit.getText() != null && views.inputEdit.getText().length() <= 0;
    }

    /**
     * disable clears the selection on both copies; otherwise both copies get the indices and
     * flags. Null presenters are skipped.
     */
    private void updateAttachmentPresenters(List<Integer> indices, boolean refresh, boolean life, boolean disable) {
        Views views = getViews();
        if (disable) {
            if (views.attachmentPresenter != null) {
                views.attachmentPresenter.clearSelection();
            }
            if (views.attachmentPresenterWindow != null) {
                views.attachmentPresenterWindow.clearSelection();
            }
        } else {
            if (views.attachmentPresenter != null) views.attachmentPresenter.update(indices, refresh, life);
            if (views.attachmentPresenterWindow != null) views.attachmentPresenterWindow.update(indices, refresh, life);
        }
    }

    protected boolean isOwnMessage() {
        return InterceptDefine.PbType.EOwnMsg.ordinal() == pbType;
    }

    protected boolean hasAttachments() {
        return AttachmentListUtils.hasItems(attachmentItems);
    }

    /**
     * The card's toString becomes the message body. Two adds in the same millisecond share a key,
     * and put keeps only the later contact id.
     */
    private void addBusinessCard(int contactId, BusinessCard businessCard) {
        MsgItem item = new MsgItem();
        item.setBusinessCard(businessCard);
        item.setPbType(pbType);
        item.setMsgType(MsgItem.MsgType.EBusinessCard);
        item.setBody(businessCard.toString());

        long time = System.currentTimeMillis();
        item.setDate(time);
        timeToContact.put(time, contactId);
        msgItems.add(item);

        AttachmentInfo info = new AttachmentInfo();
        info.date = time;

        // A blank name falls back to the card's display address for the chip label.
        if (StringUtils.isTrimmedEmpty(businessCard.getName())) {
            info.name = businessCard.getDisplayAddress();
        } else {
            info.name = businessCard.getName();
        }
        info.thumbnail = (BitmapDrawable) getResources().getDrawable(R.drawable.jpui_btn_businesscard);
        attachmentItems.add(info);
        refreshItems();
    }

    /**
     * A null Uri or thumbnail adds nothing. The message has one part with an empty MIME type, and
     * the Uri string also goes into contentType.
     */
    private void addMmsImage(Uri uri, long date, Bitmap thumb) {
        if ((uri == null) || (thumb == null)) {
            return;
        }

        MsgItem item = new MsgItem();
        item.setPbType(pbType);
        item.setMsgType(MsgItem.MsgType.EMMS);

        List<MMSPartItem> partItems = new ArrayList<MMSPartItem>();
        MMSPartItem part = new MMSPartItem();
        part.setMimeType("");
        part.setUri(uri.toString());
        partItems.add(part);
        item.setMmsPartList(partItems);
        item.setDate(date);
        timeToUri.put(date, uri);
        msgItems.add(item);
        AttachmentInfo info = new AttachmentInfo();
        info.date = date;
        info.contentType = uri.toString();
        info.thumbnail = new BitmapDrawable(getResources(), thumb);
        attachmentItems.add(info);
        refreshItems();
    }

    /**
     * Non-negative positions pass through. For -1 with several available SIMs, it returns the
     * default SIM if valid and otherwise 0. With exactly one available SIM it returns that one,
     * for example 1 for the list [1]. With none it returns 0.
     */
    protected int resolveSimPosition(int simPos) {
        if (simPos >= 0) {
            return simPos;
        }

        List simIndexList = DualSimManager.getInstance().getAvailableSimPosList();
        if (simIndexList != null && simIndexList.size() > 1) {
            return DualSimManager.getInstance().isDefaultSimValid() ? DualSimManager.getInstance().getDefaultSim() : 0;
        } else if (simIndexList != null && simIndexList.size() == 1) {
            return (Integer) simIndexList.get(0);
        }
        return 0;
    }

    /**
     * The default draft is the SMS signature, which restoreDraft places in the input.
     */
    protected String loadDraft() {
        return ConversationMsgEngine.getSmsSignature();
    }

    public boolean isShow() {
        return status == Status.Opening || status == Status.Opened;
    }

    /**
     * Intercepted types pass without asking. Other types return the result of ensureDefaultSmsApp.
     */
    public boolean checkPermissions() {
        return InterceptDefine.isInterceptedType(pbType) || PhoneBookUtils.ensureDefaultSmsApp();
    }

    protected void onContactsSelected(ArrayList<String> phoneNumbers) {

    }

    /**
     * Clicks on the panel's bar: back (as the back key), close (puts the panels away), the input
     * (brings the keyboard), send (on the default SIM) and the two SIM send buttons.
     */
    static final class ViewClickListener implements View.OnClickListener {
        private final SuperConversationController controller;

        ViewClickListener(SuperConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    // Back is handled like the activity's back key; close only resets the panels,
                    // without sliding the compose panel away.
                    controller.activity.onBackPressed();
                    break;
                case R.id.iv_close:
                    controller.resetState();
                    break;
                case R.id.et_input:
                    controller.showKeyboardInput();
                    break;
                case R.id.btn_send:
                    controller.onIndexChanged(-1);
                    break;
                case R.id.btn_sim_one:
                    controller.onIndexChanged(0);
                    break;
                case R.id.btn_sim_two:
                    controller.onIndexChanged(1);
                    break;
                default:
                    break;
            }
        }
    }

    public Status getStatus() {
        return status;
    }
}
