/*
 * Drives the check-and-download cycle for the location and related data files.
 * sendCheckUpdateRequest sends the MD5 and timestamp of each local file under
 * CsCmd.Cmd_CSGetStaticFileReq; onRespData routes the reply to onUpdateDbResponse, which parses
 * the returned catalog and hands its items to an UpdateDbTask on the thread pool. The updating
 * flag, cleared by that task, keeps a second check or download from starting while one runs.
 * scheduleCheck, gated by the stored check time, subscribes to the network event topic and sends
 * flow 39, and onTPFEvent saves the check time and reloads or clears caches from the result bits.
 */
package unnamed;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;

public class LocationUpdateHelper implements RespDataListener, EventListener2 {
    private static LocationUpdateHelper instance = null;
    /**
     * Set in onUpdateDbResponse before the task is queued and reset in UpdateDbTask's finally;
     * while true, sendCheckUpdateRequest returns at once.
     */
    public boolean updating = false;

    public static synchronized LocationUpdateHelper getInstance() {
        if (instance == null) {
            instance = new LocationUpdateHelper();
        }
        return instance;
    }

    @Override
    public void onRespData(String cmdName, int seq, int errCode, byte[] data) {
        Log.v("jdoe", "LocationUpdateHelper:onRespData errCode = " + errCode);
        // Replies for other commands are ignored.
        if (cmdName.equals("CsCmd.Cmd_CSGetStaticFileReq")) {
            onUpdateDbResponse(errCode, data);
        }
    }

