/*
 * Keeps friend-invite rows in InviteFriendDao and announces each change on the EventCenter as
 * "event_invite_friend_change". It publishes msgID 1 after bulk changes or incoming rows, 2 after
 * sending, 3 after a status update, 4 with a view item, and 5 after deletes. The singleton
 * subscribes to two notify topics when it is built. onTPFEvent posts incoming records to
 * NewMsgTask or GroupMsgTask, which call back into the handle methods to parse protobuf payloads
 * into rows. Caller-driven methods insert or update rows and send messages through QcMsgEngine,
 * and toViewItem turns rows into display objects.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.List;

/**
 * 邀请好友界面消息入库的接口类
 */
public class InviteFriendMsgHelper extends InviteFriendConstants implements EventListener2 {
    /**
     * Created on first getInstance; the constructor registers the listener, so there is at most
     * one subscription per instance.
     */
    private static InviteFriendMsgHelper instance;
    /**
     * Order is irrelevant; onTPFEvent matches each name by string equality.
     */
    private static final String[] eventNames = {"topic_new_notify_msg", "topic_new_notify_msg_group"};
    private InviteFriendDao inviteFriendDao;
    /**
     * Optional; while null, handleRecommendFriend stores every parsed message.
     */
    private RecommendFriendFilter recommendFilter;

    private InviteFriendMsgHelper() {
        this.inviteFriendDao = null;
        this.inviteFriendDao = new InviteFriendDao();
        // Registration happens only here; if the EventCenter service is absent at construction,
        // this instance never receives the topics.
        this.registerEventListener();
    }

    /**
     * Double-checked under the class lock so concurrent first callers share one instance and one
     * registration.
     */
    public static InviteFriendMsgHelper getInstance() {
        if (instance == null) {
            synchronized (InviteFriendMsgHelper.class) {
                if (instance == null) {
                    instance = new InviteFriendMsgHelper();
                }
            }
        }

        return instance;
    }

    public void setRecommendFilter(RecommendFriendFilter recommendFilter) {
        this.recommendFilter = recommendFilter;
    }

