/*
 * Runs the video-call screen. It inflates the one-to-one or multi-party layout, connects the
 * full-size remote view and a draggable small local view to their OpenGL renderers, and controls
 * camera capture, sending and receiving. Camera frames come in through onFrameDataReady, which
 * hands them to the video service and draws them locally. Decoded remote frames come in through
 * updateFacetimeFrame, which starts receiving on first use. The two flags mIsCurrentSending and
 * mIsCurrentRecving are the shared state: the start and stop methods flip them, and
 * updateRenderAndView uses them to decide which renderer shows in which view and how the share
 * button looks.
 */
package com.tencent.wecall.voip.video;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.plugin.voip.video.OpenGlRender;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.view.VoipButton;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import unnamed.DebugConfig;
import unnamed.PermActivityUtil;
import unnamed.ConfigFactory;
import unnamed.ViewUtils;
import unnamed.WxAccountManager;
import unnamed.TalkRoomMember;
import unnamed.VoipLayoutIds;
import unnamed.CallScreen;
import unnamed.VoipEngineHolder;
import unnamed.TalkRoomEngine;
import unnamed.DeviceInfo;
import unnamed.CaptureRender;
import unnamed.CaptureViewFactory;
import unnamed.FaceDetectorManager;
import unnamed.FacetimeSurfaceCallback;
import unnamed.FacetimeAnimatorListener;
import unnamed.MultiSmallGlView;
import unnamed.FacetimeToggleClickListener;
import unnamed.FacetimeTouchListener;
import unnamed.FacetimeGestureListener;
import unnamed.CameraErrorRunnable;
import unnamed.StopRecvRunnable;
import unnamed.PrimaryViewActionListener;
import unnamed.SecondaryViewActionListener;
import unnamed.BigViewHelper;
import unnamed.CaptureCallback;
import unnamed.OpenGlViewVisibilityListener;
import unnamed.VoipVideoService;
import unnamed.ShareViewAnimator;
import unnamed.ViewTransition;
import unnamed.DragController;

/**
 * Extends DragLayer so that one child at a time can be dragged, and getDragView chooses that
 * child. It is the main-looper Handler callback for its own mHandler, receives capture frames and
 * camera errors as CaptureCallback, and applies visibility changes to the big view as
 * OpenGlViewVisibilityListener.
 */
