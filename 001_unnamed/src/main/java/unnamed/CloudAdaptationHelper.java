/*
 * Fetches a per-type adaptation config from the server and hands any returned jar to a background
 * save task. shouldRequestConfig decides whether a fetch is due, sendConfigRequest builds and
 * sends the request, and onRespData handles the reply by queuing a JarSaveTask or recording the
 * check time. The last check time and version persist in the dial config preferences under keys
 * given per instance, while the retry budget and the throttle time live only in memory.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.File;

public abstract class CloudAdaptationHelper implements RespDataListener {
    /**
     * Sent as the request type and compared with the response type, so one helper ignores replies
     * meant for another.
     */
    final int adaptType;
    private final String lastCheckKey;
    private final String versionKey;
    /**
     * Number of fetches still forced regardless of the 24-hour rule; while above zero the request
     * also sends an empty version.
     */
    private int retryCount;
    private String dirName;
    /**
     * In-memory time of the previous shouldRequestConfig call, separate from the persisted time
     * under lastCheckKey.
     */
    private long lastCheckTime;
    String jarName;
    StringPairCallback listener;

    /**
     * Same as the full constructor, with no callback.
     */
    public CloudAdaptationHelper(int adaptType,
                                 String lastCheckKey,
                                 String versionKey,
                                 String dirName,
                                 String jarName,
                                 int retryCount) {
        this(adaptType, lastCheckKey, versionKey, dirName, jarName, null, retryCount);
    }

    public CloudAdaptationHelper(int adaptType,
                                 String lastCheckKey,
                                 String versionKey,
                                 String dirName,
                                 String jarName,
                                 StringPairCallback cb,
                                 int retryCount) {
        this.adaptType = adaptType;
        this.lastCheckKey = lastCheckKey;
        this.versionKey = versionKey;
        this.dirName = dirName;
        this.jarName = jarName;
        this.listener = cb;
        this.retryCount = retryCount;
        this.lastCheckTime = 0;
    }

    public boolean shouldRequestConfig() {
        Log.d("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " checkCloudForstage");

        boolean req = false;

        long crt = System.currentTimeMillis();
        long recent = this.lastCheckTime;
        // Updated on every call, even a throttled one, so repeated calls under 5 seconds apart
        // keep being throttled.
        this.lastCheckTime = crt;
        if (crt - recent < 5*1000) {
            Log.d("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " checkCloudForstage too frequent");
            // request too frequent
        } else {
            boolean valid = false;

            // Each non-throttled call uses up one retry; with retryCount 2, the first two such
            // calls send even if the last check was recent.
            if (this.retryCount > 0) {
                valid = true;
                --this.retryCount;
            }

            // Otherwise a send needs 86400000 ms (24 hours) since the persisted check time, which
            // only saveLastCheckTime updates.
            if (valid || crt - getLastCheckTime() >= 86400000L) {
                req = ForeStageProxy.sendRequest(29, this.adaptType, null, null);
            } else {
                Log.d("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " checkCloudForstage no need update");
            }
        }

        return req;
    }

    public void sendConfigRequest() {
        Log.d("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " sendCSAdaptConfigReqBackstage");

        AdaptConfigRequest req = new AdaptConfigRequest();

        String md = PhoneBookUtils.getModel();
        if(md != null) req.model = md;

        String str = String.valueOf(PhoneBookUtils.getSDKVersion());
        if(str != null) req.sdkVersion = str;

        str = PhoneBookUtils.getManufaturer();
        if(str != null) req.manufacturer = str;

        str = getCachedVersion();
        // An empty version is sent while retries remain or when no version is cached;
        // getCachedVersion defaults to "".
        req.version = this.retryCount > 0 || str == null? "" : str;

        req.type = this.adaptType;

        NetworkSender.getInstance().send(null, this, 29, "CsCmd.Cmd_CSAdaptConfigReq", NanoMessage.toByteArray(req));
    }

    @Override
    public void onRespData(String cmd, int fc, int result, byte[] data) {
        Log.d("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " onRespData: ", result);

        // Replies for any other command are ignored.
        boolean cmdOk = cmd.equals("CsCmd.Cmd_CSAdaptConfigReq");
        // Parse failures and failures inside saveJarAsync are caught and only logged.
        try {
            if (cmdOk) {
                AdaptConfigResponse resp = AdaptConfigResponse.parseFrom(data);
                if (null == resp || this.adaptType != resp.type) {
                    Log.d("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " onRespData: not expected type ", resp.type);
                } else if (result == 0) {
                    saveJarAsync(resp.url, resp.version, resp.payload, resp.md5);
                } else if (2900 == result) {
                    // Storing the time starts a new 24-hour wait in shouldRequestConfig.
                    saveLastCheckTime();
                }
            }
        } catch (Exception err) {
            Log.w("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " onRespData err: ", err);
        }
    }

    protected long getLastCheckTime() {
        return getPrefs().getLong(this.lastCheckKey, 0L);
    }

    protected void saveLastCheckTime() {
        getPrefs().setLong(this.lastCheckKey, System.currentTimeMillis());
    }

    protected String getCachedVersion() {
        return getPrefs().getString(this.versionKey, "");
    }

    protected void saveVersion(String version) {
        getPrefs().setString(this.versionKey, version);
    }

    protected ConfigKeys getPrefs() {
        return ConfigFactory.getInstance().getDialConfig();
    }

    /**
     * Arguments arrive as resp.url, resp.version, resp.payload and resp.md5, in that order.
     */
    private void saveJarAsync(String targetUrl, String oldVer, byte[] hashMeta, String version) {
        Log.d("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " asyncSaveJarFileBackstage");
        if(hashMeta == null || hashMeta.length <= 0) {
            Log.w("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " asyncSaveJarFileBackstage InvalidParameter: bad payload data");
        }
        // The task is queued only when both oldVer and version are non-empty.
        if(TextUtils.isEmpty(oldVer)) {
            Log.w("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " asyncSaveJarFileBackstage InvalidParameter: cloud empty version");
        } else if(TextUtils.isEmpty(version)) {
            Log.w("jdoe:CloudAdaptationHelper", "AdapteType: ", this.adaptType, " asyncSaveJarFileBackstage InvalidParameter: empty md5 check");
        } else {
            // The listener gets the URL before the save task is queued.
            if(this.listener != null) this.listener.onSingle(targetUrl);

            ThreadPool.workerExecutor.execute(new JarSaveTask(this, hashMeta, version, oldVer, targetUrl));
        }
    }

    final boolean ensureDataDir() {
        String dir = FileUtil.getDataDirPath() + this.dirName;
        File f = new File(dir);
        // True when the directory under the data path already exists or mkdirs creates it.
        return f.exists()? true : f.mkdirs();
    }
}
