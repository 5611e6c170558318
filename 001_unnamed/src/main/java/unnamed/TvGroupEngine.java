/*
 * A process-wide engine keeps the user's joined groups and pending invitations in two maps keyed
 * by group id, loaded from ResGroupDao at construction, plus a kind-to-GroupInfo map for type-3
 * groups. Changes arrive two ways: replies to the create, add-member and accept requests it
 * submits (onResult, types 500 to 502), and pushed events (onTPFEvent, subTopics 18 and 19). Each
 * handler updates the maps inside synchronized(this), sorts the member array, posts reload
 * callbacks to listeners on the main looper and schedules a debounced save of the changed list.
 * Groups whose play item is missing or has ended are pruned on reads and after events, and
 * per-group notification ids come from a counter.
 */
package unnamed;

import android.util.SparseArray;
import android.support.v4.util.LongSparseArray;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.controller.MultiTvActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import unnamed.TvGroupProto.CacheReply;
import unnamed.TvGroupProto.CreateGroupResponse;
import unnamed.TvGroupProto.Envelope5;
import unnamed.TvGroupProto.GroupInfo;
import unnamed.CsCmdProto.ItemInfo;
import unnamed.TvGroupProto.ItemList;
import unnamed.TvGroupProto.PageRequest;
import unnamed.TvGroupProto.PageResponse;
import unnamed.CsProto.RecordEntry;

@SuppressLint("NewApi")
public class TvGroupEngine implements ResultCallback, EventListener2 {
    /**
     * The single shared engine, created on the first getInstance call.
     */
    private static TvGroupEngine instance;
    
    private final static String[] EMPTY_STRINGS = new String[0];
    private final static String TAG = "TvGrpEngine";
    private final static int redPointLimit = 7;
    
    /**
     * Told of a group change: taskId is a request or event type (500 to 505 in this class),
     * resultCode a status level, an error code or -999 on failure, and groupId is -1 when no
     * single group applies.
     */
    public static interface ReloadListener {
        public void onReload(final long groupId, final int taskId,
                final int resultCode);
    };
    
    /**
     * Groups the user belongs to, keyed by group id; read and written inside synchronized(this)
     * blocks together with invitedGroups and groupInfos.
     */
    private LongSparseArray<ResGroupInfo> joinedGroups = new LongSparseArray<ResGroupInfo>();
    /**
     * Invitations keyed by group id; an entry moves to joinedGroups when an accept reply or a join
     * push for this user confirms it.
     */
    private LongSparseArray<ResGroupInfo> invitedGroups = new LongSparseArray<ResGroupInfo>();
    /**
     * Item details keyed by details.kind, filled by bindGroupInfo for type-3 groups only and
     * emptied per kind when such a group expires or its invitation is removed.
     */
    private SparseArray<GroupInfo> groupInfos = new SparseArray<GroupInfo>();
    
