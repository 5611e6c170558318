/*
 * Dispatches numbered commands coming from the Unity side to app services and, for some of them,
 * builds a protobuf-nano reply. registerHandlers attaches this object to a CSharpProxy for each
 * command code, and handleCmd is then called with the code, the raw request bytes and a session.
 * Each case parses its bytes into a CmdProtocol message, calls singletons such as ContactEngine2,
 * VoteManager, UnitySwitchManager or AvatarShareEngine, and either returns a reply or breaks out
 * to return null. Most cases catch parse and service failures and log them under TAG1 instead of
 * rethrowing. Deferred work goes to ThreadPool through SelfInfoUpdateTask, VoteInviteTask and
 * AvatarGuideTask.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.secondw3d.rpc.CSharpProxy;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AvatarProto.Envelope7;
import unnamed.AvatarProto.WeightedEntry;
import unnamed.CmdProtocol.Settings2;
import unnamed.CmdProtocol.Attribute;
import unnamed.CmdProtocol.Error;
import unnamed.CmdProtocol.Tag;
import unnamed.CmdProtocol.Collection2;
import unnamed.CmdProtocol.BoolValue;
import unnamed.CmdProtocol.Credits;
import unnamed.CmdProtocol.Element;
import unnamed.CmdProtocol.Group;
import unnamed.CmdProtocol.Label;
import unnamed.CmdProtocol.Level;
import unnamed.CmdProtocol.Names;
import unnamed.CmdProtocol.Option;
import unnamed.CmdProtocol.Range;
import unnamed.CmdProtocol.StringList;
import unnamed.CmdProtocol.Toggle;
import unnamed.CmdProtocol.Vector3;
import unnamed.CmdProtocol.Version;

public class U2NDataHandler implements TalkCmdHandler {

    static final String TAG1 = "U2NDataHandler";

    /**
     * Returns the reply message for the command code, or null when the case breaks out, the code
     * is unknown, or the request could not be handled; session is not read.
     */
    @Override
    public MessageNano handleCmd(int cmd, byte[] data, CommandSession session) {
        switch (cmd) {
        // Logs a Unity-side exception report, both message and detail, and replies nothing.
        case 106: {
            // Null or empty data skips parsing entirely, and the case falls through to return
            // null.
            if (data != null && data.length > 0) {
                try {
                    Error err = Error.parseFrom(data);
                    Log.w(TAG1, "Unity Exception message", err.message);
                    Log.w(TAG1, "Unity Exception stack", err.detail);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Common_U2N_ExceptionReport ", e.getMessage());
                }
            }
            break;
        }
        // Writes a Unity log line with its kind and text; no reply.
        case 100: {
            if (data != null && data.length > 0) {
                try {
                    Tag tag = Tag.parseFrom(data);
                    Log.w(TAG1, "Unity info", tag.kind, tag.text);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_CommonU2NLogWrite ", e.getMessage());
                }
            }
            break;
        }
        // Cases 108 and 109 parse the same Settings2 shape and differ only in reporting it as a
        // value statistic or as a string statistic.
        case 108: {
            if (data != null && data.length > 0) {
                try {
                    Settings2 u2n = Settings2.parseFrom(data);
                    StatReporter.reportValue(u2n.code, u2n.type, u2n.label);
                    Log.w(TAG1, "Cmd_Common_U2N_ClientClickReport", u2n.code, u2n.type, u2n.label);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Common_U2N_ClientValueReport ", e.getMessage());
                }
            }
            break;
        }
        case 109: {
            if (data != null && data.length > 0) {
                try {
                    Settings2 u2n = Settings2.parseFrom(data);
                    StatReporter.reportString(u2n.code, u2n.type, u2n.label);
                    Log.w(TAG1, "Cmd_Common_U2N_ClientClickReport", u2n.code, u2n.type, u2n.label);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Common_U2N_ClientValueReport ", e.getMessage());
                }
            }
            break;
        }
        // Sets Unity's mute state from the parsed Toggle flag; no reply.
        case 220: {
            if (data != null && data.length > 0) {
                try {
                    Toggle tag = Toggle.parseFrom(data);
                    UnitySwitchManager.getInstance().setUnityMuted(tag.flag);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Talk_U2N_GyroEnable ", e.getMessage());
                }
            }
            break;
        }
        // Forwards the parsed kind as an event code; this case parses without checking data first,
        // and any failure is logged with nothing notified.
        case 957: {
            try {
                Level u2n = Level.parseFrom(data);
                UnitySwitchManager.getInstance().notifyEventCode(u2n.kind);
            } catch (Exception e) {
                Log.w(TAG1, "handleCmd Cmd_Android_U2N_SceneStackCount ", e.getMessage());
            }
            break;
        }
        // Hands a fresh Vector3 to forwardUnityEvent and returns that same instance, so whatever
        // that call writes into it becomes the reply.
        case 221: {
            Vector3 vector = new Vector3();
            UnitySwitchManager.getInstance().forwardUnityEvent(vector);
            return vector;
        }
        // Replies with the Unity config flag read from the common config.
        case 400: {
            BoolValue u2n = new BoolValue();
            u2n.value = ConfigFactory.getInstance().getCommonConfig().getBoolean(ConfigKeys.Common.UNITY_CONFIG);
            return u2n;
        }
        // Replies with the own WecallId carried in a Level's kind field.
        case 401: {
            Level u2n = new Level();
            u2n.kind = ContactEngine2.getInstance().getSelfWecallInfo().getWecallId();
            return u2n;
        }
        // The reply packs the total count into major and the current vote count into minor. Both
        // are read before the message is built.
        case 901: {
            Version vs = null;
            int totalNum = VoteManager.getInstance().getSelfTotalNum();
            int curNum = VoteManager.getInstance().getSelfVoteNum();
            try {
                vs = new Version();
                vs.major = totalNum;
                vs.minor = curNum;
            } catch (Exception e) {
                Log.w(TAG1, "handleCmd Cmd_UpVote_U2N_GetSelfTotalNum ", e.getMessage());
            }
            return vs;
        }
        // k stays 0 when data is empty or anything throws, so this case always replies with a
        // Level, carrying 0 in those cases. The open parameter is cleared only after
        // upVoteOtherCount returns.
        case 902: {
            int k = 0;
            if (data != null && data.length > 0) {
                try {
                    Level u2n = Level.parseFrom(data);
                    k = VoteManager.getInstance().upVoteOtherCount(u2n.kind);
                    UnitySwitchManager.getInstance().clearOpenParam();
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_UpVote_U2N_UpVoteOther : ", e.getMessage());
                }
            }
            Level u2n = new Level();
            u2n.kind = k;
            return u2n;
        }
        // Triggers an upvote for the parsed id with a null second argument; no reply.
        case 900: {
            if (data != null && data.length > 0) {
                try {
                    Level u2n = Level.parseFrom(data);
                    VoteManager.getInstance().upVoteOther(u2n.kind, null);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_UpVote_U2N_UpVoteOther : ", e.getMessage());
                }
            }
            break;
        }
        // Replies with a Toggle holding judgeOther's answer; when that is false, Unity first gets
        // the unity_msg_today_use_up string. With empty data or a failure, the case breaks out and
        // returns null instead of a Toggle.
        case 904: {
            if (data != null && data.length > 0) {
                try {
                    Level u2n = Level.parseFrom(data);
                    boolean k = VoteManager.getInstance().judgeOther(u2n.kind);
                    if (!k) {
                        UnitySwitchManager.getInstance().sendObjcMessage(
                                PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.unity_msg_today_use_up));
                        
                    }
                    Toggle u2n2 = new Toggle();
                    u2n2.flag = k;
                    return u2n2;
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_UpVote_U2N_JudgeOther ", e.getMessage());
                }
            }
            break;
        }
        // Builds the vote list reply: one Option per non-null WeightedEntry, enabled when its list
        // position is below getEnabledCount.
        case 905: {
            Collection2 list = new Collection2();
            List<WeightedEntry> data_list = VoteManager.getInstance().getVoteList();
            List<Option> tmp_list = new ArrayList<Option>();
            int showCount = VoteManager.getInstance().getEnabledCount();
            if(data_list != null) {
                list.count = showCount;
                for (int i = 0; i < data_list.size(); i++) {
                    WeightedEntry item = data_list.get(i);
                    if(item != null) {
                        Option e = new Option();
                        // i also counts null entries. Example: with showCount 2 and entries [A,
                        // null, B], only A is enabled, even though B is the second Option built.
                        e.enabled = i < showCount ? true : false;
                        // The name defaults to the ordinal as text. It is overwritten by the
                        // contact's display name, or failing that the stranger record's, only when
                        // that name is not blank. url stays unset unless a non-blank avatar URL is
                        // found.
                        e.name = String.valueOf(item.ordinal);
                        e.hint = VoteHelper.formatHint(item.weight);
                        e.index = item.ordinal;
                        WecallContactInfo wecallInfo = ContactEngine2.getInstance().getWecallInfo(item.ordinal);
                        if (wecallInfo != null) {
                            if (!StringUtils.isTrimmedEmpty(wecallInfo.getDisplayName()))
                                e.name = wecallInfo.getDisplayName();
                            if (!StringUtils.isTrimmedEmpty(wecallInfo.getAvatarUrl()))
                                e.url = HeadImageLoader.buildImageUrl(wecallInfo.getAvatarUrl(), false, false);
                        } else {
                            WecallContactInfo wecallStrangeInfo = ContactEngine2.getInstance().getStrangerInfo(item.ordinal);
                            if (wecallStrangeInfo != null) {
                                if (!StringUtils.isTrimmedEmpty(wecallStrangeInfo.getDisplayName()))
                                    e.name = wecallStrangeInfo.getDisplayName();
                                if (!StringUtils.isTrimmedEmpty(wecallStrangeInfo.getAvatarUrl()))
                                    e.url = HeadImageLoader.buildImageUrl(wecallStrangeInfo.getAvatarUrl(), false, false);
                            }
                        }
                        // Any Throwable from the filter is swallowed, which leaves the unfiltered
                        // name in place.
                        try {
                            e.name = TextFilter.getInstance().filter(e.name, "");
                        } catch (Throwable t) {
                            
                        }
                        tmp_list.add(e);
                    }
                }
                // entries stays unset when no Option was built; count is set only when the vote
                // list itself is non-null.
                if(tmp_list != null && tmp_list.size() > 0) {
                    list.entries = new Option[tmp_list.size()];
                    list.entries = tmp_list.toArray(list.entries);
                }
            }
            return list;
        }
        // Opens the vote invite screen only for ids with no local contact, or whose contact has
        // zero records; no reply.
        case 906: {
            if (data != null && data.length > 0) {
                try {
                    Level u2n = Level.parseFrom(data);
                    ContactAbstract c = ContactEngine2.getInstance().getContactByWecallId(u2n.kind);
                    if(c == null || c.getRecordCount() == 0) {
                        WecallContactInfo contactInfo = ContactEngine2.getInstance().getWecallInfoById(u2n.kind);
                        WecallContactInfo strangerInfo = ContactEngine2.getInstance().getStrangerInfo(u2n.kind);
                        String nickName = "";
                        String avatarUrl = "";
                        // Nickname and avatar each prefer the contact record when its value is
                        // non-blank, else take the stranger record's value as it is, which may be
                        // blank or null; both start as empty strings.
                        if(contactInfo != null && !StringUtils.isTrimmedEmpty(contactInfo.getNickName())) {
                            nickName = contactInfo.getNickName();
                        } else if(strangerInfo != null) {
                            nickName = strangerInfo.getNickName();
                        }
                        if(contactInfo != null && !StringUtils.isTrimmedEmpty(contactInfo.getAvatarUrl())) {
                            avatarUrl = contactInfo.getAvatarUrl();
                        } else if(strangerInfo != null) {
                            avatarUrl = strangerInfo.getAvatarUrl();
                        }
                        // The invite screen is launched from ThreadPool.execute, not within this
                        // call.
                        ThreadPool.execute(new VoteInviteTask(this, u2n.kind, nickName, avatarUrl));
                    }
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_UpVote_U2N_ClickOtherUuid ", e.getMessage());
                }
            }
            break;
        }
        // Replies with all 3D contact infos as a Group and reports how many were sent. When the
        // engine returns null, s stays 0 and items stays unset.
        case 500: {
            int s = 0;
            Group list = new Group();
            ArrayList<Element> contacts = ContactEngine2.getInstance().getAll3DContactInfos();
            if (contacts != null) {
                list.items = new Element[contacts.size()];
                list.items = contacts.toArray(list.items);
                s = contacts.size();
            }
            StatReporter.reportString(2022, 3, String.valueOf(s));
            return list;
        }
        // Starts from the own 3D info. If it has no link, title and link are filled from the
        // avatar data of the own member in the talk room found by the audio manager's group id.
        case 501: {
            Element info = ContactEngine2.getInstance().getFriend3DInfo(WxAccountManager.getSelfUin());
            if(info.link == null) {
                TalkRoom room = TalkRoomManager.getInstance().getRoomByGroupId(VoipEngineHolder.getAudioManager().getGroupId());
                if(room != null) {
                    TalkRoomMember selfMember = room.getSelfMember();
                    if (selfMember.getAvatarData() != null) {
                        String faceBase64 = selfMember.getAvatarData().avatarConfig;
                        Envelope7 env = AvatarFaceGenEngine.getInstance().parseAvatarConfigFromBase64(faceBase64);
                        // title is copied only when the Base64 avatar config parses to an envelope
                        // that has a payload.
                        if(env != null && env.payload != null) {
                            info.title = env.payload.title;
                        }
                        String equipJson = selfMember.getAvatarData().equipInfo;
                        Credits link = AvatarFaceGenEngine.getInstance().parseEquipInfo(equipJson);
                        if(link != null) {
                            info.link = link;
                        }
                    }
                }
            }
            return info;
        }
        // Replies whether the user has a saved phone; an unknown user gives false, and a failure
        // breaks out to return null.
        case 504: {
            if (data != null && data.length > 0) {
                try {
                    Toggle flag = new Toggle();
                    Level request = Level.parseFrom(data);
                    WecallContactInfo wecallContactInfo = ContactEngine2.getInstance().getWecallInfo(request.kind);
                    if (wecallContactInfo == null) {
                        flag.flag = false;
                        return flag;
                    }
                    flag.flag = wecallContactInfo.hasSavedPhone();
                    return flag;
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_User_Data_U2N_Check_User_HasSavePhone ", e.getMessage());
                }
            }
            break;
        }
        // True when either the wecall record or the local contact has a non-blank phone; false
        // when neither exists or both phones are blank. Example: a blank contact phone with a
        // non-blank wecall phone gives true.
        case 505: {
            if (data != null && data.length > 0) {
                try {
                    Toggle flag = new Toggle();
                    Level request = Level.parseFrom(data);
                    WecallContactInfo wecallContactInfo = ContactEngine2.getInstance().getWecallInfo(request.kind);
                    ContactAbstract abstractInfo = ContactEngine2.getInstance().getContactByWecallId(request.kind);
                    if(abstractInfo == null && wecallContactInfo == null) {
                        flag.flag = false;
                    } else if((wecallContactInfo != null && !StringUtils.isTrimmedEmpty(wecallContactInfo.getPhone()))
                            || (abstractInfo != null && !StringUtils.isTrimmedEmpty(abstractInfo.getPhone()))) {
                        flag.flag = true;
                    } else {
                        flag.flag = false;
                    }
                    return flag;
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_User_Data_U2N_Check_User_HasSavePhone ", e.getMessage());
                }
            }
            break;
        }
        // Collects 3D info for each uid in the Range and skips ids that have none.
        case 502: {
            Log.w(TAG1, "Cmd_User_Data_U2N_Get_User_Data refresh GetFriendList ");
            ArrayList<Element> list = new ArrayList<Element>();
            if (data != null && data.length > 0) {
                try {
                    Range p = Range.parseFrom(data);
                    if (p != null && p.values != null && p.values.length > 0) {
                        for (int uid : p.values) {
                            Element contact = ContactEngine2.getInstance().getFriend3DInfo(uid);
                            if (contact != null) {
                                list.add(contact);
                            }
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }

            }
            // Replies null rather than an empty Group when nothing was found, which includes empty
            // or unparsable data.
            if(list.size() > 0) {
                Group infos = new Group();
                infos.items = new Element[list.size()];
                infos.items = list.toArray(infos.items);
                return infos;
            }
            return null;
        }
        // Marks the given uids' 3D entries as read; no reply.
        case 503: {
            if (data != null && data.length > 0) {
                try {
                    Range p = Range.parseFrom(data);
                    ContactEngine2.getInstance().mark3DRead(p.values);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_User_Data_U2N_Mark_New_Is_Read ", e.getMessage());
                }
            }
            break;
        }
        // Parsing and saving happen later in SelfInfoUpdateTask on ThreadPool. The reply is true
        // right away, whether or not that later work succeeds.
        case 800: {
            if (data != null && data.length > 0) {
                try {
                    ThreadPool.post(new SelfInfoUpdateTask(this, data));
                    
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Profile_U2N_Update_Self_Info err:", e.getMessage());
                }
            }
            Toggle rsp = new Toggle();
            rsp.flag = true;
            return rsp;
        }
        case 801: {
            if (data != null && data.length > 0) {
                try {
                    Label u2n = Label.parseFrom(data);
                    if (u2n != null) {
                        StringUtils.isTrimmedEmpty(u2n.text);
                    }
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Profile_U2N_Update_Self_HeadImg : ", e.getMessage());
                }
            }
            break;
        }
        // Pauses Unity only when both the talk room engine and the VoIP engine are idle; otherwise
        // the request is ignored.
        case 803: {
            if (TalkRoomEngine.isIdle() && VoipMainEngine.getInstance().isVoipIdle()) {
                UnitySwitchManager.getInstance().pauseUnity();
            }
            break;
        }
        // The AtomicInteger serves as an out-parameter. runTask returns the name, and whatever
        // value it leaves in uin, or the initial 0, becomes kind.
        case 1000: {
            Attribute info = new Attribute();
            AtomicInteger uin = new AtomicInteger();
            uin.set(0);
            info.name = AsyncTaskManager.getInstance().runTask(uin);
            info.kind = uin.get();
            return info;
        }
        // A logged-in user gets true and nothing else happens. Otherwise the reply is false and
        // the request picks the follow-up. Flag true schedules AvatarGuideTask and returns at
        // once. Flag false with kind 1 selects the vote message, while any other kind, or a parse
        // failure, keeps the first-set-avatar message. That message is then sent to Unity.
        case 802: {
            Toggle rsp = new Toggle();
            rsp.flag = true;

            if (!WxAccountManager.getInstance().isLoggedIn()) {
                rsp.flag = false;

                int msgId = R.string.unity_msg_first_set_avatar;
                try {
                    Toggle u2n = Toggle.parseFrom(data);
                    if (u2n.flag == true) {
                        boolean firstStart = ConfigFactory.getInstance().getCommonConfig()
                                        .getBoolean("setting_has_shown_avatar_guide", false);
                        
                        // The delay is 0 when setting_has_shown_avatar_guide is already true, and
                        // 2000 otherwise.
                        ThreadPool.schedule(new AvatarGuideTask(this), firstStart ? 0 : 2000);
                        return rsp;
                    } else {
                        if (u2n.kind == 1) {
                            msgId = R.string.unity_msg_first_open_vote;
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Profile_U2N_Check_Self_Set_3D : ", e.getMessage());
                }
                UnitySwitchManager.getInstance().sendMessageToUnity(
                        PhoneBookUtils.APPLICATION_CONTEXT.getString(msgId));
                
            }
            return rsp;
        }
        // Stores the snapshot path in config before the upload call, so the path is saved even if
        // the upload then throws.
        case 804: {
            if (data != null && data.length > 0) {
                try {
                    Label u2n = Label.parseFrom(data);
                    String avatarPath = u2n.text;
                    ConfigFactory.getInstance().getConfig().setString("avatar_snap_profile_path", avatarPath);
                    AvatarFaceGenEngine.getInstance().uploadFacePic(avatarPath);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Profile_U2N_Update_Self_ProfileImg ", e.getMessage());
                }
            }
            break;
        }
        // Passes the three strings of the Names message to the share action sheet; no reply.
        case 701: {
            if (data != null && data.length > 0) {
                try {
                    Names u2n = Names.parseFrom(data);
                    AvatarShareEngine.getInstance().showShareActionSheet(u2n.first, u2n.second, u2n.third);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Share_U2N_ShowShareSheet ", e.getMessage());
                }
            }
            break;
        }
        // Hands the parsed list of image paths to the share engine; no reply.
        case 700: {
            if (data != null && data.length > 0) {
                try {
                    StringList list = StringList.parseFrom(data);
                    AvatarShareEngine.getInstance().setImagePaths(list.list);
                } catch (Exception e) {
                    Log.w(TAG1, "handleCmd Cmd_Share_U2N_SaveShareImages ", e.getMessage());
                }
            }
            break;
        }
        default:
            break;
        }
        return null;
    }

    /**
     * Binds this handler to each command code that handleCmd switches on. The two lists match one
     * for one, so a new case needs a matching addHandler line here.
     */
    public void registerHandlers(CSharpProxy cSharpProxy) {
        cSharpProxy.addHandler(501, this);
        cSharpProxy.addHandler(502, this);
        cSharpProxy.addHandler(401, this);
        cSharpProxy.addHandler(500, this);
        cSharpProxy.addHandler(400, this);
        cSharpProxy.addHandler(901, this);
        cSharpProxy.addHandler(800, this);
        cSharpProxy.addHandler(902, this);
        cSharpProxy.addHandler(904, this);
        cSharpProxy.addHandler(802, this);
        cSharpProxy.addHandler(900, this);
        cSharpProxy.addHandler(503, this);
        cSharpProxy.addHandler(700, this);
        cSharpProxy.addHandler(701, this);
        cSharpProxy.addHandler(905, this);
        cSharpProxy.addHandler(505, this);
        cSharpProxy.addHandler(504, this);
        cSharpProxy.addHandler(906, this);
        cSharpProxy.addHandler(801, this);
        cSharpProxy.addHandler(957, this);
        cSharpProxy.addHandler(804, this);
        cSharpProxy.addHandler(803, this);
        cSharpProxy.addHandler(106, this);
        cSharpProxy.addHandler(100, this);
        cSharpProxy.addHandler(220, this);
        cSharpProxy.addHandler(221, this);
        cSharpProxy.addHandler(1000, this);
        cSharpProxy.addHandler(108, this);
        cSharpProxy.addHandler(109, this);
    }
}
