/*
 * Adapter that binds a list of TalkRoomMember objects to TalkRoomMemberPhotoView cells, each
 * showing a photo, a name and a talking icon. The Handler message 1, handled by
 * TalkingHandlerCallback, calls updateTalkingState, which samples each member's talking state into
 * talkingHistory keyed by member id. It then calls scheduleTalkingRefresh, which posts the next
 * sample 300 ms later, but only while talkingAnimEnabled is true. bindView uses that history: for
 * a member in state 10 with a true sample, it clears the history and blinks the talking icon.
 * While animation is enabled, notifyDataSetChanged refreshes at most once every two seconds.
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

/**
 * Adapter showing talk room members and their talking state.
 */
public class MemberAdapter extends BaseListAdapter {
    private static final String TAG = "dpv";
    private Drawable f_drawable = null;
    /**
     * Holds a copy of the last non-empty list passed to setData; a null or empty list keeps the
     * previous members.
     */
    private List<TalkRoomMember> members = new ArrayList<TalkRoomMember>();
    private boolean paused = false;
    /**
     * Fades from 0 to 1 over 500 ms, then plays once in reverse (repeat mode 2), so one run is a
     * one-second blink that ends at alpha 0 and stays there because of fillAfter.
     */
    private AlphaAnimation fadeAnimation = null;
    private Handler mHandler = null;
    /**
     * Wall-clock milliseconds of the last refresh that passed the throttle in
     * notifyDataSetChanged; the starting value of 0 lets the first call through.
     */
    private long lastNotifyTime = 0L;
    /**
     * Controls the refresh throttle, the 300 ms sampling loop and the talking-icon blink in
     * bindView.
     */
    private boolean talkingAnimEnabled = false;
    /**
     * Maps each member id to up to five recent isMemberTalking samples, oldest first.
     */
    private SparseArray<ArrayList<Boolean>> talkingHistory = null;
    /**
     * Stays -1 unless the constructor receives 0 or 1; mode 1 clears the photo mask and keeps the
     * talking icon hidden.
     */
    private int mode = -1;

    public MemberAdapter(FragmentActivity fragmentActivity, int mode) {
        fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.fadeAnimation.setDuration(500L);
        this.fadeAnimation.setRepeatMode(2);
        this.fadeAnimation.setFillAfter(true);
        this.fadeAnimation.setRepeatCount(1);
        this.talkingHistory = new SparseArray<ArrayList<Boolean>>();
        f_drawable = fragmentActivity.getResources().getDrawable(2131165827);

        // Messages posted to this handler go to TalkingHandlerCallback, which acts only when what
        // is 1.
        mHandler = new Handler(new TalkingHandlerCallback(this));

        // only modes 0 and 1 are accepted
        if (mode == 0 || mode == 1) {
            this.mode = mode;
        }
    }

    /**
     * The refresh runs even if setMembers ignored a null or empty list, so the views are rebound
     * to the old members.
     */
    public void setData(List<TalkRoomMember> list) {
        Log.d(TAG, "setData()", list);

        // set member list
        setMembers(list);

        // refresh
        notifyDataSetChanged();
    }

    /**
     * A null or empty list returns early; otherwise the contents are copied into members, so later
     * changes to the caller's list do not show here.
     */
    private void setMembers(List<TalkRoomMember> list) {

        if (null == list) {
            return;
        }

        int size = list.size();
        if (size < 1) {
            return;
        }

        members.clear();
        members.addAll(list);

    }


    @Override
    public int getCount() {
        if (members == null) {
            return 0;
        }

        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return (Object) getMember(position);
    }

    /**
     * An index out of range returns null instead of throwing, and bindView checks for that null.
     */
    public TalkRoomMember getMember(int i) {
        if (i < 0 || i >= this.members.size()) {
            return null;
        }
        return this.members.get(i);
    }