    // notify
    private Handler mHandler = new Handler(
            PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    
    /**
     * Guarded by its own monitor; notifyReload copies it before posting so listeners can add or
     * remove themselves during a callback.
     */
    private HashSet<ReloadListener> reloadListeners = new HashSet<ReloadListener>();
    
    /**
     * Used by getUpcomingGroups; memberComparator sorts each member array after it is replaced.
     */
    private Comparator<CallRecordItem> sessionComparator = new StartTimeComparator(
            this);
    private Comparator<ItemInfo> memberComparator = new JoinTimeComparator(this);
    
    public static void placeholder() {
    }
    
    public static boolean isUnreadRedShow(int index) {
        return false;
    }
    
    /**
     * Stored groups are loaded before registering with the EventCenter, so events handled
     * afterwards find the existing entries.
     */
    private TvGroupEngine() {
        initData();
        EventCenter eventCenter = (EventCenter) ServiceLocator
                .get("EventCenter");
        eventCenter.register(this, EMPTY_STRINGS);
    }
    
    public static TvGroupEngine getInstance() {
        if (instance == null) {
            synchronized (TvGroupEngine.class) {
                if (instance == null) {
                    instance = new TvGroupEngine();
                }
            }
        }
        return instance;
    }
    
    /**
     * ResGroupDao(false) supplies joined groups and ResGroupDao(true) invitations; bindGroupInfo
     * rebuilds groupInfos from each entry's stored details. The maps are not cleared first, so a
     * repeated call overwrites matching ids and keeps the rest.
     */
    public void initData() {
        synchronized (this) {
            for (ResGroupInfo resGrp : new ResGroupDao(false).loadGroups()) {
                joinedGroups.put(resGrp.groupId, resGrp);
                bindGroupInfo(resGrp, resGrp.details);
            }
            for (ResGroupInfo resGrp : new ResGroupDao(true).loadGroups()) {
                invitedGroups.put(resGrp.groupId, resGrp);
                bindGroupInfo(resGrp, resGrp.details);
            }
        }
    }
    
    /**
     * Expired groups are pruned by getGroups first; only joined groups whose play item starts
     * after now are kept, and equal start times put the later join (higher sequence) first.
     */
    public List<CallRecordItem> getUpcomingGroups() {
        List<ResGroupInfo> grpEntries = getGroups(false);
        List<CallRecordItem> items = new ArrayList<CallRecordItem>();
        for (ResGroupInfo grpEntry : grpEntries) {
            CallRecordItem item = (CallRecordItem) MultiPlayEngine.getInstance()
                    .getPlayItem(grpEntry.kind, grpEntry.type);
            if (item != null && item.getStartTime() > getCurrentTime()) {
                // Copies so the play item returned by MultiPlayEngine is left unchanged by the
                // group fields set below.
                CallRecordItem clone = new CallRecordItem();
                clone.copyFrom(item);
                clone.setGrouped(true);
                clone.setGroupId(grpEntry.groupId);
                clone.setPhotoUrls(grpEntry.getMemberIds());
                clone.setSequence(grpEntry.getJoinTime());
                items.add(clone);
            }
        }
        Collections.sort(items, sessionComparator);
        return items;
    }
    
    /**
     * Returns null both for an unknown group and when its play item can't be found; the grouped
     * flag is set only for a joined-group lookup.
     */
    public CallRecordItem getGroupById(long groupId, boolean invited) {
        ResGroupInfo grpEntry = getGroupEntry(invited, groupId);
        if (grpEntry == null) {
            return null;
        }
        
        CallRecordItem item = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(grpEntry.kind,
                grpEntry.type);
        if (item != null) {
            CallRecordItem clone = new CallRecordItem();
            clone.copyFrom((CallRecordItem) item);
            clone.setGrouped(!invited);
            clone.setGroupId(grpEntry.groupId);
            clone.setPhotoUrls(grpEntry.getMemberIds());
            item = clone;
        }
        
        return item;
    }
    
    /**
     * Pruning runs first, so a call may itself remove entries, notify listeners and schedule
     * saves.
     */
    public List<ResGroupInfo> getGroups(boolean invited) {
        removeExpiredGroups();
        return collectGroups(invited);
    }
    
    /**
     * Pending invitations are not counted, because collectGroups skips them for the invited list.
     */
    public int getInvitedCount() {
        List<ResGroupInfo> grpEntries = getGroups(true);
        return grpEntries == null ? 0 : grpEntries.size();
    }
    
    /**
     * Builds a snapshot under the lock; inserting at index 0 reverses LongSparseArray's ascending
     * key order, so ids 10, 20, 30 come back as 30, 20, 10. Null values, and pending entries of
     * the invited list, are skipped.
     */
    private List<ResGroupInfo> collectGroups(boolean invited) {
        List<ResGroupInfo> grpEntries = new ArrayList<ResGroupInfo>();
        synchronized (this) {
            LongSparseArray<ResGroupInfo> groups = invited ? invitedGroups
                    : joinedGroups;
            
            for (int i = 0; i < groups.size(); i++) {
                if (groups.valueAt(i) != null
                        && (!invited || !groups.valueAt(i).isPending())) {
                    grpEntries.add(0, groups.valueAt(i));
                }
            }
        }
        return grpEntries;
    }
    
    /**
     * Returns the stored object itself, so field changes made by callers show up in the maps.
     */
    public ResGroupInfo getGroupEntry(boolean invited, long groupId) {
        synchronized (this) {
            LongSparseArray<ResGroupInfo> groups = invited ? invitedGroups
                    : joinedGroups;
            return groups.get(groupId);
        }
    }
    
    /**
     * Cancels any pending save of the same list and reposts it 1000 ms later, so a burst of
     * changes within a second writes each list once.
     */
    private void scheduleSave(boolean invited) {
        Log.d(TAG, "save", invited);
        saveHandler.removeCallbacks(invited ? saveInvitedRunnable
                : saveJoinedRunnable);
        saveHandler.postDelayed(invited ? saveInvitedRunnable
                : saveJoinedRunnable, 1000);
        
        // getInvitedCount prunes again; that nested pass finds nothing left to remove, so the
        // chain ends. With no invitations left, red-point bits 0 to 2 are cleared.
        if (invited && getInvitedCount() <= 0) {
            resetUnreadRedShow(2);
        }
    }
    
    public void addReloadListener(ReloadListener listener) {
        if (listener == null) {
            return;
        }
        // Null listeners are ignored and the set keeps one copy of each.
        synchronized (reloadListeners) {
            reloadListeners.remove(listener);
            reloadListeners.add(listener);
        }
    }
    
    public void removeReloadListener(ReloadListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (reloadListeners) {
            reloadListeners.remove(listener);
        }
    }
    
    private void notifyReload(final long groupId, final int taskId,
            final int resultCode) {
        Log.d(TAG, "notifyReload", groupId, taskId, resultCode);
        
        // The copy is taken under the lock and the callbacks run later, each as its own
        // PageWriteTask on the main looper.
        ReloadListener[] listeners = new ReloadListener[0];
        synchronized (reloadListeners) {
            listeners = reloadListeners.toArray(listeners);
        }
        if (listeners == null || listeners.length == 0) {
            return;
        }
        for (ReloadListener listener : listeners) {
            mHandler.post(new PageWriteTask(this, listener, groupId, taskId,
                    resultCode));
        }
    }
    
    @Override
    public void onResult(int errorType, int errorCode, String errorMsg,
            NetSceneRequest request) {
        Log.d(TAG, "onNetSceneEnd errCode:", errorCode, " errType: ",
                errorType, " scene.getType(): ",
                request != null ? request.getType() : "", "errmsg", errorMsg);
        
        // A null request returns before pruning; request types other than 500 to 502 only trigger
        // the pruning pass.
        if (request == null) {
            return;
        }
        
        switch (request.getType()) {
            case 500: {
                handleGroupCreated((CreateResGroupRequest) request, errorCode);
                break;
            }
            case 501: {
                handleGroupAddMember((AddResGroupRequest) request, errorCode);
                break;
            }
            case 502: {
                handleGroupAccepted((AcceptResGroupRequest) request, errorCode);
                break;
            }
        }
        
        removeExpiredGroups();
    }
    
    /**
     * Any failure (transport error, missing response or non-zero rsp.code) reports -999. On
     * success the entry is looked up in invitations, then joined groups, and gets the returned
     * level and members; the level is passed to listeners and both lists are saved.
     */
    private void handleGroupAccepted(AcceptResGroupRequest request, int errCode) {
        if (errCode != 0) {
            notifyReload(request.groupId, request.getType(), -999);
            return;
        }
        Envelope5 rsp = (Envelope5) request.getResponse();
        if (rsp == null) {
            notifyReload(request.groupId, request.getType(), -999);
            return;
        }
        Log.d(TAG, "handleGrpAccepted", request.groupId, rsp.code, rsp.level);
        if (rsp.code != 0) {
            notifyReload(request.groupId, request.getType(), -999);
            return;
        }
        
        ResGroupInfo grpEntry = null;
        synchronized (this) {
            grpEntry = invitedGroups.get(request.groupId);
            if (grpEntry == null) {
                grpEntry = joinedGroups.get(request.groupId);
            }
            if (grpEntry != null) {
                grpEntry.status = rsp.level;
                grpEntry.members = rsp.info.members;
            }
            
            // These levels count as joined: the group moves to joinedGroups and its invitation is
            // dropped; any other level, such as 1 or 5, removes a joined entry and leaves an
            // invitation in place.
            if (rsp.level == 0
                    || rsp.level == 2
                    || rsp.level == 6
                    || rsp.level == 4
                    || rsp.level == 3) {
                joinedGroups.put(request.groupId, grpEntry);
                invitedGroups.remove(request.groupId);
            } else {
                joinedGroups.remove(request.groupId);
            }
        }
        if (grpEntry != null) {
            Arrays.sort(grpEntry.members, memberComparator);
        }
        notifyReload(request.groupId, request.getType(), rsp.level);
        scheduleSave(false);
        scheduleSave(true);
    }
    
    /**
     * The group id is taken from request.request.timestamp. Reply failures show a toast and report
     * -999; a group no longer joined reports -999 without a toast. Members are replaced only when
     * the reply carries info, and rsp.kind becomes both the status and the listener result.
     */
    private void handleGroupAddMember(AddResGroupRequest request, int errCode) {
        if (errCode != 0) {
            notifyReload(request.request.timestamp, request.getType(), -999);
            showToast(R.string.custom_tv_grp_add_failed);
            return;
        }
        
        CacheReply rsp = (CacheReply) request.getResponse();
        if (rsp == null) {
            notifyReload(request.request.timestamp, request.getType(), -999);
            showToast(R.string.custom_tv_grp_add_failed);
            return;
        }
        Log.d(TAG, "handleGrpAddMember", request.request.timestamp, rsp.code,
                rsp.kind);
        if (rsp.code != 0) {
            notifyReload(request.request.timestamp, request.getType(), -999);
            showToast(R.string.custom_tv_grp_add_failed);
            return;
        }
        
        ResGroupInfo grpEntry = null;
        synchronized (this) {
            grpEntry = joinedGroups.get(request.request.timestamp);
        }
        if (grpEntry == null) {
            notifyReload(request.request.timestamp, request.getType(), -999);
            return;
        }
        if (rsp.info != null) {
            grpEntry.members = rsp.info.members;
            Arrays.sort(grpEntry.members, memberComparator);
        }
        grpEntry.status = rsp.kind;
        notifyReload(grpEntry.groupId, request.getType(), rsp.kind);
        scheduleSave(false);
    }
    
    /**
     * Failures report the transport error code with group -1, -999 for a missing response, or
     * rsp.code with rsp.timestamp as the group id, each with a toast. On success a new joined
     * entry is built from the reply, with rsp.timestamp as the group id.
     */
    private void handleGroupCreated(CreateResGroupRequest request, int errCode) {
        if (errCode != 0) {
            notifyReload(-1, request.getType(), errCode);
            showToast(R.string.custom_tv_grp_create_failed);
            return;
        }
        CreateGroupResponse rsp = (CreateGroupResponse) request.getResponse();
        if (rsp == null) {
            notifyReload(-1, request.getType(), -999);
            showToast(R.string.custom_tv_grp_create_failed);
            return;
        }
        Log.d(TAG, "handleGrpCreated", rsp.timestamp, rsp.code, rsp.name);
        if (rsp.code != 0) {
            notifyReload(rsp.timestamp, request.getType(), rsp.code);
            showToast(R.string.custom_tv_grp_create_failed);
            return;
        }
        
        ResGroupInfo grpEntry = new ResGroupInfo();
        grpEntry.groupId = rsp.timestamp;
        grpEntry.sequence = rsp.header.sequence;
        grpEntry.kind = request.request.type;
        grpEntry.members = rsp.header.members;
        // The member array from the reply is sorted in place before being stored.
        Arrays.sort(grpEntry.members, memberComparator);
        grpEntry.displayName = rsp.name;
        grpEntry.source = rsp.label;
        grpEntry.type = rsp.level;
        // Must follow the type assignment: bindGroupInfo acts only for type 3 and then replaces
        // kind with details.kind.
        bindGroupInfo(grpEntry, rsp.detail);
        
        synchronized (this) {
            joinedGroups.put(rsp.timestamp, grpEntry);
        }
        
        // errCode is 0 on this path, so listeners get 0 as the result.
        notifyReload(grpEntry.groupId, request.getType(), errCode);
        scheduleSave(false);
    }
    
    private void showToast(final int resId) {
        // The toast is posted to the main-looper handler rather than shown directly.
        mHandler.post(new DelayTask(this, resId));
    }
    
    /**
     * Returns false when not logged in or without a bound mobile. A negative or unknown group id
     * sends a create request (with an empty list if none given); a joined group gets an add
     * request only when members are selected. On submit, this engine registers for the request
     * type so onResult receives the reply, and true is returned.
     */
    public boolean createGroupOrAddMember(long groupId, int kind, int type,
            List<Integer> selectedList) {
        Log.d(TAG, "createGrpOrAddMember");
        if (!WxAccountManager.isLoggedIn() || !WxAccountManager.isBindMobile()) {
            return false;
        }
        
        NetSceneRequest request = null;
        if (groupId < 0 || joinedGroups.get(groupId) == null) {
            if (selectedList == null) {
                selectedList = new ArrayList<Integer>();
            }
            // For kind 3 the detail of item id type must start more than 5 minutes from now and
            // last over a minute; otherwise a toast is shown and nothing is sent.
            if (kind == 3) {
                CallRecordItem item = (CallRecordItem) getGroupDetail(type);
                if (item == null || !isSchedulable(item.getStartTime(), item.getEndTime())) {
                    ToastUtil.show(3000,
                            R.string.custom_invite_chat_room_time_limit);
                    return false;
                }
            }
            request = new CreateResGroupRequest(WxAccountManager.getUin(),
                    selectedList, createAppDetails(type, kind));
            NetSceneQueue.getInstance().submit(request);
        } else {
            if (selectedList != null && selectedList.size() > 0) {
                request = new AddResGroupRequest(groupId, selectedList);
                NetSceneQueue.getInstance().submit(request);
            }
        }
        if (request == null) {
            return false;
        }
        NetSceneQueue.getInstance().register(request.getType(), this);
        return true;
    }
    
    /**
     * Silently does nothing when not logged in or without a bound mobile; the reply is handled by
     * handleGroupAccepted.
     */
    public void acceptGroup(long groupId) {
        Log.d(TAG, "acceptGrp", groupId);
        if (!WxAccountManager.isLoggedIn() || !WxAccountManager.isBindMobile()) {
            return;
        }
        NetSceneRequest request = null;
        request = new AcceptResGroupRequest(WxAccountManager.getUin(), groupId);
        NetSceneQueue.getInstance().submit(request);
        NetSceneQueue.getInstance().register(request.getType(), this);
    }
    
    @Override
    public void onTPFEvent(String topic, int subTopic, int position,
            int extraData, Object bundle) {
        Log.d(TAG, "onTPFEvent", topic, subTopic, position, extraData);
        // Only this topic is handled: subTopic 18 parses the payload as an invitation, 19 as a
        // member-added push. Parse or handling errors are logged and not rethrown.
        if ("topic_new_notify_msg".equals(topic)) {
            RecordEntry entry = (RecordEntry) bundle;
            if (subTopic == 18) {
                try {
                    PageResponse pushRsp = PageResponse
                            .parseFrom(entry.payload);
                    handleGroupInvite(pushRsp);
                } catch (Exception e) {
                    Log.w(TAG, "onTPFEvent", e);
                }
            } else if (subTopic == 19) {
                try {
                    PageRequest pushReq = PageRequest.parseFrom(entry.payload);
                    handleGroupNewAdd(pushReq);
                } catch (Exception e) {
                    Log.w(TAG, "onTPFEvent", e);
                }
            }
        }
    }
    
    /**
     * Before any state change the pushed header becomes a play item: a missing or ended item drops
     * the push, otherwise images are preloaded and the item cached. removeExpiredGroups drops any
     * group whose getPlayItem lookup returns null or has ended. Exceptions here are swallowed and
     * processing continues.
     */
    public void handleGroupInvite(PageResponse push) {
        Log.d(TAG, "handleGrpInvite", push.timestamp, push.header.kind,
                push.author);
        
        try {
            CallRecordItem item = (CallRecordItem) toRecordItem(push.header);
            if (item == null || item.isEnded()) {
                return;
            }
            HeadImageLoader.getInstance().loadImage(item.getIconUrl(),
                    true, false, null);
            HeadImageLoader.getInstance().loadImage(item.getPrimaryText(),
                    true, false, null);
            MultiPlayEngine.getInstance().cachePlayItem(item);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ResGroupInfo grpEntry;
        synchronized (this) {
            // Already joined: the stale invitation is dropped and nothing is notified or saved.
            grpEntry = joinedGroups.get(push.timestamp);
            if (grpEntry != null) {
                invitedGroups.remove(push.timestamp);
                return;
            }
            grpEntry = invitedGroups.get(push.timestamp);
        }
        
        // An existing invitation is reused, so fields not set below, such as index, carry over.
        if (grpEntry == null) {
            grpEntry = new ResGroupInfo();
        }
        
        grpEntry.groupId = push.timestamp;
        grpEntry.kind = push.header.kind;
        grpEntry.sequence = push.mode;
        grpEntry.displayName = push.author;
        grpEntry.source = push.source;
        grpEntry.members = push.info.members;
        // type is set before bindGroupInfo, which only binds type-3 details.
        grpEntry.type = push.header.width;
        
        bindGroupInfo(grpEntry, push.header);
        Arrays.sort(grpEntry.members, memberComparator);
        
        // Listeners get task 503 with result 0, and the notification opens with is_subscribe false
        // because invited is true.
        invitedGroups.put(push.timestamp, grpEntry);
        notifyReload(grpEntry.groupId, 503, 0);
        scheduleSave(true);
        showNotify(grpEntry.buildTitle(true), grpEntry.buildTitle(false),
                grpEntry.getCurrentName(), grpEntry.groupId, true);
        
        placeholder();
        
        removeExpiredGroups();
    }
    
    /**
     * Does nothing unless both arguments are non-null and the entry's type is 3; callers must set
     * type first. The details are indexed by kind so getGroupInfo and getGroupDetail can find
     * them.
     */
    private void bindGroupInfo(ResGroupInfo grpEntry, GroupInfo details) {
        if (details == null || grpEntry == null) {
            return;
        }
        if (grpEntry.type == 3) {
            grpEntry.details = details;
            grpEntry.kind = details.kind;
            synchronized (this) {
                groupInfos.put(details.kind, details);
            }
        }
    }
    
    /**
     * Clears the red point bits 0 to {@code limit} in the stored flags.
     */
    public static void resetUnreadRedShow(int limit) {
        // Example: limit 2 with a stored 45 (binary 101101) clears bits 0, 1 and 2, storing 40
        // (binary 101000); a negative limit clears nothing, and Java shift counts wrap modulo 32,
        // so a limit of 31 or more clears every bit.
        int redValue = ConfigFactory.getInstance().getCommonConfig()
                .getInt("tv_grp_red_point");
        Log.d(TAG, "resetUnreadRedShow", limit, redValue);
        for (int mask = 0x00000000; mask <= limit; mask++) {
            redValue = redValue & (~(1 << mask));
        }
        ConfigFactory.getInstance()
                .getCommonConfig()
                .setInt("tv_grp_red_point",
                        redValue);
        if (redPointLimit >= limit) {
        }
        Log.d(TAG, "resetUnreadRedShow2", limit, redValue);
    }
    
    /**
     * Handles a push saying a member was added. accepted and invited record which stored lists
     * hold the changed entry, so only those are saved at the end.
     */
    public void handleGroupNewAdd(PageRequest pushReq) {
        Log.d(TAG, "handleGrpNewAdd", pushReq.timestamp, pushReq.header.kind,
                pushReq.author);
        boolean accepted = false;
        boolean invited = false;
        ResGroupInfo grpEntry;
        synchronized (this) {
            grpEntry = joinedGroups.get(pushReq.timestamp);
            if (grpEntry == null) {
                grpEntry = invitedGroups.get(pushReq.timestamp);
                accepted = false;
                invited = grpEntry != null;
            } else {
                accepted = true;
                invited = false;
            }
        }
        // An unknown group is accepted only when the added member (footer.kind) is this user; any
        // other push for it is logged and ignored.
        if (grpEntry == null) {
            if (pushReq.footer.kind != WxAccountManager.getUin()) {
                Log.w(TAG, pushReq.footer.kind, WxAccountManager.getUin());
                return;
            }
            grpEntry = new ResGroupInfo();
            grpEntry.groupId = pushReq.timestamp;
            grpEntry.sequence = pushReq.body.sequence;
            grpEntry.type = pushReq.header.width;
            bindGroupInfo(grpEntry, pushReq.header);
        }
        grpEntry.kind = pushReq.header.kind;
        grpEntry.members = pushReq.body.members;
        Arrays.sort(grpEntry.members, memberComparator);
        grpEntry.displayName = pushReq.author;
        grpEntry.source = pushReq.source;
        
        // title stays empty if the header can't be turned into a play item.
        String title = "";
        try {
            CallRecordItem item = (CallRecordItem) toRecordItem(pushReq.header);
            title = item.getSubtitle();
            HeadImageLoader.getInstance().loadImage(item.getIconUrl(), true,
                    false, null);
            HeadImageLoader.getInstance().loadImage(item.getPrimaryText(),
                    true, false, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        // This user was added: the group becomes joined, its invitation is dropped, both lists are
        // saved and listeners see task 502 with the entry's status, as after an accept reply.
        if (pushReq.footer.kind == WxAccountManager.getUin()) {
            synchronized (this) {
                joinedGroups.put(grpEntry.groupId, grpEntry);
                invitedGroups.remove(grpEntry.groupId);
            }
            accepted = true;
            invited = true;
            notifyReload(grpEntry.groupId, 502,
                    grpEntry.status);
        } else {
            // Someone else was added: unless the group is the one on screen or only an invitation,
            // index counts additions not yet seen (clearNotify resets it). The first uses tips_1;
            // e.g. a third addition uses tips_2 with count 3.
            if (currentGroupId != grpEntry.groupId && !invited) {
                grpEntry.index++;
                if (grpEntry.type == 3) {
                    String title1 = grpEntry.index > 1 ? PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.custom_tv_sch_add_member_tips_2,
                                    pushReq.footer.subtitle, grpEntry.index,
                                    title) : PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.custom_tv_sch_add_member_tips_1,
                                    pushReq.footer.subtitle, "");
                    String content = grpEntry.index > 1 ? PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.custom_tv_sch_add_member_tips_2,
                                    pushReq.footer.subtitle, grpEntry.index,
                                    title) : PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.custom_tv_sch_add_member_tips_1,
                                    pushReq.footer.subtitle, "");
                    showNotify(title1, content, title, grpEntry.groupId, false);
                } else {
                    String title1 = grpEntry.index > 1 ? PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.custom_tv_grp_add_member_tips_2,
                                    pushReq.footer.subtitle, grpEntry.index,
                                    title) : PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.custom_tv_grp_add_member_tips_1,
                                    pushReq.footer.subtitle, title);
                    String content = grpEntry.index > 1 ? PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.custom_tv_grp_add_member_tips_2,
                                    pushReq.footer.subtitle, grpEntry.index, "")
                            : PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                    R.string.custom_tv_grp_add_member_tips_1,
                                    pushReq.footer.subtitle, "");
                    showNotify(title1, content, title, grpEntry.groupId, false);
                }
            }
            // Listeners get task 504 whether or not a notification was shown.
            notifyReload(grpEntry.groupId, 504, 0);
        }
        if (invited) {
            scheduleSave(true);
        }
        if (accepted) {
            scheduleSave(false);
        }
        removeExpiredGroups();
    }
    
    /**
     * An unknown id changes nothing; otherwise the invitation and, for type 3, its groupInfos
     * entry go, then its notification is cleared, listeners get 505 with group -1 and the invited
     * list is saved.
     */
    public void removeInvitedGroup(long groupId) {
        boolean found = false;
        synchronized (this) {
            ResGroupInfo grpEntry = invitedGroups.get(groupId);
            if (grpEntry != null) {
                invitedGroups.remove(groupId);
                if (grpEntry.type == 3) {
                    groupInfos.remove(grpEntry.kind);
                }
                found = true;
            }
        }
        if (found) {
            clearNotify(groupId);
            notifyReload(-1, 505, 0);
            scheduleSave(true);
        }
    }
    
    /**
     * Checks joined groups and non-pending invitations only, as collectGroups returns them. A
     * group expires when its play item is missing or its end time is not after now: end 1000 at
     * time 1000 expires. Removal is by id from both lists, with one 505 notice and one save per
     * changed list.
     */
    public void removeExpiredGroups() {
        List<ResGroupInfo> temp = collectGroups(false);
        int joinedSize = temp.size() - 1;
        temp.addAll(collectGroups(true));
        
        HashSet<Long> invalidGroups = new HashSet<Long>();
        HashSet<Integer> invalidKinds = new HashSet<Integer>();
        int i = -1;
        for (ResGroupInfo entry : temp) {
            i++;
            CallRecordItem item = (CallRecordItem) MultiPlayEngine.getInstance()
                    .getPlayItem(entry.kind, entry.type);
            if (item != null && item.getEndTime() > getCurrentTime()) {
                continue;
            }
            invalidGroups.add(entry.groupId);
            // Type-3 groups also drop their details from groupInfos.
            if (entry.type == 3) {
                invalidKinds.add(entry.kind);
            }
        }
        if (invalidGroups.size() <= 0) {
            return;
        }
        boolean joinedChanged = false;
        boolean invitedChanged = false;
        synchronized (this) {
            for (Long groupId : invalidGroups) {
                joinedChanged = joinedChanged
                        || joinedGroups.get(groupId) != null;
                joinedGroups.remove(groupId);
                invitedChanged = invitedChanged
                        || invitedGroups.get(groupId) != null;
                invitedGroups.remove(groupId);
                Log.d(TAG, "removeOotGrps", groupId);
            }
            for (Integer kind : invalidKinds) {
                groupInfos.remove(kind);
            }
        }
        if (joinedChanged || invitedChanged) {
            notifyReload(-1, 505, 0);
        }
        if (joinedChanged) {
            scheduleSave(false);
        }
        if (invitedChanged) {
            scheduleSave(true);
        }
    }
    
    /**
     * Resets the unseen-addition count of a joined entry and forgets the group's notification id;
     * the cancel task is posted only if an id had been assigned, and a later notification gets a
     * fresh id.
     */
    public void clearNotify(long groupId) {
        ResGroupInfo grpEntry = getGroupEntry(false, groupId);
        if (grpEntry != null) {
            grpEntry.index = 0;
        }
        Integer notifyId = null;
        synchronized (notifyIds) {
            notifyId = notifyIds.get(groupId);
            notifyIds.remove(groupId);
        }
        if (notifyId != null) {
            mHandler.post(new NotifyTask2(this, notifyId));
            Log.d(TAG, "clearNotify", groupId);
        }
    }
    
    public void clearAllNotify(boolean invited) {
        synchronized (notifyIds) {
            if (notifyIds.size() <= 0) {
                return;
            }
            // Iterates over a clone because clearNotify removes from notifyIds; re-entering the
            // notifyIds monitor from clearNotify is allowed since Java monitors are reentrant.
            LongSparseArray<Integer> snapshot = notifyIds.clone();
            for (int i = 0; i < snapshot.size(); i++) {
                // Only groups present in the chosen list have their notifications cleared.
                ResGroupInfo grpEntry = getGroupEntry(invited, snapshot.keyAt(i));
                if (grpEntry != null) {
                    clearNotify(grpEntry.groupId);
                }
            }
        }
    }
    
    /**
     * The intent opens MultiTvActivity for the group, with is_subscribe set to the opposite of
     * invited; ShowNotificationTask receives groupId, longTitle, content, shortTitle in that
     * order.
     */
    private void showNotify(String shortTitle, String longTitle, String content,
            long groupId, boolean invited) {
        Log.d(TAG, "showNotify", groupId, shortTitle, longTitle, content,
                invited);
        Intent intent = new Intent("com.tencent.pb.action_grp_note");
        intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT,
                MultiTvActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("grp_id", groupId);
        intent.putExtra("is_subscribe", !invited);
        mHandler.post(new ShowNotificationTask(this, groupId, longTitle,
                content, shortTitle, intent));
    }
    
    /**
     * Group id to notification id, guarded by its own monitor rather than the instance lock.
     */
    private LongSparseArray<Integer> notifyIds = new LongSparseArray<Integer>();
    /**
     * Incremented for each newly seen group; ids removed by clearNotify are not handed out again.
     */
    private int nextNotifyId = 3840;
    
    /**
     * Example: group A gets 3840, then group B 3841, and A again 3840 until clearNotify removes
     * A's mapping.
     */
    public int getNotifyId(long groupId) {
        synchronized (notifyIds) {
            Integer notifyId = notifyIds.get(groupId);
            if (notifyId == null) {
                notifyId = nextNotifyId++;
                notifyIds.put(groupId, notifyId);
            }
            return notifyId;
        }
    }
    
    /**
     * The group shown on screen, or -1; add-member notifications are suppressed for it.
     */
    private long currentGroupId = -1;
    
    /**
     * Seconds: ForeStageProxy.getSize() is divided by 1000, and a result of zero or less (e.g. 999
     * becomes 0) falls back to the device clock.
     */
    public static long getCurrentTime() {
        long serverTime = ForeStageProxy.getSize() / 1000;
        Log.d(TAG, "getCurrentTime", serverTime);
        if (serverTime <= 0) {
            serverTime = System.currentTimeMillis() / 1000;
            Log.d(TAG, "getCurrentTime2", serverTime);
        }
        return serverTime;
    }
    
    public void setCurrentGroupId(long groupId) {
        currentGroupId = groupId;
    }
    
    /**
     * Clears only when the id matches, so closing one group's screen does not undo a later
     * setCurrentGroupId for another.
     */
    public void clearCurrentGroupId(long groupId) {
        if (currentGroupId == groupId) {
            currentGroupId = -1;
        }
    }
    
    /**
     * Inserts the encoded "&inviteu=" plus uin before the last "&response_type"; Uri.encode turns
     * the & and = into escapes. Without that marker lastIndexOf gives -1, insert throws, and the
     * URL is returned unchanged.
     */
    public static String appendInviteUser(String url) {
        try {
            StringBuilder sb = new StringBuilder(url);
            sb.insert(sb.lastIndexOf("&response_type"),
                    Uri.encode("&inviteu=" + WxAccountManager.getUin()));
            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }
    
    /**
     * The same runnable instances must be reused so removeCallbacks in scheduleSave can cancel a
     * pending save.
     */
    private final Runnable saveJoinedRunnable = new SaveJoinedTask(this);
    private final Runnable saveInvitedRunnable = new FlaggedLoadTask(this);
    /**
     * Served for item id Integer.MAX_VALUE; null until createBannerGroup runs.
     */
    private CallRecordItem bannerGroup = null;
    private Handler saveHandler = new Handler(
            android.os.Looper.getMainLooper());
    
    /**
     * Each call replaces the banner; e.g. at time 10000 it starts at 10900 (15 minutes on) and
     * ends at 18100 (7200 seconds later).
     */
    public CallRecordItem createBannerGroup() {
        bannerGroup = new CallRecordItem();
        bannerGroup.setId(Integer.MAX_VALUE);
        bannerGroup.setIconRes("R.drawable.custom_tv_banner_samll");
        bannerGroup.setType(3);
        bannerGroup.setStartTime(getBannerStartTime());
        bannerGroup.setEndTime(bannerGroup.getStartTime() + 7200);
        return bannerGroup;
    }
    
    public static long getBannerStartTime() {
        return getCurrentTime() + 15 * 60;
    }
    
    /**
     * Both limits are strict: at time 1000, start 1300 fails (300 is not over 300), while start
     * 1301 with end 1362 passes.
     */
    public static boolean isSchedulable(long startTime, long endTime) {
        if ((startTime - getCurrentTime()) > 5 * 60 && (endTime - startTime) > 1 * 60) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns bits 32 to 63 of the parsed long; unparsable input (including null) is logged and
     * yields 2. Example: "4294967301" gives 1.
     */
    public static int parseHighInt(String value) {
        try {
            long v = Long.parseLong(value);
            return (int) ((v >> 32) & (long) 0XFFFFFFFF);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 2;
    }
    
    /**
     * Returns the low 32 bits of the parsed long; unparsable input is logged and yields -1.
     * Example: "4294967301" gives 5, the inverse of packIds(1, 5).
     */
    public static int parseLowInt(String value) {
        try {
            long v = Long.parseLong(value);
            return (int) (v & (long) 0XFFFFFFFF);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    // Packs two ints into one long, high part in the upper 32 bits.
    public static String packIds(int high, int low) {
        return String.valueOf((long) low | ((long) high << 32));
    }
    
    /**
     * Integer.MAX_VALUE returns the banner, null if not yet created; other ids are converted
     * afresh from groupInfos, null when unknown.
     */
    public CallRecordItem getGroupDetail(int kind) {
        if (kind == Integer.MAX_VALUE) {
            return bannerGroup;
        }
        return toRecordItem(getGroupInfo(kind));
    }
    
    /**
     * The banner is converted anew on each call; other ids return the stored object.
     */
    public GroupInfo getGroupInfo(int kind) {
        if (kind == Integer.MAX_VALUE) {
            return toGroupInfo(bannerGroup);
        }
        synchronized (this) {
            return (GroupInfo) groupInfos.get(kind);
        }
    }
    
    /**
     * Title bytes use the platform default charset; start and end times are cast to int and packed
     * into an ItemList (offset start, limit end) serialized into data.
     */
    public static GroupInfo toGroupInfo(CallRecordItem item) {
        if (item == null) {
            return null;
        }
        GroupInfo info = new GroupInfo();
        info.iconData = item.getTitle().getBytes();
        info.kind = item.getId();
        info.width = item.getType();
        info.iconUrl = item.getIconUrl();
        ItemList info1 = new ItemList();
        info1.limit = (int) item.getEndTime();
        info1.offset = (int) item.getStartTime();
        info.data = ProtoMessage.toByteArray(info1);
        return info;
    }

    /**
     * The inverse of toGroupInfo: id, type, title, icon and the start and end times kept in data.
     */
    public static CallRecordItem toRecordItem(GroupInfo info) {
        if (info == null) {
            return null;
        }
        CallRecordItem item = new CallRecordItem();
        item.setId(info.kind);
        item.setType(info.width);
        item.setTitle(info.iconData == null ? "" : new String(info.iconData));
        item.smallIconUrl = info.iconUrl;
        // If data can't be parsed the item is still returned, with its times left unset.
        try {
            ItemList times = ItemList.parseFrom(info.data);
            item.setStartTime(times.offset);
            item.setEndTime(times.limit);
        } catch (Exception e) {
            Log.w(TAG, "toRecordItem", e);
        }
        return item;
    }

    /**
     * What a create request names: the item of the group (kind) and its type (width).
     */
    public static CsCmdProto.AppDetails createAppDetails(int type, int kind) {
        CsCmdProto.AppDetails details = new CsCmdProto.AppDetails();
        details.kind = kind;
        details.width = type;
        return details;
    }

    /**
     * The TV item (or the banner) of a group's item id, for the play list of type 3.
     */
    public PlayItem getTvOrBanner(int id) {
        return getGroupDetail(id);
    }

    /**
     * The raw play item of a group's item id (or of the banner), for the play list of type 3.
     */
    public RawPlayItem getBannerById(int id) {
        // Null for an unknown id, and for Integer.MAX_VALUE before the banner exists, since
        // toGroupInfo(null) returns null.
        GroupInfo info = getGroupInfo(id);
        if (info == null) {
            return null;
        }
        RawPlayItem raw = new RawPlayItem();
        raw.id = info.kind;
        raw.type = info.width;
        raw.title = info.iconData == null ? "" : new String(info.iconData);
        raw.iconUrl = info.iconUrl;
        raw.data = info.data;
        return raw;
    }
}
