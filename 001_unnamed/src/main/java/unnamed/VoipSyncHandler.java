/*
 * Drives the call's signalling sync with the server. Outgoing command lists become
 * NetSceneVoipSync requests on NetSceneQueue, and responses return through onSyncEnd, which sends
 * each command by kind to the status, relay-data or connecting-status handlers. Only one ordinary
 * sync runs at a time: doVoipSync sets voipContext.isNetworkReady and onSyncEnd clears it.
 * Commands that arrive in between, or while offline, wait in cacheCmdList and go out ahead of the
 * next request's own. The sync key travels in voipContext.pendingRelayData, and a loop on mHandler
 * sends keep-alive syncs through doVoipCircleSync.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipContext;
import com.tencent.wecall.voip.video.VideoStatusManager;

public class VoipSyncHandler {

    /**
     * Shared call state: its protocol supplies room id, key and member id, and its isNetworkReady
     * field is used here as the sync-in-flight flag.
     */
    VoipContext voipContext = null;

    Handler mHandler = null;

    /**
     * True between startSyncLoop and stopSyncLoop; SyncLoopRunnable reschedules itself only while
     * it is set.
     */
    boolean syncScheduled = false;

    /**
     * A single instance, so stopSyncLoop's removeCallbacks finds whatever startSyncLoop or the
     * loop itself posted.
     */
    Runnable syncRunnable;

    public VoipSyncHandler(VoipContext context, Handler handler)
    {
        this.syncRunnable = new SyncLoopRunnable(this);

        this.voipContext = context;
        this.mHandler = handler;
    }

    /**
     * Commands waiting for the next sync request; null means nothing is waiting. pushCacheCmdList
     * fills it, and popCacheCmdList or reset empties it.
     */
    CsProto.CmdList cacheCmdList = null;

    /**
     * Wraps raw bytes as a type-1 RelayData, serialises it into one Cmd of the given kind tagged
     * with our member id and account id, and sends it through doVoipSync with reason 2. Errors are
     * only logged, so callers never see a failure. On receipt, type 1 is handed to
     * voipContext.onRelayData.
     */
    public void sendRelayData(byte[] data, int cmdId)
    {
        Log.d("simon:MicroMsg.Voip", "doSyncForVoipRelayData cmdId", Integer.valueOf(cmdId));
        try
        {
            // A null payload sends nothing, not even an empty sync.
            if (data == null)
            {
                Log.w("simon:MicroMsg.Voip", "doSyncForVoipRelayData data is null");
                return;
            }

            CsProto.RelayData relayData = new CsProto.RelayData();
            relayData.type = 1;

            CsProto.Buffer2 buf2 = new CsProto.Buffer2();
            buf2.buffer = data;
            buf2.number = data.length;
            relayData.nested = buf2;

            CsProto.Buffer2 bufCmd = new CsProto.Buffer2();
            bufCmd.buffer = ProtoUtil.toByteArray(relayData);
            bufCmd.number = bufCmd.buffer.length;

            CsProto.Cmd cmd = new CsProto.Cmd();
            cmd.kind = cmdId;
            cmd.detail = bufCmd;
            cmd.label = this.voipContext.protocol.roomMemberId;
            cmd.index = WxAccountManager.getSelfId();

            CsProto.CmdList cmdList = new CsProto.CmdList();
            cmdList.count = 1;
            cmdList.items = new CsProto.Cmd[1];
            cmdList.items[0] = cmd;
            // The list is non-null, so if a sync is already running this command is cached rather
            // than lost.
            doVoipSync(cmdList, true, 2);
        }
        catch (Exception ex)
        {
            Log.w("simon:MicroMsg.Voip", "doSyncForVoipRelayData Failed e", ex.getMessage());
        }
    }

    /**
     * 构造维持clientConncetingStatus状态的cmd
     */
    private CsProto.CmdList buildClientStatusCmd(int clientConnectingStatus)
    {
        byte[] clientStatusData = Bounds.intToBytes(clientConnectingStatus);
        CsProto.Buffer2 bufCmd = new CsProto.Buffer2();
        bufCmd.buffer = clientStatusData;
        bufCmd.number = bufCmd.buffer.length;

        CsProto.Cmd cmdItem = new CsProto.Cmd();//构造Cmd 类型为 SVR_CMD_TYPE_CLIENT_CONNECTING_STATE,
        // Kind 3 is the kind onSyncEnd routes to onVoipSyncConnectingStatus, which decodes the
        // buffer with Bounds.toInt and skips items whose index is our own account id.
        cmdItem.kind = 3;
        cmdItem.detail = bufCmd;
        cmdItem.label = this.voipContext.protocol.roomMemberId;
        cmdItem.index = WxAccountManager.getSelfId();
        CsProto.CmdList cmdList = new CsProto.CmdList();
        cmdList.count = 1;
        cmdList.items = new CsProto.Cmd[1];
        cmdList.items[0] = cmdItem;

        return cmdList;
    }

    /**
     * 维持本地信号状态
     *
     * @param clientConnectingStatus
     */
    public void syncClientStatus(int clientConnectingStatus)
    {
        Log.d("simon:MicroMsg.Voip", "doSyncForClientStatus clientConnectingStatus=" + clientConnectingStatus);
        try
        {
            //判断是否需要同步sig状态
            if (isClientStatusInRange(clientConnectingStatus))
            {
                // Statuses 20 to 25 are dropped, not cached, while a sync is in flight or the
                // network is down. Any other status reaches doVoipSync, which caches it in that
                // case. For example, 22 during a running sync is lost, while 3 waits in the cache.
                if (this.voipContext.isNetworkReady || !NetworkUtil.isNetworkConnected())
                {
                    Log.w("simon:MicroMsg.Voip", "donot doSyncForClientStatus sigal");
                    return;
                }
            }

            CsProto.CmdList cmdList = buildClientStatusCmd(clientConnectingStatus);
            doVoipSync(cmdList, false, 4);
        }
        catch (Exception ex)
        {
            Log.w("simon:MicroMsg.Voip", "doSyncForClientStatus e=" + ex.getMessage());
        }
    }


    /**
     * 判断sigal状态是不是再一个范围内
     * @param clientConnectingStatus
     * @return
     */
    private boolean isClientStatusInRange(int clientConnectingStatus)
    {
        return 20 <= clientConnectingStatus && clientConnectingStatus <= 25;
    }

    /**
     * Appends originalCmdList's items after the cached ones, creating the cache if needed. For
     * example, cache [A,B] plus [C] becomes [A,B,C] with count 3. Both copies stop at count, so
     * array slots beyond count are left out.
     */
    private void pushCacheCmdList(CsProto.CmdList originalCmdList)
    {
        Log.d("simon:MicroMsg.Voip", "pushVoipCmdList");

        if (originalCmdList == null)
        {
            Log.d("simon:MicroMsg.Voip", "pushVoipCmdList param null");
            return;
        }
        int index = 0;

        if (this.cacheCmdList == null)
        {
            this.cacheCmdList = new CsProto.CmdList();
        }

        // The merged array is sized exactly, so afterwards count equals items.length.
        CsProto.Cmd[] newList = new CsProto.Cmd[originalCmdList.count + this.cacheCmdList.count];

        //cache的元素先放入新队列中
        for (int i = 0; i < this.cacheCmdList.count; i++)
        {
            newList[index] = this.cacheCmdList.items[i];
            index++;
        }

        //原始队列中赋值 - 赋值到新队列的后面部分
        for (int i = 0; i < originalCmdList.count; i++)
        {
            newList[index] = originalCmdList.items[i];
            index++;
        }

        //赋值完毕，更新cachequeue
        this.cacheCmdList.items = newList;
        this.cacheCmdList.count = this.cacheCmdList.items.length;
    }

    /**
     * Puts the cached commands before the list's own, then empties the cache. An empty cache
     * leaves the list unchanged.
     */
    private void popCacheCmdList(CsProto.CmdList originalCmdList)
    {
        Log.d("simon:MicroMsg.Voip", "popCacheCmdList");
        //缓存队列不为空时，用缓存中的cmd替换处理队列并清空缓存
        if (this.cacheCmdList != null && this.cacheCmdList.count > 0)
        {
            // Reuses pushCacheCmdList to build the cache-then-own order and then hands that array
            // to originalCmdList. For example, cache [A,B] and list [C] leave the list as [A,B,C]
            // and the cache null.
            pushCacheCmdList(originalCmdList);
            originalCmdList.items = this.cacheCmdList.items;
            originalCmdList.count = originalCmdList.items.length;
            // Clearing afterwards keeps the same commands from going out in two requests.
            clearCacheCmdList();
        }
        else
        {
            Log.d("simon:MicroMsg.Voip", "popCacheCmdList mCacheCmdList empty");
        }
    }

    /**
     * Drops queued commands only; syncScheduled and the in-flight flag are left as they are.
     */
    public void reset()
    {
        clearCacheCmdList();
    }


    public void clearCacheCmdList()
    {
        Log.d("simon:MicroMsg.Voip", "resetCacheCmdList");
        this.cacheCmdList = null;
    }

    /**
     * Sends a keep-alive sync directly. Unlike doVoipSync, it neither checks nor sets
     * isNetworkReady, does not drain the cache, and passes pendingRelayData as it is. The given
     * reason is set on the scene apart from the 7 passed to its constructor. It returns 0 every
     * time.
     */
    public int doVoipCircleSync(int reason, CsProto.CmdList cmdList)
    {
        Log.d("simon:MicroMsg.Voip", "doVoipSync doVoipCircleSync");

        NetSceneVoipSync netSceneVoipSync = new NetSceneVoipSync(this.voipContext.protocol.roomId, cmdList, this.voipContext.pendingRelayData, this.voipContext.protocol.roomKey, 7, WxAccountManager.getSelfId());
        netSceneVoipSync.setReason(reason);
        NetSceneQueue.getInstance().doScene(netSceneVoipSync);
        VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2150);
        return 0;
    }

    /** The engine asks for a sync: its bytes are the command list to send (none when empty). */
    public void onSyncData(byte[] data, int reason)
    {
        CsProto.CmdList cmdList = null;
        if (data != null && data.length > 0)
        {
            try
            {
                cmdList = CsProto.CmdList.parseFrom(data);
            }
            catch (java.io.IOException e)
            {
                Log.w("simon:MicroMsg.Voip", "onSyncData bad cmd list", e);
            }
        }
        // Runs even when parsing failed or data was empty; cmdList is then null, and doVoipSync
        // sends only the queued commands.
        doVoipSync(cmdList, true, reason);
    }

    /**
     * Sends one sync request, or queues cmdList while another sync is in flight or the device is
     * offline. It returns 0 on every path; failures show only as logs and reportRespError codes,
     * -1906 when the call is inactive and -1907 when the room id is 0.
     */
    public int doVoipSync(CsProto.CmdList cmdList, boolean fromJNI, int reason)
    {
        Log.d("simon:MicroMsg.Voip", "doVoipSync fromJNI", Boolean.valueOf(fromJNI), "selector", Integer.valueOf(reason));

        if (!this.voipContext.isCallActive())
        {
            Log.w("simon:MicroMsg.Voip", "doVoipSync Failed voipstatus is in INITED");
            VoipEngineHolder.getVoipEngine().reportRespError(-1906);
            return 0;
        }

        if (this.voipContext.protocol.roomId == 0)
        {
            Log.w("simon:MicroMsg.Voip", "doVoipSync Failed since roomid is invalid");
            VoipEngineHolder.getVoipEngine().reportRespError(-1907);
            return 0;
        }

        //正在同步或网络不可用时，先放入缓存队列
        if ((this.voipContext.isNetworkReady) || !NetworkUtil.isNetworkConnected())
        {
            VoipLogger.getInstance().log("ReqSync:Syncing!");
            Log.d("simon:MicroMsg.Voip", "doVoipSync voip syncing, push to cache...");
            // A null list has nothing to queue; whatever is already cached goes out with a later
            // doVoipSync or with onSyncEnd's follow-up.
            if (cmdList != null)
            {
                pushCacheCmdList(cmdList);
            }
            return 0;
        }

        // Set before the request is queued, so a second call made before onSyncEnd runs is cached
        // instead of starting a parallel sync.
        this.voipContext.isNetworkReady = true;

        // An empty list gives popCacheCmdList something to merge the cache into; for example, a
        // null list with two cached commands goes out with count 2.
        if (cmdList == null)
        {
            cmdList = new CsProto.CmdList();
            cmdList.count = 0;
        }

        //排入等待中的cmdlist
        popCacheCmdList(cmdList);

        //初始时刻发一个空syncKey
        if (this.voipContext.pendingRelayData == null)
        {
            this.voipContext.pendingRelayData = "".getBytes();
        }

        VoipLogger.getInstance().log("=>ReqSync:" + fromJNI + "|" + cmdList.count);

        Log.d("simon:MicroMsg.Voip", "doVoipSync fromjni:" + fromJNI + " cmdList:" + cmdList.count + ",syncKey.length=" + this.voipContext.pendingRelayData.length);

        // reason goes straight into the request and is the selector logged above.
        NetSceneVoipSync netSceneVoipSync = new NetSceneVoipSync(this.voipContext.protocol.roomId, cmdList, this.voipContext.pendingRelayData, this.voipContext.protocol.roomKey, reason, WxAccountManager.getSelfId());
        NetSceneQueue.getInstance().doScene(netSceneVoipSync);

        VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2150);

        return 0;
    }

    /**
     * Decodes a kind-1 command as a StatusItem and routes it by status: 6 acked, 1 accept, 2
     * reject and 4 shutdown, both of the last two with statusItem.level as the code. Status 3 is
     * only logged. A parse failure or a null item reports -1903 and stops.
     */
    private void onSyncStatusChanged(CsProto.SyncResp syncResp, CsProto.Cmd cmdItem)
    {
        Log.d("simon:MicroMsg.Voip", "onSyncStatusChanged");

        CsProto.StatusItem statusItem;
        try
        {
            statusItem = CsProto.StatusItem.parseFrom(cmdItem.detail.buffer);
        }
        catch (Exception e)
        {
            Log.w("simon:MicroMsg.Voip", "onSyncStatusChanged Failed e=" + e.getMessage());
            VoipEngineHolder.getVoipEngine().reportRespError(-1903);
            return;
        }

        if (statusItem == null)
        {
            Log.w("simon:MicroMsg.Voip", "onSyncStatusChanged Failed statusItem is null");
            VoipEngineHolder.getVoipEngine().reportRespError(-1903);
            return;
        }

        Log.d("simon:MicroMsg.Voip", "onSyncStatusChanged statusItem=", Integer.valueOf(statusItem.status), statusItem.seatIndex);
        if (statusItem.status == 6)
        {
            Log.d("simon:MicroMsg.Voip", "NETTASK_STATUS sync onSyncStatusChanged acked");
            VoipLogger.getInstance().log("=>sync acked");

            onSyncAcked();
        }
        else if (statusItem.status == 1)
        {
            Log.d("simon:MicroMsg.Voip", "NETTASK_STATUS sync onSyncStatusChanged accept");
            VoipLogger.getInstance().log("=>sync accept");

            onSyncAccept();
        }
        else if (statusItem.status == 2)
        {
            Log.d("simon:MicroMsg.Voip", "NETTASK_STATUS sync onSyncStatusChanged reject");

            onSyncReject(statusItem.level);
        }
        else if (statusItem.status == 3)
        {
            Log.d("simon:MicroMsg.Voip", "NETTASK_STATUS sync onSyncStatusChanged noResp");
            VoipLogger.getInstance().log("=>sync noResp");
        }
        else if (statusItem.status == 4)
        {
            Log.d("simon:MicroMsg.Voip", "NETTASK_STATUS sync onSyncStatusChanged shutdown");

            onSyncShutdown(statusItem.level);
        }
        else
        {
            Log.d("simon:MicroMsg.Voip", "onSyncStatusChanged other");
        }
    }

    /**
     * Decodes a kind-2 command as RelayData and passes it to handleRelayData; a parse failure or a
     * null result reports -1904.
     */
    private void onVoipSyncRelayData(CsProto.SyncResp syncResp, CsProto.Cmd cmdItem)
    {
        Log.d("simon:MicroMsg.Voip", "NETTASK_STATUS onVoipSyncRelayData");
        CsProto.RelayData relayData;
        try
        {
            relayData = CsProto.RelayData.parseFrom(cmdItem.detail.buffer);
        }
        catch (Exception e)
        {
            Log.w("simon:MicroMsg.Voip", "onVoipSyncRelayData Failed relayData e=" + e.getMessage());
            VoipEngineHolder.getVoipEngine().reportRespError(-1904);
            return;
        }

        if (relayData != null)
        {
            Log.d("simon:MicroMsg.Voip", "onVoipSyncRelayData relayDataType", Integer.valueOf(relayData.type), relayData.nested.number);

            handleRelayData(relayData);
        }
        else
        {
            VoipLogger.getInstance().log("SyncRelay NULL!");
            Log.w("simon:MicroMsg.Voip", "onVoipSyncRelayData Failed relayData is null");
            VoipEngineHolder.getVoipEngine().reportRespError(-1904);
        }
    }

    private void onVoipSyncConnectingStatus(CsProto.SyncResp syncResp, CsProto.Cmd cmdItem)
    {
        Log.d("simon:MicroMsg.Voip", "NETTASK_STATUS onVoipSyncConnectingStatus");
        // A missing payload reports -1905, and this check runs before decoding so Bounds.toInt
        // never receives null.
        if (cmdItem.detail == null || cmdItem.detail.buffer == null)
        {
            Log.w("simon:MicroMsg.Voip", "onVoipSyncConnectingStatus Failed relayData is null");
            VoipLogger.getInstance().log("SyncConnSt NULL");
            VoipEngineHolder.getVoipEngine().reportRespError(-1905);
            return;
        }

        int clientStatus = Bounds.toInt(cmdItem.detail.buffer);
        // Items whose index is our own account id, as buildClientStatusCmd sets it, are ignored,
        // so only other members' states are applied.
        if (cmdItem.index == WxAccountManager.getSelfId())
        {
            Log.w("simon:MicroMsg.Voip", "onVoipSyncConnectingStatus Failed svr response self status");
            return;
        }

        //低8位为对方的连接状态
        int remoteConnectingStatus = (clientStatus & 0xff);
        Log.w("simon:MicroMsg.Voip", "onVoipSyncConnectingStatus cmdItem  remoteConnStatus=" + remoteConnectingStatus);
        VoipLogger.getInstance().log("<=RespSyncConnSt:" + remoteConnectingStatus);

        // For example, 0x0203 masks to 3 and opens remote video with true, while 1 opens it with
        // false. Values 2, 4, 11 and 12 all close it; 5 and 6 switch sensor mode and post
        // heartbeat events 1000 and 1001.
        switch (remoteConnectingStatus)
        {
            case 1:
                Log.d("simon:MicroMsg.Voip", "video#onVoipSyncConnectingStatus remote enter to video mode.");
                VideoStatusManager.getInstance().setRemoteVideoOpen(false);
                break;

            case 2:
                Log.d("simon:MicroMsg.Voip", "video#onVoipSyncConnectingStatus remote close video by user.");
                VideoStatusManager.getInstance().setRemoteVideoClose();
                break;

            case 3:
                VideoStatusManager.getInstance().setRemoteVideoOpen(true);
                break;

            case 4:
                VideoStatusManager.getInstance().setRemoteVideoClose();
                break;
            case 5:
                VoipHeartBeatManager.getInstance().setSensorModeOn();
                VoipHeartBeatManager.getInstance().postHeartBeatEvent(1000);
                break;
            case 6:
                VoipHeartBeatManager.getInstance().setSensorModeOff();
                VoipHeartBeatManager.getInstance().postHeartBeatEvent(1001);
                break;
            case 11:
                Log.d("simon:MicroMsg.Voip", "video#onVoipSyncConnectingStatus remote close video in 2G.");
                VideoStatusManager.getInstance().setRemoteVideoClose();
                break;
            case 12:
                VideoStatusManager.getInstance().setRemoteVideoClose();
                break;
            default:
                break;
        }
        // The listener and the engine signal run for every value, including ones the switch
        // ignores.
        this.voipContext.getStatusListener().onRemoteVideoStatusChanged(remoteConnectingStatus);
        VoipEngineHolder.getVoipEngine().sendVoipSignal();
    }

    /**
     * Handles one sync response. Clearing the in-flight flag first lets the next doVoipSync go out
     * instead of being cached, even after a null, stale or empty response.
     */
    public void onSyncEnd(CsProto.SyncResp syncResp)
    {
        this.voipContext.isNetworkReady = false;
        if (syncResp == null)
        {
            return;
        }

        Log.d("simon:MicroMsg.Voip", "doNotifyCmd syncend", this.voipContext.protocol.roomId, syncResp.roomId);
        // A response for another room, or one arriving after the room id was reset to 0, is
        // discarded with -1901, and its key is not stored.
        if (this.voipContext.protocol.roomId == 0 || syncResp.roomId != this.voipContext.protocol.roomId)
        {
            Log.w("simon:MicroMsg.Voip", " syncOnSceneEnd Failed cmdlist ", syncResp.roomId + "|" + this.voipContext.protocol.roomId);
            VoipEngineHolder.getVoipEngine().reportRespError(-1901);
            return;
        }

        if (syncResp.details == null)
        {
            return;
        }
        // This buffer becomes the key sent by the next doVoipSync or doVoipCircleSync.
        this.voipContext.pendingRelayData = syncResp.details.buffer;

        if (syncResp.extras == null)
        {
            return;
        }
        Log.d
                (
                        "simon:MicroMsg.Voip",
                        "syncOnSceneEnd: continueflag=" + syncResp.pending,
                        " cmdList size: ", (syncResp.extras.items == null ? 0 : syncResp.extras.items.length),
                        "  mCacheCmdList size: ", (cacheCmdList == null ? 0 : cacheCmdList.count)
                );

        CsProto.Cmd cmdList[] = syncResp.extras.items;
        // With no commands, the follow-up sync further down is skipped as well, even when commands
        // are cached or pending is 1.
        if (cmdList == null || cmdList.length < 1)
        {

            Log.w("simon:MicroMsg.Voip", " syncOnSceneEnd Failed cmdlist is null");
        }
        else
        {
            // Null entries are skipped and the rest run in array order: kinds 1, 2 and 3 each go
            // to their own handler, and any other kind is only logged.
            for (CsProto.Cmd cmd : cmdList)
            {
                if (cmd == null)
                {
                    continue;
                }

                int cmdId = cmd.kind;

                Log.d("simon:MicroMsg.Voip", "SyncHandler syncOnSceneEnd cmd = " + cmdId);

                if (cmdId == 1)//回复 StatusItem
                {
                    onSyncStatusChanged(syncResp, cmd);
                }
                else if (cmdId == 2)
                {
                    onVoipSyncRelayData(syncResp, cmd);
                }
                else if (cmdId == 3)
                {
                    onVoipSyncConnectingStatus(syncResp, cmd);
                }
                else
                {
                    Log.w("simon:MicroMsg.Voip", "syncOnSceneEnd Failed unkown cmdId=" + cmdId);
                }
            }

            //检查缓存队列中是否还有数据，
            //有的话或服务器要求继续时，再起一轮不附带数据的同步
            if ((cacheCmdList != null && cacheCmdList.count > 0) || syncResp.pending == 1)
            {
                // The follow-up carries no commands of its own but drains the cache through
                // popCacheCmdList. The flag was cleared above, so it is not blocked by it.
                doVoipSync(null, false, 7);
            }
        }
    }


    /**
     * Clears the ack timer on every accept, but only the first accept, while isCanSendData is
     * still false, notifies the listener, records the talking start time, sends a ConnectRequest
     * and calls tryStartVoip. Setting isCanSendData also lengthens SyncLoopRunnable's interval to
     * 10 s.
     */
    public void onSyncAccept()
    {
        voipContext.clearAckTimerAndPrompt();

        Log.d("simon:MicroMsg.Voip", "onSyncStatusChanged: ACCEPT", "isPreConnect", this.voipContext.isPreConnect, "isChannelConnectedSuccess");

        if (!this.voipContext.isCanSendData)
        {
            this.voipContext.getStatusListener().onAccept();
            CallLog2.saveTalkingBeginTime();

            this.voipContext.isCanSendData = true;

            ConnectRequest connectRequest = new ConnectRequest(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey,
                    WxAccountManager.getSelfId(),
                    1, this.voipContext.protocol.isCaller, this.voipContext.protocol.usePstnType, null, null);
            NetSceneQueue.getInstance().doScene(connectRequest);

            this.voipContext.tryStartVoip(406);
        }
    }

    /**
     * Forwards to the status listener only when one is set; nothing else changes.
     */
    public void onNetworkFailed(CsProto.AckedData data)
    {
        Log.d("simon:MicroMsg.Voip", "onNetworkFailed!!! notice:" + data);
        if(this.voipContext.getStatusListener()!=null)
        {
            this.voipContext.getStatusListener().onNetworkError(data);
        }
    }

    /**
     * Clears the ack timer with a prompt string chosen by isPstnDirectCall, then starts connecting
     * once. isPreConnect guards tryStartConnect, and handleRelayData's type-5 branch sets the same
     * flag.
     */
    public void onSyncAcked()
    {
        int actionStringId = 2131626023;

        if (!this.voipContext.isPstnDirectCall)
        {
            actionStringId = 2131626021;
        }

        this.voipContext.clearAckTimer(PhoneBookUtils.APPLICATION_CONTEXT.getString(actionStringId));

        Log.d("simon:MicroMsg.Voip", "onVoipSyncStatus: ACKED preconnect=", this.voipContext.isPreConnect);
        if (this.voipContext.isPreConnect == false)
        {
            this.voipContext.isPreConnect = true;

            this.voipContext.tryStartConnect();
        }
        this.voipContext.isCallEnded = true;
    }

    /**
     * Status 8 marks the peer on hold: isDialTimeout is set, recording and the channel are paused,
     * the listener is told, and a 210000 ms (210 s) talk timeout starts. Status 9 reverses each
     * step and stops the timeout, and any other value is only logged.
     */
    public void handleStatusHoldOn(int mHoldonStatus)
    {

        if (mHoldonStatus == 8)
        {
            this.voipContext.isDialTimeout = true;
            this.voipContext.muteController.setRecordDevActive(false);
            this.voipContext.setChannelActive(false);

            this.voipContext.getStatusListener().onPeerHoldOnBegin();

            //启动计时器
            this.voipContext.startTalkTimeout(true, 210000);
        }
        else if (mHoldonStatus == 9)
        {
            this.voipContext.isDialTimeout = false;
            this.voipContext.muteController.setRecordDevActive(true);
            this.voipContext.setChannelActive(true);

            this.voipContext.getStatusListener().onPeerHoldOnEnd();
            //关闭计时器
            this.voipContext.startTalkTimeout(false, 210000);
        }
        else
        {
            Log.e("simon:MicroMsg.Voip", "handleStatusHoldOn : " + mHoldonStatus);
        }
    }

    /**
     * Ends the call as a rejection: clears the ack timer, records stop stat 5, end reason 103 and
     * call result 4, then calls notifyError with 4 and the server's reject code.
     */
    public void onSyncReject(int rejectCode)
    {
        this.voipContext.clearAckTimerAndPrompt();
        this.voipContext.protocol.setVoipStopStat(5);

        VoipLogger.getInstance().log("sync reject");

        this.voipContext.protocol.mDialReport.endReason = 103;
        this.voipContext.protocol.CallResult = 4;
        this.voipContext.notifyError(4, rejectCode, false, 419);
    }

    /**
     * Code 432 is deferred: CallEndRunnable runs after 1500 ms and ends the call only if roomId
     * still equals the value captured here, and no ShowErrorRunnable is posted. Every other code
     * ends the call at once with the same stop stat, end reason and notifyError arguments, forces
     * server logging for 404, then posts ShowErrorRunnable.
     */
    public void onSyncShutdown(int shutdownCode)
    {
        final int savedRommId = this.voipContext.protocol.roomId;
        if (shutdownCode == 432)
        {
            ThreadPool.postDelayed(new CallEndRunnable(this, savedRommId, shutdownCode), 1500L);
            return;
        }

        this.voipContext.clearAckTimerAndPrompt();
        this.voipContext.protocol.mDialReport.endReason = 110;
        this.voipContext.protocol.setVoipStopStat(105);

        this.voipContext.notifyError(6, shutdownCode, false, 420);

        if (shutdownCode == 404)
        {
            Log.forceOpenServerLog();
        }

        ThreadPool.post(new ShowErrorRunnable(this, shutdownCode));
    }

    /**
     * Routes by relayData.type: 1 goes to voipContext.onRelayData, 2 updates the remote peer id, 3
     * updates the capability info, and 5 carries all of these at once; other types are ignored.
     */
    public void handleRelayData(CsProto.RelayData relayData)
    {

        if (relayData.type == 5)
        {
            Log.d("simon:MicroMsg.Voip", "onVoipSyncRelayData MM_VOIP_RELAY_DATA_MULTI");
            CsProto.MultiRelayData multiRelayData = null;
            byte[] originalData = relayData.nested.buffer;
            try
            {
                multiRelayData = CsProto.MultiRelayData.parseFrom(originalData);
            }
            catch (Exception e)
            {
                Log.w("simon:MicroMsg.Voip", "onVoipSyncRelayData multiRelayData e=" + e.getMessage());
                return;
            }

            if (multiRelayData == null)
            {
                Log.w("simon:MicroMsg.Voip", "onVoipSyncRelayData Failed multiRelayData is null");
                return;
            }
            //1.设置返回的可连接列表
            if (multiRelayData.itemsA == null || multiRelayData.itemsA.length < 1)
            {
                Log.w("simon:MicroMsg.Voip", "onVoipSyncRelayData Failed multiRelayData getVoipSvrAddrList null");
                return;
            }
            // Each part below is applied only if every earlier one was present. For example, a
            // missing capability block leaves these addresses set but skips the peer id, ability,
            // encode flag, strategy and connect.
            this.voipContext.updateVoipSvrAddr(multiRelayData.itemsA, multiRelayData.itemsB);

            //2.设置能力值
            if (multiRelayData.secondary == null || multiRelayData.secondary.nested == null || multiRelayData.secondary.nested.buffer == null)
            {
                Log.w("simon:MicroMsg.Voip", "onVoipSyncRelayData Failed multiRelayData getCapInfo null");
                return;
            }
            this.voipContext.updateRemoteCapInfo(multiRelayData.secondary.nested.buffer);

            //3.设置对方peerId
            if (multiRelayData.primary == null || multiRelayData.primary.nested == null || multiRelayData.primary.nested.buffer == null)
            {
                Log.w("simon:MicroMsg.Voip", "onVoipSyncRelayData Failed multiRelayData getPeerId null");
                return;
            }
            this.voipContext.updateRemotePid(multiRelayData.primary.nested.buffer);

            //设置peerAbility
            int peerAbility = multiRelayData.peerAbility;
            this.voipContext.protocol.setPeerAbility(peerAbility);

            // A nonzero level turns protocol.isEncode on, and 0 turns it off.
            this.voipContext.protocol.isEncode = multiRelayData.level != 0;

            this.voipContext.handleMultiRelayData(multiRelayData);

            this.voipContext.setChannelStrategy(multiRelayData.mode);

            // Here tryStartConnect runs each time a complete type-5 payload arrives, whatever
            // isPreConnect held before.
            this.voipContext.isPreConnect = true;
            this.voipContext.tryStartConnect();

        }
        else if (relayData.type == 3)
        {
            Log.d("simon:MicroMsg.Voip", "onVoipSyncRelayData MM_VOIP_RELAY_DATA_CAPINFO");
            this.voipContext.updateRemoteCapInfo(relayData.nested.buffer);
        }
        else if (relayData.type == 2)
        {
            Log.d("simon:MicroMsg.Voip", "onVoipSyncRelayData MM_VOIP_RELAY_DATA_PEERID");
            this.voipContext.updateRemotePid(relayData.nested.buffer);
        }
        else if (relayData.type == 1)
        {
            Log.d("simon:MicroMsg.Voip", "onVoipSyncRelayData MM_VOIP_RELAY_DATA_NORMAL");
            this.voipContext.onRelayData(relayData.nested.buffer);
        }
    }

    /**
     * Does nothing while syncScheduled is already set; the first SyncLoopRunnable run comes 3000
     * ms later.
     */
    public void startSyncLoop()
    {
        if (syncScheduled)
        {
            return;
        }

        //串号状态下，不启动同步
        if (VoipUtil.isCurrentRoomActive())
        {
            return;
        }

        syncScheduled = true;

        if (mHandler != null)
        {
            mHandler.postDelayed(this.syncRunnable, 3000);
        }
    }

    /**
     * Clearing the flag also stops a run that is already executing from reposting itself, since
     * SyncLoopRunnable checks it before rescheduling.
     */
    public void stopSyncLoop()
    {
        syncScheduled = false;

        if (mHandler != null)
        {
            mHandler.removeCallbacks(this.syncRunnable);
        }
    }
}
