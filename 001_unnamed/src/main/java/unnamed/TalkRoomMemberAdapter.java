/*
 * Feeds talk room members into a list of photo rows and flashes a talking icon for members heard
 * speaking. A Handler with TalkingStateHandler drives a poll: each message 1 samples every
 * member's talking state into a short per-member history, refreshes the list, and reschedules
 * itself 300 ms later while throttling is on. Binding a row reads that history through
 * hasStableTalking, which consumes it, and starts a fade animation on the talking icon. While
 * throttling, refreshes are capped at one per two seconds, so samples pile up between redraws.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TalkRoomMemberPhotoView;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TalkRoomMemberAdapter extends BaseListAdapter {

    private static final String TAG = TalkRoomMemberAdapter.class.getSimpleName();
    
    private Drawable placeholderDrawable = null;
    /**
     * Rows shown by the list; never null, since it is only cleared and refilled in place.
     */
    private List<TalkRoomMember> members = new ArrayList();
    private boolean talkingEnabled = false;
    private AlphaAnimation fadeAnimation = null;
    private Handler mHandler = null;
    /**
     * Time of the last refresh let through while throttling, from System.currentTimeMillis.
     */
    private long lastNotifyTime = 0L;
    /**
     * Gates both the 300 ms poll rescheduling and the two-second refresh cap.
     */
    private boolean throttleEnabled = false;
    /**
     * Recent talking samples keyed by member id, each list holding at most five Booleans, oldest
     * first.
     */
    private SparseArray<ArrayList<Boolean>> talkingHistory = null;
    /**
     * Stays -1 unless the constructor receives 0 or 1; type 1 hides the talking icon and skips its
     * animation.
     */
    private int roomType = -1;

    public TalkRoomMemberAdapter(FragmentActivity paramFragmentActivity, int paramInt) {
        // Fades from transparent to opaque over 500 ms; repeat mode 2 (reverse) with one repeat
        // then fades back, about 1000 ms in all, and fillAfter keeps the end state.
        this.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.fadeAnimation.setDuration(500L);
        this.fadeAnimation.setRepeatMode(2);
        this.fadeAnimation.setFillAfter(true);
        this.fadeAnimation.setRepeatCount(1);
        this.talkingHistory = new SparseArray();
        this.placeholderDrawable = paramFragmentActivity.getResources().getDrawable(2130839266);
        // Messages posted here go to TalkingStateHandler, which runs updateTalkingState and then
        // scheduleTalkingUpdate on message 1.
        this.mHandler = new Handler(new TalkingStateHandler(this));
        if ((paramInt == 0) || (paramInt == 1))
          this.roomType = paramInt;
    }

    /**
     * The refresh still runs when setMembers ignores the input, subject to throttling.
     */
    public void setData2(List<TalkRoomMember> paramList) {
        Log.d(TAG, "setData()", paramList);
        setMembers(paramList);
        notifyDataSetChanged();
    }

    public void setTalkingEnabled(boolean paramBoolean) {
        this.talkingEnabled = paramBoolean;
    }

    private void setMembers(List<TalkRoomMember> paramList) {
        // Null or empty input is ignored rather than clearing the list, so existing rows survive
        // an empty update.
        if ((paramList == null) || (paramList.size() < 1))
            return;
        this.members.clear();
        this.members.addAll(paramList);
    }

    final void updateTalkingState() {
        Log.d(TAG, "updateMemberTalkingState");
        // Samples each current member once per poll; with a 300 ms poll the five kept samples span
        // about 1.5 s.
        for(TalkRoomMember localRoomMember: members){
            // A member's history list is created on its first sample.
            ArrayList localArrayList = (ArrayList)this.talkingHistory.get(localRoomMember.getMemberId());
            if (localArrayList == null) {
                localArrayList = new ArrayList();
                this.talkingHistory.put(localRoomMember.getMemberId(), localArrayList);
            }
            // keep only the latest five samples per member
            if (5 == localArrayList.size())
                localArrayList.remove(0);
            boolean bool = TalkRoomEngine.isMemberTalking(localRoomMember);
            Log.d(TAG, "memberid", localRoomMember.getMemberId(), "isTalking", Boolean.valueOf(bool));
            localArrayList.add(Boolean.valueOf(bool));
        }
        // Goes through the throttled override, so during throttling most polls add samples without
        // redrawing.
        notifyDataSetChanged();
    }

    // True if any recent sample shows the member talking; the history is then reset.
    private boolean hasStableTalking(int paramInt) {
        ArrayList localArrayList = (ArrayList)this.talkingHistory.get(paramInt);
        if (localArrayList != null) {
            for(Iterator localIterator = localArrayList.iterator();localIterator.hasNext();){
                if ((Boolean)localIterator.next()) {
                    // Clearing on a hit means one talking sample triggers at most one flash; later
                    // flashes need fresh samples from updateTalkingState.
                    localArrayList.clear();
                    return true;
                }
            }
        }
        return false;
    }
    
    final void scheduleTalkingUpdate(){
        // Dropping any pending message 1 first keeps at most one poll queued, even when called
        // repeatedly.
        this.mHandler.removeMessages(1);
        if(!throttleEnabled)
            return;
        // With throttling off nothing is reposted, so the poll loop stops after this call.
        mHandler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public int getCount() {
        return this.members == null ? 0 : this.members.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return getMember(paramInt);
    }

    public TalkRoomMember getMember(int paramInt) {
        Object localRoomMember;
        // Out-of-range positions, including negatives, give null instead of throwing.
        if ((paramInt >= 0) && (paramInt < this.members.size()))
            localRoomMember = this.members.get(paramInt);
        else
            localRoomMember = null;
        return (TalkRoomMember) localRoomMember;
    }

    @Override
    public long getItemId(int paramInt) {
        // The position itself serves as the id, so an id does not follow a member when the list
        // changes.
        return paramInt;
    }

    @Override
    protected View createItemView(int paramInt1, ViewGroup paramViewGroup, int paramInt2) {
        // The holder attached by initViewHolder is required by bindItemView, which skips rows
        // whose tag is null.
        View localView = new TalkRoomMemberPhotoView(PhoneBookUtils.APPLICATION_CONTEXT);
        initViewHolder(localView);
        return localView;
    }

    private void initViewHolder(View paramView) {
        ViewHolder3 localViewHolder = new ViewHolder3(this);
        localViewHolder.photoView = ((PhotoImageView) paramView.findViewById(2131624229));
        localViewHolder.talkingIcon = ((ImageView) paramView.findViewById(2131625186));
        // Room type 1 uses mask type 0 on the photo and keeps the talking icon hidden.
        if (1 == this.roomType) {
            localViewHolder.photoView.setMaskType(0);
            localViewHolder.talkingIcon.setVisibility(View.GONE);
        }
        localViewHolder.nameView = ((TextView) paramView.findViewById(2131624236));
        paramView.setTag(localViewHolder);
    }

    @Override
    protected void bindItemView(View paramView, int paramInt1, int paramInt2) {
        // Positions at or beyond getCount are not bound, leaving the view as it was.
        if (paramInt1 < getCount()) {
            ViewHolder3 localViewHolder= (ViewHolder3)paramView.getTag();
            if (localViewHolder != null) {
                TalkRoomMember localRoomMember = getMember(paramInt1);
                if (localRoomMember != null) {
                    if ((this.roomType == 0) && (4 == TalkRoomEngine.getInstance().getSelfState()) && (
                            (localRoomMember.getState() == 0) || (1 == localRoomMember.getState()) || (20 == localRoomMember.getState()))
                            || (1 == this.roomType) || (10 != localRoomMember.getState())) {}
                    localViewHolder.photoView.setContact(localRoomMember.getContact());
                    // A member whose uuid equals WxAccountManager.getUuid() gets a fixed string
                    // resource instead of its display name.
                    if (localRoomMember.getUuid() == WxAccountManager.getUuid())
                        localViewHolder.nameView.setText(2131428201);
                    else
                        localViewHolder.nameView.setText(localRoomMember.getDisplayName());
                    if (localRoomMember.getState() == 1){
                        if (this.roomType == 0);
                        if(this.throttleEnabled && (paramView.getAnimation() != null) && (-1L == paramView.getAnimation().getStartTime())){}
                    }else if ((localRoomMember.getState() == 10) && (this.throttleEnabled) && (hasStableTalking(localRoomMember.getMemberId())) && (
                            (paramView.getAnimation() == null) || (-1L == paramView.getAnimation().getStartTime())) && (1 != this.roomType)){
                        // Reached only for state 10 with throttling on, a recorded talking sample,
                        // no started animation on the row, and room type other than 1;
                        // hasStableTalking runs before the animation test, so the history is
                        // consumed even when that test then fails.
                        paramView.findViewById(2131625186).setVisibility(View.VISIBLE);
                        // One fadeAnimation instance is shared by all rows.
                        paramView.findViewById(2131625186).startAnimation(this.fadeAnimation);
                    }

                }
            }
        }

    }

    // While throttling, refresh at most once every two seconds.
    @Override
    public void notifyDataSetChanged() {
        // Without throttling every call refreshes immediately and lastNotifyTime is left
        // unchanged.
        if (!this.throttleEnabled)
            super.notifyDataSetChanged();
        else if (System.currentTimeMillis() - this.lastNotifyTime > 2000L) {
            // Calls inside the window are dropped, not deferred: with the last refresh at t=0, a
            // call at 1500 ms does nothing and the next call after 2000 ms, say at 2100,
            // refreshes.
            super.notifyDataSetChanged();
            this.lastNotifyTime = System.currentTimeMillis();
        }
    }
}
