/*
 * Shows talk-room members as photo tiles in a grid and keeps their look current through a handler
 * loop on the thread that built the view. updateMembers stores members by uin, keeps a display
 * order of uins and queues members that have no tile yet. It then posts an immediate message 0,
 * which runs updatePhotos: that first builds tiles for queued members, then styles each tile by
 * position from member state, call status and recent talking. Message 2 samples who is talking
 * every 300 ms into a short per-member history, which updatePhotos reads to blink the ring.
 * Nothing is laid out until onFinishInflate has found the grid.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.WxAccountManager;
import unnamed.TalkRoomController;
import unnamed.TalkRoomManager;
import unnamed.TalkRoomMember;
import unnamed.VoipEngineHolder;

public class TalkRoomMemberDisplayView extends RelativeLayout
  implements Handler.Callback
{
  private static final String TAG = TalkRoomMemberDisplayView.class.getSimpleName();
  private Context context = null;
  /**
   * Grid found in onFinishInflate and null until then, so each path that uses it is gated by
   * layoutReady.
   */
  private SixGridLayout gridLayout;
  /**
   * Message 0 refreshes photos and message 2 samples talking status; both are handled by
   * handleMessage below.
   */
  private Handler handler = null;
  /**
   * Display order of uins; updatePhotos pairs its i-th entry with the grid's i-th photo view.
   */
  private ArrayList<Integer> memberIds = new ArrayList();
  /**
   * Members keyed by uin; entries are replaced on each update, and only the scene id entry is ever
   * removed.
   */
  private SparseArray<TalkRoomMember> members = new SparseArray();
  /**
   * Members still waiting for a photo view; layoutMembers drains it.
   */
  private ArrayList<TalkRoomMember> pendingMembers = new ArrayList();
  /**
   * When true, shouldGrayPhotos returns false whatever the room state.
   */
  private boolean photoHighlight = false;
  /**
   * Keyed by member id rather than uin; holds at most five talking samples per member, oldest
   * first.
   */
  private SparseArray<ArrayList<Boolean>> statusHistory = new SparseArray();
  
  public TalkRoomMemberDisplayView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // initContext must run first because the handler it creates is used by scheduleRefresh.
    // updatePhotos returns at once here since layoutReady is still false, so the first real layout
    // waits for a later message 0.
    initContext(paramContext);
    initState();
    initLayoutParams();
    initViews();
    updatePhotos();
    scheduleRefresh();
  }
  
  // Returns true and clears the history if any recorded sample was true.
  private boolean consumeStatus(int paramInt)
  {
    // Samples are taken every 300 ms and five are kept, so a true seen in roughly the last 1.5 s
    // gives one highlight. Clearing means the next highlight needs a fresh true sample. An unknown
    // id or an all-false history returns false and keeps the samples.
    ArrayList<Boolean> localArrayList = statusHistory.get(paramInt);
    if (localArrayList != null)
    {
      Iterator<Boolean> localIterator = localArrayList.iterator();
      while (localIterator.hasNext()) {
        if (localIterator.next().booleanValue()) {
          localArrayList.clear();
          return true;
        }
      }
    }
    return false;
  }
  
  private void initContext(Context paramContext) {
    context = paramContext;
    // Handler(Callback) binds to the current thread's looper, so the view must be created on a
    // thread that has one, such as the UI thread.
    handler = new Handler(this);
  }
  
  private void initLayoutParams() {
  }
  
  private void initState() {
  }
  
  private void initViews() {
  }
  
  private void layoutMembers() {
    // Runs only after inflation and with queued members. Each queued member gets a new tile sized
    // from a dimension resource; tiles for other accounts start grayed per shouldGrayPhotos and
    // without a ring highlight.
    if (layoutReady && (pendingMembers != null) && (pendingMembers.size() >= 1)) {
      int i = WxAccountManager.getAccountId();
      Iterator localIterator = pendingMembers.iterator();
      while (localIterator.hasNext())
      {
        TalkRoomMember localTalkRoomMember = (TalkRoomMember)localIterator.next();
        TalkRoomMemberPhotoView localTalkRoomMemberPhotoView = new TalkRoomMemberPhotoView(context);
        localTalkRoomMemberPhotoView.setLayoutParams(new SixGridLayout.LayoutParams(-2, -2));
        localTalkRoomMemberPhotoView.setPhotoSize(getResources().getDimensionPixelSize(2131558631));
        if (localTalkRoomMember.getUin() != i)
        {
          boolean bool = shouldGrayPhotos();
          Log.v(TAG, new Object[] { "updateLayout", localTalkRoomMember.getDisplayName(), Boolean.valueOf(bool) });
          localTalkRoomMemberPhotoView.setNeedGray(bool);
          localTalkRoomMemberPhotoView.setHighlighted(Boolean.valueOf(false));
        }
        // Tiles are added only while the grid holds fewer children than members.size(). The own
        // account's tile goes to the front and the others go to the end. A member skipped here is
        // still dropped from the queue below.
        if (gridLayout.getChildCount() < members.size()) {
          if (WxAccountManager.getAccountId() == localTalkRoomMember.getUin()) {
            gridLayout.addMemberAt(localTalkRoomMemberPhotoView, 0);
          } else {
            gridLayout.addMember(localTalkRoomMemberPhotoView);
          }
        }
      }
      pendingMembers.clear();
    }
  }
  
  // Keeps the last five talking samples of each member.
  private void recordStatus() {
    for (int i = 0; i < members.size(); i++)
    {
      TalkRoomMember localTalkRoomMember = members.valueAt(i);
      ArrayList localArrayList = (ArrayList)statusHistory.get(localTalkRoomMember.getMemberId());
      if (localArrayList == null) {
        localArrayList = new ArrayList();
        statusHistory.put(Integer.valueOf(localTalkRoomMember.getMemberId()), localArrayList);
      }
      // Dropping the oldest before appending caps the list at five: [a,b,c,d,e] plus f becomes
      // [b,c,d,e,f].
      if (5 == localArrayList.size()) {
        localArrayList.remove(0);
      }
      localArrayList.add(Boolean.valueOf(VoipEngineHolder.getAudioManager().isMemberTalking(localTalkRoomMember.getMemberId())));
    }
  }
  
  private void scheduleUpdate(boolean paramBoolean) {
    // Removing the pending message 0 first collapses repeated requests into one. true posts it 500
    // ms out; false runs it on the next loop turn.
    handler.removeMessages(0);
    handler.sendEmptyMessageDelayed(0, paramBoolean ? 500L : 0L);
  }
  
  private boolean shouldGrayPhotos() {
    boolean isSelfEnterRoom = TalkRoomController.getInstance().isSelfEnterRoom();
    boolean isRTT = TalkRoomController.isRTT();
    // For example, entered room with photoHighlight false gives true, while photoHighlight true
    // gives false whatever the other two flags are.
    if (!photoHighlight && (isSelfEnterRoom || isRTT)) {
      return true;
    }
    return false;
  }
  
  private void updatePhotos() {
    if (!layoutReady) {
      return;
    }
    // New tiles are created first so the positional pairing below sees them.
    layoutMembers();
    ArrayList localArrayList = gridLayout.getPhotoViews();
    int i = 0;
    // Pairs by position, so ids past the number of tiles get no styling this round.
    while (i < memberIds.size())
    {
      TalkRoomMember localTalkRoomMember = members.get(memberIds.get(i).intValue());
      Object localObject = null;
      if (i < localArrayList.size()) {
        localObject = (TalkRoomMemberPhotoView)localArrayList.get(i);
      }
      if (localObject != null) {
        if (localTalkRoomMember.isWxCardMember()) {
          ((TalkRoomMemberPhotoView)localObject).setWXCardStyle();
        } else {
          ((TalkRoomMemberPhotoView)localObject).setPhotoUrl(localTalkRoomMember.getPhotoUrl());
        }
        // Only under call status 4: a member not in state 20, or one the room manager marks as a
        // card for the current room, gets no overlay and no tap. Others get the overlay and a
        // listener that forwards to memberClickListener.
        if (4 == TalkRoomController.getInstance().getVoipStatus()) {
          if ((localTalkRoomMember.getState() != 20) || (TalkRoomManager.getInstance().isWxCard(TalkRoomController.getInstance().getCurrentRoomId(), localTalkRoomMember.getUin()))) {
            ((TalkRoomMemberPhotoView)localObject).setOnClickListener(null);
            ((TalkRoomMemberPhotoView)localObject).setOverlayVisible(false);
          } else {
            ((TalkRoomMemberPhotoView)localObject).setOverlayVisible(true);
            ((TalkRoomMemberPhotoView)localObject).setOnClickListener(new MemberClickListener(this, localTalkRoomMember));
          }
        }
        // The first branch that fits wins. Card members fade once call status is nonzero; inactive
        // members under status 4 gray per shouldGrayPhotos; members in state 10 are ungrayed and
        // blink when consumeStatus finds a recent true sample. Any other member keeps its previous
        // ring and gray setting.
        if (localTalkRoomMember.isWxCardMember()) {
          if (TalkRoomController.getInstance().getVoipStatus() != 0)
          {
            ((TalkRoomMemberPhotoView)localObject).setNeedGray(false);
            ((TalkRoomMemberPhotoView)localObject).setFadeEnabled(true);
          }
        } else if ((4 == TalkRoomController.getInstance().getVoipStatus()) && (!localTalkRoomMember.isActive()))
        {
          ((TalkRoomMemberPhotoView)localObject).setNeedGray(shouldGrayPhotos());
          ((TalkRoomMemberPhotoView)localObject).setHighlighted(Boolean.valueOf(false));
        }
        else if (10 == localTalkRoomMember.getState())
        {
          ((TalkRoomMemberPhotoView)localObject).setNeedGray(false);
          if (consumeStatus(localTalkRoomMember.getMemberId())) {
            ((TalkRoomMemberPhotoView)localObject).setHighlighted(Boolean.valueOf(true));
          } else {
            ((TalkRoomMemberPhotoView)localObject).setHighlighted(Boolean.valueOf(false));
          }
        }
        // The own account and card members take names from string resources, card members with
        // their own color. An empty display name leaves the old label, because setName ignores
        // empty text.
        if (localTalkRoomMember.getUin() == WxAccountManager.getAccountId()) {
          ((TalkRoomMemberPhotoView)localObject).setName(getResources().getString(2131428098));
        } else if (!localTalkRoomMember.isWxCardMember()) {
          ((TalkRoomMemberPhotoView)localObject).setName(localTalkRoomMember.getDisplayName());
        } else {
          ((TalkRoomMemberPhotoView)localObject).setName(getResources().getString(2131428852), 2131362013);
        }
        // The pulse and the translucent overlay photo show only for non-card members in state 1,
        // while RTT is on or the own account has entered the room.
        if ((localTalkRoomMember.getState() == 1) && ((TalkRoomController.isRTT()) || (TalkRoomController.getInstance().isSelfEnterRoom())) && (!localTalkRoomMember.isWxCardMember())) {
          ((TalkRoomMemberPhotoView)localObject).showContent();
        } else {
          ((TalkRoomMemberPhotoView)localObject).hideContent();
        }
        // Re-posting for each tile still leaves one pending message 0, so refreshes repeat every
        // 500 ms while any tile is bound.
        scheduleUpdate(true);
      }
      i++;
    }
  }
  
  protected boolean drawChild(Canvas paramCanvas, View paramView, long paramLong) {
    super.drawChild(paramCanvas, paramView, paramLong);
    paramCanvas.save();
    paramCanvas.restore();
    return true;
  }
  
  public boolean handleMessage(Message paramMessage) {
    // Message 2 samples talking state and re-posts itself 300 ms later, forming a loop. Code 1 and
    // unknown codes are ignored. Returning false lets Handler.handleMessage run as well, and the
    // plain Handler here leaves that empty.
    switch (paramMessage.what)
    {
    case 1: 
    default: 
      break;
    case 0: 
      updatePhotos();
      break;
    case 2: 
      recordStatus();
      scheduleRefresh();
    }
    return false;
  }
  
  /**
   * Set once in onFinishInflate; until then layoutMembers and updatePhotos do nothing and queued
   * members wait.
   */
  private boolean layoutReady;
  
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The grid must be found before layoutReady opens the paths that use it.
    gridLayout = ((SixGridLayout)findViewById(2131297280));
    layoutReady = true;
  }
  
  public void scheduleRefresh() {
    // Clearing first keeps a single pending sample message, so repeated calls do not speed up
    // sampling.
    handler.removeMessages(2);
    handler.sendEmptyMessageDelayed(2, 300L);
  }
  
  public void stopUpdates() {
    // Sampling stays off until scheduleRefresh is called again, while updateMembers can still post
    // a refresh.
    handler.removeMessages(2);
    handler.removeMessages(0);
  }
  
  public void setPhotoHighlight(boolean b) {
    // Read by shouldGrayPhotos only when tiles are next created or refreshed; existing tiles keep
    // their gray state until then.
    photoHighlight = b;
  }
  
  public void updateMembers(List<TalkRoomMember> paramList) {
    if ((paramList != null) && (paramList.size() >= 1))
    {
      // Members already in the map or already queued (by equals) are removed from this copy, so
      // only new ones join pendingMembers.
      ArrayList<TalkRoomMember> localObject1 = new ArrayList(paramList);
      for (int j = 0; j < members.size(); j++) {
        localObject1.remove(members.valueAt(j));
      }
      localObject1.removeAll(pendingMembers);
      pendingMembers.addAll(localObject1);
      boolean z = false;
      for (Iterator<TalkRoomMember> localObject2 = paramList.iterator(); localObject2.hasNext();)
      {
        TalkRoomMember localTalkRoomMember = localObject2.next();
        int i = localTalkRoomMember.getUin();
        // A later entry with the same uin replaces an earlier one in the map.
        members.put(i, localTalkRoomMember);
        // A uin enters the order once. Pinned-first members go to the front, so of two new pinned
        // members the later one ends up first.
        if (!memberIds.contains(Integer.valueOf(i))) {
          if (localTalkRoomMember.isPinnedFirst()) {
            memberIds.add(0, Integer.valueOf(i));
          } else {
            memberIds.add(Integer.valueOf(i));
          }
        }
        z = z || i == TalkRoomController.getSceneId();
      }
      // Removes by value (an Integer, not an index). With order [S, A] and list [S, B], B is
      // appended to give [S, A, B], then S moves to the end to give [A, B, S]. If S is not in the
      // list, it is dropped from both the order and the map.
      memberIds.remove(Integer.valueOf(TalkRoomController.getSceneId()));
      if (z) {
        memberIds.add(Integer.valueOf(TalkRoomController.getSceneId()));
      } else {
        members.remove(Integer.valueOf(TalkRoomController.getSceneId()));
      }
      // Posts an immediate refresh, which also builds tiles for the new queue.
      scheduleUpdate(false);
      return;
    }
    // A null or empty list changes nothing.
    Log.w(TAG, new Object[] { "updateMember empty" });
  }

  private OnMemberClickListener memberClickListener;

  /**
   * Told when the photo of a member who has left the room (state 20, overlay shown) is tapped; the
   * talk room screen calls the member again.
   */
  public interface OnMemberClickListener
  {
    void onMemberClick(TalkRoomMember member);
  }

  public void setOnMemberClickListener(OnMemberClickListener listener)
  {
    this.memberClickListener = listener;
  }

  /**
   * Reads the view's listener at tap time, so a listener set after the tile was bound still
   * receives the tap; with none set, the tap is only logged.
   */
  static class MemberClickListener implements View.OnClickListener
  {
    private final TalkRoomMemberDisplayView view;
    private final TalkRoomMember member;

    MemberClickListener(TalkRoomMemberDisplayView view, TalkRoomMember member)
    {
      this.view = view;
      this.member = member;
    }

    @Override
    public void onClick(View v)
    {
      Log.d(TAG, "member photo clicked: ", member.getUin());
      if (view.memberClickListener != null) {
        view.memberClickListener.onMemberClick(member);
      }
    }
  }
}