    private void registerEventListener() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.registerListener(this, eventNames);
        }

    }

    public void refreshInviteData() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.publish("event_invite_friend_change", 1, 0, 0, (Object) null);
        }

    }

    /**
     * handleVoiceGroupFriend returns the new row id, or -1 when the room or member is missing; the
     * long is narrowed to int, and only a positive id goes on to addFriend with the message text.
     */
    public void sendInviteRequest(String enterRoomUrl, int mUuid, String sendMsg) {
        int id = (int) this.handleVoiceGroupFriend(enterRoomUrl, mUuid);
        if (id > 0) {
            this.addFriend(id, sendMsg);
        }

    }

    /**
     * Inserts a placeholder row for the uuid and, when the returned id is positive, sends the
     * invite through addAvatarFriend with reqMsg.
     */
    public void acceptInvite(int mUuid, String reqMsg) {
        int id = (int) this.insertDeclinedFriend(mUuid);
        if (id > 0) {
            this.addAvatarFriend(id, reqMsg);
        }

    }

    /**
     * Stops silently when no row has friendId. Otherwise it attaches reqMsg and sends. On success
     * the row becomes status 2 and read, then is saved. The change event is published even when
     * sending fails, with the row left unsaved.
     */
    public void addAvatarFriend(int friendId, String reqMsg) {
        InviteFriendItem dbItem = this.inviteFriendDao.queryFriendById(friendId);
        if (dbItem == null) {
            return;
        }
        dbItem.reqMsg = reqMsg;
        // The boolean send result is mapped to 1 or 0 here.
        int addRet = QcMsgEngine.getInstance().sendInviteFriendMsg(dbItem) ? 1 : 0;
        boolean dbReplaceRet;
        if (addRet > 0) {
            dbItem.status = 2;
            dbItem.isRead = true;
            dbReplaceRet = this.inviteFriendDao.saveFriend(dbItem);
        } else {
            dbReplaceRet = false;
        }

        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.publish("event_invite_friend_change", 2, 0, 0, (Object) null);
        }
        Log.w("InviteFriendMsgHelper", "doAddAvatarFriend id: ", friendId, " reqMsg: ", reqMsg, " addRet: ", addRet, " dbReplaceRet: ", dbReplaceRet);
    }

    /**
     * Same flow as addAvatarFriend: a missing row returns early, a successful send saves status 2
     * and read, and the msgID 2 event follows either way.
     */
    public void addFriend(int friendId, String reqMsg) {
        InviteFriendItem dbItem = this.inviteFriendDao.queryFriendById(friendId);
        if (dbItem == null) {
            return;
        }
        dbItem.reqMsg = reqMsg;
        boolean addRet = QcMsgEngine.getInstance().sendInviteFriendMsg(dbItem);
        boolean dbReplaceRet;
        if (addRet) {
            dbItem.status = 2;
            dbItem.isRead = true;
            dbReplaceRet = this.inviteFriendDao.saveFriend(dbItem);
        } else {
            dbReplaceRet = false;
        }

        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.publish("event_invite_friend_change", 2, 0, 0, (Object) null);
        }

        Log.w("InviteFriendMsgHelper", "addFriend id: ", friendId, " reqMsg: ", reqMsg, " addRet: ", addRet, " dbReplaceRet: ", dbReplaceRet);
    }

    /**
     * Only a row in status 3 sends a message; any other row counts as accepted without sending.
     * After success, a row in status 7 becomes 6 if the contact exists or stays 7, and any other
     * row becomes 4 or 5. Example: a status 3 row, send succeeds, contact not found, so it is
     * saved as 5. The status argument is never stored; it only gates the stat report and is echoed
     * in the event.
     */
    public void updateFriendStatus(int friendId, int status) {
        InviteFriendItem dbItem = this.inviteFriendDao.queryFriendById(friendId);
        if (dbItem == null) {
            return;
        }
        int itemStatus = dbItem.status;
        boolean agreeRet = true;
        if (itemStatus == 3) {
            agreeRet = QcMsgEngine.getInstance().sendInviteFriendMsg(dbItem);
        }

        boolean dbReplaceRet;
        if (agreeRet) {
            // A nonzero contact id from name, area and phone means the friend is already a local
            // contact.
            boolean exist = ContactEngine2.getInstance().findContactId(dbItem.mName, dbItem.area, dbItem.mPhone) != 0;
            if (itemStatus == 7) {
                dbItem.status = exist ? 6 : 7;
            } else {
                dbItem.status = exist ? 4 : 5;
            }

            // The report depends on both the caller's status (2 or 3) and the new row status (5 or
            // 7).
            if (3 == status || 2 == status) {
                if (5 == dbItem.status || 7 == dbItem.status) {
                    StatReporter.report(1018, 8, "1");
                }
            }

            dbItem.isRead = true;
            dbItem.time = System.currentTimeMillis();
            dbReplaceRet = this.inviteFriendDao.saveFriend(dbItem);
        } else {
            dbReplaceRet = false;
        }

        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            // wParam carries the caller's status and lParam the row status; when sending failed,
            // lParam is the unchanged stored status.
            eventCenter.publish("event_invite_friend_change", 3, status, dbItem.status, (Object) null);
        }

        Log.w("InviteFriendMsgHelper", "agreeFriend id: ", friendId, " agreeRet: ", agreeRet, " dbReplaceRet: ", dbReplaceRet,
                "  dbItem.mStatus: ", dbItem.status);
    }

    /**
     * Returns the DAO result but publishes the msgID 1 refresh whether or not the update
     * succeeded.
     */
    public boolean markAllRead() {
        boolean ret = this.inviteFriendDao.markAllFriendsRead();
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.publish("event_invite_friend_change", 1, 0, 0, (Object) null);
        }

        Log.w("InviteFriendMsgHelper", "markAllRead ret: ", ret);
        return ret;
    }

    /**
     * Publishes msgID 5 regardless of the DAO result.
     */
    public boolean deleteAllFriends() {
        boolean ret = this.inviteFriendDao.deleteAllFriends();
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.publish("event_invite_friend_change", 5, 0, 0, (Object) null);
        }

        Log.w("InviteFriendMsgHelper", "deleteAllFriends ret: ", ret);
        return ret;
    }

    /**
     * The id list goes straight to the DAO; msgID 5 is published regardless of the result.
     */
    public boolean deleteFriendsByIds(List<Integer> ids) {
        boolean ret = this.inviteFriendDao.deleteFriendsByIds(ids);
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.publish("event_invite_friend_change", 5, 0, 0, (Object) null);
        }

        Log.w("InviteFriendMsgHelper", "deleteFriendByIds ret: ", ret);
        return ret;
    }

    /**
     * Parsing and storing run later through PhoneBookAppHelper.post rather than in this callback.
     * On the single-message topic every code but 13 is posted; NewMsgTask acts only on 14 and 15.
     * On the group topic only code 13 is posted and others are dropped.
     */
    @Override
    public void onTPFEvent(String eventName, int msgID, int wParam, int lParam, Object extra) {
        if ("topic_new_notify_msg".equals(eventName)) {
            Log.w("InviteFriendMsgHelper", "onTPFEvent TOPIC_NEW_NOTIFY_MSG msgCode: ", msgID);
            // recommend-friend messages only arrive through the group topic
            if (msgID == 13) {
                return;
            }

            PhoneBookAppHelper.post(new NewMsgTask(this, extra, msgID));
        } else if ("topic_new_notify_msg_group".equals(eventName)) {
            Log.w("InviteFriendMsgHelper", "onTPFEvent TOPIC_NEW_NOTIFY_MSG_GROUP msgCode: ", msgID);
            if (msgID == 13) {
                PhoneBookAppHelper.post(new GroupMsgTask(this, extra));
            }
        }

    }

    /**
     * Parses the payload as ResourceInfo into a type 1 unread row whose uuid is the envelope
     * sequence, keeping the raw bytes in agreeAddFriendData. Status is 6 when the contact already
     * exists, else 7. The row is always saved, but the msgID 4 event goes out only when
     * notifications are enabled. Parse or save exceptions are caught and logged.
     */
    final void handleAgreeAddFriend(CsProto.RecordEntry item) {
        if (item == null) {
            Log.w("InviteFriendMsgHelper", "handleAgreeAddFriend QcMsgItem is null");
            return;
        }
        try {
            CsProto.ResourceInfo agreeAddFriendMsg = CsProto.ResourceInfo.parseFrom(item.payload);
            if (agreeAddFriendMsg == null) {
                Log.w("InviteFriendMsgHelper", "handleAgreeAddFriend item is null");
                return;
            }

            InviteFriendItem dbitem = new InviteFriendItem();
            dbitem.authCookie = agreeAddFriendMsg.data;
            dbitem.area = agreeAddFriendMsg.language;
            dbitem.headUrl = agreeAddFriendMsg.author;
            dbitem.mName = agreeAddFriendMsg.title;
            dbitem.mPhone = agreeAddFriendMsg.publisher;
            dbitem.friendSrc = agreeAddFriendMsg.flags;
            dbitem.mUuid = item.sequence;
            dbitem.agreeAddFriendData = item.payload;
            dbitem.time = System.currentTimeMillis();
            dbitem.type = 1;
            boolean exist = ContactEngine2.getInstance().findContactId(agreeAddFriendMsg.title, agreeAddFriendMsg.language, agreeAddFriendMsg.publisher) != 0;
            // With status limited to 6 or 7 here, the stat report below fires only for 7.
            int status = exist ? 6 : 7;
            dbitem.status = status;
            if (7 == status || 5 == status) {
                StatReporter.report(1018, 8, "1");
            }
            dbitem.isRead = false;

            boolean ret = InviteFriendMsgHelper.this.inviteFriendDao.saveFriend(dbitem);
            boolean isShow = InviteFriendEngine.getInstance().isNotifyEnabled();
            if (isShow) {
                notifyInviteAdded(dbitem);
            }

            Log.w("InviteFriendMsgHelper", "handleAgreeAddFriend ret: ", ret, " isShow: ", isShow, " dbitem: ", dbitem.toString());
        } catch (Exception ex) {
            Log.w("InviteFriendMsgHelper", "handlerReqAddFriend ", ex);
        }

    }

    /**
     * Publishes msgID 4 with the row status as lParam and the converted view item as extra.
     */
    private void notifyInviteAdded(InviteFriendItem dbitem) {
        InviteFriend viewItem = toViewItem(dbitem);

        EventCenter ec = (EventCenter) ServiceLocator.getService("EventCenter");
        if (ec != null) {
            ec.publish("event_invite_friend_change", 4, 0, dbitem.status, viewItem);
        }
    }

    /**
     * Parses the payload as Metadata2 into a type 2 row with status 3, unread, taking the summary
     * as reqMsg and the envelope sequence as uuid. After saving it publishes msgID 1 and then
     * msgID 4, without the notification check used for agree messages.
     */
    final void handlerReqAddFriend(CsProto.RecordEntry item) {
        if (item == null) {
            Log.w("InviteFriendMsgHelper", "handlerReqAddFriend QcMsgItem is null");
            return;
        }
        try {
            CsProto.Metadata2 reqAddFriendMsg = CsProto.Metadata2.parseFrom(item.payload);
            if (reqAddFriendMsg == null) {
                Log.w("InviteFriendMsgHelper", "handlerReqAddFriend item is null");
                return;
            }

            InviteFriendItem dbitem = new InviteFriendItem();
            dbitem.authCookie = reqAddFriendMsg.data;
            dbitem.area = reqAddFriendMsg.language;
            dbitem.headUrl = reqAddFriendMsg.author;
            dbitem.mName = reqAddFriendMsg.title;
            dbitem.mPhone = reqAddFriendMsg.publisher;
            dbitem.friendSrc = reqAddFriendMsg.flags;
            dbitem.reqMsg = reqAddFriendMsg.summary;
            dbitem.mUuid = item.sequence;
            dbitem.addFriendData = item.payload;
            dbitem.time = System.currentTimeMillis();
            dbitem.type = 2;
            dbitem.status = 3;
            dbitem.isRead = false;

            boolean ret = InviteFriendMsgHelper.this.inviteFriendDao.saveFriend(dbitem);
            EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            if (eventCenter != null) {
                eventCenter.publish("event_invite_friend_change", 1, 0, 0, (Object) null);
            }

            Log.w("InviteFriendMsgHelper", "handlerReqAddFriend ret: ", ret, " dbitem: ", dbitem.toString());
            notifyInviteAdded(dbitem);
        } catch (Exception ex) {
            Log.w("InviteFriendMsgHelper", "handlerReqAddFriend ", ex);
        }

    }

    /**
     * Builds a minimal type 1, status 1 unread row with only uuid, source and time. It is written
     * with replaceFriend, whose long id acceptInvite treats as success when positive.
     */
    public long insertDeclinedFriend(int uuid) {
        InviteFriendItem dbitem = new InviteFriendItem();
        dbitem.mUuid = uuid;
        dbitem.friendSrc = InviteFriendDao.STATUS_DECLINED;
        dbitem.time = System.currentTimeMillis();
        dbitem.type = 1;
        dbitem.status = 1;
        dbitem.isRead = false;

        return this.inviteFriendDao.replaceFriend(dbitem);
    }

    /**
     * Resolves the room by enterRoomUrl and the member by uuid, returning -1 if either is missing.
     * Otherwise it stores a type 1, status 1 unread row from the member's head URL and display
     * name and the room's auth cookie, returning replaceFriend's id.
     */
    private long handleVoiceGroupFriend(String enterRoomUrl, int uuid) {
        Log.d("InviteFriendMsgHelper", "handleVoiceGroupFriend groupId: ", enterRoomUrl, " uuid: ", uuid);
        TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(enterRoomUrl);
        if (room == null) {
            Log.w("InviteFriendMsgHelper", "handleVoiceGroupFriend null room");
            return -1L;
        }

        TalkRoomMember member = room.getMember(uuid);
        if (member == null) {
            Log.w("InviteFriendMsgHelper", "handleVoiceGroupFriend null member");
            return -1L;
        }

        InviteFriendItem dbitem = new InviteFriendItem();
        dbitem.authCookie = room.getRoomInfo().authCookie;
        dbitem.headUrl = member.getHeadUrl();
        dbitem.mName = member.getDisplayName();
        dbitem.mUuid = uuid;
        dbitem.friendSrc = InviteFriendDao.STATUS_ACCEPTED;
        dbitem.time = System.currentTimeMillis();
        dbitem.type = 1;
        dbitem.status = 1;
        dbitem.isRead = false;

        return this.inviteFriendDao.replaceFriend(dbitem);
    }

    /**
     * The filter runs after parsing. A filtered message is neither stored nor announced. The uuid
     * here comes from the message's uuid field, not from the envelope sequence.
     */
    void handleRecommendFriend(CsProto.RecordEntry item) {
        if (item == null) {
            Log.w("InviteFriendMsgHelper", "handleRecommendFriend QcMsgItem is null");
            return;
        }
        try {
            RecommendFriendMsg recommendMsg = RecommendFriendMsg.parseFrom(item.payload);
            if (recommendMsg == null) {
                Log.w("InviteFriendMsgHelper", "handleRecommendFriend item is null");
                return;
            }

            if(this.recommendFilter != null && this.recommendFilter.isFiltered(recommendMsg)){
                Log.w("InviteFriendMsgHelper", "handleRecommendFriend item is filtered");
                return;
            }

            InviteFriendItem dbitem = new InviteFriendItem();
            // Message fields map onto row fields as payload to authCookie, value to headUrl and
            // key to name, and the raw payload is kept in recommendFriendData.
            dbitem.authCookie = recommendMsg.payload;
            dbitem.headUrl = recommendMsg.value;
            dbitem.mName = recommendMsg.key;
            dbitem.mUuid = recommendMsg.uuid;
            dbitem.friendSrc = recommendMsg.src;
            dbitem.recommendFriendData = item.payload;
            dbitem.time = System.currentTimeMillis();
            dbitem.type = 1;
            dbitem.status = 1;
            dbitem.isRead = false;

            // Only the msgID 1 refresh is published here; no view item event is sent for
            // recommendations.
            boolean ret = InviteFriendMsgHelper.this.inviteFriendDao.saveFriend(dbitem);
            EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            if (eventCenter != null) {
                eventCenter.publish("event_invite_friend_change", 1, 0, 0, (Object) null);
            }
            Log.w("InviteFriendMsgHelper", "handleRecommendFriend ret: ", ret, " dbitem: ", dbitem.toString());
        } catch (Exception ex) {
            Log.w("InviteFriendMsgHelper", "handleRecommendFriend ", ex);
        }
    }

    /**
     * @param dbItem is item read the db.
     * @return view item.
     * <p>
     * Convert the db item into the view item.
     */
    public InviteFriend toViewItem(InviteFriendItem dbItem) {
        // A null row yields null, so callers must handle a null view item.
        if (dbItem == null) {
            return null;
        }
        InviteFriend viewItem = new InviteFriend();
        viewItem.setArea(dbItem.area);
        viewItem.setFriendType(dbItem.type);
        viewItem.setSource(dbItem.friendSrc);
        viewItem.setHeadUrl(dbItem.headUrl);
        viewItem.setId(dbItem.mId);
        viewItem.setRead(dbItem.isRead);
        viewItem.setName(dbItem.mName);
        viewItem.setPhone(dbItem.mPhone);
        viewItem.setStatus(dbItem.status);
        viewItem.setTime(dbItem.time);
        viewItem.setUuid(dbItem.mUuid);
        // For type 1 rows the stored text is always replaced by a source-specific string: one for
        // LIST_TYPE_FIRST, one for LIST_TYPE_SECOND, and the dynamic text for any other source.
        // For other types, null or whitespace-only text falls back to the default invite content;
        // for example "  " shows the default.
        String reqMsg = dbItem.reqMsg;
        if (dbItem.type == 1) {
            if (dbItem.friendSrc == LIST_TYPE_FIRST) {
                reqMsg = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.new_friend_req_from_type_a);
            } else if (dbItem.friendSrc == LIST_TYPE_SECOND) {
                reqMsg = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.new_friend_req_from_type_b);
            } else {
                reqMsg = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.new_friend_dynamic);
            }
        } else if (reqMsg == null || reqMsg.trim().equals("")) {
            reqMsg = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.new_friend_invite_content);
        }
        viewItem.setMsg(reqMsg);
        return viewItem;
    }

}