public class FacetimeLayout extends DragLayer implements Handler.Callback, CaptureCallback,
    OpenGlViewVisibilityListener {
    
    public static final boolean LOG_DEBUG = false;
    public static final String   TAG       = FacetimeLayout.class.getSimpleName();
    
    private static int inflateCount;
    
    // 小视图的初始位置
    private static final int      smallView_initPositionX = PermActivityUtil.dip2px(48);
    
    // 消息的CODE
    private static final int MSG_CODE_START_SHARE  = 333;
    
    

    //
    // UI部分的一些成员
    
    private CaptureView  mCaptureView  = null;    // 摄像头界面
    /**
     * Found in the inflated layout and bound to mRemoteGlRender for its whole life. When
     * mIsChangeView is set, getLocalGlRender returns this renderer, so the local camera frames are
     * drawn full-size here.
     */
    private OpenGlView   mBigView;                // 对方视图
    /**
     * Built in code rather than inflated, sized to the display's aspect ratio and added as child
     * index 1. It is bound to mLocalGlRender, and getDragView drags it in single mode while no
     * local share is on.
     */
    private OpenGlView   mSmallView;
    /**
     * Created lazily by startSend and set back to null by uninitCaptureRender. Both creation and
     * teardown run under mCleanLock.
     */
    private CaptureRender mCaptureRender = null;    // 摄像头管理类
    private OpenGlRender  mRemoteGlRender = null;    // 对方OpenGLES渲染类
    private OpenGlRender  mLocalGlRender = null;    // 自己OpenGLES渲染类
    private TextView mTopTipsView = null; // 顶部的TIPS
    private View mStartGameBtn;
    private VoipButton mVideoShareBtn;
    private VoipButton mVideoTalkBtn; // 视频通话按钮
    private VoipButton m3DTalkBtn;    // 3D通话按钮 
    private VoipButton mBgMusicBtn;     // 背景音乐按钮
    
    private View mVideoShareGuideView; // 视频共享引导界面
    
    
    // debug layout
    private View     mDebugInfoLayout;
    private TextView mCapFpsView;
    private TextView mSendFpsView;
    private TextView mRecvFpsView;
    private TextView mSendKbpsView;
    private TextView mRecvKbpsView;
    private TextView mEngineInfoView;
    /**
     * Fixed 1500-byte buffer that app2EngineDataEx receives in showVideoInfo. It is then shown as
     * UTF-8 text; the whole array is decoded, including any unused tail.
     */
    private byte[] mEngineInfo = new byte[1500];

    
    /**
     * Lock shared by startSend's double-checked creation of mCaptureRender and by checkClean's
     * teardown of it.
     */
    private Object mCleanLock = new Object();
    


    
    // 视图互换
    public boolean mIsChangeView  = false;
    
    /**
     * RGB buffer reused across GL version 1 frames; frameSize is its capacity in pixels. It is
     * reallocated only when a larger frame arrives. For example, 320x240 followed by 640x480 grows
     * it from 76800 to 307200 ints, and a later 320x240 frame keeps the larger buffer.
     */
    private int[]  mOutImg        = null;
    private int    frameSize      = 0;
    /**
     * Set at the end of onFinishInflate. Remote frames that arrive before then are dropped by
     * updateFacetimeFrame.
     */
    private boolean mRenderReady = false;

    // 当前是否发送中
    private boolean                mIsCurrentSending    = false;
    
    // 当前是否接收中
    private boolean                mIsCurrentRecving    = false;
    
    /**
     * Chooses the entry animation in showShareButton. That method clears it on its first call, and
     * only reset sets it again.
     */
    private boolean                mIsFirstInMoiveShare = true;

    // 入口Activity
    public  Context mContext = null;
    
    /**
     * Bound to the main looper with this layout as its callback, so handleMessage always runs on
     * the UI thread. The same handler is given to FaceDetectorManager and exposed to the touch
     * helpers through getDragHandler.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper(), this);
    
    /**
     * Holds the draggable share button and its background. Its visibility and selected state are
     * driven by updateRenderAndView, getDragView and the show and hide methods.
     */
    public ShareButtonLayout mShareBtnLayout; 
    private TextView mTelephoneBtn; // 电话按钮
    private View mCenterLineView; // 垂直按钮之间的间隔线

    //
    // 人脸检测相关
    
    private FaceDetectorManager mFaceDetectorMgr;
    
    //
    // 调试统计数据
    
    private int     mCapFps;
    private int     mSendFps;
    private int     mRecvFps;
    /**
     * Between showVideoInfo calls these two fields hold the engine's cumulative byte counts from
     * the previous displaying call. They hold kilobit rates only briefly, inside showVideoInfo.
     */
    private int     mSendKbps;
    private int     mRecvKbps;
    
    
    
    // 共享按钮长按的监听
    private ShareBtnLongPressedListener mOnShareBtnListener;
    
    //
    // 一些断言属性
    
    private static final boolean ISLESS23 = PhoneBookUtils.isSDKVersionLessOrEqual2_3();
    
    // 是否正在inflate中
    private boolean mIsInflateEnter = false;
    
    // 状态栏高度
    private Integer mStatusBarHeight = null;
    
    
    
    
    
    
    //----------------------------------------------------------------
    
    //
    // UI和逻辑相关的一些接口定义
    
    public interface ShareBtnLongPressedListener {
        /**
         * 触发了共享按钮长按的通知
         */
        public void onShareBtnLongPressed();
    }
    
    
    /**
     * Implementations are wrapped into a FacetimeSurfaceCallback by setCaptureViewCreatedListener.
     */
    public interface CaptureViewCreatedListener {
        /**
         * 摄像头预览画面创建好了之后的回调
         */
        public void onCaptureViewCreated();
    }
    
    /**
     * Every constructor keeps the context in mContext. onDestroyView clears it, and handleMessage
     * then skips its dialog.
     */
    public FacetimeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        Log.d("onFinishInflate", "FacetimeLayout 3");
    }

    public FacetimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        Log.d("onFinishInflate", "FacetimeLayout 2");
    }

    public FacetimeLayout(Context context) {
        super(context);
        this.mContext = context;
        Log.d("onFinishInflate", "FacetimeLayout 1");
    }


    
    /**
     * 设置共享按钮长按的监听
     */
    public void setOnShareBtnLongPressedListener(ShareBtnLongPressedListener listener) {
        mOnShareBtnListener = listener;
    }
    
    /**
     * 设置CaptureView创建的监听器
     */
    public void setCaptureViewCreatedListener(CaptureViewCreatedListener listener) {
        // Takes effect only after onFinishInflate has created mCaptureView; a listener set earlier
        // is silently dropped. A null listener still installs a surface callback, just one without
        // a created callback.
        if (mCaptureView != null) {
            mCaptureView.setCaptureCallback(new FacetimeSurfaceCallback(this, listener != null ? listener::onCaptureViewCreated : null));
        }
    }
    
    
    //----------------------------------------------------------------
    
    //
    // 公共方法
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        
        // The capture view is given back to the factory whenever the layout leaves the window, as
        // well as in onDestroyView.
        CaptureViewFactory.releaseCaptureView(mCaptureView);
    }
    
    /**
     * Releases the capture view, hides the big view and drops mContext. After this,
     * handleMessage's null check on mContext keeps it from showing a dialog.
     */
    public void onDestroyView() {
        
        
        CaptureViewFactory.releaseCaptureView(mCaptureView);
        
        ViewUtils.setVisibility(getBigView(), View.GONE);

        mContext = null;
    }
    
    

    @Override
    protected void onFinishInflate() {
        // Re-entry guard: a call that arrives while an earlier one is still running returns at
        // once. The flag is cleared again as the last step.
        if (mIsInflateEnter) {
            return;
        }
        mIsInflateEnter = true;
        
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext()); 

        
        // The layout is picked from multi-party mode at inflate time; later mode changes do not
        // inflate again.
        if (VideoStatusManager.getInstance().isMultiMode()) {
            inflater.inflate(R.layout.video_talk_layout_multi, this, true);
        } else {
            inflater.inflate(R.layout.video_talk_layout, this, true);
        }
        
        // Rebinds the static ids in VoipLayoutIds, so the same three button slots play different
        // roles. With 3D talk enabled, each button uses its own slot. Otherwise share takes the 3D
        // slot, 3D takes the music slot, and music takes the share slot, together with the share
        // bar. Any code that reads these ids gets the roles chosen by the most recent inflate.
        if (WxAccountManager.is3DTalkEnabled()) {
            VoipLayoutIds.VideoTalk.shareBtnId = R.id.video_talk_video_share;
            VoipLayoutIds.VideoTalk.threeDTalkBtnId = R.id.video_talk_3d_talk;
            VoipLayoutIds.VideoTalk.bgMusicBtnId = R.id.video_talk_bgmusic;
            VoipLayoutIds.VideoTalk.bgMusicBarId = R.id.video_talk_bgmusic_bar;
        } else {
            VoipLayoutIds.VideoTalk.shareBtnId = R.id.video_talk_3d_talk;
            VoipLayoutIds.VideoTalk.threeDTalkBtnId = R.id.video_talk_bgmusic;
            VoipLayoutIds.VideoTalk.bgMusicBtnId = R.id.video_talk_video_share;
            VoipLayoutIds.VideoTalk.bgMusicBarId = R.id.video_talk_video_share_bar;
        }
        
        
        
        
        
        // Created before the GL views are set up, so updateRenderAndView and
        // setCaptureViewCreatedListener have a capture view to work with.
        mCaptureView = CaptureViewFactory.createCaptureView(this);
        
        
        // 对方的视图
        mBigView = (OpenGlView) findViewById(R.id.big_video_view);
        mBigView.setClickDisabled(true);
        if (this.mBigView != null) {
            // The big view gets -1 for both sizes, while the small view below gets an explicit
            // pixel size. The remote renderer is tied to this view, and the small view gets the
            // local renderer with type 0.
            this.mBigView.setViewSize(-1, -1);
            this.mRemoteGlRender = new OpenGlRender(mBigView, null, OpenGlRender.RenderRemote);
            this.mBigView.setRenderer(mRemoteGlRender);
            this.mBigView.setRenderMode(0);
        }
        
        
        Resources res = getResources();
        if (VideoStatusManager.getInstance().isMultiMode()) {
            mSmallView = new MultiSmallGlView(this, PhoneBookUtils.APPLICATION_CONTEXT, true);
        } else {
            mSmallView = new OpenGlView(PhoneBookUtils.APPLICATION_CONTEXT, true);
        }
        
        // Keeps the resource height and rescales the width to the display's aspect ratio. For
        // example, a 1080x1920 display with a 160px height gives a width of 160*1080/1920 = 90.
        // Any exception leaves the width from resources in place.
        int smallview_width = res.getDimensionPixelSize(R.dimen.video_talk_small_view_width);
        int smallview_height = res.getDimensionPixelSize(R.dimen.video_talk_small_view_height);
        try {
            WindowManager wm = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
            Display display = wm.getDefaultDisplay();
            
            // 按屏幕宽高比计算小视图宽度
            smallview_width = (int)((1.0d * smallview_height * display.getWidth()) / display.getHeight());
        } catch (Exception e) {;}

        
        
        Log.w(TAG, "mSmallView w,h: ", smallview_width, smallview_height);
        mSmallView.setViewSize(smallview_width, smallview_height);
        this.mLocalGlRender = new OpenGlRender(mSmallView, null, 0);
        mSmallView.setRenderer(mLocalGlRender);
        mSmallView.setRenderMode(0);

        // Clicks and touches on the small view go to helper listeners. These reach back into this
        // layout through the static accessors further down.
        mSmallView.setOnClickListener(new FacetimeToggleClickListener(this));
        mSmallView.setOnTouchListener(new FacetimeTouchListener(this));
 
        
        
        // Assumes the small view already carries RelativeLayout params. The ALIGN_PARENT_LEFT and
        // ALIGN_PARENT_TOP rules anchor its margins to the top-left corner, so later changes to
        // leftMargin and topMargin place it absolutely. Adding it at index 1 puts it right above
        // the first child in drawing order.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSmallView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(mSmallView, 1, layoutParams);
        

        // Both GL views start hidden. They are resolved through their renderers, and with
        // mIsChangeView still false these are the small view and the big view.
        getLocalGlView().setVisibility(View.GONE);
        getRemoteGlView().setVisibility(View.GONE);

        
        this.mShareBtnLayout = (ShareButtonLayout)findViewById(R.id.video_talk_share_btn_layout);
        // INVISIBLE rather than GONE, so the share button still takes part in layout and has a
        // measured size for the positioning code.
        this.mShareBtnLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.video_talk_share_btn_layout).setOnTouchListener(new FacetimeGestureListener(this));
        
        // adjust call assist buttons layout.
        adjustCallAssistButtonsLayout();

        //
        // 初始化相关属性
        //

        this.mCenterLineView = findViewById(R.id.center_line);
        
        this.mTelephoneBtn = (TextView) findViewById(R.id.video_talk_telephone_layout);
        
        // Looked up through the rebound id, so this field can point at a different physical slot
        // depending on the 3D-talk setting.
        this.mVideoShareBtn = (VoipButton) findViewById(VoipLayoutIds.VideoTalk.shareBtnId);
        this.mVideoShareBtn.setNorText(R.string.video_share_btn_text);
        this.mVideoShareBtn.setDrawable(R.drawable.call_icon_share_screen);

        this.mVideoTalkBtn = (VoipButton) findViewById(R.id.video_talk_video_talk);
        
        this.m3DTalkBtn = (VoipButton) findViewById(VoipLayoutIds.VideoTalk.threeDTalkBtnId);
        // The 3D and music buttons may be missing from the inflated layout, so each is set up only
        // if found. The 3D button is hidden whenever the feature is off.
        if (this.m3DTalkBtn != null) {
            this.m3DTalkBtn.setNorText(R.string.mystery_room_btn_text);
            this.m3DTalkBtn.setDrawable(R.drawable.call_icon_mystery_room);
            if (!WxAccountManager.is3DTalkEnabled()) {
                this.m3DTalkBtn.setVisibility(View.GONE);
            }
        }
        
        this.mBgMusicBtn = (VoipButton) findViewById(VoipLayoutIds.VideoTalk.bgMusicBtnId);
        if (this.mBgMusicBtn != null) {
            // The button's tag carries the bar view that belongs to its slot.
            this.mBgMusicBtn.setTag(findViewById(VoipLayoutIds.VideoTalk.bgMusicBarId));
            this.mBgMusicBtn.setNorText(R.string.bgmusic_btn_text);
            this.mBgMusicBtn.setDrawable(R.drawable.call_icon_background_music);
        }
        
        this.mStartGameBtn = findViewById(R.id.video_talk_start_game);
        this.mTopTipsView = (TextView) findViewById(R.id.tools_tips_top);
        this.mVideoShareGuideView = findViewById(R.id.video_talk_share_guide);
        
        
        // 初始化DebugLayout
        initDebugUI();
        
        
        // 初始化人脸检测
        mFaceDetectorMgr = new FaceDetectorManager(mHandler);
        
        // Only from this point can updateFacetimeFrame draw. Clearing the guard flag last keeps
        // the whole setup inside the guarded section.
        this.mRenderReady = true;
        Log.d("onFinishInflate","out inflateing ",inflateCount);
        this.mIsInflateEnter = false;
    }
    /**
     * Outside any call mode, grows the assist area by twice the offset and lowers its bottom
     * margin by one offset, so it extends by one offset both above and below its old bounds. For
     * example, offset 20, height 100 and margin 50 become height 140 and margin 30. It returns
     * without changes in call mode or when the layout has no such view.
     */
    private void adjustCallAssistButtonsLayout() {
        if (TalkRoomEngine.isInAnyCallMode()) {
            return;
        }
        
        View layout = findViewById(R.id.video_talk_call_assist_layout);
        if (layout == null) {
            return;
        }
        
        if (TalkRoomEngine.isInAnyCallMode()) {
            return;
        }
        
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams)layout.getLayoutParams();
        int offsetHeight = getResources().getDimensionPixelSize( R.dimen.video_talk_call_assist_lyoaut_offset_height);
        params.height     += offsetHeight * 2;
        params.bottomMargin -= offsetHeight; 
        
        layout.setLayoutParams(params);
        
        // Only the dedicated assist layout type is told about the change, and it receives the same
        // offset for both arguments.
        if (layout instanceof com.tencent.wecall.voip.view.VoipCallAssistLayout) {
            ((com.tencent.wecall.voip.view.VoipCallAssistLayout) layout).adjustCallAssistButtonsLayout(
                    offsetHeight,
                    offsetHeight
                    );
        }
    }
    
    /**
     * Clears the edit and selected state and restores the default label at text size 11.
     */
    public void resetVideoTalkBtnNorText() {
        if (mVideoTalkBtn != null) {
            mVideoTalkBtn.setEditTextState(false).setSelected(false);
            mVideoTalkBtn.setNorText();
            mVideoTalkBtn.setTextSize(11);
        }
    }
    
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        
        if (child == null || !(child instanceof OpenGlView)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        
        // A hidden OpenGlView is skipped in the draw pass but still reported as drawn (true); all
        // other children draw normally.
        return ((OpenGlView)child).isOpenGlViewHidden() ? true : super.drawChild(canvas, child, drawingTime);
    }
    
    
    //----------------------------------------------------------------
    
    //
    // 回调函数
    
    public void updateFacetimeFrame(int width, int height, int[] frame) {
        // Called for each decoded remote frame. The first one starts receiving; startRecv does
        // nothing if already receiving or if the remote side is idle.
        if (!this.mRenderReady) {
            return;
        }
        
        // 开始接收
        startRecv();
        
        mRecvFps++;
        
        // GL version 1 draws the frame as RGBA, otherwise it is treated as YV12; both are rotated
        // 90 degrees. The frame goes through getRemoteGlRender, so when the views are swapped it
        // lands in the small view.
        if (1 == OpenGlRender.getGLVersion()) {
            getRemoteGlRender().drawFrame(frame, width, height, OpenGlRender.FLAG_RGBAClip 
                    + OpenGlRender.FLAG_Angle90);            
        } else {
            getRemoteGlRender().drawFrame(frame, width, height, OpenGlRender.FLAG_YV12Edge + OpenGlRender.FLAG_Angle90);
        }
    }

    public void onTouchRelease() {
        Log.d(TAG, "onTouchRelease");
        // Cancels a pending start-share message, so a touch released before that message is
        // handled does not start sharing.
        mHandler.removeMessages(MSG_CODE_START_SHARE);
    }
  
    /**
     * Multi-party calls route video through the audio manager's service, one-to-one calls through
     * the voip engine. Every send, stop and statistics call in this layout goes through here.
     */
    public VoipVideoService getVoipVideoService() {
        if (VideoStatusManager.getInstance().isMultiMode()) {
            return VoipEngineHolder.getAudioManager();
        } else {
            return VoipEngineHolder.getVoipEngine();
        }
    }
    
    @Override
    public void onFrameDataReady(byte[] bits, long timestamp, int width, int height,
            int format, double matrix_buf, int orient, int matrix_stride) {
        
        // Each captured frame is sent first. The result counts toward send fps only when it is
        // positive.
        int sendFlag = getVoipVideoService().sendVideoFrame(bits, (int)timestamp, format, width, height);
        if (OpenGlRender.getGLVersion() == 1) {
            
            // Reallocates only when the current buffer is too small for width*height pixels.
            if(frameSize < width * height) {
                mOutImg = null;
            }
            if (mOutImg == null) {
                frameSize = width * height;
                mOutImg = new int[frameSize];
            }
            
            int cs2 = getVoipVideoService().convertFrameToRgb(bits, (int)timestamp, format, width, height,
                    mOutImg, -1);
            // A negative conversion result drops the local preview of this frame. The frame is
            // then counted neither in capture fps nor in face detection, although it was already
            // sent.
            if (cs2 < 0 || mOutImg == null) {
                return;
            }
            
            // The orient and matrix_stride values are added into the render flags just as the
            // capture callback delivers them.
            getLocalGlRender().drawFrame(mOutImg, width, height, OpenGlRender.FLAG_RGBAClip + orient + matrix_stride);
            
        } else if (OpenGlRender.getGLVersion() == 2) {
            // GL version 2 draws the raw NV21 bytes directly, with no RGB buffer.
            getLocalGlRender().drawFrame(bits, width, height, OpenGlRender.FLAG_NV21 + orient + matrix_stride);
        }
        
        mCapFps++;
        
        if (sendFlag > 0) {
            mSendFps++;
        }
        
        // Face detection sees only the frame geometry and orientation here. The render it reads
        // from is set in startSend.
        mFaceDetectorMgr.onFrame(width, height, orient, matrix_stride);
    }

    @Override
    public void onCameraError() {
        // Posting to the main-looper handler makes CameraErrorRunnable run on the UI thread,
        // whatever thread reports the error.
        mHandler.post(new CameraErrorRunnable(this));
    }

    
    
    private final OpenGlRender getLocalGlRender() {
        // With mIsChangeView set, the two roles swap renderers: local frames go to the big view's
        // renderer and remote frames to the small view's.
        return ((!mIsChangeView) ? mLocalGlRender : mRemoteGlRender);
    }
    
    private final OpenGlView getLocalGlView() {
        return getLocalGlRender().getGlView();
    }
    
    private final OpenGlRender getRemoteGlRender() {
        return ((!mIsChangeView) ? mRemoteGlRender : mLocalGlRender);
    }
    
    private final OpenGlView getRemoteGlView() {
        return getRemoteGlRender().getGlView();
    }
    
    public OpenGlView getBigView() {
        return mBigView;
    }
    
    /**
     * Starts the front camera. On success it places the small view at the right edge: leftMargin
     * is the screen width minus its width minus the snap distance, for example 1080 - (270 + 30) =
     * 780. Its topMargin is smallView_initPositionX, and the preview is not drawn as a circle.
     * Failure records device error -1206.
     */
    public boolean startVideo() {
        final boolean isStartSuccess = startSend(true);
        
        if (isStartSuccess) {
            updateRenderAndView(true);
            
            // 将小视图放置到默认位置
            MarginLayoutParams layoutParams = (MarginLayoutParams) mSmallView.getLayoutParams();
            layoutParams.leftMargin = PhoneBookUtils.getScreenWidth() - (layoutParams.width + snapToEdge_horizontalDistance);
            layoutParams.topMargin = smallView_initPositionX;
            mSmallView.setLayoutParams(layoutParams);
            mLocalGlRender.setCircle(false);
        } else {
            addVoipDeviceRecord(-1206);
        }

        Log.d(TAG, "startVideo", isStartSuccess);
        return isStartSuccess;
    }
    /**
     * Starts the back camera, unless sending is already running: startSend then returns at once
     * without switching cameras. On success it marks local video open, enables dragging, notifies
     * the share state, shows the tip, counts one guide display and draws the local preview as a
     * circle. Failure records -1207.
     */
    public boolean startShare() {
        final boolean isStartSuccess = startSend(false);

        if (isStartSuccess) {
            VideoStatusManager.getInstance().setLocalVideoOpen(true);
            updateRenderAndView(true);
            getDragController().setEnable(true);
            VideoStatusManager.getInstance().notifyUiShareState(true, true);
            updateShareTips(true);
            
            markCalleeVideoShareGuideShowed();
            mLocalGlRender.setCircle(true);
        } else {
            addVoipDeviceRecord(-1207);
        }
        Log.d(TAG, "startShare", isStartSuccess);
        return isStartSuccess;
    }
    private void addVoipDeviceRecord(int errcode) {
        VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(errcode);
    }
    public void updateShareTips(boolean animate) {
        updateShareTips(animate, null);
    }
    /**
     * The animate flag controls visibility: false hides the tip. Otherwise the text reports a
     * local share, a remote share with the member's display name, or a remote share without a name
     * when logEntry is null.
     */
    public void updateShareTips(boolean animate, TalkRoomMember logEntry) {
        if (!animate) {
            getTopTipsView().setVisibility(View.GONE);
            return;
        }

        boolean isLocal = VideoStatusManager.getInstance().isLocalShareOn();

        getTopTipsView().setVisibility(View.VISIBLE);

        if (isLocal) {
            getTopTipsView().setText(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.video_share_tips_from_local));
        } else if (logEntry != null) {
            getTopTipsView().setText(PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.video_share_tips_from_remote,
                    logEntry.getDisplayName()
                    ));
        } else {
            getTopTipsView().setText(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.video_share_tips_from_remote_no_name));
        }
    }
    
    /**
     * Returns true at once while sending. The first use builds a 320x240 CaptureRender under
     * mCleanLock, checking again inside the lock; a negative init code tears it down, clears the
     * flag and returns false. An existing render is switched only when its camera side differs.
     * Every successful path points face detection at the render and starts it.
     */
    private boolean startSend(boolean isFrontCamera) {
        if (mIsCurrentSending) {
            return true;
        }
        // The flag is set before creation so that a nested call returns early; the init-failure
        // branch resets it.
        mIsCurrentSending = true;
        
        Log.d(TAG, "startSend");
        if (mCaptureRender == null) {
            synchronized(mCleanLock) {
                if (mCaptureRender == null) {
                    mCaptureRender = new CaptureRender(320, 240, this);
                    int initCode = mCaptureRender.init(
                            this,
                            isFrontCamera
                            );
                    
                    Log.w(TAG, "startSend initCode: ", initCode);

                    if (initCode < 0) {
                        uninitCaptureRender();
                        mIsCurrentSending = false;
                        mCaptureRender = null;
                        return false;
                    } else {
                        mCaptureRender.setCaptureView(mCaptureView);
                        mCaptureRender.startCapture();
                    }
                }
            }
        } else {
            if (mCaptureRender.isFrontCamera() != isFrontCamera) {
                mCaptureRender.switchCamera();
            }
        }
        
        mFaceDetectorMgr.setCaptureRender(mCaptureRender);
        mFaceDetectorMgr.startDetect();
        
        return true;
    }
    
    private void markCalleeVideoShareGuideShowed() {
        // Adds one per successful share to a persistent counter in the common config, starting
        // from 0 when no value is stored.
        int count = ConfigFactory.getInstance().getCommonConfig().getInt(
                "callee_video_share_guide_display_count",
                0
                );
        ConfigFactory.getInstance().getCommonConfig().setInt("callee_video_share_guide_display_count", count+1);
    }
    
    public void stopVideo() {
        stopSend();
    }
    
    public void stopShare() {
        
        // Local video is marked closed only when it is not also on for a video call. Sending then
        // stops, and the tip is refreshed to match the remaining share state.
        if (!VideoStatusManager.getInstance().isLocalVideoOn()) {
            VideoStatusManager.getInstance().setLocalVideoClose();
        }
        
        stopSend();
        updateShareTips(true);
    }
    
    private void stopSend() {
    	
        // The service is told to stop even when the flag says nothing is being sent; the rest runs
        // only on a real change from sending to not sending.
        getVoipVideoService().stopSendVideo();
        if (!mIsCurrentSending) {
            return;
        }
        Log.d(TAG, "stopSend");
        mIsCurrentSending = false;
        // checkClean releases the camera render. updateRenderAndView(true) then hides the local
        // view and recomputes the view swap.
        checkClean();
        updateRenderAndView(true);
    }

    private void startRecv() {
        if (mIsCurrentRecving) {
            return;
        }

        if (VideoStatusManager.getInstance().isRemoteIdle()) {
            Log.d(TAG, "isRemoteVideoClose");
            return;
        }
        
        // In multi mode, receiving replaces sending: a running send is stopped first, and local
        // video is marked closed unless it is on.
        if (mIsCurrentSending && VideoStatusManager.getInstance().isMultiMode()) {
            if (!VideoStatusManager.getInstance().isLocalVideoOn()) {
                VideoStatusManager.getInstance().setLocalVideoClose();
            }
            stopSend();
        }
        
        Log.d(TAG, "startRecv");
        mIsCurrentRecving = true;
        updateRenderAndView(true);
    }
    
    /**
     * Hides the big view immediately if BigViewHelper says so, tells the capture render, and posts
     * the rest of the work as StopRecvRunnable on the main thread.
     */
    public void stopRecv() {
        if (!mIsCurrentRecving) {
            return;
        }
        Log.d(TAG, "stopRecv");
        mIsCurrentRecving = false;
        if (BigViewHelper.shouldHideBigView(false)) {
            BigViewHelper.setVisibilityDelayed(getBigView(), View.GONE, 0);
        }
        if (mCaptureRender != null) {
            
            mCaptureRender.onStopRecv();
        }
        mHandler.post(new StopRecvRunnable(this));
    }
    
    /**
     * 更新Render和View
     */
    public void updateRenderAndView(Boolean updateAll) {
        
        // The views are swapped exactly when sending without receiving, so a lone local camera
        // shows full-size. For example, sending true and receiving false gives true; once
        // receiving starts it goes back to false. This also overrides any value set earlier
        // through setToggled.
        mIsChangeView = !mIsCurrentRecving && mIsCurrentSending;
        
        // Start states are saved before any visibility change and end states after all of them, so
        // each ViewTransition can run from one to the other.
        ViewTransition smallViewWrapper = new ViewTransition(mSmallView);
        ViewTransition shareBtnWrapper = new ViewTransition(mShareBtnLayout);
        smallViewWrapper.setListener(new PrimaryViewActionListener(this));
        shareBtnWrapper.setListener(new SecondaryViewActionListener(this));
        
        smallViewWrapper.saveStartState();
        shareBtnWrapper.saveStartState();
        
        // With updateAll false, views of a stopped direction are left as they are and only started
        // ones are shown. mCaptureView is set by both branches, so the sending branch decides its
        // final visibility whenever it changes it.
        if (mIsCurrentRecving) {
            getRemoteGlRender().onStarted();
            getRemoteGlView().setVisibility(View.VISIBLE);
            mCaptureView.setVisibility(View.VISIBLE);
        } else {
            if(updateAll) {
                getRemoteGlView().setVisibility(View.GONE);
                getRemoteGlRender().onStoped();
                mCaptureView.setVisibility(View.GONE);
            }
        }
        if (mIsCurrentSending) {
            getLocalGlRender().onStarted();
            getLocalGlView().setVisibility(View.VISIBLE);
            mCaptureView.setVisibility(View.VISIBLE);
        } else {
            if(updateAll) {
                getLocalGlView().setVisibility(View.GONE);
                getLocalGlRender().onStoped();
                mCaptureView.setVisibility(View.GONE);
            }
        }
        
        Log.d(TAG, "updateRenderAndView", mIsCurrentRecving, mIsCurrentSending, updateAll);
        

        // Share button rules: both shares on or none on means hidden and unselected; a local share
        // means shown and selected; a remote share in single mode without local video means shown,
        // unselected and moved to its default place. Any other combination leaves it unchanged.
        if (VideoStatusManager.getInstance().isBothShareOn() || VideoStatusManager.getInstance().isNoShare()) {
            mShareBtnLayout.setSelected(false);
            mShareBtnLayout.setVisibility(View.GONE);
        } else if (VideoStatusManager.getInstance().isLocalShareOn()) {
            mShareBtnLayout.setSelected(true);
            mShareBtnLayout.setVisibility(View.VISIBLE);
        } else if (VideoStatusManager.getInstance().isRemoteShareOn() && !VideoStatusManager.getInstance().isLocalVideoOn() && !VideoStatusManager.getInstance().isMultiMode()) {
            mShareBtnLayout.setSelected(false);
            mShareBtnLayout.setVisibility(View.VISIBLE);
            updateShareButtonLocationToDefault();
            
            Log.d(TAG, "updateRenderAndView", "updateShareButtonLocationToDefault");
        }
        
        smallViewWrapper.saveEndState();
        shareBtnWrapper.saveEndState();
        
        smallViewWrapper.start();
        shareBtnWrapper.start();
        
        showOrCloseDebugView();
    }
    
    public void animatorScaleSmall(final Runnable endAction) {
        // The background scales from 1 to 0.8 over 600ms starting now, while the button shrinks
        // from 0.85 to 0 over 600ms starting 100ms later. endAction goes to the listener on the
        // button animation, which ends about 100ms after the background.
        AnimatorSet s = new AnimatorSet();
        AnimatorSet animShare = new AnimatorSet();
        ObjectAnimator animShareScaleX = ObjectAnimator.ofFloat(mShareBtnLayout.findViewById(R.id.video_talk_share_btn),"scaleX",0.85f, 0.0f);
        ObjectAnimator animShareScaleY = ObjectAnimator.ofFloat(mShareBtnLayout.findViewById(R.id.video_talk_share_btn),"scaleY",0.85f, 0.0f);
        ObjectAnimator animShareBgScaleX = ObjectAnimator.ofFloat(mShareBtnLayout.findViewById(R.id.video_talk_share_btn_bg),"scaleX",1f, 0.8f);
        ObjectAnimator animShareBgScaleY = ObjectAnimator.ofFloat(mShareBtnLayout.findViewById(R.id.video_talk_share_btn_bg),"scaleY",1f, 0.8f);
        s.playTogether(animShareBgScaleX, animShareBgScaleY);
        s.setDuration(600);
        s.start();
        animShare.setStartDelay(100);
        animShare.playTogether(animShareScaleX, animShareScaleY);
        animShare.setDuration(600);
        animShare.addListener(new FacetimeAnimatorListener(this, endAction));
        animShare.start();
    }
    
    public void checkClean() {
        
        // The null check outside the lock avoids locking when there is nothing to release.
        // uninitCaptureRender checks again inside the lock.
        if (mCaptureRender != null) {
            synchronized(mCleanLock) {
                uninitCaptureRender();
            }
        }
    }
    
    /**
     * Detaches face detection before stopping the camera, so the detector no longer holds the
     * render being released. Exceptions from stop or uninit are only logged, and the field is
     * cleared anyway. Dropping mOutImg makes the next GL version 1 frame allocate a new buffer at
     * its own size.
     */
    private void uninitCaptureRender() {
        Log.d(TAG, "uninitCaptureRender");
        if (mCaptureRender != null) {
        	
        		mFaceDetectorMgr.stopDetect();
        	mFaceDetectorMgr.setCaptureRender(null);
        	try {
        			
            	mCaptureRender.stopCapture();
            	mCaptureRender.uninit();

        	} catch (Exception ex) {
        		Log.d(TAG, "stop capture error:" + ex.toString());
        	}

        	mCaptureRender = null;
        }
        
        if (mOutImg != null) {
            mOutImg = null;
        }
    }
    
    
    
    
    public boolean isCurrentRecving() {
        return mIsCurrentRecving;
    }
    
    public boolean isCurrentSending() {
        return mIsCurrentSending;
    }

    // 设置是否可以拖动的View
    @Override
    protected View getDragView() {
        // During a local share the share button is dragged. It is made INVISIBLE in single mode
        // when the remote side also shares, and VISIBLE otherwise. In multi mode without a local
        // share nothing is draggable; in every other case the small view is.
        if (VideoStatusManager.getInstance().isLocalShareOn()) {
            if (!VideoStatusManager.getInstance().isMultiMode() && VideoStatusManager.getInstance().isRemoteShareOn()) {
                ViewUtils.setVisibility(mShareBtnLayout, View.INVISIBLE);
            } else {
                ViewUtils.setVisibility(mShareBtnLayout, View.VISIBLE);
            }
            return mShareBtnLayout;
        }
        if (VideoStatusManager.getInstance().isMultiMode()) {
            return null;
        }
        return mSmallView;
    }
    
    @Override
    public void onDragMove(int x, int y, int dx, int dy) {
        super.onDragMove(x, y, dx, dy);
        // While any share is on, the small view follows the drag point. updateSmallViewLocation
        // places it up and to the left of the finger.
        setBigView(mBigView);
        if (VideoStatusManager.getInstance().isAnyShareOn()) {
        	updateSmallViewLocation(x, y, false, false);
        }
    }
    
    @Override
    public void onDragEnd() {
        // During a local share the DragLayer's drag-end handling is skipped.
        if (VideoStatusManager.getInstance().isLocalShareOn()) {
            return;
        }
        super.onDragEnd();
    }
    
    // The views' transitions have ended (ViewTransition): the GL views are laid out again.
    public void onPrimaryViewEnter() {
        requestLayout();
    }

    public void onPrimaryViewExit() {
        requestLayout();
    }

    public void onSecondaryViewEnter() {
        requestLayout();
    }

    public void onSecondaryViewExit() {
        requestLayout();
    }

    // What the layout's touch helpers (FacetimeGestureListener, FacetimeTouchListener,
    // FacetimeToggleClickListener, CameraErrorRunnable) reach.
    public static String getLogTag() {
        return TAG;
    }

    /**
     * The helpers receive the layout explicitly, so these static accessors expose its context,
     * handler and view swap flag without making the fields public.
     */
    public static Context getHostContext(FacetimeLayout layout) {
        return layout.getContext();
    }

    public static Handler getDragHandler(FacetimeLayout layout) {
        return layout.mHandler;
    }

    public static View getIndicatorContainer(FacetimeLayout layout) {
        return layout;
    }

    public static boolean isToggled(FacetimeLayout layout) {
        return layout.mIsChangeView;
    }

    /** Swaps which renderer draws into the big and the small view. */
    public static void setToggled(FacetimeLayout layout, boolean toggled) {
        layout.mIsChangeView = toggled;
    }

    public DragController getTouchHandler() {
        return getDragController();
    }

    /** The share button follows the finger. */
    public void moveTo(int x, int y) {
        updateShareButtonLocation(x, y);
    }

    public void stopLocalShare() {
        stopShare();
    }

    public void exchangeCamera() {
        
        // Has no effect while no capture render exists, that is, before startSend or after
        // checkClean.
        if (mCaptureRender != null) {
            mCaptureRender.switchCamera();
        }
    }
    public boolean isShareButtonVisible() {
    	// Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
    	return mShareBtnLayout.getVisibility() == View.VISIBLE;
    }
    public void showShareButton(boolean show) {
    	Log.d(TAG, "showShareButton show=", show);
    	if (show) {
    		mShareBtnLayout.setVisibility(View.VISIBLE);
    	} else {
    		mShareBtnLayout.setVisibility(View.INVISIBLE);
    	}
    }
    public void setShareButtonSelected(boolean selected) {
    	mShareBtnLayout.getShareButton().setSelected(selected);
    }
    /**
     * Measured once from the top of the decor view's visible frame and then cached, including a
     * measured 0. If this fails, for example because the context is not an Activity, it returns 0
     * and tries again on the next call.
     */
    private int getStatusBarHeight() {
        if (mStatusBarHeight == null) {
            try {
                Activity activity = (Activity)getContext();
                Rect rectangle = new Rect();
                Window window = activity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                mStatusBarHeight = rectangle.top;
                Log.i(TAG, "getStatusBarHeight: ", mStatusBarHeight);
            } catch (Exception e) {
                Log.w(TAG, "getStatusBarHeight err: ", e);
                mStatusBarHeight = null;
            }
        }
        if (mStatusBarHeight != null) {
            return mStatusBarHeight;
        }
        return 0;
    }
	/**
	 * Puts the small view's bottom-right corner at (x, y), shifted up by the status bar height
	 * once or twice. For example, x 500, y 900, size 90x160, status bar 60 and add2statusbar true
	 * give left 410 and top 900 - 120 - 160 = 620. The top is clamped so the bottom edge stays
	 * within this layout. Multi mode hides the view instead.
	 */
	private void updateSmallViewLocation(int x, int y, boolean needMeasure,
			boolean add2statusbar) {
		
		if (VideoStatusManager.getInstance().isMultiMode()) {
			if (mSmallView != null && View.GONE != mSmallView.getVisibility()) {
				mSmallView.setVisibility(View.GONE);
			}
			return;
		}
		
        MarginLayoutParams layoutParams = (MarginLayoutParams) mSmallView.getLayoutParams();

        if (needMeasure) {
            // AT_MOST specs let the view measure within its fixed layout size before it is
            // repositioned.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.AT_MOST);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.AT_MOST);
            mSmallView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        layoutParams.leftMargin = x - layoutParams.width;
        layoutParams.topMargin = y - (add2statusbar?2:1) * getStatusBarHeight() - layoutParams.height;
        
        if (layoutParams.topMargin + layoutParams.height > getMeasuredHeight()) {
        	layoutParams.topMargin = getMeasuredHeight() - layoutParams.height;
        }

        mSmallView.setLayoutParams(layoutParams);
        
        // A GONE view becomes INVISIBLE, so it is laid out at the new place but not shown;
        // showSmallView makes it appear.
        if(mSmallView.getVisibility() == View.GONE) mSmallView.setVisibility(View.INVISIBLE);
        requestLayout();
        Log.d(TAG, "SmallView,l=", layoutParams.leftMargin,",t=",layoutParams.topMargin,",w=",layoutParams.width,",h=",layoutParams.height,",visible:",mSmallView.getVisibility() == View.VISIBLE);
	}
    
    /**
     * Uses the horizontal centre and a y that sits one large bottom-button height plus half the
     * share button's height above the bottom. For example, 1080x1920 with a 240px button row and a
     * 200px share button gives (540, 1580). The share button margins are offset by 21dp and 69dp
     * from that point, and the small view is placed there with the status bar subtracted once.
     */
    public void updateShareButtonLocationToDefault() {
        Log.d(TAG, "updateShareButtonLocationToDefault");
        int width = mShareBtnLayout.getMeasuredWidth();
        int height = mShareBtnLayout.getMeasuredHeight();
        final int x = getMeasuredWidth() / 2;
		final int y = getMeasuredHeight()
				- getResources().getDimensionPixelOffset(R.dimen.video_talk_bottom_buttons_each_height_large)
				- height / 2; 

        MarginLayoutParams layoutParams = (MarginLayoutParams) mShareBtnLayout.getLayoutParams();
        layoutParams.leftMargin = x - PermActivityUtil.dip2px(21);
        layoutParams.topMargin = y - PermActivityUtil.dip2px(69);
        mShareBtnLayout.setLayoutParams(layoutParams);
        requestLayout();
        updateSmallViewLocation(x, y, true, false);
    }
    
    public void updateShareButtonLocation(int x, int y) {
        int width = mShareBtnLayout.getMeasuredWidth();
        int height = mShareBtnLayout.getMeasuredHeight();
        
        Log.d(TAG, "updateShareButtonLocation#x=",x,",y=",y,",width=",width,",height=",height);
        
        // Centres the button horizontally on x and puts y two-thirds of the way down it. For
        // example, a 180x240 button at (500, 900) gets margins 410 and 740. The small view then
        // follows, with the status bar subtracted twice.
        float leftMargin = x - width / 2;
        float topMargin = y - height / 1.5f;
        MarginLayoutParams layoutParams = (MarginLayoutParams) mShareBtnLayout.getLayoutParams();
        layoutParams.leftMargin = (int) leftMargin;
        layoutParams.topMargin = (int) topMargin;
        mShareBtnLayout.setLayoutParams(layoutParams);
        requestLayout();
        updateSmallViewLocation(x, y, true, true);
    }

    
    public View getCenterLineView() {
        return mCenterLineView;
    }
    
    public TextView getTelephoneBtn() {
        return mTelephoneBtn;
    }
    
    // 获取视频共享按钮
    public View getVideoShareBtn() {
        return mVideoShareBtn;
    }
    
    // 获取视频通话按钮 
    public View getVideoTalkBtn() {
        return mVideoTalkBtn;
    }
    
    // 3D通话按钮
    public View get3DTalkBtn() {
        return m3DTalkBtn;
    }
    
    // 背景音乐按钮
    public View getBgMusicBtn() {
        return mBgMusicBtn;
    }
    
    public View getStartGameBtn() {
        return mStartGameBtn;
    }
    
    public View getVideoShareGuideView() {
        return mVideoShareGuideView;
    }
    
    public TextView getTopTipsView() {
        return mTopTipsView;
    }
    
    /**
     * Caches the debug text views and clears the counters. Visibility is decided later by
     * showOrCloseDebugView.
     */
    private void initDebugUI() {
        mDebugInfoLayout =  findViewById(R.id.video_debug_info_layout);
        mCapFpsView = (TextView) findViewById(R.id.video_cap_fps) ;
        mSendFpsView = (TextView) findViewById(R.id.video_send_fps) ;
        mRecvFpsView = (TextView) findViewById(R.id.video_recv_fps) ;
        mSendKbpsView = (TextView) findViewById(R.id.video_send_kbps) ;
        mRecvKbpsView = (TextView) findViewById(R.id.video_recv_kbps) ;
        mEngineInfoView = (TextView) findViewById(R.id.video_engine_info);
        resetDebugData();
    }
    
    private void resetDebugData() {
        mCapFps = 0;
        mSendFps = 0;
        mRecvFps = 0;
        mSendKbps = 0;
        mRecvKbps = 0;
    }
    
    public void showOrCloseDebugView() {
        // Follows the global DebugConfig flag every time updateRenderAndView runs.
        if (DebugConfig.showDebugInfo) {
            mDebugInfoLayout.setVisibility(View.VISIBLE);
        } else {
            mDebugInfoLayout.setVisibility(View.GONE);
        }
    }
    
    
    public void showVideoInfo() {
        // 传输数据到引擎
        int direction = DeviceInfo.sensorInfo.getDirection();
        // Capture fps and the sensor direction always go to the engine, which fills mEngineInfo,
        // before the method decides whether to display anything. The early returns below skip the
        // counter reset, so the counts keep growing until a call that does display.
        getVoipVideoService().app2EngineDataEx(mCapFps,direction, mEngineInfo, 0, 0);
        
        // 未开启调试且正在视频通话中,则返回
        if (!DebugConfig.showDebugInfo && VideoStatusManager.getInstance().isVideoActive()) {
            return;
        }
        if (VideoStatusManager.getInstance().isMultiMode()) {
        	return;
        }
        
        
        String capFpsStr = String.format(Locale.US, "Cap Fps: %d", mCapFps);
        String sendFpsStr = String.format(Locale.US, "Send Fps: %d", mSendFps);
        String recvFpsStr = String.format(Locale.US, "Recv Fps: %d", mRecvFps);
        int sendBytes = VoipEngineHolder.getVoipEngine().getSendBytes();
        int recvBytes = VoipEngineHolder.getVoipEngine().getRecvBytes();
        // The rate comes from the byte difference since the previous displaying call, because
        // mSendKbps still holds that call's total. For example, a previous total of 100000 and a
        // current 150000 give 8*50000/1000 = 400 kilobits for the interval.
        mSendKbps = (int)(8d * (sendBytes - mSendKbps)/1000d);
        mRecvKbps = (int)(8d * (recvBytes - mRecvKbps)/1000d);
        String sendKbpsStr = String.format(Locale.US, "Send Br: %d", mSendKbps);
        String recvKbpsStr = String.format(Locale.US, "Recv Br: %d", mRecvKbps);
        
        // 设置引擎传递过来的字节信息
        try {
            // Decodes the whole 1500-byte buffer, so any bytes past the engine's text are decoded
            // too.
            String engineInfoStr = new String(mEngineInfo, "UTF-8");
            mEngineInfoView.setText(engineInfoStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        mCapFpsView.setText(capFpsStr);
        mSendFpsView.setText(sendFpsStr);
        mRecvFpsView.setText(recvFpsStr);
        mRecvKbpsView.setText(recvKbpsStr);
        mSendKbpsView.setText(sendKbpsStr);
        
        // 复位几个成员
        mCapFps = 0;
        mSendFps = 0;
        mRecvFps = 0;
        // Keep the current totals as the baseline for the next rate calculation.
        mSendKbps = sendBytes;
        mRecvKbps = recvBytes;
    }
    
    /**
     * Hands the big view to DragLayer before its show logic runs, as onDragMove does.
     */
    public void setViewShow(Boolean isShow) {
        setBigView(mBigView);
        isViewShow(isShow);
    }
    
    public void snapToEage() {
        // Delegates to DragLayer's edge snapping.
        callSnapToEage();
    }
    
    
    //-----------------------------------------------------------------------------------------------------------
    
    //
    // 动画效果相关
    

    public void reset() {
        // Makes the next showShareButton play the first-time entry again.
        mIsFirstInMoiveShare = true;
    }
    
    public void showSmallView() {
        // Animates only while some share is on; otherwise the small view is left as it is.
        if (VideoStatusManager.getInstance().isAnyShareOn()) {
            ShareViewAnimator.showSmallView(getContext(), mSmallView);
            Log.d(TAG, "showSmallView");
        }
    }
    
    public void hideSmallView() {
        if (VideoStatusManager.getInstance().isAnyShareOn()) {
            ShareViewAnimator.hideSmallView(getContext(), mSmallView);
            Log.d(TAG, "hideSmallView");
        }
    }
    
    public void showShareButton() {
        mShareBtnLayout.setVisibility(View.VISIBLE);
        Log.d(TAG, "showShareButton", mIsFirstInMoiveShare);
        // On the first call after reset, the entry animation plays when not receiving. While
        // receiving, the button is instead set straight to 0.7 scale with a zero-length animation.
        // Later calls play the show animation on both the button and its background.
        if(mIsFirstInMoiveShare) {
            if (!mIsCurrentRecving) {
                ShareViewAnimator.playShareButtonEnter(mShareBtnLayout.findViewById(R.id.video_talk_share_btn));
            }else {
                AnimatorSet s = new AnimatorSet();
                ObjectAnimator animShareScaleX = ObjectAnimator.ofFloat(mShareBtnLayout.findViewById(R.id.video_talk_share_btn),"scaleX",0.7f);
                ObjectAnimator animShareScaleY = ObjectAnimator.ofFloat(mShareBtnLayout.findViewById(R.id.video_talk_share_btn),"scaleY",0.7f);
                s.playTogether(animShareScaleX, animShareScaleY);
                s.setDuration(0);
                s.start();
            }
            mIsFirstInMoiveShare = false;
        }else {
            ShareViewAnimator.playShareButtonShow(mShareBtnLayout.findViewById(R.id.video_talk_share_btn),mShareBtnLayout.findViewById(R.id.video_talk_share_btn_bg));
        }
    }
    
    public void hideShareButton() {
        // Animates the hide only when a share is on without local video; every other state hides
        // it immediately with GONE.
        if (VideoStatusManager.getInstance().isAnyShareOn() && !VideoStatusManager.getInstance().isLocalVideoOn()) {
            ShareViewAnimator.hideShareButton(getContext(), mShareBtnLayout.findViewById(R.id.video_talk_share_btn),mShareBtnLayout.findViewById(R.id.video_talk_share_btn_bg),mShareBtnLayout);
            Log.d(TAG, "hideShareButton2");
        } else {
            mShareBtnLayout.setVisibility(View.GONE);
            Log.d(TAG, "hideShareButton1");
        }
    }    

    
    //-----------------------------------------------------------------------------------------------------------
    
    //
    //  回调相关
    
    @Override
    public boolean handleMessage(Message msg) {
        // Returns true only for the start-share message, including when its obj is not a
        // MotionEvent and the message is ignored. Failure shows the record-start dialog if the
        // context is still present, casting it to Activity. Success notifies the long-press
        // listener, clears the share guide, enables dragging and moves the button under the raw
        // touch point.
        boolean shouldReturn = true;
        Log.d(TAG, "handleMessage", msg);
        switch (msg.what) {
        case MSG_CODE_START_SHARE:
            if (!(msg.obj instanceof MotionEvent)) {
                break;
            }
            
            final MotionEvent event = (MotionEvent) msg.obj;
            if(!startShare()) {
            	if(mContext != null) {
            		PhoneBookUtils.showRecordStartDialog((Activity)mContext, (DialogInterface.OnClickListener) null);
            	}
            } else {
                if (null != mOnShareBtnListener) {
                    mOnShareBtnListener.onShareBtnLongPressed();
                }

                CallScreen.clearVideoShareGuide(false);
                getDragController().setEnable(true);

                updateShareButtonLocation((int) event.getRawX(), (int) event.getRawY());
            }
            break;
        default:
            shouldReturn = false;
            break;
        }
        return shouldReturn;
    }
	@Override
	public void onOpenGlViewVisibilityChanged(int visibility, long delayMillis) {
		// A zero delay applies the visibility at once; any other delay goes through BigViewHelper.
		if (0L == delayMillis) {
			ViewUtils.setVisibility(getBigView(), visibility);
		} else {
			BigViewHelper.setVisibilityDelayed(getBigView(), visibility, delayMillis);
		}
	}
}
