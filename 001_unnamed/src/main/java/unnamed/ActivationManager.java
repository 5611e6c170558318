/*
 * Runs the account activation and verification exchanges, key and certificate refreshes, logout,
 * mail binding and chunked file uploads over NetworkSender, with this object as the listener for
 * most requests. Each send method builds a request message and sends it; onRespData routes each
 * answer by command name to a private handler, which decrypts and parses it, stores results
 * through LocalStore, WxAccountManager or PhoneBookUtils, and reports a code to
 * PushService.notifier. The handlers share state set by earlier sends: aesKey from the most recent
 * encrypting request, activationCode and checkPrefix from the latest code answer, and retryCount
 * with mHandler and mRunnable for delayed re-queries. Uploads keep per-file tasks in
 * pendingUploads and per-chunk task ids in chunkFiles, and each chunk answer triggers the next
 * chunk.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

/**
 * 登录调度类的声明,登录管理器
 *
 */
public class ActivationManager implements RespDataListener {
    /**
     * Bytes per upload chunk, 30 * 1024 = 30720. Both upload paths use it to compute the chunk
     * count and the 1-based chunk index sent with each chunk.
     */
    private static int chunkSize = 30 * 1024;
    /**
     * Indexed by (cmd - 171) / 2, so 171 maps to 0, 173 to 1 and 175 to 2. onRespData reverses
     * this with 171 + 2 * index to report each answer under the command that was sent.
     */
    private static final String[] MAIL_COMMANDS = {"CsCmd.Cmd_CSBindEmailReq", "CsCmd.Cmd_CSEmailRetrievePbReq", "CsCmd.Cmd_CSUnBindReq"};

    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static ActivationManager instance = null;

    /**
     * Set by sendDownActCode and startDownload before being copied into their requests.
     */
    private String areaCode = null;
    private String itemId = null;
    /**
     * Set from the server's answer to a code request, then sent back unchanged by
     * sendVerifyMidQuery and sendUpActResult.
     */
    private String activationCode = null;
    /**
     * Four random digits chosen when a code arrives. They are prepended to the code shown to the
     * user, and they are the input from which encryptRequest derives its keys when the result is
     * queried.
     */
    private String checkPrefix = null;
    /**
     * Key used to decrypt the next encrypted answer. Every encryptRequest call and every
     * sendRefreshKeyReq call replaces it, so an answer must be decrypted with the key from the
     * request that produced it. A later encrypting send overwrites it first.
     */
    private byte[] aesKey = null;
    /**
     * Regenerated on each sendRefreshCertReq. Its bytes are the AES key for the certificate
     * answer, so onRespRefreshCert expects that request to have run first.
     */
    private String randomKey = null;

