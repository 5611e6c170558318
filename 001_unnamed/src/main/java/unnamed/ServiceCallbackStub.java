/*
 * Most callbacks forward to an engine singleton, a static helper or an EventCenter publish, with
 * EventCenter looked up through ServiceLocator on each call. Message status, flags, missed calls,
 * call-log marks and key removals become topic events, each with int codes and one payload object.
 * Contact, call-log, SIM, group and extra-info queries return the engine's answer directly.
 * removeItem clears account-bound state across many managers in a fixed sequence before it posts
 * AccountInfoTask. setText and writeBytes share the static ForeStageProxy.reportCount and post
 * their events through a Handler, not inline.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.msg.model.MPdus;

import java.util.List;

/**
 * Receives calls that arrive through LocalHandlerStub. Most calls forward at once to an engine or
 * the event center; the network callbacks and the account info event are posted to the main
 * looper.
 */
class ServiceCallbackStub extends LocalHandlerStub
{
    final RemoteServiceManager owner;

    ServiceCallbackStub(RemoteServiceManager msgstatusnotifier)
    {
        super();
        owner = msgstatusnotifier;
        // the main process's handler of the push side's events (dispatchEvent); nothing else set it
        AppContext.behaviorReporter = new ForeStageProxy();
    }

    @Override
    public void updateStatus(long l, int i, int j, int k)
        throws RemoteException
    {
        // l becomes the database id, i the type, j the status and k the pb type, and the record is
        // then published with code 106.
        MsgRecord msgrecord = new MsgRecord();
        msgrecord.pbType = k;
        msgrecord.type = i;
        msgrecord.status = j;
        msgrecord.msgDbId = l;
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("msg_conv_evt_topic_caller", 106, 0, 0, msgrecord);
    }

    /**
     * The long id is narrowed to int for the first code, i is the second code, and j is boxed as
     * the payload.
     */
    @Override
    public void updateFlags(long l, int i, int j)
        throws RemoteException
    {
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("globalevent_msg_data_change", 14, (int)l, i, Integer.valueOf(j));
    }

    @Override
    public void dispatchEvent(int i, int j, int k)
        throws RemoteException
    {
        // The static reporter is read once into a local, so the null check and the call use the
        // same reference; when it is null, the event is dropped.
        ForeStageProxy behaviorreporter = AppContext.behaviorReporter;
        if (behaviorreporter != null)
            behaviorreporter.dispatchLocalEvent(i, j, k);
    }

    /**
     * All three codes are -1, so only the list carries data.
     */
    @Override
    public void saveMissedCalls(List<MissedCallItem> list)
    {
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("globalevent_missed_calls", -1, -1, -1, list);
    }

    @Override
    public List<ContactAbstract> queryContacts(String s)
        throws RemoteException
    {
        // Returns the engine's list for the phone unchanged.
        return ContactEngine2.getInstance().getContactsByPhone(s);
    }

    @Override
    public PhoneExtraInfoDataItem getPhoneExtraInfo(String s, boolean flag)
        throws RemoteException
    {
        // Logs the phone at debug level, then returns the engine's lookup with flag passed
        // through.
        Log.d("activeli", (new StringBuilder()).append("getPhoneExtraInfoCachedByPhone remoteManager ").append(s).toString());
        return PhoneExtraInfoEngine.getInstance().queryPhoneExtraInfo(s, flag);
    }

    @Override
    public void markItem(String s, long l, boolean flag)
    {
        // Builds a temporary call-log entry for the cache topic, with type 2 when flag is true and
        // 1 otherwise.
        CallLogItem calllogitem = new CallLogItem();
        calllogitem.setPhone(s);
        calllogitem.setDate(l);
        byte byte0;
        if (flag)
            byte0 = 2;
        else
            byte0 = 1;
        calllogitem.setType(byte0);
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("calllog_cache_add_temp_item", 0, 0, 0, calllogitem);
    }

    @Override
    public String queryName(String s)
        throws RemoteException
    {
        return CallLogEngine.getInstance().getDisplayNameForPhone(s);
    }

    @Override
    public void setRemoteInt(int i)
        throws RemoteException
    {
        ChangeObserverBase.notifyChange(i, false);
    }