    public void sendCheckUpdateRequest() {
        if (updating) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected() || !NetworkUtil.isDownloadAllowed()) {
            return;
        }
        CsProtocol.ItemSet itemSet = new CsProtocol.ItemSet();
        ArrayList<CsProtocol.Chunk2> chunk2List = new ArrayList(4);
        LocationFileHelper.VersionInfo nldbInfo = LocationFileHelper.getInstance().getNldbInfo();
        if (nldbInfo != null) {
            CsProtocol.Chunk2 chunk2 = new CsProtocol.Chunk2();
            chunk2.name = nldbInfo.md5;
            chunk2.level = nldbInfo.time;
            // The kind codes must match what UpdateDbTask dispatches on: 1 nldb, 0 hmt, 2 model, 3
            // simhash, 4 subnldb, 5 top intercept.
            chunk2.kind = 1;
            chunk2List.add(chunk2);
            // Nested under the nldb test, so when nldb.sdb cannot be read the hmt.dat entry is
            // left out as well.
            LocationFileHelper.VersionInfo ydInfo = LocationFileHelper.getInstance().getYdInfo();
            if (ydInfo != null) {
                CsProtocol.Chunk2 chunk22 = new CsProtocol.Chunk2();
                chunk22.name = ydInfo.md5;
                chunk22.level = ydInfo.time;
                chunk22.kind = 0;
                chunk2List.add(chunk22);
            }
        }
        LocationFileHelper.VersionInfo modelInfo = LocationFileHelper.getInstance().getModelInfo();
        if (modelInfo != null) {
            CsProtocol.Chunk2 chunk23 = new CsProtocol.Chunk2();
            chunk23.name = modelInfo.md5;
            chunk23.level = modelInfo.time;
            chunk23.kind = 2;
            chunk2List.add(chunk23);
        }
        LocationFileHelper.VersionInfo simhashInfo = LocationFileHelper.getInstance().getSimhashInfo();
        if (simhashInfo != null) {
            CsProtocol.Chunk2 chunk24 = new CsProtocol.Chunk2();
            chunk24.name = simhashInfo.md5;
            chunk24.level = simhashInfo.time;
            chunk24.kind = 3;
            chunk2List.add(chunk24);
        }
        LocationFileHelper.VersionInfo subNldbInfo = LocationFileHelper.getInstance().getSubNldbInfo();
        if (subNldbInfo != null) {
            CsProtocol.Chunk2 chunk25 = new CsProtocol.Chunk2();
            chunk25.name = subNldbInfo.md5;
            chunk25.level = subNldbInfo.time;
            chunk25.kind = 4;
            chunk2List.add(chunk25);
        }
        LocationFileHelper.VersionInfo top5wInterceptInfo = LocationFileHelper.getInstance().getTop5wInterceptInfo();
        Log.v("jdoe", "getTop5wInterceptConfigInfo :", top5wInterceptInfo == null ? "null" : top5wInterceptInfo.md5);
        CsProtocol.Chunk2 chunk26;
        // getTop5wInterceptInfo supplies a placeholder for a missing file, so this entry is
        // normally present even before the first download.
        if (top5wInterceptInfo != null) {
            chunk26 = new CsProtocol.Chunk2();
            chunk26.name = top5wInterceptInfo.md5;
            chunk26.level = top5wInterceptInfo.time;
            chunk26.kind = 5;
            chunk2List.add(chunk26);
        }
        // No request is sent when every lookup returned null.
        if (chunk2List.size() > 0) {
            itemSet.entries = new CsProtocol.Chunk2[chunk2List.size()];
            for (int i = 0; i < chunk2List.size(); i++) {
                itemSet.entries[i] = chunk2List.get(i);
            }
            NetworkSender.getInstance().sendRequest(this, 39, "CsCmd.Cmd_CSGetStaticFileReq", itemSet);
        }
        Log.v("jdoe", "sendCSCheckNLDBUpdateReqBackstage");
    }

    /**
     * A non-zero error code is reported to PushService.notifier with value 0 and nothing is
     * downloaded. A parse failure leaves the catalog null and an empty or missing item list
     * returns early, so neither starts a task.
     */
    private void onUpdateDbResponse(int errCode, byte[] data) {
        Log.d("jdoe", "onSCUpdateDBRespBackstage:" + errCode);
        CsProtocol.ItemInfo2[] files = null;
        if (errCode != 0) {
            PushService.notifier.setStringValue(39, 0, null);
            return;
        }
        CsProtocol.Catalog it = null;
        try {
            it = CsProtocol.Catalog.parseFrom(data);
            if (it != null) {
                files = it.items;
                if (files == null || files.length < 1) {
                    return;
                }
            }
        } catch (Exception e) {
        }
        // Queues at most one UpdateDbTask while updating is true.
        if ((it != null) && (!updating)) {
            updating = true;
            try {
                ThreadPool.executor.execute(new UpdateDbTask(this, files));
                return;
            } catch (Exception ine) {
                Log.w("jdoe", "Exception onSCUpdateDBRespBackstage:" + ine.toString());
                return;
            }
        }
    }

    @Override
    public void onTPFEvent(String eventName, int flowId, int resultCode, int reason, Object data) {
        if (eventName.equals("topic_network_event") && (flowId == 39)) {
            long time = System.currentTimeMillis();

            ConfigFactory.getInstance().getAppConfig().setLong("check_yd_time", time);
            Log.v("asmith", "LocationUpdateHelper update: " + resultCode);
            // 273 is 1 + 16 + 256, the largest value UpdateDbTask reports after clamping; anything
            // above it is ignored.
            if (resultCode > 273) {
                return;
            }

            // resultCode is a bit set of the updated files.
            if ((resultCode & 1) > 0) {
                // Bit 1 follows an nldb download, 16 an hmt download and 256 a subnldb download in
                // UpdateDbTask.
                TelLocationFinder.getInstance().loadLocationData(PhoneBookUtils.APPLICATION_CONTEXT);
            }
            if ((resultCode & 16) > 0) {
                PhoneExtraInfoEngine.getInstance().clearCache();
            }
            if ((resultCode & 256) > 0) {
                TelLocationFinder.getInstance().release();
            }
        }
    }

    /**
     * Tests only that downloading is allowed, not connectivity. The subscription is made before
     * the request so the flow-39 result event reaches onTPFEvent.
     */
    public void scheduleCheck() {
        if (!NetworkUtil.isDownloadAllowed()) {
            return;
        }
        // Compared with check_yd_time, which onTPFEvent writes; 86400000 ms is 24 hours, so a
        // check 23 hours earlier stops here, while the default of 0 never does.
        long time = System.currentTimeMillis();

        // At most one check per day.
        if (time - ConfigFactory.getInstance().getAppConfig().getLong("check_yd_time", 0L) < 86400000) {
            return;
        }
        ((EventCenter) ServiceLocator.getService("EventCenter")).subscribe(this, new String[]{"topic_network_event"});
        ForeStageProxy.sendRequest(39, 0, null, null);
    }
}