    /**
     * Adds one sample for each current member, creating that member's history the first time, then
     * requests a refresh that may be throttled; histories of members who have left stay in the
     * SparseArray.
     */
    final void updateTalkingState() {
        Log.d(TAG, "updateMemberTalkingState");

        TalkRoomMember member;
        ArrayList<Boolean> arraylist;
        Iterator<TalkRoomMember> iterator = members.iterator();

        while (iterator.hasNext()) {
            member = iterator.next();
            arraylist = talkingHistory.get(member.getMemberId());
            if (arraylist == null) {
                arraylist = new ArrayList<Boolean>();
                talkingHistory.put(Integer.valueOf(member.getMemberId()), arraylist);
            }

            // keep only the last five samples
            if (5 == arraylist.size()) {
                // Removing the oldest sample before the add keeps the size at five or fewer; for
                // example, [F,F,T,F,F] becomes [F,T,F,F,new].
                arraylist.remove(0);
            }

            boolean isTalking = TalkRoomEngine.isMemberTalking(member);
            Log.d(TAG, "memberid", member.getMemberId(), "isTalking", isTalking);
            arraylist.add(isTalking);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns true if any stored sample for member id i is true, and then clears that history so
     * one talking burst blinks only once. If there is no history, or every sample is false, it
     * returns false and the samples stay. For example, [F,T,F] returns true and leaves the list
     * empty.
     */
    private boolean consumeTalking(int i) {

        ArrayList<Boolean> arraylist = talkingHistory.get(i);

        if (arraylist == null) {
            return false;
        }

        Iterator<Boolean> iterator = arraylist.iterator();
        Boolean isTalking;
        // The continue goes to the while test, so the loop keeps reading while the last sample is
        // false; running out of samples returns false.
        do {
            if (iterator.hasNext()) {
                isTalking = iterator.next();
                continue;
            }
            return false;
        } while (!isTalking.booleanValue());

        arraylist.clear();
        return true;

    }

    /**
     * Removing any pending message 1 first keeps at most one sample queued. TalkingHandlerCallback
     * calls this method after each sample, which forms a loop that stops once talkingAnimEnabled
     * is false.
     */
    final void scheduleTalkingRefresh() {

        mHandler.removeMessages(1);

        if (talkingAnimEnabled) {
            mHandler.sendEmptyMessageDelayed(1, 300L);
        }

    }


    @Override
    protected View newView(int position, ViewGroup viewgroup, int i) {

        TalkRoomMemberPhotoView photoView = new TalkRoomMemberPhotoView(PhoneBookUtils.APPLICATION_CONTEXT);
        // The holder is stored as the view's tag, and bindView returns early for any view without
        // one.
        setupHolder(photoView);

        return photoView;
    }

    private void setupHolder(View view) {

        ViewHolder viewholder1 = new ViewHolder();

        viewholder1.photo = (PhotoImageView) view.findViewById(2131230725);
        viewholder1.talkingIcon = (ImageView) view.findViewById(2131230723);

        // In mode 1 the talking icon is hidden here, and bindView's blink branch never runs in
        // that mode.
        if (1 == mode) {
            viewholder1.photo.setMaskType(0);
            viewholder1.talkingIcon.setVisibility(View.GONE);
        }

        viewholder1.nameView = (TextView) view.findViewById(2131232104);
        view.setTag(viewholder1);
    }

    @Override
    protected void bindView(View view, int position, int i) {

        if (position >= getCount()) {
            return;
        }

        MemberAdapter.ViewHolder viewholder = (MemberAdapter.ViewHolder) view.getTag();

        if (viewholder == null) {
            return;
        }

        TalkRoomMember member = getMember(position);

        if (member == null) {
            return;
        }


        if ((0 != mode || 4 != TalkRoomEngine.getInstance().getCurrentState()
                || 0 != member.getState() && 1 != member.getState() && 20 != member.getState())
                && 1 != mode) {
            member.getState();
        }

        viewholder.photo.setContact(member.getContact());

        // The signed-in user's own cell shows a fixed string resource instead of a display name.
        if (member.getUserId() == WxAccountManager.getUserId()) {
            viewholder.nameView.setText(2131624600);
        } else {
            viewholder.nameView.setText(member.getDisplayName());
        }

        if (member.getState() == 1) {
            int currentMode = this.mode;
            if (this.talkingAnimEnabled && view.getAnimation() != null) {
                long startTime = view.getAnimation().getStartTime();
                int order = -1L < startTime ? -1 : -1L == startTime ? 0 : 1;
            }
        } else if (member.getState() == 10 && this.talkingAnimEnabled && consumeTalking(member.getMemberId())
                && (view.getAnimation() == null || -1L == view.getAnimation().getStartTime()) && 1 != mode) {
            // Runs only when the member is in state 10, animation is enabled, consumeTalking found
            // a true sample, the cell has no animation or one not yet started, and mode is not 1.
            view.findViewById(2131230723).setVisibility(View.VISIBLE);
            view.findViewById(2131230723).startAnimation(this.fadeAnimation);
        }
    }


    @Override
    public void notifyDataSetChanged() {
        // while animating, refresh at most every two seconds
        if (!this.talkingAnimEnabled) {
            super.notifyDataSetChanged();
        } else if (System.currentTimeMillis() - this.lastNotifyTime > 2000L) {
            super.notifyDataSetChanged();
            this.lastNotifyTime = System.currentTimeMillis();
        }
    }

    public void setPaused(boolean paused) {

        this.paused = paused;

    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id points to a different member when the list
        // changes.
        return (long) position;
    }

    /**
     * Holds view lookups made once in setupHolder, so bindView does not repeat findViewById.
     */
    class ViewHolder {

        PhotoImageView photo;
        ImageView talkingIcon;
        TextView nameView;

        private ViewHolder() {
            talkingIcon = null;
            nameView = null;
        }
    }

}