    @Override
    public void removeItem(long l)
        throws RemoteException
    {
        // The current account is read for the talk-room clear before clearLoginState runs; each
        // later step then resets groups, conversations, data config, own-message db, call-log
        // cache and invites.
        Log.d("activeli", "Logout failed forestage doSendClearAccount");
        TalkRoomManager.getInstance().clearAccount(WxAccountManager.getCurrentAccount());
        WxAccountManager.clearLoginState();
        PhoneBookUtils.showResetDefaultSmsNotification();
        CloudGroupManager.getInstance().clear();
        ConversationMsgEngine.getInstance().clearConversations();
        ConfigFactory.getInstance().getDataConfig().clear();
        OwnMsgDbHelperProxy.getInstance().onAccountChanged();
        CallLogEngine.getInstance().clearCache();
        InviteFriendEngine.getInstance().reload();
        // A negative l skips both the login-flag reset and the account-info event; for l ≥ 0 the
        // event runs later on the application's main looper.
        if (l >= 0L)
        {
            WxAccountManager.setLoginFlag(false);
            (new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper())).post(new AccountInfoTask(this, l));
        }
    }

    @Override
    public GrpMemContactAbstract getGroupMember(String s)
    {
        // A found member comes back as a fresh object that holds only its display name and phone,
        // never the manager's own instance; a missing member yields null.
        GrpMemContactAbstract grpmemcontactabstract = CloudGroupManager.getInstance().findMember(s);
        if (grpmemcontactabstract != null)
        {
            GrpMemContactAbstract grpmemcontactabstract1 = new GrpMemContactAbstract();
            grpmemcontactabstract1.setName(grpmemcontactabstract.getDisplayName());
            grpmemcontactabstract1.setPhone(grpmemcontactabstract.getPhone());
            grpmemcontactabstract = grpmemcontactabstract1;
        }
        return grpmemcontactabstract;
    }

    @Override
    public void setText(int i, int j, String s)
        throws RemoteException
    {
        // A negative j adds one to the static ForeStageProxy.reportCount before the event is
        // posted, so the count rises even though publishing happens later on the main thread.
        if (j < 0)
            ForeStageProxy.reportCount = 1 + ForeStageProxy.reportCount;
        (new Handler(Looper.getMainLooper())).post(new NetworkEventTask(this, i, j, s));
    }

    @Override
    public void writeBytes(int i, int j, byte abyte0[])
        throws RemoteException
    {
        // Same failure counting and main-thread hand-off as setText, with bytes as the
        // payload.
        if (j < 0)
            ForeStageProxy.reportCount = 1 + ForeStageProxy.reportCount;
        (new Handler(Looper.getMainLooper())).post(new NetworkDataTask(this, i, j, abyte0));
    }

    @Override
    public boolean isWorking()
        throws RemoteException
    {
        // True once the contact engine reports its contacts as ready.
        return !ContactEngine2.getInstance().isContactsNotReady();
    }

    @Override
    public void updateName(String s, int i)
        throws RemoteException
    {
        PhoneExtraInfoEngine.getInstance().addPhone(s, i);
    }

    @Override
    public void setMode(boolean flag)
        throws RemoteException
    {
        if (flag)
            AppContext.getInstance().onVisible();
        else
            AppContext.getInstance().onInvisible();
    }

    @Override
    public String getStringByType(int i)
        throws RemoteException
    {
        return DualSimManager.getInstance().getSimName(i);
    }

    @Override
    public int insertItem(String s, int i, String s1, int j, int k, int l)
        throws RemoteException
    {
        return ContactsCacheLoader.saveExtraInfo(s, i, s1, j, k, l);
    }

    @Override
    public boolean sendRawData(int i, byte abyte0[])
        throws RemoteException
    {
        // Hands the data to PushMessageHandler and returns true whatever that call does.
        PushMessageHandler.postLongLinkNotify(i, abyte0);
        return true;
    }

    @Override
    public void setFlagThree(boolean flag)
        throws RemoteException
    {
        if (flag)
            Log.suspend();
        else
            Log.resume();
    }

    @Override
    public void updateRange(long l, long l1, int i, int j)
        throws RemoteException
    {
        MsgStatusNotifier.updateRange(l, l1, i, j);
    }

    /**
     * Publishes the key on the own-message topic with code 1, the topic that OwnMessageTask uses
     * with code 0.
     */
    @Override
    public void removeKey(String s)
        throws RemoteException
    {
        ((EventCenter)ServiceLocator.getService("EventCenter")).publish("pb_own_msg_topic", 1, 0, 0, s);
    }

    @Override
    public boolean isConnectedNow()
        throws RemoteException
    {
        // All of these must hold for true: inPhonebook is set, NEEDS_SPEED_TEST is nonzero (a
        // missing key reads as 0), the user is logged in, the mobile is bound, and the VoIP engine
        // wants a speed test. Later checks run only if the earlier ones pass.
        int i = ConfigFactory.getInstance().getMultiprocConfig().getInt("NEEDS_SPEED_TEST", 0);
        boolean flag = PhoneBookUtils.inPhonebook;
        boolean flag1 = false;
        if (flag)
        {
            flag1 = false;
            if (i != 0)
            {
                boolean flag2 = WxAccountManager.isLoggedIn();
                flag1 = false;
                if (flag2)
                {
                    boolean flag3 = WxAccountManager.isBindMobile();
                    flag1 = false;
                    if (flag3)
                        flag1 = VoipMainEngine.getInstance().shouldRunSpeedTest();
                }
            }
        }
        return flag1;
    }

    @Override
    public boolean sendMessage(int i, MPdus mpdus)
        throws RemoteException
    {
        // Always returns true, like sendRawData.
        PushMessageHandler.postMultiMessagePdus(i, mpdus);
        return true;
    }

    @Override
    public boolean setUri(int i, Uri uri)
        throws RemoteException
    {
        // Always returns true, like sendRawData.
        PushMessageHandler.postMultiMessageUri(i, uri);
        return true;
    }

    @Override
    public int getRemoteVersion()
        throws RemoteException
    {
        // Returns the valid contact count, not a version number.
        return ContactEngine2.getInstance().getValidContactCount();
    }

    @Override
    public void resetState()
        throws RemoteException
    {
    }

    @Override
    public String queryValue(String s)
        throws RemoteException
    {
        // Returns its argument unchanged.
        return s;
    }
}
