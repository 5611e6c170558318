package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.network.Java2C;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The net core: numbers each CS request, keeps it until its answer comes, hands it to the
 * long-link transport (Java2C) and gives the answer to the request's listener on the main thread,
 * or to the remote caller's progress callback. It is also the callback that the transport calls
 * back into through C2Java: request bytes, response bytes, the end of a task and server notifies.
 * A notify is broadcast as com.tencent.pb.longlink_notify, which PbPushReceiver handles.
 */
public class NetworkSender {

    private static final String TAG = "NETCMD";
    private static volatile NetworkSender instance = null;

    /** Runs the native-facing work (auth IPs, foreground, reset, sync) off the caller's thread. */
    final Handler mHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, RequestRecord> pending = new ConcurrentHashMap<Integer, RequestRecord>();
    private final Map<Integer, byte[]> responses = new ConcurrentHashMap<Integer, byte[]>();
    private final AtomicInteger taskSeq = new AtomicInteger(0);

    private int uin = 0;
    private String sessionKey = null;
    private String token = null;
    private boolean refreshing = false;
    private String certId = null;
    private int certLevel = 0;

    private NetworkSender() {
        HandlerThread thread = new HandlerThread("netcore");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static NetworkSender getInstance() {
        if (instance == null) {
            synchronized (NetworkSender.class) {
                if (instance == null) {
                    instance = new NetworkSender();
                }
            }
        }
        return instance;
    }

    /** Null until the core exists; C2Java then answers with its fallback values. */
    public static NetworkSender getNetCallback() {
        return instance;
    }

    // ---- sending ----

    public int send(RespDataListener listener, int cmd, String name, MessageNano request) {
        return send(null, listener, cmd, name, MessageNano.toByteArray(request));
    }

    public int send(RespDataListener listener, int cmd, String name, byte[] data) {
        return send(null, listener, cmd, name, data);
    }

    public int send(IProgressCallback progress, RespDataListener listener, int cmd, String name, MessageNano request) {
        return send(progress, listener, cmd, name, MessageNano.toByteArray(request));
    }

    /**
     * Queues one request and returns its task id (above 0), or -1 when the name is missing. The
     * answer arrives through onNetEnd.
     */
    public int send(IProgressCallback progress, RespDataListener listener, int cmd, String name, byte[] data) {
        if (name == null) {
            Log.w(TAG, "send without a command name, cmd=" + cmd);
            return -1;
        }
        RequestRecord record = new RequestRecord(this);
        record.taskId = taskSeq.incrementAndGet();
        record.name = name;
        record.data = data == null ? new byte[0] : data;
        record.callback = listener;
        record.response = progress;
        record.timeMillis = System.currentTimeMillis();
        pending.put(record.taskId, record);
        Log.d(TAG, "send cmd=" + cmd + " " + name + " task=" + record.taskId);
        Java2C.startTask(record.taskId, cmd, name);
        return record.taskId;
    }

    public int sendRequest(RespDataListener listener, int cmd, String name, MessageNano request) {
        return send(null, listener, cmd, name, request);
    }

    public int sendRequest(RespDataListener listener, int cmd, String name, byte[] data) {
        return send(null, listener, cmd, name, data);
    }

    public int sendRequest(IProgressCallback progress, RespDataListener listener, int cmd, String name, byte[] data) {
        return send(progress, listener, cmd, name, data);
    }

    /** The account engine's form (ActivationManager): a message with an optional progress answer. */
    public int sendRequest(IProgressCallback progress, RespDataListener listener, int cmd, String name, MessageNano request) {
        return send(progress, listener, cmd, name, request);
    }

    /** The account engine's raw form (ActivationManager's logout): same as sendRawRequest. */
    public int sendRequest(IProgressCallback progress, int cmd, String name, byte[] data, int channel, int flags) {
        return sendRawRequest(progress, cmd, name, data, channel, flags);
    }

    public int sendMessage(IProgressCallback progress, RespDataListener listener, int cmd, String name, MessageNano request) {
        return send(progress, listener, cmd, name, request);
    }

    public int sendBytes(IProgressCallback progress, RespDataListener listener, int cmd, String name, byte[] data) {
        return send(progress, listener, cmd, name, data);
    }

    /** The remote form (IRemoteBinder.sendRequest): the answer goes back through progress only. */
    public int sendRawRequest(IProgressCallback progress, int cmd, String name, byte[] data, int channel, int flags) {
        return send(progress, null, cmd, name, data);
    }

    /** Hands data to the notify path as if the server had sent it with this type. */
    public void sendRaw(int type, byte[] data) {
        mHandler.post(new PacketSendTask(this, type, data));
    }

    public void dispatchData(int type, byte[] data) {
        sendRaw(type, data);
    }

    void sendPacket(int type, byte[] data) {
        onNotify(type, 0, data);
    }

    // ---- session and long link ----

    public void setSession(int uin, String key, String token) {
        this.uin = uin;
        this.sessionKey = key;
        this.token = token;
    }

    public void setAccount(int uin, String key, String token) {
        setSession(uin, key, token);
    }

    public void updateLoginInfo(int uin, String key, String token) {
        setSession(uin, key, token);
    }

    /** Gives the session to the transport and syncs everything again. */
    public void applySession() {
        Java2C.setSession(uin, token);
        mHandler.post(new SyncAllTask(this));
    }

    public void saveAccount() {
        applySession();
    }

    public void onLoginInfoUpdated() {
        applySession();
    }

    /** Drops the link and logs in again with the current session. */
    public void restartSession() {
        mHandler.post(new ResetLonglinkTask(this));
        applySession();
    }

    public void start() {
        Java2C.setSession(uin, token);
        Java2C.connect();
    }

    public void onForeground(boolean foreground) {
        mHandler.post(new ForegroundTask(this, foreground));
    }

    public void resetLonglink() {
        mHandler.post(new ResetLonglinkTask(this));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void updateCert(String certId, int level) {
        this.certId = certId;
        this.certLevel = level;
        Log.d(TAG, "updateCert " + certId + " level=" + level);
    }

    /** Parses the server list off the caller's thread and saves it for the transport. */
    public void setServerList(String ipConfig) {
        mHandler.post(new AuthIpParseTask(this, ipConfig));
    }

    public int getUin() {
        return uin;
    }

    /** The host the long link talks to, as "host:port". */
    public String getPingAddress() {
        return Java2C.getAddress();
    }

    // ---- what the transport calls back into (through C2Java) ----

    public boolean req2Buf(int taskId, ByteArrayOutputStream out) {
        RequestRecord record = pending.get(taskId);
        if (record == null || out == null) {
            return false;
        }
        out.write(record.data, 0, record.data.length);
        return true;
    }

    public int buf2Resp(int taskId, byte[] inBuffer, ByteArrayOutputStream out) {
        if (taskId == -1000) {
            // the identify answer carries sync data
            onNotify(-1000, 0, inBuffer);
            return 0;
        }
        if (!pending.containsKey(taskId) || inBuffer == null) {
            return -1;
        }
        responses.put(taskId, inBuffer);
        if (out != null) {
            out.write(inBuffer, 0, inBuffer.length);
        }
        return 0;
    }

    public void onNetEnd(int cmdId, final int errCode, String errMsg, final int taskId, byte[] respBuffer) {
        final RequestRecord record = pending.remove(taskId);
        byte[] stored = responses.remove(taskId);
        final byte[] body = respBuffer != null ? respBuffer : stored;
        if (record == null) {
            Log.w(TAG, "onNetEnd for unknown task " + taskId + " cmd=" + cmdId);
            return;
        }
        Log.d(TAG, "onNetEnd " + record.name + " task=" + taskId + " err=" + errCode + " " + errMsg
                + " cost=" + (System.currentTimeMillis() - record.timeMillis));
        if (record.response != null) {
            try {
                record.response.onResponse(errCode, body);
            } catch (Exception e) {
                Log.w(TAG, "remote callback", e);
            }
        }
        if (record.callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    record.callback.onRespData(record.name, taskId, errCode, body);
                }
            });
        }
    }

    /** Server notifies go to the app's processes as a broadcast that PbPushReceiver handles. */
    public void onNotify(int type, int arg, byte[] data) {
        Log.d(TAG, "onNotify type=" + type);
        Intent intent = new Intent("com.tencent.pb.longlink_notify");
        intent.setPackage(PhoneBookUtils.APPLICATION_CONTEXT.getPackageName());
        intent.putExtra("EXTRA_LONGLINK_CMD", type);
        intent.putExtra("EXTRA_LONGLINK_DATA", data);
        PhoneBookUtils.APPLICATION_CONTEXT.sendBroadcast(intent);
    }

    /** The long link's login packet: the session token, or nothing before login. */
    public byte[] getIdentifyReqBuf() {
        if (token == null) {
            return null;
        }
        return StringUtils.toUtf8Bytes(uin + ":" + token);
    }

    // ---- helpers ----

    public static void reportLongLinkError(String ip, int port, int netType, int errCode) {
        Log.w(TAG, "longlink error " + ip + ":" + port + " net=" + netType + " err=" + errCode);
    }

    /**
     * Parses a server list: entries split by ';', each "type@host:port". A numeric type goes to
     * intTypes, any other to strTypes; the entry's host and port always go to hosts and ports.
     * False when no entry parses.
     */
    public static boolean parseIpConfig(String config, ArrayList hosts, ArrayList ports, AtomicInteger count,
            ArrayList strTypes, ArrayList intTypes, AtomicInteger intTypeCount) {
        if (config == null) {
            return false;
        }
        for (String entry : config.split(";")) {
            entry = entry.trim();
            int at = entry.indexOf('@');
            int colon = entry.lastIndexOf(':');
            if (colon <= at + 1 || colon == entry.length() - 1) {
                continue;
            }
            int port;
            try {
                port = Integer.parseInt(entry.substring(colon + 1).trim());
            } catch (NumberFormatException e) {
                continue;
            }
            String type = at > 0 ? entry.substring(0, at).trim() : "";
            try {
                intTypes.add(Integer.valueOf(type));
                intTypeCount.incrementAndGet();
            } catch (NumberFormatException e) {
                strTypes.add(type);
            }
            hosts.add(entry.substring(at + 1, colon).trim());
            ports.add(Integer.valueOf(port));
            count.incrementAndGet();
        }
        return count.get() > 0;
    }

    public static int[] toIntArray(ArrayList list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) list.get(i)).intValue();
        }
        return result;
    }
}
