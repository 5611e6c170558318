/*
 * Runs the video view of a group talk room: a large main OpenGL view for one chosen "big face"
 * member, and a horizontal strip of smaller rows, one per other member. refreshData reads the room
 * model, rebuilds the user-id/ssrc maps, creates or removes strip rows and picks the big-face
 * user. Decoded frames arrive through onUiOperation, and resolveUserId maps each frame's ssrc to a
 * user, counts it for frame-rate evaluation and draws it to the main render or that user's row
 * render. The overlay is shown only while a member has video, a frame has arrived, no call is
 * active and no share is on. The constructor registers the listeners, builds the views and loads
 * the data, and onDestroy undoes it.
 */
package unnamed;

import android.util.SparseArray;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.plugin.voip.video.OpenGlRender;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.CustomToast;
import com.tencent.wecall.contact.view.PhotoImageView;
import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.video.OpenGlView;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Listens to room member changes and engine UI events, and owns every render, row and map below.
 * Most view work is posted to mHandler on the main looper, and several of the posted tasks receive
 * this controller.
 */
public class TalkRoomFacetimeController
  implements View.OnClickListener, TalkRoomObserver.RoomListener, TalkRoomEngine.UiListener
{
  private AlphaAnimation blinkAnim;
  LinearLayout faceContainer;
  private View micButton;
  private View speakerButton;
  private View cameraButton;
  private View switchCamButton;
  private TextView fpsText;
  private CustomToast toastView;
  private View selfPreviewButton;
  private TextView bigFaceNameText;
  private View fullscreenHint;
  private View statusPanel;
  private View smallWindowButton;
  private TextView debugText;
  private HiddenViewController hiddenViewController;
  ObjectAnimator showAnimator;
  ObjectAnimator hideAnimator;
  LayoutAnimationController layoutAnim;
  AlphaAnimation fadeAnim;
  private int evalFps;
  OpenGlView mainGlView;
  OpenGlView secondGlView;
  public OpenGlRender mainRender;
  View.OnClickListener mClickListener;
  private View mHangupBtn;
  private int evalWindowSec = 10;
  private int evalFpsThreshold = 5;
  /**
   * Three states: -1 turns frame-rate evaluation off, 0 arms it until the first counted remote
   * frame, and a positive value is the uptime in milliseconds when the current window started.
   */
  private long evalStartTime = TalkRoomEngine.getInstance().shouldEvaluateFps() ? 0L : -1L;
  private boolean showSelfPreview = true;
  boolean videoArrived = false;
  private boolean roomReady = false;
  boolean overlayShown = false;
  private boolean rowStyled = false;
  /**
   * Next render mode id to hand out. If RenderMultiBegin is B, initView gives B+1 to the main
   * render and B+2 to the second view, leaving mode at B+3, so the first non-WeChat row gets B+3,
   * the next B+4, and so on.
   */
  private int mode = OpenGlRender.RenderMultiBegin + 1;
  /**
   * Number of non-WeChat rows created since the last reset; it is added to mode so that each row
   * render gets its own id.
   */
  private int renderIndex = 0;
  Handler mHandler = new Handler(Looper.getMainLooper());
  private Runnable fadeOverlayTask = new FadeOverlayTask(this);
  Runnable keepScreenTask = new KeepScreenTask(this);
  Runnable refreshRowTask = new RefreshRowTask(this);
  /**
   * Strip rows keyed by the user id of the member each row currently shows; switchBigFace can move
   * a row to another key.
   */
  SparseArray<RowHolder> rowViews = new SparseArray<>();
  /**
   * Filled from member ssrcs in refreshData and read for each frame; reset does not clear it.
   */
  SparseArray<Integer> ssrcToUserId = new SparseArray<>();
  /**
   * Users seen so far with their latest ssrc. A key missing here marks a member as new, so
   * refreshData builds a row for it.
   */
  SparseArray<Integer> userToSsrc = new SparseArray<>();
  /**
   * Remote frames counted per user since the last duration tick. It has entries only for remote
   * members whose video is on while evaluation is enabled.
   */
  SparseArray<Integer> frameCounts = new SparseArray<>();
  HashSet<Integer> exitedUserIds = new HashSet<>();
  HashSet<Integer> activeUserIds = new HashSet<>();
  /**
   * -1 means no member is shown large.
   */
  int bigFaceUserId = -1;
  /**
   * Lets the local user stay as big face; without it refreshData moves away from self whenever
   * another member has video.
   */
  boolean forceBigFace = false;
  /**
   * Last frame seen per user, replayed by switchBigFace so that both swapped views get an image at
   * once.
   */
  SparseArray<VideoFrameSource.Frame> frameInfos = new SparseArray<>();
  /**
   * resolveUserId draws only while this is true, and clears it once remote video is closed.
   */
  boolean drawAllowed = false;
  // [0] width, [1] height, [2] frames since last tick, [3] summed frames, [4] tick count
  private int[] frameStats = new int[5];
  private AnimatorSet rowAnimator = new AnimatorSet();
  Context mContext;
  private LayoutInflater mInflater;
  private String roomId;
  View rootView;
  
  /**
   * The order is required: initView must bind the buttons before refreshData sets their state, and
   * the listeners are added first so no member or frame event is lost in between.
   */
  public TalkRoomFacetimeController(Context paramContext)
  {
    this.mContext = paramContext;
    this.mInflater = LayoutInflater.from(paramContext);
    this.roomId = TalkRoomEngine.getCurrentGroupId();
    this.rootView = this.mInflater.inflate(2131427645, null);
    TalkRoomEngine.getInstance().addUiListener(this);
    VoipEngineHolder.getAudioManager().addListener(this);
    initView();
    resetEvaluateFps();
    refreshData();
  }
  
  /**
   * The local member's state comes from the local camera, not from the member record; a null
   * member counts as video off.
   */
  final boolean isMemberVideoOn(TalkRoomMember paramCallLogEntry)
  {
    if (paramCallLogEntry == null) {
      return false;
    }
    if (paramCallLogEntry.isSelf()) {
      return VideoStatusManager.getInstance().isLocalVideoOn();
    }
    return paramCallLogEntry.isVideoOpen();
  }
  
  /**
   * True only when local video is on and the device reports at least two cameras; it gates the
   * self-preview button.
   */
  public final boolean isMultiVideo()
  {
    return (VideoStatusManager.getInstance().isLocalVideoOn()) && (AppEnvironment.INSTANCE.getCameraCount() >= 2);
  }
  
  /**
   * Rebuilds the view from the room model. It returns at once unless the self state is 10 or the
   * room is missing. It keeps frameCounts in step with the remote members' video, chooses the
   * big-face user n, creates rows for new users and removes rows for exited ones. Then it
   * refreshes every row and hands n to switchBigFace.
   */
  final void refreshData()
  {
    if (10 != TalkRoomEngine.getInstance().getSelfState()) {
      return;
    }
    this.speakerButton.setSelected(!VoipEngineHolder.getAudioManager().isMicOn());
    this.micButton.setSelected(VoipEngineHolder.getAudioManager().isSpeakerOn());
    this.cameraButton.setSelected(VideoStatusManager.getInstance().isLocalVideoOn());
    // The camera-switch button is only enabled in self state 10 while the current room is not
    // full.
    boolean bool1 = (10 == TalkRoomEngine.getInstance().getSelfState()) && (!TalkRoomEngine.getInstance().isCurrentTalkRoomFull());
    this.switchCamButton.setEnabled(bool1);
    TalkRoom localTalkRoom = TalkRoomManager.getInstance().getTalkRoom(this.roomId);
    if (localTalkRoom == null) {
      return;
    }
    List<TalkRoomMember> localList = localTalkRoom.getAllMembers();
    TalkRoomMember localCallLogEntry1 = localTalkRoom.getSelfMember();
    localList.remove(localCallLogEntry1);
    if (this.evalStartTime >= 0L)
    {
      for (TalkRoomMember localCallLogEntry4 : localList)
      {
        if (!isMemberVideoOn(localCallLogEntry4)) {
          this.frameCounts.remove(localCallLogEntry4.getUserId());
        } else if (this.frameCounts.get(localCallLogEntry4.getUserId()) == null) {
          this.frameCounts.put(localCallLogEntry4.getUserId(), 0);
        }
      }
    }
    // With no remote video to count, evaluation restarts, which also clears the small-only mode.
    if (this.frameCounts.size() <= 0) {
      resetEvaluateFps();
    }
    localList.add(localCallLogEntry1);
    // The current big face is kept if that member still has video and is not self, unless
    // forceBigFace is set. If bigFaceUserId is -1 and getMember returns null for it,
    // isMemberVideoOn gives false and n stays -1.
    int i = this.bigFaceUserId;
    int n = -1;
    if ((isMemberVideoOn(localTalkRoom.getMember(i))) && ((this.bigFaceUserId != WxAccountManager.getUserId()) || (this.forceBigFace))) {
      n = i;
    }
    // The first member with video makes this a video room and becomes the big face if none is kept
    boolean bool2 = false;
    Iterator<TalkRoomMember> localIterator1 = localList.iterator();
    while (localIterator1.hasNext())
    {
      TalkRoomMember localCallLogEntry2 = localIterator1.next();
      if (isMemberVideoOn(localCallLogEntry2))
      {
        if (n < 0) {
          n = localCallLogEntry2.getUserId();
        }
        bool2 = true;
        break;
      }
    }
    this.roomReady = bool2;
    checkAndShowOverlay();
    // No member has video, so the maps and the big-face choice are cleared and the rows are left
    // to ClearRoomTask.
    if (!this.roomReady)
    {
      reset();
      return;
    }
    // When the strip is empty, self is moved to the front so its row is built first, and render
    // ids restart from mode.
    if (this.rowViews.size() <= 0)
    {
      localList.remove(localCallLogEntry1);
      localList.add(0, localCallLogEntry1);
      this.renderIndex = 0;
    }
    this.activeUserIds.clear();
    boolean bool3 = false;
    for (TalkRoomMember localCallLogEntry3 : localList)
    {
      if (localCallLogEntry3.isWxMember()) {
        bool3 = true;
      }
      if ((localCallLogEntry3.getState() != 20) || (localCallLogEntry3.getUserId() == 90100)) {
        this.activeUserIds.add(localCallLogEntry3.getUserId());
      }
      this.ssrcToUserId.put(localCallLogEntry3.getSsrc(), localCallLogEntry3.getUserId());
      // A known user only gets its ssrc updated. A new user gets a row unless it is n, which is
      // drawn in the main view, or already has a row. Example: on the first pass with self (id 1)
      // and members 7 and 9, where 7 is n, rows are made for 1 and 9 only.
      if (this.userToSsrc.get(localCallLogEntry3.getUserId()) != null)
      {
        this.userToSsrc.put(localCallLogEntry3.getUserId(), localCallLogEntry3.getSsrc());
        continue;
      }
      this.userToSsrc.put(localCallLogEntry3.getUserId(), localCallLogEntry3.getSsrc());
      if ((localCallLogEntry3.getUserId() == n) || (this.rowViews.get(localCallLogEntry3.getUserId()) != null)) {
        continue;
      }
      RowHolder localRowHolder = createRow(localCallLogEntry3);
      this.rowViews.put(localCallLogEntry3.getUserId(), localRowHolder);
      this.faceContainer.addView(localRowHolder.rowView, createRowLayoutParams());
    }
    this.exitedUserIds.clear();
    // Every user id in userToSsrc that was not marked active in this pass counts as exited.
    for (int i1 = 0; i1 < this.userToSsrc.size(); i1++)
    {
      int i2 = this.userToSsrc.keyAt(i1);
      if (!this.activeUserIds.contains(i2)) {
        this.exitedUserIds.add(i2);
      }
    }
    // Exited users lose their row and their userToSsrc entry only when
    // VoipUtil.shouldShowVoipGuide() is true; otherwise they stay in the strip.
    if ((VoipUtil.shouldShowVoipGuide()) && (this.exitedUserIds != null) && (this.exitedUserIds.size() > 0))
    {
      Iterator<Integer> localIterator4 = this.exitedUserIds.iterator();
      while (localIterator4.hasNext())
      {
        int i3 = localIterator4.next().intValue();
        RowHolder localRowHolder2 = this.rowViews.get(i3);
        this.rowViews.remove(i3);
        this.userToSsrc.remove(i3);
        if (localRowHolder2 != null)
        {
          this.faceContainer.removeView(localRowHolder2.rowView);
          Log.d("TalkRoomFacetimeController", "updatedata remove exited user. ", i3);
        }
      }
    }
    // 90100 is the WeChat member's id; drop its row once no such member is left
    if (!bool3)
    {
      RowHolder localRowHolder1 = this.rowViews.get(90100);
      this.rowViews.remove(90100);
      this.userToSsrc.remove(90100);
      if (localRowHolder1 != null)
      {
        this.faceContainer.removeView(localRowHolder1.rowView);
        Log.d("TalkRoomFacetimeController", "updatedata remove wx");
      }
    }
    // Each row is refreshed against its member, including rows whose member is now greyed out or
    // has video off.
    for (int j = 0; j < this.rowViews.size(); j++) {
      routeFrame(this.rowViews.valueAt(j));
    }
    // Passes the old and new ids, so switchBigFace can tell whether the big face changed and swap
    // rows.
    switchBigFace(this.bigFaceUserId, n);
  }
  
  /**
   * Returns null for a null member or after onDestroy has cleared mContext. The row view is tagged
   * with its member, which routeFrame, buildDebugInfo and showUserError read back. A WeChat
   * member's row always uses the RenderMultiBegin id, and every other row uses the next id in
   * sequence.
   */
  private RowHolder createRow(TalkRoomMember paramCallLogEntry)
  {
    if ((paramCallLogEntry == null) || (this.mContext == null)) {
      return null;
    }
    RowHolder localRowHolder = new RowHolder();
    localRowHolder.userId = paramCallLogEntry.getUserId();
    localRowHolder.rowView = this.mInflater.inflate(2131427646, null);
    localRowHolder.rowView.setTag(paramCallLogEntry);
    localRowHolder.rowView.setOnClickListener(new RowClickListener(this));
    localRowHolder.glView = ((OpenGlView)localRowHolder.rowView.findViewById(2131231879));
    localRowHolder.avatarView = ((PhotoImageView)localRowHolder.rowView.findViewById(2131231645));
    localRowHolder.nameText = ((TextView)localRowHolder.rowView.findViewById(2131232104));
    localRowHolder.cameraOffView = localRowHolder.rowView.findViewById(2131230724);
    localRowHolder.shareBadge = localRowHolder.rowView.findViewById(2131231720);
    localRowHolder.hintView = localRowHolder.rowView.findViewById(2131231721);
    localRowHolder.statusIcon = ((ImageView)localRowHolder.rowView.findViewById(2131231722));
    if (paramCallLogEntry.isWxMember())
    {
      localRowHolder.render = new OpenGlRender(localRowHolder.glView, null, OpenGlRender.RenderMultiBegin);
    }
    else
    {
      localRowHolder.render = new OpenGlRender(localRowHolder.glView, null, this.mode + this.renderIndex);
      this.renderIndex = (1 + this.renderIndex);
    }
    localRowHolder.glView.setRenderer(localRowHolder.render);
    localRowHolder.glView.setRenderMode(0);
    localRowHolder.animContainer = ((ViewGroup)localRowHolder.rowView.findViewById(2131230737));
    // The busy animation container starts gone; applyLayoutAnim shows it when the member is busy.
    localRowHolder.animContainer.setVisibility(8);
    localRowHolder.blinkIcon = ((ImageView)localRowHolder.rowView.findViewById(2131230723));
    localRowHolder.nameText.setTextColor(this.mContext.getResources().getColor(2131034457));
    localRowHolder.nameText.setVisibility(8);
    // rowStyled is set by the first row built, so only that row has its camera-off view hidden
    // here.
    if (!this.rowStyled)
    {
      localRowHolder.cameraOffView.setVisibility(8);
      this.rowStyled = true;
    }
    return localRowHolder;
  }
  
  /**
   * A row whose tag is not a TalkRoomMember, or any row after onDestroy cleared mContext, is left
   * unchanged.
   */
  private void routeFrame(RowHolder paramRowHolder)
  {
    if ((paramRowHolder == null) || (!(paramRowHolder.rowView.getTag() instanceof TalkRoomMember)) || (this.mContext == null)) {
      return;
    }
    TalkRoomMember localCallLogEntry = (TalkRoomMember)paramRowHolder.rowView.getTag();
    if (localCallLogEntry == null) {
      return;
    }
    // When video is off, drawing stops now, the GL view becomes invisible and the rest of the
    // render teardown is posted to the main looper.
    if (!isMemberVideoOn(localCallLogEntry))
    {
      paramRowHolder.render.onStoped();
      paramRowHolder.glView.setOpenGlViewVisibility(4);
      this.mHandler.post(new StopRenderTask(this, paramRowHolder));
    }
    // The avatar is greyed for every state but 10.
    paramRowHolder.avatarView.setNeedGray(localCallLogEntry.getState() != 10, true);
    paramRowHolder.shareBadge.setVisibility(8);
    paramRowHolder.hintView.setVisibility(8);
    // The avatar tag caches the contact key, so the photo is only reloaded when the row has been
    // re-tagged to another contact, for example after a big-face swap.
    if (!StringUtils.equals((CharSequence)paramRowHolder.avatarView.getTag(), localCallLogEntry.getContactKey()))
    {
      paramRowHolder.avatarView.setContact(localCallLogEntry.getContactKey());
      paramRowHolder.avatarView.setTag(localCallLogEntry.getContactKey());
    }
    if ((!localCallLogEntry.isSelf()) && (localCallLogEntry.isWxMember())) {
      paramRowHolder.avatarView.setImageResource(2131166830);
    }
    // The status icon has one branch: a WeChat member, else a member in state 20 who is not busy,
    // else a connected remote member without video, whose video status is synced again.
    if (localCallLogEntry.isWxMember())
    {
      paramRowHolder.statusIcon.setImageDrawable(this.mContext.getResources().getDrawable(2131166445));
      paramRowHolder.shareBadge.setVisibility(0);
    }
    else if ((localCallLogEntry.getState() == 20) && (!TalkRoomEngine.getInstance().isMemberBusy(localCallLogEntry)))
    {
      paramRowHolder.statusIcon.setImageDrawable(this.mContext.getResources().getDrawable(2131165850));
      paramRowHolder.shareBadge.setVisibility(0);
    }
    else if ((localCallLogEntry.getState() == 10) && (!isMemberVideoOn(localCallLogEntry)) && (!localCallLogEntry.isSelf()))
    {
      localCallLogEntry.syncVideoStatus();
    }
    applyLayoutAnim(paramRowHolder.animContainer, localCallLogEntry);
    updateBlink(paramRowHolder, localCallLogEntry);
    // Removing before posting merges the many routeFrame calls of one refreshData pass into a
    // single pending refreshRowTask.
    this.mHandler.removeCallbacks(this.refreshRowTask);
    this.mHandler.post(this.refreshRowTask);
  }
  
  /**
   * Width is one fifth of the shorter screen side, with height wrapping its content; on a
   * 1080x1920 screen each row is 216 px wide.
   */
  private ViewGroup.LayoutParams createRowLayoutParams()
  {
    int i = -2;
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, i);
    new DisplayMetrics();
    DisplayMetrics localDisplayMetrics2 = getView().getResources().getDisplayMetrics();
    int j = Math.min(localDisplayMetrics2.widthPixels, localDisplayMetrics2.heightPixels);
    localLayoutParams.width = (j / 5);
    return localLayoutParams;
  }
  
  /**
   * Makes paramInt2 the big face. The large-video request is sent even when the id is unchanged,
   * and the remaining work runs only on a real change. The row that showed the new big face is
   * moved to the old big-face user. Example: switching from 5 to 7 re-keys row 7 to 5 and tags it
   * with member 5. If there is no row for the new id or no member for the old one, for example -1,
   * no row moves.
   */
  final void switchBigFace(int paramInt1, int paramInt2)
  {
    this.bigFaceUserId = paramInt2;
    this.selfPreviewButton.setVisibility((this.showSelfPreview) && (isMultiVideo()) && (this.bigFaceUserId == WxAccountManager.getUserId()) ? 0 : 8);
    Log.d("TalkRoomFacetimeController", "switchBigFace", paramInt1, paramInt2);
    TalkRoomEngine.getInstance().requestLargeVideo(paramInt2);
    if (paramInt1 == paramInt2) {
      return;
    }
    // A new stream starts, so the summed frames and tick count behind the debug average frame rate
    // begin again.
    this.frameStats[4] = 0;
    this.frameStats[3] = 0;
    TalkRoom localTalkRoom = TalkRoomManager.getInstance().getTalkRoom(this.roomId);
    if (localTalkRoom == null) {
      return;
    }
    RowHolder localRowHolder = this.rowViews.get(paramInt2);
    TalkRoomMember localCallLogEntry = localTalkRoom.getMember(paramInt1);
    if ((localRowHolder != null) && (localCallLogEntry != null))
    {
      this.rowViews.remove(paramInt2);
      localRowHolder.userId = paramInt1;
      localRowHolder.rowView.setTag(localCallLogEntry);
      localRowHolder.avatarView.setVisibility(!isMemberVideoOn(localCallLogEntry) ? 0 : 4);
      this.rowViews.put(paramInt1, localRowHolder);
      routeFrame(localRowHolder);
    }
    // The last frame of each of the two users is replayed so that both the main view and the moved
    // row are drawn without waiting for new frames.
    resolveUserId(this.frameInfos.get(paramInt1));
    resolveUserId(this.frameInfos.get(paramInt2));
    TalkRoomMember localCallLogEntry1 = localTalkRoom.getMember(this.bigFaceUserId);
    if (localCallLogEntry1 != null)
    {
      if (localCallLogEntry1.isSelf()) {
        this.bigFaceNameText.setText(2131624600);
      } else {
        this.bigFaceNameText.setText(localCallLogEntry1.getTruncatedName(50));
      }
      this.bigFaceNameText.setVisibility(0);
    }
  }
  
  /**
   * Creates the two alpha animators on first use, then acts only when shouldShowOverlay() differs
   * from overlayShown, so repeated calls are no-ops. Hiding stops all drawing before posting the
   * fade and hide tasks. Showing makes the root visible first and delays the fade task by 400 ms,
   * the length of showAnimator.
   */
  void checkAndShowOverlay()
  {
    Log.d("TalkRoomFacetimeController", "checkAndShow", this.roomReady, this.videoArrived, this.overlayShown, TalkRoomEngine.getInstance().isInCall(),
        VideoStatusManager.getInstance().isAnyShareOn());
    if (this.showAnimator == null)
    {
      this.showAnimator = ObjectAnimator.ofFloat(this.rootView, "alpha", new float[] { 0.0F, 1.0F });
      this.showAnimator.setDuration(400L);
    }
    if (this.hideAnimator == null)
    {
      this.hideAnimator = ObjectAnimator.ofFloat(this.rootView, "alpha", new float[] { 1.0F, 0.0F });
      this.hideAnimator.setDuration(600L);
    }
    if ((!shouldShowOverlay()) && (this.overlayShown))
    {
      this.overlayShown = false;
      this.showAnimator.cancel();
      stopAllRenders();
      this.mHandler.removeCallbacks(this.fadeOverlayTask);
      this.mHandler.post(this.fadeOverlayTask);
      this.mHandler.post(new HideOverlayTask(this));
      refreshLayout(false, true);
    }
    else if ((shouldShowOverlay()) && (!this.overlayShown))
    {
      this.overlayShown = true;
      this.hideAnimator.cancel();
      this.rootView.setVisibility(0);
      this.mHandler.removeCallbacks(this.fadeOverlayTask);
      this.mHandler.postDelayed(this.fadeOverlayTask, 400L);
      this.mHandler.post(new ShowOverlayTask(this));
    }
  }
  
  final boolean shouldShowOverlay()
  {
    // All four conditions must hold, and videoArrived becomes true only after roomReady, when
    // resolveUserId sees a frame.
    return (this.roomReady) && (this.videoArrived) && (!TalkRoomEngine.getInstance().isInCall()) && (!VideoStatusManager.getInstance().isAnyShareOn());
  }
  
  /**
   * Stops the main render and each row render that exists and hides their GL views; rows with no
   * render are skipped.
   */
  private void stopAllRenders()
  {
    this.mainRender.onStoped();
    this.mainGlView.setOpenGlViewVisibility(4);
    for (int i = 0; i < this.rowViews.size(); i++) {
      if ((this.rowViews.valueAt(i) != null) && (this.rowViews.valueAt(i).render != null))
      {
        this.rowViews.valueAt(i).render.onStoped();
        this.rowViews.valueAt(i).glView.setOpenGlViewVisibility(4);
      }
    }
  }
  
  /**
   * Drops the big-face choice and the membership maps and posts ClearRoomTask. renderIndex returns
   * to 0, so the next rows reuse render ids from mode. ssrcToUserId, rowViews and frameInfos are
   * not touched here.
   */
  private void reset()
  {
    Log.d("TalkRoomFacetimeController", "reset");
    this.forceBigFace = false;
    this.bigFaceUserId = -1;
    this.mHandler.post(new ClearRoomTask(this));
    this.renderIndex = 0;
    this.userToSsrc.clear();
    this.activeUserIds.clear();
    this.exitedUserIds.clear();
    resetEvaluateFps();
  }
  
  /**
   * Shows a pulsing animation while a non-WeChat member is busy and self placed the call or
   * entered the room; otherwise the container is cleared and gone. The scale only changes Y, from
   * 0.6 to 1.3 about the center, reversing without end. One controller is shared by all rows and
   * is only started when a container does not already have it, so a refresh does not restart the
   * pulse.
   */
  private void applyLayoutAnim(ViewGroup paramViewGroup, TalkRoomMember paramCallLogEntry)
  {
    if ((paramViewGroup == null) || (paramCallLogEntry == null)) {
      return;
    }
    if ((TalkRoomEngine.getInstance().isMemberBusy(paramCallLogEntry)) && ((TalkRoomEngine.isSelfCaller()) || (TalkRoomEngine.getInstance().isSelfEnterRoom())) && (!paramCallLogEntry.isWxMember()))
    {
      if (this.layoutAnim == null)
      {
        ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.6F, 1.3F, 1, 0.5F, 1, 0.5F);
        localScaleAnimation.setDuration(400L);
        localScaleAnimation.setRepeatMode(2);
        localScaleAnimation.setFillAfter(false);
        localScaleAnimation.setRepeatCount(-1);
        this.layoutAnim = new LayoutAnimationController(localScaleAnimation);
        this.layoutAnim.setDelay(0.05F);
        this.layoutAnim.setOrder(1);
      }
      paramViewGroup.setVisibility(0);
      LayoutAnimationController localLayoutAnimationController = paramViewGroup.getLayoutAnimation();
      LayoutAnimationController localLayoutAnimation = this.layoutAnim;
      if (localLayoutAnimationController != localLayoutAnimation)
      {
        paramViewGroup.setLayoutAnimation(localLayoutAnimation);
        paramViewGroup.startLayoutAnimation();
      }
      return;
    }
    paramViewGroup.clearAnimation();
    paramViewGroup.setVisibility(8);
  }
  
  /**
   * Builds the shared blink animation once: alpha 0.8 to 0.1 over 2 s, reversing without end. For
   * a WeChat member the icon is hidden unless it already runs that animation. For any other member
   * the blink is cleared and the icon stays invisible. This method never starts the animation.
   */
  public void updateBlink(RowHolder paramRowHolder, TalkRoomMember paramCallLogEntry)
  {
    if ((paramRowHolder == null) || (paramCallLogEntry == null)) {
      return;
    }
    if (this.blinkAnim == null)
    {
      this.blinkAnim = new AlphaAnimation(0.8F, 0.1F);
      this.blinkAnim.setDuration(2000L);
      this.blinkAnim.setRepeatMode(2);
      AccelerateInterpolator localAccelerateInterpolator = new AccelerateInterpolator();
      this.blinkAnim.setInterpolator(localAccelerateInterpolator);
      this.blinkAnim.setRepeatCount(-1);
    }
    if (paramCallLogEntry.isWxMember())
    {
      if (this.blinkAnim != paramRowHolder.blinkIcon.getAnimation()) {
        paramRowHolder.blinkIcon.setVisibility(8);
      }
    }
    else
    {
      if (this.blinkAnim == paramRowHolder.blinkIcon.getAnimation()) {
        paramRowHolder.blinkIcon.clearAnimation();
      }
      paramRowHolder.blinkIcon.setVisibility(4);
    }
  }
  
  /**
   * Binds views and click handlers. The main view takes mode and the second view the next id, and
   * mode moves past both so row renders never share their ids. The HiddenViewController cast
   * requires mContext to implement HideCallback. The root starts gone until checkAndShowOverlay
   * shows it.
   */
  private void initView()
  {
    this.mainGlView = ((OpenGlView)this.rootView.findViewById(2131230817));
    this.mainRender = new OpenGlRender(this.mainGlView, null, this.mode);
    int i = this.mode + 1;
    this.mode = i;
    this.mainGlView.setRenderer(this.mainRender);
    this.mainGlView.setRenderMode(0);
    this.faceContainer = ((LinearLayout)this.rootView.findViewById(2131231880));
    this.fullscreenHint = this.rootView.findViewById(2131231075);
    this.statusPanel = this.rootView.findViewById(2131230895);
    this.smallWindowButton = this.rootView.findViewById(2131232152);
    this.fpsText = ((TextView)this.rootView.findViewById(2131231296));
    this.toastView = ((CustomToast)this.rootView.findViewById(2131231900));
    this.selfPreviewButton = this.rootView.findViewById(2131230917);
    this.selfPreviewButton.setOnClickListener(this);
    this.mHangupBtn = this.rootView.findViewById(2131232181);
    this.speakerButton = this.rootView.findViewById(2131232193);
    this.micButton = this.rootView.findViewById(2131232203);
    this.cameraButton = this.rootView.findViewById(2131232219);
    this.switchCamButton = this.rootView.findViewById(2131231956);
    this.bigFaceNameText = ((TextView)this.rootView.findViewById(2131232139));
    this.debugText = ((TextView)this.rootView.findViewById(2131231103));
    this.hiddenViewController = new HiddenViewController((HiddenViewController.HideCallback)this.mContext, this.rootView);
    this.mHangupBtn.setOnClickListener(this);
    this.speakerButton.setOnClickListener(this);
    this.micButton.setOnClickListener(this);
    this.cameraButton.setOnClickListener(this);
    this.switchCamButton.setOnClickListener(this);
    this.mainGlView.setOnClickListener(this);
    this.smallWindowButton.setOnClickListener(this);
    this.secondGlView = ((OpenGlView)this.rootView.findViewById(2131230816));
    OpenGlRender localOpenGlRender = new OpenGlRender(this.secondGlView, null, this.mode);
    this.mode = (1 + this.mode);
    this.secondGlView.setRenderer(localOpenGlRender);
    refreshLayout(false, true);
    this.rootView.setVisibility(8);
  }
  
  public View getView()
  {
    return this.rootView;
  }
  
  @Override
  public void onRoomCreated(String paramString) {}
  
  @Override
  public void onRoomRefreshed(boolean paramBoolean, String paramString) {}
  
  @Override
  public void onMySysCallEnd(boolean paramBoolean) {}
  
  /**
   * Member changes are handled on the main looper by RoomUpdateTask and not on the caller's
   * thread.
   */
  @Override
  public void onMemberChange(String paramString, TalkRoom paramTalkRoom)
  {
    this.mHandler.post(new RoomUpdateTask(this));
  }
  
  @Override
  public void onEnterRoom(String paramString) {}
  
  @Override
  public void onExitRoom(String paramString, boolean paramBoolean) {}
  
  @Override
  public void onSelfHoldOnBegin() {}
  
  @Override
  public void onSelfHoldOnEnd() {}
  
  @Override
  public void onAudioDataReceived(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {}
  
  @Override
  public void onChannelOpening(int paramInt) {}
  
  @Override
  public void onError(int paramInt) {}
  
  @Override
  public void onModifyGroupInfo(String paramString, int paramInt) {}
  
  @Override
  public void onStateChanged(int paramInt) {}
  
  @Override
  public void onInitSuccess() {}
  
  /**
   * Event 3350 carries a frame. It is resolved, and so drawn, first, and is stored for replay only
   * under a positive user id, since -1 means a null frame or an unknown ssrc. The switch then
   * handles the other events by code; 3350 itself hits the default case.
   */
  @Override
  public void onUiOperation(int paramInt1, int paramInt2, int paramInt3, String paramString, Object paramObject)
  {
    if (paramInt1 == 3350)
    {
      VideoFrameSource.Frame localFrame1 = (VideoFrameSource.Frame)paramObject;
      int j = resolveUserId(localFrame1);
      if (j > 0) {
        this.frameInfos.put(j, localFrame1);
      }
    }
    switch (paramInt1)
    {
    default: 
      return;
    case 3337: 
      this.speakerButton.setSelected(paramInt2 <= 0);
      return;
    case 3336: 
      this.micButton.setSelected(paramInt2 > 0);
      return;
    case 3333: 
      // Event 3333 is a duration tick: paramInt3 is the elapsed time shown in fpsText, and each
      // tick also drives the debug statistics and the frame-rate evaluation.
      if (paramInt2 > 0)
      {
        String str = PhoneBookUtils.formatDuration(paramInt3);
        this.fpsText.setVisibility(0);
        if (DebugConfig.isDebug)
        {
          // The debug average is summed frames over ticks. Ticks of 15, 12 and 18 frames give
          // [3]=45 and [4]=3, shown as 15 afps, and [2] is zeroed for the next tick.
          int[] arrayOfInt4 = this.frameStats;
          arrayOfInt4[3] = (arrayOfInt4[3] + arrayOfInt4[2]);
          arrayOfInt4[4] = (1 + arrayOfInt4[4]);
          str = str + ":" + this.frameStats[0] + "x" + this.frameStats[1] + "  " + this.frameStats[2] + "fps  " + this.frameStats[3] / this.frameStats[4] + "afps";
          this.frameStats[2] = 0;
          this.debugText.setVisibility(0);
          this.debugText.setText(buildDebugInfo());
        }
        this.fpsText.setText(str);
        // Average the per-member frame rate; after the evaluation window fall back to small video when it is too low
        if ((this.evalStartTime > 0L) && (this.frameCounts.size() > 0))
        {
          int i = 0;
          for (int k = 0; k < this.frameCounts.size(); k++)
          {
            i += this.frameCounts.valueAt(k).intValue();
            this.frameCounts.setValueAt(k, 0);
          }
          int m = i / this.frameCounts.size();
          this.evalFps = (m + this.evalFps);
          long l = (SystemClock.uptimeMillis() - this.evalStartTime) / 1000L;
          // When the window has passed, the sum is divided by the elapsed seconds. With a 10 s
          // window and a sum of 40, the rate is 4, at or below a threshold of 5, so only small
          // video is used and evaluation stops. A higher rate sets 0, which re-arms the timer for
          // the next counted frame.
          if (l >= this.evalWindowSec)
          {
            this.evalFps = ((int)(this.evalFps / l));
            Log.d("TalkRoomFacetimeController", "FrameEvaluate end", this.evalFps, this.evalFpsThreshold, this.frameCounts.size(), l);
            if (this.evalFps <= this.evalFpsThreshold)
            {
              TalkRoomEngine.getInstance().setVideoTalkStarted(true);
              VoipEngineHolder.getAudioManager().setSmallOnly(true);
              ToastUtil.showDebugText("small only", 0);
              this.evalStartTime = -1L;
            }
            else
            {
              this.evalStartTime = 0L;
            }
            this.evalFps = 0;
          }
        }
      }
      return;
    case 3341: 
      // Event 3341 turns local video off as if the camera button had been pressed.
      disableVideo();
      refreshLayout(true, true);
      return;
    case 3354: 
      showUserError(paramInt2, paramInt3);
      return;
    case 3353: 
      // The tip is shown only while the overlay should be visible and the network type is not 4.
      if ((shouldShowOverlay()) && (4 != NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT))) {
        VoipUtil.showVoipTipDelayed(1, 2131625965, 3000L);
      }
      return;
    case 3352: 
      Log.d("TalkRoomFacetimeController", "onCameraError");
      ToastUtil.showResource(2131625882, 1);
      // The cast requires mContext to be an Activity.
      PhoneBookUtils.showRecordStartDialog((Activity)this.mContext, (DialogInterface.OnClickListener)null);
      return;
    case 3343: 
    case 3347: 
      checkAndShowOverlay();
      return;
    }
  }
  
  /**
   * paramInt2 is the user id the row is keyed by. The row is refreshed, and when paramInt1 is 1 a
   * toast names the member; with no row nothing happens.
   */
  private void showUserError(int paramInt1, int paramInt2)
  {
    RowHolder localRowHolder = this.rowViews.get(paramInt2);
    if (localRowHolder == null) {
      return;
    }
    routeFrame(localRowHolder);
    if (paramInt1 == 1)
    {
      TalkRoomMember localCallLogEntry = (TalkRoomMember)localRowHolder.rowView.getTag();
      Context localContext = PhoneBookUtils.APPLICATION_CONTEXT;
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = localCallLogEntry.getDisplayName();
      ToastUtil.showText(localContext.getString(2131625041, arrayOfObject), 0);
    }
  }
  
  /**
   * One line per member, as "id:L<large video info>:S<small video info>": the big face first, then
   * every strip child tagged with a member, and last the send-small flag.
   */
  private CharSequence buildDebugInfo()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    TalkRoom localTalkRoom = TalkRoomManager.getInstance().getTalkRoom(this.roomId);
    if (localTalkRoom != null)
    {
      TalkRoomMember localCallLogEntry2 = localTalkRoom.getMember(this.bigFaceUserId);
      if (localCallLogEntry2 != null)
      {
        localStringBuilder.append(localCallLogEntry2.getUserId());
        localStringBuilder.append(":L");
        localStringBuilder.append(VoipEngineHolder.getAudioManager().getVideoInfo(localCallLogEntry2, true));
        localStringBuilder.append(":S");
        localStringBuilder.append(VoipEngineHolder.getAudioManager().getVideoInfo(localCallLogEntry2, false));
        localStringBuilder.append("\n");
      }
    }
    for (int i = 0; i < this.faceContainer.getChildCount(); i++)
    {
      View localView = this.faceContainer.getChildAt(i);
      if ((localView != null) && ((localView.getTag() instanceof TalkRoomMember)))
      {
        TalkRoomMember localCallLogEntry1 = (TalkRoomMember)localView.getTag();
        localStringBuilder.append(localCallLogEntry1.getUserId());
        localStringBuilder.append(":L");
        localStringBuilder.append(VoipEngineHolder.getAudioManager().getVideoInfo(localCallLogEntry1, true));
        localStringBuilder.append(":S");
        localStringBuilder.append(VoipEngineHolder.getAudioManager().getVideoInfo(localCallLogEntry1, false));
        localStringBuilder.append("\n");
      }
    }
    localStringBuilder.append("send small:").append(TalkRoomEngine.getInstance().isVideoTalkStarted());
    return localStringBuilder.toString();
  }
  
  /**
   * Maps a frame to a user id and draws it. A negative ssrc means the local user, and an ssrc
   * missing from ssrcToUserId gives -1 and is not drawn. Only tracked remote users are counted for
   * evaluation, and the first counted frame starts the timer. The big face draws into mainRender
   * and a strip user into its row render; a user with neither is not drawn. frameData is used
   * before frameBuffer, and a frame with neither is skipped.
   */
  private int resolveUserId(VideoFrameSource.Frame paramFrame)
  {
    if (paramFrame == null) {
      return -1;
    }
    // The first frame seen while the room has video sets videoArrived, which can make the overlay
    // appear through VideoArriveTask.
    if ((this.roomReady) && (!this.videoArrived))
    {
      Log.d("TalkRoomFacetimeController", "drawVideo video arrive");
      this.videoArrived = true;
      this.mHandler.post(new VideoArriveTask(this));
    }
    int j;
    if (paramFrame.ssrc < 0)
    {
      j = WxAccountManager.getUserId();
    }
    else
    {
      if (this.ssrcToUserId.get(paramFrame.ssrc) == null) {
        return -1;
      }
      j = this.ssrcToUserId.get(paramFrame.ssrc).intValue();
      if (this.evalStartTime >= 0L)
      {
        Integer localInteger = this.frameCounts.get(j);
        if (localInteger != null)
        {
          int k = 1 + localInteger.intValue();
          this.frameCounts.put(j, k);
          if (this.evalStartTime == 0L) {
            this.evalStartTime = SystemClock.uptimeMillis();
          }
        }
      }
    }
    // Ids are still returned while drawing is blocked, so the frame is stored for later replay.
    if ((!shouldShowOverlay()) || (!this.drawAllowed)) {
      return j;
    }
    // Once remote video is closed, drawAllowed stays false until it is set again, and all drawing
    // stops.
    if (!TalkRoomEngine.isRemoteVideoOpen)
    {
      this.drawAllowed = false;
      return j;
    }
    // [0] small row render, [1] big face render
    OpenGlRender[] arrayOfOpenGlRender = new OpenGlRender[2];
    if (j == this.bigFaceUserId)
    {
      arrayOfOpenGlRender[1] = this.mainRender;
      this.frameStats[0] = paramFrame.w;
      this.frameStats[1] = paramFrame.h;
      int[] arrayOfInt1 = this.frameStats;
      arrayOfInt1[2] = (1 + arrayOfInt1[2]);
      this.mHandler.post(new BigFaceRenderTask(this));
    }
    else
    {
      RowHolder localRowHolder = this.rowViews.get(j);
      if (localRowHolder != null)
      {
        arrayOfOpenGlRender[0] = localRowHolder.render;
        if (isMemberVideoOn((TalkRoomMember)localRowHolder.rowView.getTag())) {
          this.mHandler.post(new DrawSmallFrameTask(this, localRowHolder, paramFrame));
        } else {
          this.mHandler.post(new StopSmallFrameTask(this, localRowHolder));
        }
      }
    }
    int i = arrayOfOpenGlRender.length;
    for (int i2 = 0; i2 < i; i2++)
    {
      OpenGlRender localOpenGlRender2 = arrayOfOpenGlRender[i2];
      if (localOpenGlRender2 != null)
      {
        if (paramFrame.frameData != null) {
          localOpenGlRender2.drawFrame(paramFrame.frameData, paramFrame.w, paramFrame.h, paramFrame.flag);
        } else if (paramFrame.frameBuffer != null) {
          localOpenGlRender2.drawFrame(paramFrame.frameBuffer, paramFrame.w, paramFrame.h, paramFrame.flag);
        }
      }
    }
    return j;
  }
  
  /**
   * Dispatches by view id. The camera button turns local video on or off, reports the change and
   * refreshes the layout. The camera-switch button is delegated to the listener from
   * setClickListener and does nothing more when none is set.
   */
  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    Log.w("TalkRoomFacetimeController", "onClick id: ", i);
    switch (i)
    {
    default: 
      return;
    case 2131230817: 
      refreshLayout(true, false);
      return;
    case 2131230917: 
      TalkRoomEngine.getInstance().releaseCaptureRender();
      return;
    case 2131232219: 
      if (VideoStatusManager.getInstance().isLocalVideoOn())
      {
        disableVideo();
        StatReporter.report(869, 3, 1);
      }
      else
      {
        enableVideo();
        StatReporter.report(868, 3, 1);
      }
      refreshLayout(true, true);
      return;
    case 2131231956: 
      if (this.mClickListener != null) {
        this.mClickListener.onClick(paramView);
      }
      StatReporter.report(871, 3, 1);
      return;
    case 2131232193: 
      TalkRoomEngine.getInstance().toggleSpeaker();
      return;
    case 2131232203: 
      TalkRoomEngine.getInstance().toggleMic();
      return;
    case 2131232181: 
      TalkRoomEngine.getInstance().endCall();
      StatReporter.report(873, 3, 1);
      return;
    }
  }
  
  /**
   * Ends the video talk and releases the hidden-view controller. It empties the strip and the
   * maps, and clears mContext so that createRow and routeFrame return early afterwards.
   */
  public void onDestroy()
  {
    TalkRoomEngine.getInstance().endVideoTalk();
    if (this.hiddenViewController != null)
    {
      this.hiddenViewController.release();
      this.hiddenViewController = null;
    }
    this.rowViews.clear();
    this.faceContainer.removeAllViews();
    this.frameInfos.clear();
    this.activeUserIds.clear();
    this.exitedUserIds.clear();
    this.mContext = null;
    TalkRoomEngine.getInstance().setListener(this);
    VoipEngineHolder.getAudioManager().removeListener(this);
  }
  
  /**
   * The resume task runs 500 ms later and only if the overlay should be showing at the time of the
   * call.
   */
  public void onResume()
  {
    if (shouldShowOverlay()) {
      this.mHandler.postDelayed(new ResumeTask(this), 500L);
    }
  }
  
  /**
   * The room is rebuilt before evaluation is reset, so small-only mode is cleared and frame rates
   * are measured again for the new video state.
   */
  public void enableVideo()
  {
    TalkRoomEngine.getInstance().startVideoTalk();
    refreshData();
    resetEvaluateFps();
  }
  
  public void disableVideo()
  {
    TalkRoomEngine.getInstance().endVideoTalk();
    refreshData();
    resetEvaluateFps();
  }
  
  /**
   * Re-arms or turns off evaluation as the engine allows, clears the accumulated rate and
   * small-only mode, and rereads the window length and threshold, which default to 10 s and 5.
   */
  private void resetEvaluateFps()
  {
    Log.d("TalkRoomFacetimeController", "FrameEvaluate resetEvaluateFps", this.evalStartTime, this.evalFps, this.frameCounts.size());
    this.evalStartTime = TalkRoomEngine.getInstance().shouldEvaluateFps() ? 0L : -1L;
    this.evalFps = 0;
    TalkRoomEngine.getInstance().setVideoTalkStarted(false);
    VoipEngineHolder.getAudioManager().setSmallOnly(false);
    this.evalWindowSec = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Keys.FACETIME_EVAL_SECONDS, 10);
    this.evalFpsThreshold = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Keys.FACETIME_EVAL_FPS, 5);
  }
  
  public void setClickListener(View.OnClickListener paramOnClickListener)
  {
    this.mClickListener = paramOnClickListener;
  }
  
  private void refreshLayout(boolean paramBoolean1, boolean paramBoolean2) {}
  
  public void showToast(String paramString)
  {
    this.toastView.showMessage(paramString);
  }
  
  /**
   * Flag 1024 is the window full-screen flag; the cast requires mContext to be an Activity.
   * Removing before posting keeps at most one keepScreenTask pending.
   */
  public void keepScreenOn()
  {
    if ((shouldShowOverlay()) && (TalkRoomEngine.isRemoteVideoOpen))
    {
      ((Activity)this.mContext).getWindow().setFlags(1024, 1024);
      this.mHandler.removeCallbacks(this.keepScreenTask);
      this.mHandler.post(this.keepScreenTask);
    }
  }
  
  /**
   * Views and render of one strip row. userId is the key the row is stored under in rowViews, and
   * it changes when switchBigFace moves the row.
   */
  public class RowHolder
  {
    public TextView nameText;
    public ImageView statusIcon;
    public View cameraOffView;
    public int userId;
    public View rowView;
    public OpenGlView glView;
    public OpenGlRender render;
    public PhotoImageView avatarView;
    public View shareBadge;
    public View hintView;
    public ViewGroup animContainer;
    public ImageView blinkIcon;
  }
}
