/*
 * Singleton that builds account requests and sends them through NetworkSender, registering itself
 * as the response listener. Those requests cover activation-code exchange, key and certificate
 * refresh, authorization, logout, unbinding, status and chunked picture upload. onRespData routes
 * each reply by command name to a handler that decrypts, parses and stores the result and then
 * reports an error code or payload to PushService.notifier. The handlers rely on state left by the
 * send methods: aesKey or certRandomKey to decrypt, and actCode and actCodeSalt for the follow-up
 * result queries. Result queries that come back "not ready" are retried on a main-looper Handler,
 * counted by retryCount. Multi-chunk uploads continue from pendingUploads, keyed by picture id.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class PicBackupManager
  implements RespDataListener
{
  /**
   * Created lazily by getInstance and shared by every caller, so all request state below is shared
   * too.
   */
  private static PicBackupManager instance;
  /**
   * Bytes per upload chunk; for a 70000-byte picture the chunk count is 70000 / 30720 + 1 = 3.
   */
  private static int chunkSize = 30720;
  private String areaCode = null;
  private String actId = null;
  private String actCode = null;
  private String actCodeSalt = null;
  /**
   * Key for decrypting encrypted replies; replaced by encryptRequestBody and sendRefreshKeyReq, so
   * the send must precede its reply and a newer send overwrites the key an older pending reply
   * needs.
   */
  private byte[] aesKey = null;
  /**
   * Random 16-character label sent with a certificate refresh; its bytes are the key that decrypts
   * the reply.
   */
  private String certRandomKey = null;
  /**
   * Number of delayed result-query retries so far: reset to 0 when a new activation code arrives,
   * retries stop once it reaches 6, and cancelPendingRetry sets it straight to 6.
   */
  private int retryCount = 0;
  /**
   * Created on first use from the main looper, so the logout task and the retry tasks run on the
   * main thread.
   */
  private Handler mHandler = null;
  /**
   * Holds only the most recent result-query retry, so cancelPendingRetry can remove it; the logout
   * task is not stored here.
   */
  private Runnable mRunnable = null;
  /**
   * Upload bookkeeping keyed by picture id; an entry lets each chunk reply send the next chunk and
   * is removed after the last chunk or a failed send.
   */
  private HashMap<Long, PendingUpload> pendingUploads = new HashMap<>(2);
  
  public static PicBackupManager getInstance()
  {
    // The outer null check skips the lock once the instance exists; the inner check stops two
    // threads that both saw null from each creating one.
    if (instance == null) {
      synchronized (PicBackupManager.class)
      {
        if (instance == null) {
          instance = new PicBackupManager();
        }
      }
    }
    return instance;
  }
  
  /**
   * Stores the profile and the whole info message under the account uuid, then installs uuid, key
   * and token in the sender; setSession comes before applySession so the new values are the ones
   * applied.
   */
  private void saveAccountInfo(Info accountInfo)
  {
    LocalStore.saveAccount(accountInfo.uuid, NanoMessage.toByteArray(accountInfo.profile), NanoMessage.toByteArray(accountInfo));
    NetworkSender.getInstance().setSession(accountInfo.uuid, accountInfo.key, accountInfo.token);
    NetworkSender.getInstance().applySession();
  }
  
  /**
   * Builds two keys from the salt and the IMEI. The reply key is hash(hash(salt + randomKey) +
   * IMEI) and goes into aesKey. The request key is hash(hash(salt) + IMEI), without randomKey. The
   * request key encrypts a message carrying randomKey. The random part therefore travels only
   * inside the encrypted body, and each call produces a new reply key.
   */
  private byte[] encryptRequestBody(String salt)
  {
    String randomKey = StringUtils.randomString(16);
    this.aesKey = CryptoUtil.hashBytes((CryptoUtil.hashString(salt + randomKey) + PhoneBookUtils.getImei()).getBytes());
    RandomKeyMessage keyMessage = new RandomKeyMessage();
    keyMessage.randomKey = randomKey;
    byte[] key = CryptoUtil.hashBytes((CryptoUtil.hashString(salt) + PhoneBookUtils.getImei()).getBytes());
    return CryptoUtil.aesEncrypt(NanoMessage.toByteArray(keyMessage), key);
  }
  
  /**
   * Only a positive uuid produces a request; zero or a negative uuid sends nothing, and any
   * exception is logged rather than passed to the caller.
   */
  public void sendLogoutReq(int uuid)
  {
    try
    {
      Log.d("gray", "reqlogout doSendLogoutReq uuid:", uuid);
      if (uuid > 0)
      {
        SingleInt request = new SingleInt();
        request.uuid = uuid;
        NetworkSender.getInstance().sendRawRequest(null, 127, "CsCmd.Cmd_V_CSLogOutActReq", NanoMessage.toByteArray(request), 2, 0);
      }
    }
    catch (Exception e)
    {
      Log.w("gray", "doSendRefreshKeyReq", e);
    }
  }
  
  /**
   * Sends the logout for the current uuid, then schedules a single LogoutRetryTask one second
   * later to reset the session; calling again posts another task.
   */
  public void logoutWithRetry()
  {
    sendLogoutReq(WxAccountManager.getUuid());
    if (this.mHandler == null) {
      this.mHandler = new Handler(Looper.getMainLooper());
    }
    this.mHandler.postDelayed(new LogoutRetryTask(this), 1000L);
  }
  
  /**
   * Clears local account data after sending a logout. The logout request and the banner directory
   * both read WxAccountManager.getUuid(), so they must run before WxAccountManager.clearAccount()
   * removes the account. With clearAll true every favorite message is deleted; otherwise only
   * their guids are cleared.
   */
  public void clearAccountLocal(boolean clearAll)
  {
    Log.d("activeli", "Logout failed backstage doSendClearAccount");
    logoutWithRetry();
    ConfigFactory.getInstance().getCommonConfig().clear();
    if (clearAll) {
      FavoriteMsgDao.deleteAll();
    } else {
      FavoriteMsgDao.clearGuid();
    }
    CloudGrpInfoListDao.hasGrpTable();
    CloudGrpMemListDao.isTableReady();
    FileUtil.deleteFile(BannerPaths.getDir(WxAccountManager.getUuid()));
    AccountCache.clear();
    LocalStore.clear();
    WxAccountManager.clearAccount();
    SeqGenerator.reset();
  }
  
  /**
   * A non-negative reason clears favorites completely and a negative one keeps them; the reason is
   * narrowed to int for removeRecord, so 5L removes record 5.
   */
  public void onLogout(long reason)
  {
    clearAccountLocal(reason >= 0L);
    if (PushService.notifier != null) {
      PushService.notifier.removeRecord((int) reason);
    }
  }
  
  /**
   * The caller's key is stored before sending so onRefreshKeyResp decrypts with the same key;
   * keyData is decoded as UTF-8 into the title, and encoding or send failures are only logged.
   */
  public void sendRefreshKeyReq(byte[] keyData, byte[] aesKey)
  {
    try
    {
      this.aesKey = aesKey;
      Headline request = new Headline();
      request.title = new String(keyData, "utf-8");
      byte[] encrypted = CryptoUtil.aesEncrypt(NanoMessage.toByteArray(request), aesKey);
      NetworkSender.getInstance().sendBytes(null, this, 57, "CsCmd.Cmd_CSRefreshKeyReq", encrypted);
    }
    catch (Exception e)
    {
      Log.w("gray", "doSendRefreshKeyReq", e);
    }
  }
  
  private void onRefreshKeyResp(int errCode, byte[] body)
  {
    // A reply is used only if it decrypts and parses and carries info; otherwise nothing is saved.
    if (errCode == 0)
    {
      byte[] decrypted = CryptoUtil.aesDecrypt(body, this.aesKey);
      ProfileWrapper result = null;
      if (decrypted != null) {
        try
        {
          result = ProfileWrapper.parseFrom(decrypted);
        }
        catch (Exception e)
        {
          Log.w("gray", "Exception onRespUpActResultReq");
        }
      }
      if ((result != null) && (result.info != null)) {
        saveAccountInfo(result.info);
      }
    }
    // Runs whether or not the reply succeeded, so the sender's refreshing flag is cleared after
    // any reply.
    NetworkSender.getInstance().setRefreshing(false);
  }
  
  /**
   * Each call makes a new random label and sends it with the requested version; the reply is
   * decrypted with that label, so a second call before the reply replaces the key.
   */
  public void sendRefreshCertReq(int version)
  {
    try
    {
      Badge request = new Badge();
      this.certRandomKey = StringUtils.randomString(16);
      request.kind = version;
      request.label = this.certRandomKey;
      Log.d("gray", "doSendRefreshCertReq version=" + version);
      NetworkSender.getInstance().sendMessage(null, this, 59, "CsCmd.Cmd_CSRefreshCertReq", request);
    }
    catch (Exception e)
    {
      Log.w("gray", "doSendRefreshCertReq", e);
    }
  }
  
  private void onRefreshCertResp(int errCode, byte[] body)
  {
    if (errCode == 0)
    {
      byte[] decrypted = CryptoUtil.aesDecrypt(body, this.certRandomKey.getBytes());
      UserProfile result = null;
      if (decrypted != null) {
        try
        {
          result = UserProfile.parseFrom(decrypted);
        }
        catch (Exception e)
        {
          Log.w("gray", "Exception onRespRefreshCertReq");
        }
      }
      // the certificate is only accepted when its hash matches the one sent along
      if ((result != null) && (result.title != null) && (result.label != null) && (CryptoUtil.hashString(result.title).equals(result.label)))
      {
        LocalStore.saveCert(NanoMessage.toByteArray(result));
        // The stored certificate keeps the encoded title, while the sender gets the decoded text
        // together with the level from the reply.
        String cert = StringUtils.decode(result.title);
        NetworkSender.getInstance().updateCert(cert, result.level);
      }
    }
    // Cleared here after any reply, as in onRefreshKeyResp.
    NetworkSender.getInstance().setRefreshing(false);
  }
  
  /**
   * On success it keeps the code, makes a new 4-digit salt and resets retryCount. It reports
   * "destination|" followed by the salt and code: destination "D", salt "0427" and code "ab" give
   * "D|0427ab". On failure the message is null.
   */
  private void onVerifyMidUpResp(int errCode, byte[] body)
  {
    String message = null;
    if (errCode == 0)
    {
      VerifyMidUpResult result;
      try
      {
        result = VerifyMidUpResult.parseFrom(body);
      }
      catch (Exception e)
      {
        Log.w("gray", "Exception onRespUpActCodeReq");
        result = null;
      }
      if (result != null)
      {
        String destination = result.destination;
        this.actCode = result.code;
        this.actCodeSalt = StringUtils.randomNumeric(4);
        this.retryCount = 0;
        message = destination + "|" + this.actCodeSalt + this.actCode;
      }
    }
    Log.d("gray", "onRespUpActCodeReq access: " + errCode);
    PushService.notifier.setStringValue(1, errCode, message);
  }
  
  /**
   * Reads actCode and actCodeSalt saved by onVerifyMidUpResp, so that reply must arrive first;
   * encryptRequestBody also sets the aesKey that onVerifyMidQueryResp decrypts with.
   */
  final void sendVerifyMidUpQuery()
  {
    VerifyMidUpQuery request = new VerifyMidUpQuery();
    request.code = this.actCode;
    byte[] encryptedKey = encryptRequestBody(this.actCodeSalt);
    if (encryptedKey != null) {
      request.encryptedKey = encryptedKey;
    }
    NetworkSender.getInstance().sendMessage(null, this, 155, "CsCmd.Cmd_CSVerifyMid_UpQueryReq", request);
  }
  
  /**
   * Posts a VerifyQueryRetryTask five seconds out and remembers it in mRunnable, replacing any
   * earlier reference.
   */
  public void scheduleVerifyQuery()
  {
    if (this.mHandler == null) {
      this.mHandler = new Handler(Looper.getMainLooper());
    }
    this.mRunnable = new VerifyQueryRetryTask(this);
    this.mHandler.postDelayed(this.mRunnable, 5000L);
  }
  
  /**
   * Parsing checks the body; the re-serialized message is stored under the current uuid and the
   * account info is then reloaded.
   */
  private void saveSyncBody(byte[] body)
  {
    ItemArrayMessage message = null;
    try
    {
      message = ItemArrayMessage.parseFrom(body);
    }
    catch (Exception e)
    {
      // a body that cannot be parsed is ignored
    }
    if (message != null)
    {
      LocalStore.saveUserData(WxAccountManager.getUuid(), NanoMessage.toByteArray(message));
      WxAccountManager.refreshAccountInfo();
    }
  }
  
  private void onVerifyMidQueryResp(int errCode, byte[] body)
  {
    Log.d("gray", "onRespUpActResultReq errCode = " + errCode);
    if (errCode == 0)
    {
      // The reply is decrypted with the key made by the last encryptRequestBody call.
      byte[] decrypted = CryptoUtil.aesDecrypt(body, this.aesKey);
      AuthToken result;
      if (decrypted != null)
      {
        try
        {
          result = AuthToken.parseFrom(decrypted);
        }
        catch (Exception e)
        {
          Log.w("gray", "Exception onRespUpActResultReq");
          result = null;
        }
      }
      else
      {
        result = null;
      }
      if ((result != null) && (result.syncBody != null)) {
        saveSyncBody(result.syncBody);
      }
    }
    // these codes mean the result is not ready yet, so the query is retried a few times
    if ((5200 == errCode) || (15601 == errCode))
    {
      // Retries while under six: at retryCount 5 it becomes 6 and one more query is scheduled,
      // returning without notifying; the next "not ready" reply falls through.
      if (this.retryCount < 6)
      {
        this.retryCount += 1;
        scheduleVerifyQuery();
        return;
      }
      // After the retries run out the caller sees 401 instead of the not-ready code.
      errCode = 401;
    }
    PushService.notifier.setStringValue(3, errCode, null);
  }
  
  /**
   * Cancels any scheduled result query before asking for a new code, so an older query cannot fire
   * after this request.
   */
  public void sendVerifyMidUpReq(String area, String id)
  {
    cancelPendingRetry();
    VerifyMidUpRequest request = new VerifyMidUpRequest();
    request.meta = PhoneBookUtils.getDeviceMeta();
    request.type = 1;
    NetworkSender.getInstance().sendMessage(null, this, 153, "CsCmd.Cmd_CSVerifyMid_UpReq", request);
  }
  
  /**
   * Keeps the area code and id in fields before building the request; any pending result-query
   * retry is cancelled first.
   */
  public void sendDownActCodeReq(int mode, String areaCode, String actId)
  {
    cancelPendingRetry();
    Log.d("gray", "doSendDownActCodeReq area =" + areaCode + "id =" + actId);
    VerifyMidDownRequest request = new VerifyMidDownRequest();
    this.areaCode = areaCode;
    this.actId = actId;
    DeviceMeta meta = PhoneBookUtils.getDeviceMeta();
    request.areaCode = this.areaCode;
    request.id = this.actId;
    request.meta = meta;
    request.type = 1;
    request.mode = mode;
    NetworkSender.getInstance().sendMessage(null, this, 149, "CsCmd.Cmd_CSVerifyMid_DownReq", request);
  }
  
  private void onDownActCodeResp(int errCode, byte[] body)
  {
    Log.d("gray", "onRespDownActCodeReq errCode = " + errCode);
    VerifyMidDownResult result = null;
    // A body is parsed only on success and when present; a parse failure leaves result null.
    if ((errCode == 0) && (body != null)) {
      try
      {
        result = VerifyMidDownResult.parseFrom(body);
      }
      catch (Exception e)
      {
        // a body that cannot be parsed is ignored
      }
    }
    if ((result != null) && (result.syncBody != null)) {
      saveSyncBody(result.syncBody);
    }
    // The raw body is forwarded to listeners whether or not it parsed.
    PushService.notifier.sendData(53, errCode, body);
  }
  
  /**
   * The area code is sent as its decimal string, so 86 becomes "86"; encryptRequestBody replaces
   * aesKey for onDownCheckResp.
   */
  public void sendDownCheckReq(int areaCode, String id, String salt)
  {
    VerifyMidDownCheckRequest request = new VerifyMidDownCheckRequest();
    byte[] encryptedKey = encryptRequestBody(salt);
    if (encryptedKey != null) {
      request.encryptedKey = encryptedKey;
    }
    request.areaCode = Integer.valueOf(areaCode).toString();
    request.id = id;
    NetworkSender.getInstance().sendMessage(null, this, 151, "CsCmd.Cmd_CSVerifyMid_DownCheckReq", request);
  }
  
  private void onDownCheckResp(int errCode, byte[] body)
  {
    if ((errCode == 0) && (body != null))
    {
      byte[] decrypted = CryptoUtil.aesDecrypt(body, this.aesKey);
      VerifyMidDownCheckResult result;
      if (decrypted != null)
      {
        try
        {
          result = VerifyMidDownCheckResult.parseFrom(decrypted);
        }
        catch (Exception e)
        {
          Log.w("gray", "Exception onRespDownActResult", e);
          result = null;
        }
      }
      else
      {
        result = null;
      }
      if ((result != null) && (result.syncBody != null)) {
        saveSyncBody(result.syncBody);
      }
    }
    // Reported for every reply, with no payload.
    PushService.notifier.setStringValue(55, errCode, null);
  }
  
  /**
   * A null key or id leaves that request field unset; the key is converted with the platform
   * default charset.
   */
  public void sendAuthReq(String id, String key)
  {
    AuthRequest request = new AuthRequest();
    if (key != null) {
      request.key = key.getBytes();
    }
    if (id != null) {
      request.id = id;
    }
    request.type = 1;
    request.appId = "WX_APP_ID_PLACEHOLDER";
    request.scope = "snsapi_contact,snsapi_userinfo";
    NetworkSender.getInstance().sendRequest(this, 15, "CsCmd.Cmd_CSAuthReq", request);
  }
  
  private void onAuthResp(int errCode, byte[] body)
  {
    if (errCode == 0)
    {
      AuthResult result;
      try
      {
        result = AuthResult.parseFrom(body);
      }
      catch (Exception e)
      {
        Log.w("gray", "Exception onRespAuthReq");
        result = null;
      }
      if (result != null) {
        // The profile is saved under the uuid returned in the reply, not the current account uuid.
        LocalStore.saveUserData(result.uuid, NanoMessage.toByteArray(result.profile));
      }
    }
    PushService.notifier.setStringValue(15, errCode, null);
  }
  
  public void sendGetIdListReq(int listType)
  {
    IdListRequest request = new IdListRequest();
    request.listType = listType;
    NetworkSender.getInstance().sendBytes(null, this, 17, "CsCmd.Cmd_CSGetIdListReq", NanoMessage.toByteArray(request));
  }
  
  /**
   * On success the profile is saved and account info reloaded; the raw body is forwarded with the
   * error code in every case.
   */
  private void onGetIdListResp(int errCode, byte[] body)
  {
    if (errCode == 0)
    {
      IdListResp result = null;
      try
      {
        result = IdListResp.parseFrom(body);
      }
      catch (Exception e)
      {
        Log.d("gray", "Exception onRespGetIdListReq");
      }
      if (result != null)
      {
        LocalStore.saveUserData(result.uuid, NanoMessage.toByteArray(result.profile));
        WxAccountManager.refreshAccountInfo();
      }
    }
    PushService.notifier.sendData(17, errCode, body);
  }
  
  public void sendResetPrivatePassReq(String message)
  {
    Notice request = new Notice();
    request.message = message;
    NetworkSender.getInstance().sendBytes(null, this, 93, "CsCmd.Cmd_CSResetPrivatePassReq", NanoMessage.toByteArray(request));
  }
  
  /**
   * Reports the server's code on success, or an empty string when the call failed or the body did
   * not parse.
   */
  private void onResetPrivatePassResp(int errCode, byte[] body)
  {
    StatusCode result = null;
    if (errCode == 0) {
      try
      {
        result = StatusCode.parseFrom(body);
      }
      catch (Exception e)
      {
        Log.w("gray", "Exception onRespRetrievePrivatePassByEmailReq");
      }
    }
    PushService.notifier.setStringValue(93, errCode, result != null ? result.code : "");
  }
  
  /**
   * Starts at offset 0 with id 0 so the dispatcher assigns a time-based id. A positive id means
   * the first chunk went out, and the upload is recorded for later chunks. Otherwise failure code
   * 1 is reported under 41 and false is returned. extraInfo is parsed with Long.parseLong by the
   * upload methods, so it must be a decimal number.
   */
  public boolean uploadPicture(int picType, String filePath, String extraInfo)
  {
    boolean started = false;
    long picId = uploadPicDispatch(filePath, 0, 0L, picType, extraInfo);
    if (picId > 0L)
    {
      PendingUpload upload = new PendingUpload();
      upload.extraInfo = extraInfo;
      upload.picType = picType;
      upload.filePath = filePath;
      this.pendingUploads.put(picId, upload);
      started = true;
    }
    else
    {
      PushService.notifier.setStringValue(41, 1, null);
    }
    return started;
  }
  
  /**
   * Loads the whole picture into memory and sends one chunk from offset; returns -1 when nothing
   * loads or the offset is beyond the data.
   */
  private long uploadLocalPic(String path, int offset, long picId, int picType, String guid)
  {
    byte[] data = ContactEngine.loadLocalPhoto(path, true);
    if (data == null)
    {
      picId = -1L;
    }
    else
    {
      int length = data.length;
      if (offset > length)
      {
        Log.w("doSendUploadPicLocalHead fail: cacheSize > fileLength: cacheSize=" + offset + ", fileLen=" + length + ", guid=" + guid + ", picId=" + picId + ", type=" + picType);
        picId = -1L;
      }
      else
      {
        // Both counts are 1-based: length 70000 and offset 30720 give 3 chunks and index 2, and
        // that chunk holds min(30720, 39280) = 30720 bytes.
        int chunkCount = length / chunkSize + 1;
        int chunkIndex = offset / chunkSize + 1;
        SyncResponse2 request = new SyncResponse2();
        request.seq = picType;
        // Fields are reused: seq carries the picture type, total the numeric guid and offset the
        // picture id.
        request.total = Long.parseLong(guid);
        // A zero id marks the first chunk; the current time in milliseconds becomes the id used
        // for the rest of the upload.
        if (picId == 0L) {
          picId = System.currentTimeMillis();
        }
        request.offset = picId;
        request.pageSize = chunkCount;
        request.pageNum = chunkIndex;
        request.data = ByteStringWrapper.copyFrom(data, offset, Math.min(chunkSize, length - offset)).toByteArray();
        NetworkSender.getInstance().sendRequest(this, 41, "CsCmd.Cmd_CSUploadPicReq", request);
      }
    }
    return picId;
  }
  
  /**
   * Sends the chunk of a file on disk at offset. It requires an existing file, a non-negative
   * offset and a non-negative id, and returns -1 otherwise.
   */
  private long uploadFilePic(String path, int offset, long picId, int picType, String guid)
  {
    if ((FileUtil.isFileExist(path)) && (offset >= 0) && (picId >= 0L))
    {
      File file = new File(path);
      // The file length is cast to int before the chunk count is computed.
      int chunkCount = (int)file.length() / chunkSize + 1;
      int chunkIndex = offset / chunkSize + 1;
      SyncResponse2 request = new SyncResponse2();
      request.seq = picType;
      request.total = Long.parseLong(guid);
      if (picId == 0L) {
        picId = System.currentTimeMillis();
      }
      request.offset = picId;
      request.pageSize = chunkCount;
      request.pageNum = chunkIndex;
      byte[] buffer = new byte[chunkSize];
      RandomAccessFile input = null;
      int read;
      try
      {
        input = new RandomAccessFile(file, "rw");
        input.seek(offset);
        // Reads at most one chunk; fewer bytes come back for the last chunk and -1 past the end.
        read = input.read(buffer, 0, chunkSize);
      }
      catch (Exception e)
      {
        Log.w("gary", "doSendUploadPicReq" + e.getMessage());
        picId = -1L;
        return picId;
      }
      finally
      {
        try
        {
          input.close();
        }
        catch (Exception e)
        {
          Log.w("gary", "doSendUploadPicReq" + e.getMessage());
          return -1L;
        }
      }
      // A -1 read is clamped to 0, giving an empty chunk rather than an exception.
      request.data = ByteStringWrapper.copyFrom(buffer, 0, Math.max(read, 0)).toByteArray();
      // A non-positive result from sendRequest counts as a failed send and turns the id into -1.
      if (NetworkSender.getInstance().sendRequest(this, 41, "CsCmd.Cmd_CSUploadPicReq", request) <= 0) {
        picId = -1L;
      }
      return picId;
    }
    return -1L;
  }
  
  private long uploadPicDispatch(String path, int offset, long picId, int picType, String guid)
  {
    return path.startsWith("local://") ? uploadLocalPic(path, offset, picId, picType, guid) : uploadFilePic(path, offset, picId, picType, guid);
  }
  
  private boolean onUploadPicResp(int errCode, byte[] body, int seq)
  {
    String picUrl;
    if (errCode == 0)
    {
      UploadPicResult result;
      try
      {
        result = UploadPicResult.parseFrom(body);
      }
      catch (Exception e)
      {
        Log.w("gray", "onRespUploadPicReq", e.getMessage());
        result = null;
      }
      if (result != null)
      {
        int chunkIndex = result.chunkIndex;
        int chunkCount = result.chunkCount;
        long picId = result.picId;
        // more chunks remain: send the next one
        if (chunkIndex < chunkCount)
        {
          PendingUpload upload = this.pendingUploads.get(picId);
          if ((upload != null) && (uploadPicDispatch(upload.filePath, result.uploadedSize, picId, upload.picType, upload.extraInfo) < 0L))
          {
            String failedUrl = result.picUrl;
            this.pendingUploads.remove(Long.valueOf(picId));
            PushService.notifier.setStringValue(41, 1, null);
          }
          return true;
        }
        // With 3 chunks, replies for index 1 and 2 trigger sends and index 3 reports the URL; an
        // index above the count reports null.
        if (result.chunkIndex == result.chunkCount)
        {
          picUrl = result.picUrl;
          this.pendingUploads.remove(Long.valueOf(picId));
        }
        else
        {
          picUrl = null;
        }
      }
      else
      {
        picUrl = null;
      }
    }
    else
    {
      picUrl = null;
    }
    // Reached on error, parse failure or the final chunk, and the URL is non-null only for the
    // final chunk.
    PushService.notifier.setStringValue(41, errCode, picUrl);
    return true;
  }
  
  /**
   * The current uuid goes in hardwareId; the sender's return value is passed back to the caller.
   */
  public int sendUnbundleReq()
  {
    DeviceInfo request = new DeviceInfo();
    request.hardwareId = WxAccountManager.getUuid();
    request.type = 1;
    return NetworkSender.getInstance().sendRequest(this, 159, "CsCmd.Cmd_CSUnBundleReq", request);
  }
  
  private void onUnbundleResp(int errCode, byte[] body)
  {
    if (errCode == 0)
    {
      UnbundleResult result = null;
      try
      {
        result = UnbundleResult.parseFrom(body);
      }
      catch (Exception e)
      {
        Log.w("gray", "Exception SCUnBundleResp");
      }
      // The profile is stored only while the current uuid is valid, since it is saved under that
      // uuid.
      if ((result != null) && (!WxAccountManager.isUuidInvalid()))
      {
        LocalStore.saveUserData(WxAccountManager.getUuid(), NanoMessage.toByteArray(result.profile));
        WxAccountManager.refreshAccountInfo();
      }
    }
    else
    {
      Log.w("gray", "onRespUnbindMobile errCode = " + errCode);
    }
    // Listeners get the raw body and error code for any reply.
    PushService.notifier.sendData(159, errCode, body);
  }
  
  /**
   * Asks for the status of a single uuid, wrapped in a one-element array.
   */
  public int sendUserStatusReq(int uuid)
  {
    IntArray request = new IntArray();
    request.values = new int[1];
    request.values[0] = uuid;
    return NetworkSender.getInstance().sendBytes(null, this, 133, "CsCmd.Cmd_V_CSGetUserStatusReq", NanoMessage.toByteArray(request));
  }
  
  private void onUserStatusResp(int errCode, byte[] body)
  {
    // Only successful replies are forwarded; a failed status query notifies no one.
    if (errCode == 0) {
      PushService.notifier.sendData(133, errCode, body);
    }
  }
  
  /**
   * Same flow as sendDownActCodeReq with a different message: the area goes in subtitle and the id
   * in title, and mode is not sent.
   */
  public void sendDownActCodeRequest(int mode, String areaCode, String actId)
  {
    cancelPendingRetry();
    NamedMetaMessage request = new NamedMetaMessage();
    this.areaCode = areaCode;
    this.actId = actId;
    DeviceMeta meta = PhoneBookUtils.getDeviceMeta();
    request.subtitle = this.areaCode;
    request.title = this.actId;
    request.meta = meta;
    request.name = "";
    NetworkSender.getInstance().sendRequest(this, 53, "CsCmd.Cmd_CSDownActCodeReq", request);
  }
  
  private void onDownActResp(int errCode, byte[] body)
  {
    PushService.notifier.setStringValue(53, errCode, null);
  }
  
  /**
   * The encrypted random key travels in payload and the area code as a decimal string; aesKey is
   * replaced for onCheckDownActResp.
   */
  public void sendCheckDownActReq(int areaCode, String id, String salt)
  {
    StringPairBytesMessage request = new StringPairBytesMessage();
    byte[] encryptedKey = encryptRequestBody(salt);
    if (encryptedKey != null) {
      request.payload = encryptedKey;
    }
    request.label = Integer.valueOf(areaCode).toString();
    request.description = id;
    NetworkSender.getInstance().sendRequest(this, 55, "CsCmd.Cmd_CSCheckDownActReq", request);
  }
  
  private void onCheckDownActResp(int errCode, byte[] body)
  {
    if ((errCode == 0) && (body != null))
    {
      byte[] decrypted = CryptoUtil.aesDecrypt(body, this.aesKey);
      CheckDownActResult result;
      if (decrypted != null)
      {
        try
        {
          result = CheckDownActResult.parseFrom(decrypted);
        }
        catch (Exception e)
        {
          Log.w("gray", "Exception onRespDownActResult", e);
          result = null;
        }
      }
      else
      {
        result = null;
      }
      if ((result != null) && (result.info != null)) {
        PhoneBookUtils.saveAccountInfo(result.info);
      }
    }
    // Every reply is reported under both 95 and 55, with no payload.
    PushService.notifier.setStringValue(95, errCode, null);
    PushService.notifier.setStringValue(55, errCode, null);
  }
  
  /**
   * Any scheduled result query is cancelled before the new code request goes out.
   */
  public void sendUpActCodeReq(String area, String id)
  {
    cancelPendingRetry();
    Contact request = new Contact();
    request.meta = PhoneBookUtils.getDeviceMeta();
    request.name = "";
    NetworkSender.getInstance().sendRequest(this, 49, "CsCmd.Cmd_CSUpActCodeReq", request);
  }
  
  /**
   * Same handling as onVerifyMidUpResp: a new salt, retryCount reset and a "destination|saltcode"
   * message reported under 1.
   */
  private void onUpActCodeResp(int errCode, byte[] body)
  {
    String message = null;
    if (errCode == 0)
    {
      UpActCodeResult result;
      try
      {
        result = UpActCodeResult.parseFrom(body);
      }
      catch (Exception e)
      {
        Log.w("gray", "Exception onRespUpActCodeReq");
        result = null;
      }
      if (result != null)
      {
        String destination = result.destination;
        this.actCode = result.code;
        this.actCodeSalt = StringUtils.randomNumeric(4);
        this.retryCount = 0;
        message = destination + "|" + this.actCodeSalt + this.actCode;
      }
    }
    Log.d("gray", "onRespUpActCodeReq access: " + errCode);
    PushService.notifier.setStringValue(1, errCode, message);
  }
  
  /**
   * Needs actCode and actCodeSalt from onUpActCodeResp, and sets the aesKey used by
   * onUpActResultResp.
   */
  public void sendUpActResultReq()
  {
    UpActResultRequest request = new UpActResultRequest();
    request.code = this.actCode;
    byte[] encryptedKey = encryptRequestBody(this.actCodeSalt);
    if (encryptedKey != null) {
      request.encryptedKey = encryptedKey;
    }
    NetworkSender.getInstance().sendRequest(this, 51, "CsCmd.Cmd_CSUpActResultReq", request);
  }
  
  /**
   * Setting the count to 6 also stops a "not ready" reply that is already in flight from
   * scheduling another query; it is reported as 401 instead.
   */
  private void cancelPendingRetry()
  {
    if ((this.mHandler != null) && (this.mRunnable != null)) {
      this.mHandler.removeCallbacks(this.mRunnable);
    }
    this.retryCount = 6;
  }
  
  /**
   * Posts an UpActResultRetryTask five seconds out and keeps it in mRunnable so it can be
   * cancelled.
   */
  public void scheduleUpActResult()
  {
    if (this.mHandler == null) {
      this.mHandler = new Handler(Looper.getMainLooper());
    }
    this.mRunnable = new UpActResultRetryTask(this);
    this.mHandler.postDelayed(this.mRunnable, 5000L);
  }
  
  private void onUpActResultResp(int errCode, byte[] body)
  {
    if (errCode == 0)
    {
      byte[] decrypted = CryptoUtil.aesDecrypt(body, this.aesKey);
      UserStatusResult result;
      if (decrypted != null)
      {
        try
        {
          result = UserStatusResult.parseFrom(decrypted);
        }
        catch (Exception e)
        {
          Log.w("gray", "Exception onRespUpActResultReq");
          result = null;
        }
      }
      else
      {
        result = null;
      }
      if ((result != null) && (result.info != null)) {
        PhoneBookUtils.saveAccountInfo(result.info);
      }
    }
    // these codes mean the result is not ready yet, so the request is retried a few times
    if ((5200 == errCode) || (15601 == errCode))
    {
      if (this.retryCount < 6)
      {
        this.retryCount += 1;
        scheduleUpActResult();
        return;
      }
      errCode = 401;
    }
    PushService.notifier.setStringValue(95, errCode, null);
    PushService.notifier.setStringValue(3, errCode, null);
  }
  
  @Override
  public void onRespData(String cmd, int seq, int errCode, byte[] body)
  {
    // Commands are matched by exact name and unmatched names are ignored; cmd must not be null.
    if (cmd.equals("CsCmd.Cmd_CSUpActCodeReq")) {
      onUpActCodeResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSUpActResultReq")) {
      onUpActResultResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSVerifyMid_UpReq")) {
      onVerifyMidUpResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSVerifyMid_UpQueryReq")) {
      onVerifyMidQueryResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSVerifyMid_DownReq")) {
      onDownActCodeResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSVerifyMid_DownCheckReq")) {
      onDownCheckResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSAuthReq")) {
      onAuthResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSGetIdListReq")) {
      onGetIdListResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSUploadPicReq")) {
      onUploadPicResp(errCode, body, seq);
    } else if (cmd.equals("CsCmd.Cmd_CSRefreshKeyReq")) {
      onRefreshKeyResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSRefreshCertReq")) {
      onRefreshCertResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSResetPrivatePassReq")) {
      onResetPrivatePassResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_V_CSLogOutActReq")) {
      onLogoutResp(errCode);
    } else if (cmd.equals("CsCmd.Cmd_CSUnBundleReq")) {
      onUnbundleResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_V_CSGetUserStatusReq")) {
      onUserStatusResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSCheckDownActReq")) {
      onCheckDownActResp(errCode, body);
    } else if (cmd.equals("CsCmd.Cmd_CSDownActCodeReq")) {
      onDownActResp(errCode, body);
    }
  }
  
  private void onLogoutResp(int errCode)
  {
    // the logout response needs no handling
  }
}