    /**
     * Counts the re-queries after a 5200 or 15601 answer. A code answer resets it to 0, and
     * resetRetry sets it to 6, which allows no further retries.
     */
    private int retryCount = 0;
    /**
     * Created lazily on the main looper by the first method that needs to post a delayed task.
     */
    private Handler mHandler = null;
    /**
     * The last retry runnable posted, kept so resetRetry can remove it. The logout runnable is
     * never stored here.
     */
    private Runnable mRunnable = null;

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists, and the
     * second null check stops two racing threads from each creating one.
     */
    public static ActivationManager getInstance() {
        if (instance == null) {
            synchronized (ActivationManager.class) {
                if (instance == null) {
                    instance = new ActivationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the account under item.count, both the location bytes and the whole item. It then
     * pushes the new count, title and summary into NetworkSender and tells it the login info
     * changed.
     */
    private void saveLoginInfo(CsProto.ItemMessage item) {
        LocalStore.saveAccount(item.count,
                ProtoMessage.toBytes(item.location),
                ProtoMessage.toBytes(item)
        );
        NetworkSender.getInstance().updateLoginInfo(item.count, item.title, item.summary);
        NetworkSender.getInstance().onLoginInfoUpdated();
    }

    /**
     * @param buff 业务数据
     * @return 加密的数据
     */
    private byte[] encryptRequest(String buff) {
        // A fresh 16-character token for every call, so the answer key differs even when buff
        // repeats.
        String token = StringUtils.randomAlphanumeric(16);
        // Answer key: the MD5 bytes of md5Hex(buff + token) followed by the IMEI. For buff "1234"
        // and token T, this is md5(md5Hex("1234" + T) + IMEI). It is kept in aesKey for decrypting
        // the reply.
        aesKey = CryptoUtil.md5Digest((CryptoUtil.md5Hex(buff + token) + PhoneBookUtils.getImei()).getBytes());

        CsProto.TokenMessage tokenrsp = new CsProto.TokenMessage();
        tokenrsp.token = token;
        byte[] readyData = ProtoMessage.toBytes(tokenrsp);
        // Request key: the same recipe without the token, md5(md5Hex(buff) + IMEI). The token
        // travels only inside the encrypted message, and the answer key depends on it.
        byte[] key = CryptoUtil.md5Digest((CryptoUtil.md5Hex(buff) + PhoneBookUtils.getImei()).getBytes());
        return CryptoUtil.aesEncrypt(readyData, key);
    }

    /**
     * Sends the logout report only for a positive uuid; 0 or a negative uuid sends nothing. Any
     * exception while building or sending is logged and swallowed.
     */
    public void sendLogout(int uuid, boolean isConnect) {
        try {
            Log.d("gray", "reqlogout doSendLogoutReq uuid:", uuid);
            if (uuid > 0) {
                CsProto.FlaggedCount req = new CsProto.FlaggedCount();
                req.count = uuid;
                req.enabled = isConnect;
                NetworkSender.getInstance()
                        .sendRequest(null, 127, "CsCmd.Cmd_V_CSLogOutActReq", ProtoMessage.toBytes(req), 2, 0);
            }
        } catch (Exception e) {
            Log.w("gray", "doSendRefreshKeyReq", e);
        }
    }

    /**
     * Reports the logout right away, then one second later resets the link session through
     * LogoutRunnable on the main thread.
     */
    public void scheduleLogout(boolean isConnect) {
        sendLogout(WxAccountManager.getUuid(), isConnect);
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // This runnable is not kept in mRunnable, so resetRetry cannot cancel a pending session
        // reset.
        mHandler.postDelayed(new LogoutRunnable(this), 1000L);
    }

    /**
     * The order matters. scheduleLogout and the cache-path deletion both read
     * WxAccountManager.getUuid(), so they must run before clearAccount wipes the account. The data
     * config is cleared before the local stores.
     */
    public void logoutAccount(boolean isClearData, boolean isConnect) {
        Log.d("activeli", "Logout failed backstage doSendClearAccount");
        scheduleLogout(isConnect);
        ConfigFactory.getInstance().getDataConfig().clear();
        // isClearData true deletes every favorite-message row; false keeps the rows and only
        // clears their guid.
        if (isClearData) {
            FavoriteMsgDao.deleteAll();
        } else {
            FavoriteMsgDao.clearGuid();
        }

        CloudGroupDao.hasGroupRows();
        CloudGrpMemListDao.isTableReady();
        FileUtil
                .deleteFile(CacheFilePaths.getFirstShowCloudGrpMemberListPagePath(WxAccountManager
                        .getUuid()));

        // Local account, user and cert data go next, then the account manager and the registration
        // helper are reset last.
        LocalStore.clear();

        WxAccountManager.clearAccount();
        RegisterHelper.reset();
    }

    /**
     * A uuid of 0 or more clears favorite data fully. A negative uuid, for example -1, only clears
     * guids.
     */
    public void logoutWithUuid(long uuid, boolean isConnect) {
        logoutAccount(uuid >= 0L, isConnect);

        // The notifier is null-checked here before dropping the record. The uuid is narrowed to
        // int for that call.
        if (PushService.notifier != null) {
            PushService.notifier.removeRecord((int) uuid);
        }
    }

    /**
     * The caller's key becomes aesKey at once, so onRespRefreshKey decrypts the answer with the
     * same key that encrypted this request.
     */
    public void sendRefreshKeyReq(byte[] readyData, byte[] key) {
        try {
            aesKey = key;

            CsProto.StringMessage reqReturn = new CsProto.StringMessage();
            // The bytes are read as UTF-8 text. An unsupported-encoding exception lands in the
            // catch below and nothing is sent.
            String actCode = new String(readyData, "utf-8");
            reqReturn.text = actCode;

            byte[] readyData2 = ProtoMessage.toBytes(reqReturn);
            readyData2 = CryptoUtil.aesEncrypt(readyData2, key);

            NetworkSender.getInstance()
                    .sendRequest(null, this, 57, "CsCmd.Cmd_CSRefreshKeyReq", readyData2);
        } catch (Exception e) {
            Log.w("gray", "doSendRefreshKeyReq", e);
        }
    }

    /**
     * Only a zero error code leads to decryption and parsing. A body that fails to decrypt or
     * parse is dropped after logging, and no login info is saved.
     */
    private void onRespRefreshKey(int errorCode, byte[] body) {
        if (errorCode == 0) {
            body = CryptoUtil.aesDecrypt(body, aesKey);

            CsProto.ContainerMessage respReturn = null;
            if (body != null) {
                try {
                    respReturn = CsProto.ContainerMessage.parseFrom(body);
                } catch (Exception e) {
                    Log.w("gray", "Exception onRespUpActResultReq");
                }
            }
            if (respReturn != null && respReturn.item != null) {
                saveLoginInfo(respReturn.item);
            }
        }
        // Runs on every path, including errors and parse failures, so the refreshing flag is
        // always cleared once an answer arrives.
        NetworkSender.getInstance().setRefreshing(false);
    }

    /**
     * The random key goes out in the message field next to the version. The server's answer is
     * decrypted with the bytes of this same key.
     */
    public void sendRefreshCertReq(int version) {
        try {
            CsProto.Status2 req = new CsProto.Status2();
            randomKey = StringUtils.randomAlphanumeric(16);
            req.code = version;
            req.message = randomKey;
            Log.d("gray", "doSendRefreshCertReq version=" + version);
            NetworkSender.getInstance()
                    .sendRequest(null, this, 59, "CsCmd.Cmd_CSRefreshCertReq", req);
        } catch (Exception e) {
            Log.w("gray", "doSendRefreshCertReq", e);
        }
    }

    /**
     * Decrypts with randomKey from the latest sendRefreshCertReq. An answer to an older request
     * would be decrypted with the wrong key and fail to parse.
     */
    private void onRespRefreshCert(int errorCode, byte[] body) {
        if (errorCode == 0) {
            body = CryptoUtil.aesDecrypt(body, randomKey.getBytes());

            CsProto.Notice2 respReturn = null;
            if (body != null) {
                try {
                    respReturn = CsProto.Notice2.parseFrom(body);
                } catch (Exception e) {
                    Log.w("gray", "Exception onRespRefreshCertReq");
                }
            }

            // The certificate is accepted only when the MD5 hex of its name equals its value
            // field. Any mismatch or missing field skips storage and leaves the current
            // certificate in NetworkSender.
            if (respReturn != null && respReturn.name != null && respReturn.value != null
                    && CryptoUtil.md5Hex(respReturn.name)
                    .equals(respReturn.value)) {
                //更新服务器证书
                LocalStore.saveCert(ProtoMessage.toBytes(respReturn));
                // The certificate id is derived from the name and handed to NetworkSender together
                // with the answer's count.
                String cid = StringUtils.toCertId
                        (respReturn.name);
                NetworkSender.getInstance().updateCert(cid, respReturn.count);
            }
        }
        NetworkSender.getInstance().setRefreshing(false);
    }

    /**
     * Handles the answer to the uplink verification request. On success it keeps the code, draws a
     * new prefix and sets retryCount to 0, which allows up to six result re-queries.
     */
    private void onRespUpActCodeQuery(int errorCode, byte[] body) {
        String responeStr = null;
        if (errorCode == 0) {
            CsProto.CodeInfo respReturn = null;
            try {
                respReturn = CsProto.CodeInfo.parseFrom(body);
            } catch (Exception e) {
                Log.w("gray", "Exception onRespUpActCodeReq");
            }
            if (respReturn != null) {
                String qrcode = respReturn.nickname;
                activationCode = respReturn.code;
                checkPrefix = StringUtils.randomDigits(4);
                retryCount = 0;
                // Builds the string shown to the user. With nickname "abc", prefix "0427" and code
                // "XY9" it is "abc|0427XY9". On error or a parse failure it stays null.
                responeStr = qrcode + "|" + checkPrefix + activationCode;
            }
        }
        Log.d("gray", "onRespUpActCodeReq access: " + errorCode + " " + responeStr);
        PushService.notifier.setStringValue(1, errorCode, responeStr);
    }

    /**
     * Requires a prior code answer, because it sends activationCode and derives keys from
     * checkPrefix. The encryptRequest call also replaces aesKey for decrypting this query's
     * answer.
     */
    final void sendVerifyMidQuery() {
        CsProto.CodeBlob2 reqReturn = new CsProto.CodeBlob2();
        reqReturn.code = activationCode;
        byte[] readyData = encryptRequest(checkPrefix);
        if (readyData != null) {
            reqReturn.payload = readyData;
        }
        NetworkSender.getInstance()
                .sendRequest(null, this, 155, "CsCmd.Cmd_CSVerifyMid_UpQueryReq", reqReturn);
    }

    /**
     * Re-sends the query five seconds later. The runnable is kept in mRunnable so resetRetry can
     * cancel it.
     */
    public void scheduleQueryRetry() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        mRunnable = new QueryRetryRunnable(this);
        mHandler.postDelayed(mRunnable, 5000L);
    }

    /**
     * Parse errors are swallowed silently, and then nothing is saved. Parsed data is stored under
     * the current uuid, and account listeners are notified.
     */
    private void processActData(byte[] buf) {
        CsProto.KeyInfo itemList = null;
        try {
            itemList = CsProto.KeyInfo.parseFrom(buf);
        } catch (Exception e) {
        }
        if (itemList != null) {
            LocalStore.saveUserData(WxAccountManager.getUuid(), ProtoMessage.toBytes(itemList));
            WxAccountManager.notifyAccountChanged();
        }
    }

    /**
     * Decryption and parsing happen only for error code 0. The retry codes below carry no data to
     * store.
     */
    private void onRespVerifyMidQuery(int errorCode, byte[] body) {
        Log.d("gray", "onRespUpActResultReq errCode = " + errorCode);

        if (errorCode == 0) {
            body = CryptoUtil.aesDecrypt(body, aesKey);

            CsProto.BytesPayload respReturn = null;
            if (body != null) {
                try {
                    respReturn = CsProto.BytesPayload.parseFrom(body);
                } catch (Exception e) {
                    Log.w("gray", "Exception onRespUpActResultReq");
                }
            }
            if (respReturn != null && respReturn.data != null) {
                processActData(respReturn.data);
            }
        }

        // 5200 and 15601 trigger a retry in five seconds while retryCount is below 6. The early
        // return means nothing is reported until the last attempt. Example: at retryCount 5 one
        // more retry is scheduled (count 6); the next 5200 is then reported as 401.
        if (5200 == errorCode || 15601 == errorCode) {
            if (retryCount < 6) {
                retryCount++;
                scheduleQueryRetry();
                return;
            }
            errorCode = 401;
        }
        PushService.notifier.setStringValue(3, errorCode, null);
    }

    /**
     * Cancels any pending result re-query and blocks retries, since resetRetry sets the count to
     * 6, until the next code answer. The request carries only device info and type 1.
     */
    public void sendVerifyMidUp(String qrcode, String key) {
        resetRetry();
        CsProto.TypedRef reqReturn = new CsProto.TypedRef();
        reqReturn.detail = PhoneBookUtils.buildDeviceInfo();
        reqReturn.type = 1;
        NetworkSender.getInstance()
                .sendRequest(null, this, 153, "CsCmd.Cmd_CSVerifyMid_UpReq", reqReturn);
    }

    /**
     * Remembers the area code and account on this object before copying them into the request. The
     * version travels in the size field.
     */
    public void sendDownActCode(int version, String areaCode, String account) {
        resetRetry();
        Log.d("gray", "doSendDownActCodeReq area =" + areaCode + "id =" + account);

        CsProto.Envelope3 req = new CsProto.Envelope3();
        this.areaCode = areaCode;
        itemId = account;
        CsProto.DeviceInfo2 device = PhoneBookUtils.buildDeviceInfo();
        req.label = this.areaCode;
        req.name = this.itemId;
        req.detail = device;
        req.type = 1;
        req.size = version;

        NetworkSender.getInstance().sendRequest(null, this, 149, "CsCmd.Cmd_CSVerifyMid_DownReq", req);
    }

    /**
     * The body is parsed without decryption, unlike the down-check answer. The raw body is
     * forwarded as event 53 even on an error code, so listeners see whatever arrived.
     */
    private void onRespVerifyMidDown(int errorCode, byte[] body) {
        Log.d("gray", "onRespDownActCodeReq errCode = " + errorCode);

        CsProto.Record5 respReturn = null;
        if (errorCode == 0 && body != null) {
            try {
                respReturn = CsProto.Record5.parseFrom(body);
            } catch (Exception e) {
                respReturn = null;
            }
        }
        if (respReturn != null && respReturn.blob != null) {
            processActData(respReturn.blob);
        }
        PushService.notifier.sendData(53, errorCode, body);
    }

    /**
     * indexMsg is the input for encryptRequest's keys, which also sets aesKey for the answer. The
     * version is sent as decimal text, for example 3 becomes "3".
     */
    public void sendDownCheck(int version, String qrcode, String indexMsg) {
        CsProto.KeyValue req = new CsProto.KeyValue();
        byte[] readyData = encryptRequest(indexMsg);
        if (readyData != null) {
            req.payload = readyData;
        }
        req.key = Integer.valueOf(version).toString();
        req.value = qrcode;
        NetworkSender.getInstance().sendRequest(null, this, 151,
                "CsCmd.Cmd_CSVerifyMid_DownCheckReq", req);
    }

    /**
     * Decrypts with aesKey from the latest encrypting send, normally sendDownCheck. It reports
     * only the code as event 55.
     */
    private void onRespVerifyMidDownCheck(int errorCode, byte[] body) {

        if (errorCode == 0 && body != null) {
            body = CryptoUtil.aesDecrypt(body, aesKey);

            CsProto.BytesBlob respReturn = null;
            if (body != null) {
                try {
                    respReturn = CsProto.BytesBlob.parseFrom(body);
                } catch (Exception e) {
                    Log.w("gray", "Exception onRespDownActResult", e);
                }
            }
            if (respReturn != null && respReturn.data != null) {
                processActData(respReturn.data);
            }
        }
        PushService.notifier.setStringValue(55, errorCode, null);
    }

    /**
     * A null key or qrcode leaves that field unset. The key is sent as bytes in the platform
     * default charset.
     */
    public void sendAuth(String qrcode, String key) {
        CsProto.AuthToken req = new CsProto.AuthToken();
        if (key != null) {
            req.key = key.getBytes();
        }
        if (qrcode != null) {
            req.id = qrcode;
        }
        req.type = 1;
        req.appId = "YOUR_WECHAT_APP_ID";
        req.scope = "snsapi_userinfo";
        NetworkSender.getInstance()
                .sendRequest(this, 15, "CsCmd.Cmd_CSAuthReq", req);
    }

    /**
     * The user data is saved under the id returned in the answer rather than the current uuid.
     * Event 15 is reported whether or not parsing succeeded.
     */
    private void onRespAuth(int errorCode, byte[] body) {
        if (errorCode == 0) {
            CsProto.Request2 respReturn = null;
            try {
                respReturn = CsProto.Request2.parseFrom(body);
            } catch (Exception e) {
                Log.w("gray", "Exception onRespAuthReq");
            }
            if (respReturn != null) {
                LocalStore.saveUserData(respReturn.id,
                        ProtoMessage.toBytes(respReturn.info));
            }
        }
        PushService.notifier.setStringValue(15, errorCode, null);
    }

    /**
     * Sends the status as already-encoded bytes under command 17.
     */
    public void sendGetIdList(int status) {
        CsProto.Status req = new CsProto.Status();
        req.status = status;

        NetworkSender.getInstance()
                .sendRequest(null, this, 17, "CsCmd.Cmd_CSGetIdListReq", ProtoMessage.toBytes(req));
    }

    /**
     * Saves the detail under the record's id and notifies account listeners. The raw body is
     * forwarded as event 17 on every outcome.
     */
    private void onRespGetIdList(int errorCode, byte[] body) {
        if (errorCode == 0) {
            CsProto.Record3 record = null;
            try {
                record = CsProto.Record3.parseFrom(body);
            } catch (Exception e) {
                Log.d("gray", "Exception onRespGetIdListReq");
            }
            if (record != null) {
                LocalStore.saveUserData(record.id, ProtoMessage.toBytes(record.detail));
                WxAccountManager.notifyAccountChanged();
            }
        }
        PushService.notifier.sendData(17, errorCode, body);
    }

    /**
     * Sends the QR code text under command 93.
     */
    public void sendResetPrivatePass(String qrCode) {
        CsProto.TextMessage req = new CsProto.TextMessage();
        req.text = qrCode;
        NetworkSender.getInstance().sendRequest(null, this, 93, "CsCmd.Cmd_CSResetPrivatePassReq", ProtoMessage.toBytes(req));
    }

    /**
     * Reports the answer's code as decimal text. On error or a parse failure the string is empty
     * rather than null.
     */
    private void onRespResetPrivatePass(int errorCode, byte[] body) {
        CsProto.CodeMessage respReturn = null;

        if (errorCode == 0) {
            try {
                respReturn = CsProto.CodeMessage.parseFrom(body);
            } catch (Exception e) {
                Log.w("gray", "Exception onRespRetrievePrivatePassByEmailReq");
            }
        }

        PushService.notifier.setStringValue(93, errorCode,
                (respReturn == null) ? "" : String.valueOf(respReturn.code));
    }

    /**
     * One in-flight upload, kept in pendingUploads under its file id. The next chunk is sent from
     * path, type and guid. When report is set, the end is announced as event 100005 instead of
     * event 41.
     */
    final static class UploadTask {
        public int type;
        public String path;
        public String guid;
        /** A file of ForeStageProxy.sendLogReport: its end is answered as network event 100005. */
        public boolean report;

        private UploadTask() {
        }
    }

    /**
     * Upload tasks keyed by the id sent as each chunk's timestamp: the caller's file id, or the
     * time-based id chosen for the first chunk.
     */
    private HashMap<Long, UploadTask> pendingUploads = new HashMap(2);
    /** The long link's task id of each chunk in flight -> the id of its file (an error answer has no body). */
    private final java.util.Map<Integer, Long> chunkFiles = new java.util.concurrent.ConcurrentHashMap<Integer, Long>();

    /**
     * The push side of ForeStageProxy.sendLogReport: the file goes up in the chunks of command 41
     * under the caller's id; the end is answered as network event 100005 with "type,id,url" (an
     * empty url and a code other than 0 when it failed).
     */
    public boolean startFileUpload(String filePath, long fileId, int type) {
        // The task is registered before the first chunk goes out, so it is already present when
        // that chunk's answer is looked up. A guid of "0" parses to 0 for each chunk's offset
        // field.
        UploadTask task = new UploadTask();
        task.guid = "0";
        task.type = type;
        task.path = filePath;
        task.report = true;
        pendingUploads.put(fileId, task);
        // A null path short-circuits before dispatchUpload, where startsWith would throw. A
        // positive return means the first chunk was handed to the network layer.
        if (filePath != null && dispatchUpload(filePath, 0, fileId, type, task.guid) > 0L) {
            return true;
        }
        // On failure the task is dropped and event 100005 is reported at once with code 1 and a
        // key that has no url.
        pendingUploads.remove(fileId);
        PushService.notifier.setStringValue(100005, 1, CloudMessage.Body.toKey(type, fileId, null));
        return false;
    }

    /**
     * The file id is 0 here, so the first chunk's sender picks the current time as the id. The
     * task is then registered under whatever id comes back.
     */
    public boolean startUpload(int type, String filePath, String guid) {

        long picId = dispatchUpload(filePath, 0, 0L, type, guid);
        if (picId > 0L) {
            UploadTask localUploadTask = new UploadTask();
            localUploadTask.guid = guid;
            localUploadTask.type = type;
            localUploadTask.path = filePath;
            pendingUploads.put(picId, localUploadTask);
            return true;
        }

        // Failure is reported as event 41 with code 1 and no text.
        PushService.notifier.setStringValue(41,
                1, null);
        return false;
    }

    /**
     * Loads the whole content into memory for every chunk and slices the requested part out of it.
     * A missing buffer gives -1.
     */
    private long uploadLocal(String topic, int offset, long contentId, int type, String hmac) {
        byte[] buffer = ContactEngine.loadBytes(topic, true);
        if (buffer == null) {
            return -1L;
        }

        int bodylen = buffer.length;
        // An offset past the end fails. An offset exactly at the end passes and sends an empty
        // slice.
        if (offset > bodylen) {
            Log.w("doSendUploadPicLocalHead fail: cacheSize > fileLength: cacheSize=" + offset
                    + ", fileLen=" + bodylen + ", guid=" + hmac + ", picId=" + contentId +
                    ", type=" + type);
            return -1L;
        }

        // Example: 70000 bytes gives chunks = 70000 / 30720 + 1 = 3. An offset of 30720 gives
        // index 30720 / 30720 + 1 = 2.
        int chunks = bodylen / chunkSize + 1;
        int index = offset / chunkSize + 1;
        CsProto.Frame extension = new CsProto.Frame();
        extension.kind = type;
        // The guid must be decimal long text. Anything else throws NumberFormatException out of
        // this method uncaught.
        extension.offset = Long.parseLong(hmac);
        // A zero id is replaced by the current time in milliseconds. That value becomes the
        // upload's id, goes out as the timestamp and is returned.
        if (contentId == 0L) {
            contentId = System.currentTimeMillis();
        }
        extension.timestamp = contentId;
        extension.width = chunks;
        extension.height = index;
        // The slice holds at most one chunk, or fewer bytes when the remainder is shorter.
        extension.data = ByteChunk.copyFrom(buffer, offset,
                Math.min(chunkSize, bodylen - offset)).toByteArray();

        NetworkSender networkManager = NetworkSender.getInstance();
        // A positive result is the link task id. Mapping it to the file id lets an error answer,
        // which has no body, still be traced to its file.
        int extent = networkManager.sendRequest(this,
                41,
                "CsCmd.Cmd_CSUploadPicReq",
                extension);
        if (extent > 0) {
            chunkFiles.put(extent, contentId);
            return contentId;
        }
        return -1L;
    }

    /**
     * Requires an existing file, a non-negative offset and a non-negative id; otherwise it returns
     * -1 without sending.
     */
    private long uploadFile(String contentUri, int offset, long contentId, int type, String hmac) {
        if ((FileUtil.isFileExist(contentUri)) && (offset >= 0) && (contentId >= 0)) {

            byte[] bufReaded = null;
            RandomAccessFile rf = null;
            int readLen = 0;
            File localFile = new File(contentUri);
            // The file length is narrowed to int, and the chunk count and index follow the same
            // arithmetic as uploadLocal.
            int bodylen = (int) localFile.length();

            int chunks = bodylen / chunkSize + 1;
            int index = offset / chunkSize + 1;

            CsProto.Frame extension = new CsProto.Frame();
            extension.kind = type;
            extension.offset = Long.parseLong(hmac);
            if (contentId == 0L) {
                contentId = System.currentTimeMillis();
            }

            extension.timestamp = contentId;
            extension.width = chunks;
            extension.height = index;
            bufReaded = new byte[chunkSize];
            try {
                // The file is opened at the offset and at most one chunk is read. readLen may be
                // shorter near the end, or -1 at end of file, which ByteChunk turns into an empty
                // slice.
                rf = new RandomAccessFile(localFile, "rw");
                rf.seek(offset);
                readLen = rf.read(bufReaded, 0, chunkSize);
            } catch (Exception e) {
                Log.w("gary", "doSendUploadPicReq" + e.getMessage());
                return -1L;
            } finally {
                try {
                    rf.close();
                } catch (Exception e) {
                    Log.w("gary", "doSendUploadPicReq" + e.getMessage());
                    return -1L;
                }
            }
            extension.data = ByteChunk.copyFrom(bufReaded, 0, readLen).toByteArray();

            NetworkSender networkManager = NetworkSender.getInstance();
            int extent = networkManager.sendRequest(this,
                    41,
                    "CsCmd.Cmd_CSUploadPicReq",
                    extension);
            if (extent > 0) {
                chunkFiles.put(extent, contentId);
                return contentId;
            }
            return -1L;
        }
        return -1L;
    }

    private long dispatchUpload(String contentUri, int offset, long timestamp, int type, String hmac) {
        if (contentUri.startsWith("local://")) {
            return uploadLocal(contentUri, offset, timestamp, type, hmac);
        }
        return uploadFile(contentUri, offset, timestamp, type, hmac);
    }

    /**
     * Always returns true. The chunk's task id (seq) is taken out of chunkFiles first, so both
     * error and success answers can be traced to a report task.
     */
    private boolean onRespUploadPic(int errorCode, byte[] body, int seq) {
        String hmac = null;
        CsProto.Record4 respReturn = null;
        Long fileId = chunkFiles.remove(seq);
        UploadTask file = fileId == null ? null : pendingUploads.get(fileId);

        if (errorCode == 0) {
            try {
                respReturn = CsProto.Record4.parseFrom(body);
            } catch (Exception e) {
                Log.w("gray", "onRespUploadPicReq", e.getMessage());
            }
            if (respReturn != null) {
                int index = respReturn.height;
                int chunks = respReturn.width;
                long timestamp = respReturn.timestamp;

                // While the answered index is below the total, the next chunk is sent for the task
                // found by the answer's timestamp. The answer's kind field supplies the next
                // offset. Nothing is reported while chunks remain.
                if (index < chunks) {

                    UploadTask localUploadTask = pendingUploads.get(timestamp);
                    if (localUploadTask != null) {
                        // If the next chunk cannot be sent, the task is dropped and failure is
                        // reported with code 1: as event 100005 for report tasks, or as event 41
                        // otherwise.
                        if (dispatchUpload(localUploadTask.path,
                                respReturn.kind, timestamp,
                                localUploadTask.type,
                                localUploadTask.guid) < 0) {
                            String unionUID = respReturn.label;
                            pendingUploads.remove(Long.valueOf(timestamp));
                            if (localUploadTask.report) {
                                PushService.notifier.setStringValue(100005, 1, CloudMessage.Body.toKey(localUploadTask.type, timestamp, null));
                            } else {
                            PushService.notifier.setStringValue(41,
                                    1, null);
                            }
                        }
                    }
                    return true;
                }
                // The last chunk's answer carries the label, which becomes the text reported
                // below, and the task is finished.
                if (respReturn.height == respReturn.width) {
                    hmac = respReturn.label;
                    pendingUploads.remove(Long.valueOf(timestamp));
                }
            }
        }
        // Report tasks end as event 100005. The code is 0 when a label arrived; otherwise it is
        // the error code, or 1 if the error code was 0 but nothing usable came back. For example,
        // error 7 gives 7, and a parse failure with error 0 gives 1.
        if (file != null && file.report) {
            pendingUploads.remove(fileId);
            PushService.notifier.setStringValue(100005, hmac == null ? (errorCode != 0 ? errorCode : 1) : 0,
                    CloudMessage.Body.toKey(file.type, fileId, hmac));
            return true;
        }
        // Other uploads report event 41 with the raw error code. The text is the label only after
        // the last chunk, and null in every other case.
        PushService.notifier.setStringValue(41, errorCode, hmac);
        return true;
    }

    /** The loss-prevention mail: bind it (171), find the contacts backed up under it (173), unbind it (175). */
    public void sendMailRequest(int cmd, String mail) {
        // 171 builds a bind request and 173 a retrieval request; any other value builds an unbind
        // request whose account type is 2.
        byte[] req;
        if (cmd == 171) {
            req = ProtocolContacts.CSBindEmailReq.newBuilder().setEmail(mail).build().toByteArray();
        } else if (cmd == 173) {
            req = ProtocolContacts.CSRetrievePbByEmailReq.newBuilder().setEmail(mail).build().toByteArray();
        } else {
            req = ProtocolContacts.CSUnBindReq.newBuilder().setAccount(
                    ProtocolContacts.Account.newBuilder().setType(2).setId(mail)).build().toByteArray();
        }
        // The command name comes from MAIL_COMMANDS, for example 173 picks index (173 - 171) / 2 =
        // 1.
        NetworkSender.getInstance().sendRequest(null, this, cmd, MAIL_COMMANDS[(cmd - 171) / 2], req);
    }

    /**
     * Asks to unbind the current uuid and returns the value sendRequest returned.
     */
    public int sendUnbind() {
        CsProto.Status3 req = new CsProto.Status3();
        req.delta = WxAccountManager.getUuid();
        req.type = 1;
        return NetworkSender.getInstance()
                .sendRequest(this, 159, "CsCmd.Cmd_CSUnBundleReq", req);
    }

    /**
     * Saves the answer's payload only while an account is still logged in, so an answer that
     * arrives after logout writes nothing. The raw body is forwarded as event 159 in every case.
     */
    private void onRespUnbind(int errorCode, byte[] body) {
        if (errorCode == 0) {
            CsProto.TypedPayload2 unbindResp = null;
            try {
                unbindResp = CsProto.TypedPayload2.parseFrom(body);
            } catch (Exception e) {
                Log.w("gray", "Exception SCUnBundleResp");
            }
            if (unbindResp != null && !WxAccountManager.isLoggedOut()) {
                LocalStore.saveUserData(WxAccountManager.getUuid(), ProtoMessage.toBytes(unbindResp.payload));
                WxAccountManager.notifyAccountChanged();
            }
        } else {
            Log.w("gray", "onRespUnbindMobile errCode = " + errorCode);
        }
        PushService.notifier.sendData(159, errorCode, body);
    }

    /**
     * Sends a one-element list holding the account whose status is wanted.
     */
    public int sendGetUserStatus(int account) {
        CsProto.RankList req = new CsProto.RankList();
        req.values = new int[1];
        req.values[0] = account;

        return NetworkSender.getInstance()
                .sendRequest(null, this, 133, "CsCmd.Cmd_V_CSGetUserStatusReq", ProtoMessage.toBytes(req));
    }

    /**
     * Only successful answers are forwarded as event 133. Error answers produce no notification.
     */
    private void onRespGetUserStatus(int code, byte[] data) {
        if (code == 0) {
            PushService.notifier.sendData(133, code, data);
        }
    }

    /**
     * Like sendDownActCode, it first stops any re-query and then remembers the area code and
     * account. It sends them in the path and mimeType fields under command 53.
     */
    public void startDownload(int version, String areaCode, String account) {
        resetRetry();

        CsProto.FileEntry req = new CsProto.FileEntry();
        this.areaCode = areaCode;
        itemId = account;
        CsProto.DeviceInfo2 device = PhoneBookUtils.buildDeviceInfo();
        req.path = this.areaCode;
        req.mimeType = this.itemId;
        req.info = device;
        req.name = "";
        NetworkSender.getInstance().sendRequest(this, 53, "CsCmd.Cmd_CSDownActCodeReq", req);
    }

    /**
     * Reports only the code, as event 53.
     */
    private void onRespDownActCodeReq(int code, byte[] data) {
        PushService.notifier.setStringValue(53, code, null);
    }

    /**
     * Like sendDownCheck, the encrypted token is derived from indexMsg, and aesKey changes for the
     * answer. The request is sent under command 55.
     */
    public void sendCheckDownAct(int version, String qrcode, String indexMsg) {
        CsProto.FileBlob req = new CsProto.FileBlob();
        byte[] body = encryptRequest(indexMsg);
        if (body != null) {
            req.data = body;
        }
        req.path = Integer.valueOf(version).toString();
        req.contentType = qrcode;
        NetworkSender.getInstance()
                .sendRequest(this, 55, "CsCmd.Cmd_CSCheckDownActReq", req);
    }

    /**
     * Successful answers are decrypted with aesKey, and the registration item is saved when
     * present. The code is then reported as both event 95 and event 55.
     */
    private void onRespCheckDownAct(int errorCode, byte[] body) {
        if (errorCode == 0 && body != null) {
            body = CryptoUtil.aesDecrypt(body, aesKey);

            CsProto.ProfileEnvelope registerRsp = null;
            if (body != null) {
                try {
                    registerRsp = CsProto.ProfileEnvelope.parseFrom(body);
                } catch (Exception e) {
                    Log.w("gray", "Exception onRespDownActResult", e);
                }
            }

            if (registerRsp != null && registerRsp.item != null) {
                PhoneBookUtils.saveRegisterInfo(registerRsp.item);
            }
        }
        PushService.notifier.setStringValue(95, errorCode, null);
        PushService.notifier.setStringValue(55, errorCode, null);
    }

    /**
     * Cancels pending retries and asks for a new uplink code, sending only device info.
     */
    public void sendUpActCode(String url, String deviceInfo) {
        resetRetry();

        CsProto.ClientInfo2 req = new CsProto.ClientInfo2();
        CsProto.DeviceInfo2 device = PhoneBookUtils.buildDeviceInfo();
        req.device = device;
        req.name = "";
        NetworkSender.getInstance()
                .sendRequest(this, 49, "CsCmd.Cmd_CSUpActCodeReq", req);
    }

    /**
     * Handles the answer to the uplink code request in the same way as onRespUpActCodeQuery,
     * except that the shown name comes from the language field.
     */
    private void onRespUpActCode(int errorCode, byte[] body) {
        String responeStr = null;
        if (errorCode == 0) {
            CsProto.CodeRecord respReturn = null;
            try {
                respReturn = CsProto.CodeRecord.parseFrom(body);
            } catch (Exception e) {
                Log.w("gray", "Exception onRespUpActCodeReq");
            }
            if (respReturn != null) {
                String qrcode = respReturn.language;
                activationCode = respReturn.code;
                checkPrefix = StringUtils.randomDigits(4);
                retryCount = 0;
                responeStr = qrcode + "|" + checkPrefix + activationCode;
            }
        }
        Log.d("gray", "onRespUpActCodeReq access: " + errorCode + " " + responeStr);
        PushService.notifier.setStringValue(1, errorCode, responeStr);
    }

    /**
     * Uses the code and prefix from the last code answer. Its encryptRequest call sets aesKey for
     * onRespUpActResult.
     */
    public void sendUpActResult() {
        CsProto.CodeBlob reqReturn = new CsProto.CodeBlob();
        reqReturn.code = activationCode;
        byte[] readyData = encryptRequest(checkPrefix);
        if (readyData != null) {
            reqReturn.payload = readyData;
        }
        NetworkSender.getInstance()
                .sendRequest(this, 51, "CsCmd.Cmd_CSUpActResultReq", reqReturn);
    }

    /**
     * Removes a pending re-query, then sets the count to 6. Until a new code answer resets it to
     * 0, any 5200 or 15601 answer is reported as 401 without a retry.
     */
    private void resetRetry() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        retryCount = 6;
    }

    /**
     * Posts a result re-query five seconds later and keeps it in mRunnable so resetRetry can
     * cancel it.
     */
    public void scheduleResultRetry() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mRunnable = new ResultRetryRunnable(this);
        mHandler.postDelayed(mRunnable, 5000L);
    }

    /**
     * Follows the same retry rule as onRespVerifyMidQuery: up to six re-queries five seconds
     * apart, then 401. A final result is reported as both event 95 and event 3.
     */
    private void onRespUpActResult(int errorCode, byte[] body) {
        if (errorCode == 0) {
            body = CryptoUtil.aesDecrypt(body, aesKey);
            CsProto.SessionEnvelope registerRsp = null;
            if (body != null) {
                try {
                    registerRsp = CsProto.SessionEnvelope.parseFrom(body);
                } catch (Exception e) {
                    Log.w("gray", "Exception onRespUpActResultReq");
                }
            }
            if (registerRsp != null && registerRsp.item != null) {
                PhoneBookUtils.saveRegisterInfo(registerRsp.item);
            }
        }

        if (5200 == errorCode || 15601 == errorCode) {
            if (retryCount < 6) {
                retryCount++;
                scheduleResultRetry();
                return;
            }
            errorCode = 401;
        }

        PushService.notifier.setStringValue(95, errorCode, null);
        PushService.notifier.setStringValue(3, errorCode, null);
    }

    /**
     * 回调
     */
    @Override
    public void onRespData(String cmdName, int serialNo, int errorCode, byte[] body) {
        // Dispatches on the exact command name. A name that matches none of these is ignored. The
        // serial number matters only to upload answers, where it identifies the chunk.
        if (cmdName.equals("CsCmd.Cmd_CSUpActCodeReq")) {
            onRespUpActCode(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSUpActResultReq")) {
            onRespUpActResult(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSVerifyMid_UpReq")) {
            onRespUpActCodeQuery(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSVerifyMid_UpQueryReq")) {
            onRespVerifyMidQuery(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSVerifyMid_DownReq")) {
            onRespVerifyMidDown(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSVerifyMid_DownCheckReq")) {
            onRespVerifyMidDownCheck(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSAuthReq")) {
            onRespAuth(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSGetIdListReq")) {
            onRespGetIdList(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSUploadPicReq")) {
            onRespUploadPic(errorCode, body, serialNo);
        } else if (cmdName.equals("CsCmd.Cmd_CSRefreshKeyReq")) {
            onRespRefreshKey(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSRefreshCertReq")) {
            onRespRefreshCert(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSResetPrivatePassReq")) {
            onRespResetPrivatePass(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_V_CSLogOutActReq")) {
            onLogoutResp(errorCode);
        } else if (cmdName.equals("CsCmd.Cmd_CSUnBundleReq")) {
            onRespUnbind(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_V_CSGetUserStatusReq")) {
            onRespGetUserStatus(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSCheckDownActReq")) {
            onRespCheckDownAct(errorCode, body);
        } else if (cmdName.equals("CsCmd.Cmd_CSDownActCodeReq")) {
            onRespDownActCodeReq(errorCode, body);
        } else if (java.util.Arrays.asList(MAIL_COMMANDS).contains(cmdName)) {
            // the answer goes to the screen under the command it sent (LossPrevenVerifyActivity)
            PushService.notifier.setStringValue(171 + 2 * java.util.Arrays.asList(MAIL_COMMANDS).indexOf(cmdName), errorCode, null);
        }
    }

    /**
     * Receives the logout answer and takes no action; the session reset comes from the timer set
     * in scheduleLogout.
     */
    private void onLogoutResp(int errorCode) {

    }

    /** After the logout request: the link goes back to the anonymous session (no account). */
    static final class LogoutRunnable implements Runnable {
        final ActivationManager manager;

        LogoutRunnable(ActivationManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Puts the link back to session id 0 with two fixed literal values, then restarts the
            // session.
            NetworkSender.getInstance().setSession(0, "1234567890123456", "1234567890123456");
            NetworkSender.getInstance().restartSession();
        }
    }

    /** Asks again whether the uplink activation (sent code) went through. */
    static final class QueryRetryRunnable implements Runnable {
        final ActivationManager manager;

        QueryRetryRunnable(ActivationManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Each retry calls encryptRequest again, so aesKey changes with every attempt.
            manager.sendVerifyMidQuery();
        }
    }

    /** Asks again for the uplink activation result. */
    static final class ResultRetryRunnable implements Runnable {
        final ActivationManager manager;

        ResultRetryRunnable(ActivationManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Re-sends the result request with the stored code and prefix, again replacing aesKey.
            manager.sendUpActResult();
        }
    }

    /** A slice of a byte array (an upload chunk). */
    static final class ByteChunk {
        private final byte[] bytes;

        private ByteChunk(byte[] bytes) {
            this.bytes = bytes;
        }

        static ByteChunk copyFrom(byte[] src, int offset, int length) {
            // A negative length is clamped to 0, so a readLen of -1 at end of file yields an empty
            // array instead of an exception.
            return new ByteChunk(java.util.Arrays.copyOfRange(src, offset, offset + Math.max(0, length)));
        }

        byte[] toByteArray() {
            // Returns the internal array itself, not a copy.
            return bytes;
        }
    }
}
