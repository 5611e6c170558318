/*
 * Runs avatar face generation through one shared engine. genAvatarFace writes the photo to a temp
 * JPEG and starts an upload tagged with a fresh uploadId. onTPFEvent routes the upload reply
 * (msgType 8) to handleFacePicUpload, which submits a GenRequest stamped with requestSeq, and the
 * generated config returns as a notify message that handleFaceGenResp accepts only when its seq
 * matches. prepareGenResult then finds the texture files in the cache directory or starts a
 * GenTask download tracked in pendingTasks, and ready results are posted on the scan-face topic
 * and sent to Unity as JSON. A second path uploads a profile snapshot (msgType 2) and stores its
 * URL; both uploads share uploadId, so starting one makes a reply to the earlier one fail the
 * sequence check.
 */
package com.tencent.secondw3d.scanface.model;

import android.graphics.Bitmap;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.secondw3d.rpc.CSharpProxy;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WxAccountManager;
import unnamed.AsyncTaskManager;
import unnamed.AvatarProto;
import unnamed.AvatarShareEngine;
import android.util.Base64;
import unnamed.ForeStageProxy;
import unnamed.BitmapUtil;
import unnamed.CacheFilePaths;
import unnamed.CloudMessage;
import unnamed.CmdProtocol;
import unnamed.CsProto;
import unnamed.ConfigFactory;
import unnamed.ConfigKeys;
import unnamed.ContactEngine2;
import unnamed.EventCenter;
import unnamed.GenFaceInfo;
import unnamed.GenRequest;
import unnamed.GenTask;
import unnamed.GenTaskCallback;
import unnamed.HeadImageLoader;
import unnamed.ProtoMessage;
import unnamed.ServiceLocator;
import unnamed.SnapDownloadCallback;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.EventListener2;
import unnamed.UnitySwitchManager;
import unnamed.GenRequestCallback;

public class AvatarFaceGenEngine
  implements EventListener2
{
  /**
   * Created lazily by getInstance; the constructor subscribes the engine to mEventTopics, so
   * creating it also registers the listener.
   */
  private static AvatarFaceGenEngine instance;
  private EventCenter mEventCenter;
  /**
   * Sequence of the latest upload, set by genAvatarFace and uploadFacePic; upload replies whose
   * seq differs are rejected. Both upload kinds share this one value.
   */
  private long uploadId = 0L;
  /**
   * Mode taken from genAvatarFace and passed unchanged into the GenRequest.
   */
  private int genMode = 0;
  /**
   * Whole seconds at which the last GenRequest was submitted; handleFaceGenResp accepts only
   * replies carrying this value, and reportGenStatus tags reports with it.
   */
  private long requestSeq = 0L;
  /**
   * Set to 1 or 2 by genAvatarFace (2 when its flag is true) and 0 until then; saveGenResultLocal
   * refuses to save a changed sex that is neither 1 nor 2.
   */
  private int genSex;
  /**
   * Chooses what handleFacePicUpload does with an uploaded URL: 8 submits a generation request and
   * 2 saves it as the snap URL. It starts at 8 and is not reassigned in this class.
   */
  private int uploadType = 8;
  private boolean pendingFlag = false;
  private AvatarFaceGenEngine.GenStatus status = AvatarFaceGenEngine.GenStatus.WXCVirtualAvatarGenStatus_Idle;
  /**
   * Download tasks in flight, keyed by GenTask.buildKey; prepareGenResult does not start a second
   * task for a key that is already present.
   */
  private HashMap<String, GenTask> pendingTasks = new HashMap<>();
  /**
   * Topics handled in onTPFEvent, subscribed once in initEventCenter.
   */
  private String[] mEventTopics = { "topic_network_event", "topic_new_notify_msg", "topic_avatar_srv_info_got" };
  
  // Accessors used by the callback classes
  public static HashMap getPendingTasks(AvatarFaceGenEngine paramEngine)
  {
    return paramEngine.pendingTasks;
  }
  
  public static void notifyGenFinish(AvatarFaceGenEngine paramEngine, int paramInt)
  {
    paramEngine.notifyGenFinish(paramInt);
  }
  
  public static void dealFaceGenResp(AvatarFaceGenEngine paramEngine, AvatarProto.Envelope7 paramEnvelope7)
  {
    paramEngine.dealFaceGenResp(paramEnvelope7);
  }
  
  public static void saveGenResultLocal(AvatarFaceGenEngine paramEngine, GenFaceInfo paramGenFaceInfo)
  {
    paramEngine.saveGenResultLocal(paramGenFaceInfo);
  }
  
  public static void sendGenResultToUnity(AvatarFaceGenEngine paramEngine, GenFaceInfo paramGenFaceInfo, boolean paramBoolean)
  {
    paramEngine.sendGenResultToUnity(paramGenFaceInfo, paramBoolean);
  }
  
  public static int mapErrorToCode(AvatarFaceGenEngine paramEngine, int paramInt)
  {
    return paramEngine.mapErrorToCode(paramInt);
  }
  
  /**
   * Exposes the sequence set by submitGenRequest so callback objects can compare replies against
   * it.
   */
  public static long getRequestSeq(AvatarFaceGenEngine paramEngine)
  {
    return paramEngine.requestSeq;
  }
  
  /**
   * Private so that instances come only from getInstance.
   */
  private AvatarFaceGenEngine()
  {
    initEventCenter();
  }
  
  /**
   * Handles the reply to a profile snapshot upload. Failures, blank payloads and replies for a
   * different uploadId are dropped without any notice.
   */
  private void handleSnapUploadResult(Object paramObject, boolean paramBoolean)
  {
    String str = (String)paramObject;
    if (!paramBoolean) {
      return;
    }
    if (StringUtils.isTrimmedEmpty(str)) {
      return;
    }
    CloudMessage.Body localBody = new CloudMessage.Body(str);
    if (this.uploadId != localBody.seq) {
      return;
    }
    // Only a changed URL is written to the data config and followed by the foreground request, so
    // a repeated reply with the same URL triggers nothing.
    str = localBody.mUrl;
    if (!StringUtils.equals(str, ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.Keys.avatarProfileUrl)))
    {
      ConfigFactory.getInstance().getDataConfig().setString(ConfigKeys.Keys.avatarProfileUrl, str);
      ForeStageProxy.sendRequest(5, 3, null, null);
    }
  }
  
  private void initEventCenter()
  {
    this.mEventCenter = ((EventCenter)ServiceLocator.getService("EventCenter"));
    this.mEventCenter.subscribe(this, this.mEventTopics);
  }
  
  /**
   * Maps equipment fields to JSON keys: hairs from authorName, suit from tag, coats from
   * authorUrl, pants from sourceName and shoes from sourceUrl. Null fields become empty strings,
   * and id and note are left out. A null argument yields an empty string rather than an empty
   * object.
   */
  private String buildEquipInfoJson(CmdProtocol.Credits paramCredits)
  {
    if (paramCredits == null) {
      return "";
    }
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("hairs", paramCredits.authorName == null ? "" : paramCredits.authorName);
      localJSONObject.put("suit", paramCredits.tag == null ? "" : paramCredits.tag);
      localJSONObject.put("coats", paramCredits.authorUrl == null ? "" : paramCredits.authorUrl);
      localJSONObject.put("pants", paramCredits.sourceName == null ? "" : paramCredits.sourceName);
      localJSONObject.put("shoes", paramCredits.sourceUrl == null ? "" : paramCredits.sourceUrl);
    }
    catch (JSONException localJSONException)
    {
      Log.w("AvatarFaceGenEngine", "getValidContourJsonByConfig err:", localJSONException.getMessage());
    }
    return localJSONObject.toString();
  }
  
  /**
   * Posts a result code on the scan-face topic with event id 40. 0 marks success; this class also
   * sends 11 on upload failures and 17 when the config is unusable. The event center is looked up
   * on each call, and if none is registered the code is only logged.
   */
  private void notifyGenFinish(int paramInt)
  {
    EventCenter localEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    if (localEventCenter == null)
    {
      Log.w("AvatarFaceGenEngine", "HandleGenFinish eventCenter is null");
      return;
    }
    localEventCenter.post("topic_cs_to_java_scanface", 40, paramInt, 0, null);
  }
  
  /**
   * Parses the notify payload as a SequencedResult. A matching requestSeq with ret 0 goes on to
   * dealFaceGenResp. A reply for another seq is reported with code 25 and otherwise ignored, so a
   * stale reply cannot replace the current one. A matching seq with a nonzero ret posts the mapped
   * error code.
   */
  private void handleFaceGenResp(CsProto.RecordEntry paramRecordEntry)
  {
    if (paramRecordEntry == null) {
      return;
    }
    try
    {
      AvatarProto.SequencedResult localResult = AvatarProto.SequencedResult.parseFrom(paramRecordEntry.payload);
      if ((localResult.ret == 0) && (localResult.seq == this.requestSeq))
      {
        dealFaceGenResp(localResult.detail);
        Log.w("AvatarFaceGenEngine", "handleFaceGenResp seq", Long.valueOf(this.requestSeq), Long.valueOf(localResult.seq));
        return;
      }
      if (localResult.seq != this.requestSeq)
      {
        Log.w("AvatarFaceGenEngine", "handleFaceGenResp receive other seq, ignored", Long.valueOf(localResult.seq), Long.valueOf(this.requestSeq));
        reportGenEvent(25, localResult.seq);
        return;
      }
      Log.w("AvatarFaceGenEngine", "handleFaceGenResp err", Integer.valueOf(localResult.ret), Long.valueOf(localResult.seq));
      notifyGenFinish(mapErrorToCode(localResult.ret));
    }
    catch (Throwable localThrowable)
    {
      // Parse or handling errors are only logged, and no finish notice is posted in that case.
      Log.w("AvatarFaceGenEngine", "handleFaceGenResult err", localThrowable.getMessage());
    }
  }
  
  /**
   * Returns a filled GenFaceInfo only when the config check gives neither 1 nor 2 and all needed
   * cached textures exist. Every other case returns null. When a download task is started, the
   * result arrives later through GenTaskCallback. The flag decides whether the scan-face flow gets
   * finish notices; buildAvatarSummary passes false so it stays silent.
   */
  public GenFaceInfo prepareGenResult(int paramInt, AvatarProto.Envelope7 paramEnvelope7, boolean paramBoolean)
  {
    GenFaceInfo localGenFaceInfo = new GenFaceInfo();
    // The int id is widened to long and used both as the uuid and in the cache file names.
    long l = localGenFaceInfo.uuid = paramInt;
    localGenFaceInfo.envelope = paramEnvelope7;
    if ((localGenFaceInfo.envelope != null) && (localGenFaceInfo.envelope.payload != null))
    {
      if (StringUtils.isTrimmedEmpty(localGenFaceInfo.envelope.payload.texUrl))
      {
        if (paramBoolean) {
          notifyGenFinish(17);
        }
        return null;
      }
      // A result of 1 rejects the config outright. A result of 2 sends control into the download
      // branch below without the first cache lookup.
      int i = AsyncTaskManager.getInstance().checkAvatarConfig(paramEnvelope7);
      if (i == 1)
      {
        Log.w("AvatarFaceGenEngine", "avatarConfig version not match, use default, ver: modelId: modelVersion: ", new Object[] { Integer.valueOf(paramEnvelope7.version), paramEnvelope7.payload.modelId, paramEnvelope7.payload.modelVersion });
        if (paramBoolean) {
          notifyGenFinish(17);
        }
        return null;
      }
      // Entered when the check gives 2 or the cache lookup fails. The lookup runs again inside; on
      // a hit the info is returned with no finish notice, unlike the success path at the end.
      if ((i == 2) || (!loadCachedFiles(l, paramEnvelope7, localGenFaceInfo)))
      {
        if (loadCachedFiles(localGenFaceInfo.uuid, localGenFaceInfo.envelope, localGenFaceInfo)) {
          return localGenFaceInfo;
        }
        // Cache miss: target paths and sizes (1024 for the full texture, 256 for the small one)
        // are filled in before the info is handed to the GenTask.
        localGenFaceInfo.faceTexPath = buildFilePath(localGenFaceInfo.uuid, localGenFaceInfo.envelope);
        localGenFaceInfo.faceSmallTexPath = buildSmallFilePath(localGenFaceInfo.uuid, localGenFaceInfo.envelope);
        localGenFaceInfo.faceTexSize = 1024;
        localGenFaceInfo.faceSmallSize = 256;
        // Body textures are expected only when bodyCount is positive and bodyUrl is not blank,
        // which is the same test loadCachedFiles applies.
        if ((localGenFaceInfo.envelope.payload.bodyInfo.bodyCount > 0) && (!StringUtils.isTrimmedEmpty(localGenFaceInfo.envelope.payload.bodyInfo.bodyUrl)))
        {
          localGenFaceInfo.bodyTexPath = buildBodyFilePath(localGenFaceInfo.uuid, localGenFaceInfo.envelope);
          localGenFaceInfo.bodySmallTexPath = buildBodySmallFilePath(localGenFaceInfo.uuid, localGenFaceInfo.envelope);
          localGenFaceInfo.bodyTexSize = 1024;
          localGenFaceInfo.bodySmallSize = 256;
        }
        String str = GenTask.buildKey(localGenFaceInfo.uuid, localGenFaceInfo.envelope.payload);
        if (StringUtils.isTrimmedEmpty(str))
        {
          if (paramBoolean) {
            notifyGenFinish(17);
          }
          return null;
        }
        // A task for this key is already running, so null is returned without a notice even when
        // the flag is set.
        if (this.pendingTasks.containsKey(str)) {
          return null;
        }
        GenTask localGenTask = new GenTask(localGenFaceInfo);
        this.pendingTasks.put(str, localGenTask);
        Log.w("AvatarFaceGenEngine", "avatarConfig version need update config, return nil in Sync mode: ", new Object[] { Integer.valueOf(paramEnvelope7.version) });
        // The callback receives this engine together with the caller's notify flag.
        localGenTask.start(new GenTaskCallback(this, paramBoolean));
        return null;
      }
      // The config was accepted and every cached file was found, so success is posted before
      // returning.
      if (paramBoolean) {
        notifyGenFinish(0);
      }
      return localGenFaceInfo;
    }
    // Reached when the envelope or its payload is null.
    if (paramBoolean) {
      notifyGenFinish(17);
    }
    return null;
  }
  
  /**
   * Persists the generated config for the signed-in user only; results for any other uuid are
   * ignored.
   */
  private void saveGenResultLocal(GenFaceInfo paramGenFaceInfo)
  {
    if (paramGenFaceInfo.uuid != WxAccountManager.getCurrentUin()) {
      return;
    }
    ContactDetail localContactDetail = ContactEngine2.getInstance().getSelfCloudDetail();
    WecallContactInfo localWecallContactInfo = ContactEngine2.getInstance().getWecallInfo(WxAccountManager.getCurrentUin());
    // Flag 0 is Base64.DEFAULT, the same encoding parseAvatarConfigFromBase64 decodes. Equal
    // strings mean the stored config is unchanged, so nothing is saved.
    String str = Base64.encodeToString(ProtoMessage.serialize(paramGenFaceInfo.envelope), 0);
    if (StringUtils.equals(localWecallContactInfo.getAvatarFaceInfo(), str)) {
      return;
    }
    localWecallContactInfo.setAvatarFaceInfo(str);
    int i = localWecallContactInfo.getAvatarSex();
    int j = this.genSex;
    // When the sex changes, the stored equipment is replaced by the default set for the new sex,
    // with its id set to the uuid. Example: stored sex 1 and genSex 2 give the girl0 defaults.
    if (i != j)
    {
      CmdProtocol.Credits localCredits;
      if (j == 2)
      {
        localCredits = getDefaultFemaleEquipInfo();
      }
      else
      {
        if (j != 1)
        {
          // The face info was already set on the in-memory contact above, but on this path nothing
          // is saved to the cloud detail.
          Log.w("AvatarFaceGenEngine", "saveGenResult sex error not saved");
          return;
        }
        localCredits = getDefaultMaleEquipInfo();
      }
      localCredits.id = ((int)paramGenFaceInfo.uuid);
      localWecallContactInfo.setEquipInfo(Base64.encodeToString(ProtoMessage.serialize(localCredits), 0));
    }
    // Saves the updated contact, then calls AvatarShareEngine.prepareShare.
    localWecallContactInfo.setAvatarSex(this.genSex);
    ContactEngine2.getInstance().saveSelfCloudFromWecall(localContactDetail, localWecallContactInfo);
    AvatarShareEngine.getInstance().prepareShare();
  }
  
  /**
   * Builds a fresh default male set on each call, so callers may change it; saveGenResultLocal
   * sets its id. sendGenResultToUnity also falls back to it when no equipment is stored.
   */
  private CmdProtocol.Credits getDefaultMaleEquipInfo()
  {
    Log.w("AvatarFaceGenEngine", "defaultPBEquipInfoForMale", this.genSex);
    CmdProtocol.Credits localCredits = new CmdProtocol.Credits();
    localCredits.authorName = "boy0_hair-0";
    localCredits.tag = "";
    localCredits.authorUrl = "boy0_coat-0";
    localCredits.sourceName = "boy0_pants-0";
    localCredits.sourceUrl = "boy0_shoes-0";
    localCredits.note = "818181";
    return localCredits;
  }
  
  /**
   * Female counterpart. Its pants value girl0_NA is one of the two names for which parseEquipInfo
   * rebuilds tag from the coat.
   */
  private CmdProtocol.Credits getDefaultFemaleEquipInfo()
  {
    Log.w("AvatarFaceGenEngine", "defaultPBEquipInfoForFemale", this.genSex);
    CmdProtocol.Credits localCredits = new CmdProtocol.Credits();
    localCredits.authorName = "girl0_hair-0";
    localCredits.tag = "";
    localCredits.authorUrl = "girl0_coat-0";
    localCredits.sourceName = "girl0_NA";
    localCredits.sourceUrl = "girl0_shoes-0";
    localCredits.note = "818181";
    return localCredits;
  }
  
  /**
   * Handles an accepted generation reply. The bitmap holder is cleared first, and the account is
   * refreshed before the current uin is read as the uuid.
   */
  private void dealFaceGenResp(AvatarProto.Envelope7 paramEnvelope7)
  {
    if ((paramEnvelope7 != null) && (paramEnvelope7.payload != null) && (paramEnvelope7.payload.bitmapHolder != null)) {
      paramEnvelope7.payload.bitmapHolder.clear();
    }
    Log.w("AvatarFaceGenEngine", "GenFaceFlow dealFaceGenResp");
    WxAccountManager.refreshAccount();
    GenFaceInfo localGenFaceInfo = prepareGenResult(WxAccountManager.getCurrentUin(), paramEnvelope7, true);
    // The log line dereferences payload fields; the catch stops a null envelope from throwing
    // here, because prepareGenResult has already posted 17 in that case.
    try
    {
      Log.w("AvatarFaceGenEngine", String.format("CloudAvatarGenResult: configVer=%d, texUrl=%s, bodyUrl=%s, originUrl=%s, contour=%s, bodyColor=%s", new Object[] { Integer.valueOf(paramEnvelope7.version), paramEnvelope7.payload.texUrl, paramEnvelope7.payload.bodyInfo.bodyUrl, paramEnvelope7.payload.originUrl, getFaceShapeJson(paramEnvelope7), getBodyColorJson(paramEnvelope7) }));
    }
    catch (Exception localException) {}
    // Null means an error was already posted or a download is pending; only a ready result is
    // announced and sent to Unity with flag true.
    if (localGenFaceInfo == null) {
      return;
    }
    if (localGenFaceInfo != null)
    {
      notifyGenFinish(0);
      sendGenResultToUnity(localGenFaceInfo, true);
    }
  }
  
  /**
   * Builds the JSON handed to Unity: uuid, full and small texture strings from
   * GenFaceInfo.buildTexString, modelName, faceJson, bodyColorParamJson and equipInfo. The flag
   * selects command 600 when true and 530 when false.
   */
  private void sendGenResultToUnity(GenFaceInfo paramGenFaceInfo, boolean paramBoolean)
  {
    long l = paramGenFaceInfo.uuid;
    String str1 = GenFaceInfo.buildTexString(paramGenFaceInfo.faceTexPath, paramGenFaceInfo.bodyTexPath, paramGenFaceInfo.faceTexSize, paramGenFaceInfo.bodyTexSize);
    String str2 = GenFaceInfo.buildTexString(paramGenFaceInfo.faceSmallTexPath, paramGenFaceInfo.bodySmallTexPath, paramGenFaceInfo.faceSmallSize, paramGenFaceInfo.faceSmallSize);
    String str3 = paramGenFaceInfo.envelope.payload.modelId;
    String str4 = getFaceShapeJson(paramGenFaceInfo.envelope);
    String str5 = getBodyColorJson(paramGenFaceInfo.envelope);
    // Equipment comes from the stored contact for this uuid and falls back to the male default
    // when the contact or its equipment is missing, so equipInfo always holds a JSON object.
    WecallContactInfo localWecallContactInfo = ContactEngine2.getInstance().getWecallInfo((int)l);
    CmdProtocol.Credits localCredits;
    if (localWecallContactInfo == null) {
      localCredits = null;
    } else {
      localCredits = localWecallContactInfo.getEquipInfo();
    }
    if (localCredits == null) {
      localCredits = getDefaultMaleEquipInfo();
    }
    String str6 = buildEquipInfoJson(localCredits);
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("uuid", l);
      localJSONObject.put("faceTex", str1);
      localJSONObject.put("faceSmallTex", str2);
      localJSONObject.put("bodyColorParamJson", str5);
      localJSONObject.put("modelName", str3);
      localJSONObject.put("faceJson", str4);
      localJSONObject.put("equipInfo", str6);
    }
    catch (JSONException localJSONException)
    {
      Log.w("AvatarFaceGenEngine", "updateGenResultToUnity err:", localJSONException.getMessage());
    }
    String str7 = localJSONObject.toString();
    // The JSON travels as the text field of a Label message.
    CmdProtocol.Label localLabel = new CmdProtocol.Label();
    localLabel.text = str7;
    if (paramBoolean)
    {
      UnitySwitchManager.getInstance().sendCmdToCs(600, ProtoMessage.serialize(localLabel));
      return;
    }
    UnitySwitchManager.getInstance().sendCmdToCs(530, ProtoMessage.serialize(localLabel));
  }
  
  /**
   * File names join the uuid and the hash of the source URL. For example, uuid 12345 with a
   * bodyUrl hashing to 678 gives 12345_678_.jpg, and a negative hash gives 12345_-678_.jpg. A new
   * URL produces a new name, so the lookup misses and a fresh download follows.
   */
  private String buildBodyFileName(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return String.format("%d_%d_.jpg", new Object[] { Long.valueOf(paramLong), Integer.valueOf(paramEnvelope7.payload.bodyInfo.bodyUrl.hashCode()) });
  }
  
  /**
   * Same pattern with small before the extension, for example 12345_678_small.jpg.
   */
  private String buildBodySmallFileName(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return String.format("%d_%d_small.jpg", new Object[] { Long.valueOf(paramLong), Integer.valueOf(paramEnvelope7.payload.bodyInfo.bodyUrl.hashCode()) });
  }
  
  /**
   * Face texture name; it hashes texUrl instead of bodyUrl.
   */
  private String buildFileName(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return String.format("%d_%d_.jpg", new Object[] { Long.valueOf(paramLong), Integer.valueOf(paramEnvelope7.payload.texUrl.hashCode()) });
  }
  
  private String buildSmallFileName(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return String.format("%d_%d_small.jpg", new Object[] { Long.valueOf(paramLong), Integer.valueOf(paramEnvelope7.payload.texUrl.hashCode()) });
  }
  
  /**
   * Each path is the texture cache directory, a slash and the built name.
   */
  private String buildBodySmallFilePath(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return new StringBuilder(getCacheDir()).append("/").append(buildBodySmallFileName(paramLong, paramEnvelope7)).toString();
  }
  
  private String buildBodyFilePath(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return new StringBuilder(getCacheDir()).append("/").append(buildBodyFileName(paramLong, paramEnvelope7)).toString();
  }
  
  private String buildFilePath(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return new StringBuilder(getCacheDir()).append("/").append(buildFileName(paramLong, paramEnvelope7)).toString();
  }
  
  private String buildSmallFilePath(long paramLong, AvatarProto.Envelope7 paramEnvelope7)
  {
    return new StringBuilder(getCacheDir()).append("/").append(buildSmallFileName(paramLong, paramEnvelope7)).toString();
  }
  
  /**
   * Creates the cache directory on every call, so the returned path exists when a caller uses it.
   */
  private String getCacheDir()
  {
    String str = CacheFilePaths.getTexCachePath();
    FileUtil.createPath(str);
    return str;
  }
  
  /**
   * Handles the reply to the face photo upload. A failure, a blank payload, a seq other than
   * uploadId or a blank URL each post 11.
   */
  private void handleFacePicUpload(Object paramObject, boolean paramBoolean)
  {
    Log.w("AvatarFaceGenEngine", "GenFaceFlow handleFacePicUpload ", Boolean.valueOf(paramBoolean));
    String str = (String)paramObject;
    if ((!StringUtils.isTrimmedEmpty(str)) && (paramBoolean))
    {
      CloudMessage.Body localBody = new CloudMessage.Body(str);
      if (this.uploadId != localBody.seq)
      {
        notifyGenFinish(11);
        return;
      }
      // Status moves to Uploaded as soon as the reply is matched, even if the URL then turns out
      // blank.
      this.status = AvatarFaceGenEngine.GenStatus.WXCVirtualAvatarGenStatus_Uploaded;
      if (StringUtils.isTrimmedEmpty(localBody.mUrl))
      {
        notifyGenFinish(11);
        return;
      }
      int i = this.uploadType;
      if (i == 8) {
        submitGenRequest(localBody.mUrl);
      } else if (i == 2) {
        saveSnapUrl(localBody.mUrl);
      }
      return;
    }
    notifyGenFinish(11);
  }
  
  private void submitGenRequest(String paramString)
  {
    // requestSeq is set before submitting, so a reply that arrives quickly is already compared
    // against the new value.
    this.requestSeq = getCurrentTimeSec();
    new GenRequest(7, paramString, this.genSex, this.genMode, this.requestSeq).submit(new GenRequestCallback(this));
  }
  
  /**
   * Whole seconds; for example, 1234567 ms gives 1234. Two requests within the same second get the
   * same seq.
   */
  private long getCurrentTimeSec()
  {
    return System.currentTimeMillis() / 1000L;
  }
  
  /**
   * Stores the uploaded URL as the user's snap URL; an unchanged URL skips the save.
   */
  private void saveSnapUrl(String paramString)
  {
    ContactDetail localContactDetail = ContactEngine2.getInstance().getSelfCloudDetail();
    WecallContactInfo localWecallContactInfo = ContactEngine2.getInstance().getWecallInfo(WxAccountManager.getCurrentUin());
    if (StringUtils.equals(localWecallContactInfo.getAvatarSnapUrl(), paramString)) {
      return;
    }
    localWecallContactInfo.setAvatarSnapUrl(paramString);
    ContactEngine2.getInstance().saveSelfCloudFromWecall(localContactDetail, localWecallContactInfo);
  }
  
  /**
   * Lazy creation with a second check under the class lock; the first call builds the engine and
   * subscribes it to its topics.
   */
  public static final AvatarFaceGenEngine getInstance()
  {
    if (instance == null) {
      synchronized (AvatarFaceGenEngine.class)
      {
        if (instance == null) {
          instance = new AvatarFaceGenEngine();
        }
      }
    }
    return instance;
  }
  
  /**
   * Writes a copy scaled by BitmapUtil.scaleBitamp with 1280 as a JPEG at quality 70. The file
   * goes in the temp directory under a random 10-character name, and its path is returned; null
   * gives an empty string.
   */
  private String saveBitmapToTemp(Bitmap paramBitmap)
  {
    if (paramBitmap == null) {
      return "";
    }
    paramBitmap = BitmapUtil.scaleBitamp(paramBitmap, 1280.0F);
    String str = FileUtil.getTempPath();
    FileUtil.createPath(str);
    StringBuilder localStringBuilder = new StringBuilder(str);
    localStringBuilder.append("/");
    localStringBuilder.append(StringUtils.randomAlphanumeric(10));
    localStringBuilder.append(".jpg");
    BitmapUtil.saveBitmap(localStringBuilder.toString(), 70, paramBitmap);
    return localStringBuilder.toString();
  }
  
  /**
   * Downloads the profile snapshot only when no file exists at getSnapProfilePath and a profile
   * URL is stored. The callback receives the target path.
   */
  public void updateAvatarProfileSnapImg()
  {
    String str = getSnapProfilePath();
    if (FileUtil.isFileExist(str)) {
      return;
    }
    String str1 = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.Keys.avatarProfileUrl);
    Log.w("AvatarFaceGenEngine", "doUpdateAvatarProfileSnapImg", str1);
    if (StringUtils.isTrimmedEmpty(str1)) {
      return;
    }
    HeadImageLoader.getInstance().loadImageWithOptions(str1, true, true, false, new SnapDownloadCallback(this, str));
  }
  
  /**
   * Deletes the whole texture cache directory, and any error is swallowed.
   */
  public void clearGenCache()
  {
    try
    {
      String str = getCacheDir();
      FileUtil.delDir(new File(str));
    }
    catch (Throwable localThrowable) {}
  }
  
  /**
   * Clears the texture cache and resets the self cloud info held in the current contact detail.
   */
  public void clearGenData()
  {
    clearGenCache();
    ContactDetail localContactDetail = ContactEngine2.getInstance().getSelfCloudDetail();
    ContactEngine2.getInstance().resetSelfCloudInfo(localContactDetail);
  }
  
  /**
   * Builds a card with id, title from getFaceShapeJson and footer from getBodyColorJson. Subtitle
   * and caption get the small and full texture strings only when prepareGenResult finds the files.
   * The call sends no notices; on a cache miss a download may start and the texture fields stay
   * unset.
   */
  public CmdProtocol.Card buildAvatarSummary(int paramInt, AvatarProto.Envelope7 paramEnvelope7)
  {
    if (paramEnvelope7 == null) {
      return null;
    }
    CmdProtocol.Card localCard = new CmdProtocol.Card();
    localCard.id = paramInt;
    localCard.title = getInstance().getFaceShapeJson(paramEnvelope7);
    GenFaceInfo localGenFaceInfo = getInstance().prepareGenResult(paramInt, paramEnvelope7, false);
    if (localGenFaceInfo != null)
    {
      localCard.subtitle = GenFaceInfo.buildTexString(localGenFaceInfo.faceSmallTexPath, localGenFaceInfo.bodySmallTexPath, localGenFaceInfo.faceSmallSize, localGenFaceInfo.bodySmallSize);
      localCard.caption = GenFaceInfo.buildTexString(localGenFaceInfo.faceTexPath, localGenFaceInfo.bodyTexPath, localGenFaceInfo.faceTexSize, localGenFaceInfo.bodyTexSize);
    }
    localCard.footer = getInstance().getBodyColorJson(paramEnvelope7);
    return localCard;
  }
  
  /**
   * Decodes equipment stored as Base64 protobuf. When the pants are boy0_NA or girl0_NA, tag is
   * rebuilt from the coat; for example, authorUrl girl0_coat-0 gives tag girl0_coat-0_NA. Blank
   * input or invalid protobuf bytes return null.
   */
  public CmdProtocol.Credits parseEquipInfo(String paramString)
  {
    if (StringUtils.isTrimmedEmpty(paramString)) {
      return null;
    }
    byte[] arrayOfByte = Base64.decode(paramString, 0);
    try
    {
      CmdProtocol.Credits localCredits = CmdProtocol.Credits.parseFrom(arrayOfByte);
      if (("boy0_NA".equals(localCredits.sourceName)) || ("girl0_NA".equals(localCredits.sourceName))) {
        localCredits.tag = String.format("%1$s_NA", new Object[] { localCredits.authorUrl });
      }
      return localCredits;
    }
    catch (InvalidProtocolBufferNanoException localException)
    {
      Log.w("AvatarFaceGenEngine", "getEquipInfoFromBase64String err:", localException.getMessage());
    }
    return null;
  }
  
  /**
   * Returns an empty string unless all of these hold: the config check gives 0, bodyCount is
   * nonzero, the config is not version 7 with a body URL, and both colors are present.
   */
  public String getBodyColorJson(AvatarProto.Envelope7 paramEnvelope7)
  {
    float[] arrayOfFloat1 = { 147.21626F, 167.06004F, 212.00279F };
    float[] arrayOfFloat2 = { 151.60725F, 172.13322F, 212.44188F };
    if (AsyncTaskManager.getInstance().checkAvatarConfig(paramEnvelope7) != 0) {
      return "";
    }
    if (paramEnvelope7.payload.bodyInfo.bodyCount == 0) {
      return "";
    }
    if ((paramEnvelope7.payload.bodyInfo.bodyUrl != null) && (paramEnvelope7.payload.bodyInfo.bodyUrl.length() > 0) && (paramEnvelope7.version == 7)) {
      return "";
    }
    if ((paramEnvelope7.payload.bodyInfo.dstColor == null) || (paramEnvelope7.payload.bodyInfo.srcColor == null)) {
      return "";
    }
    // Channels are read in reverse: z feeds the R key and x feeds the B key, for both source and
    // destination.
    float f1 = paramEnvelope7.payload.bodyInfo.srcColor.z;
    float f2 = paramEnvelope7.payload.bodyInfo.srcColor.y;
    float f3 = paramEnvelope7.payload.bodyInfo.srcColor.x;
    float f4 = paramEnvelope7.payload.bodyInfo.dstColor.z;
    float f5 = paramEnvelope7.payload.bodyInfo.dstColor.y;
    float f6 = paramEnvelope7.payload.bodyInfo.dstColor.x;
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("srcR", f1);
      localJSONObject.put("srcG", f2);
      localJSONObject.put("srcB", f3);
      localJSONObject.put("dstR", f4);
      localJSONObject.put("dstG", f5);
      localJSONObject.put("dstB", f6);
    }
    catch (JSONException localJSONException)
    {
      Log.w("AvatarFaceGenEngine", "getValidContourJsonByConfig err:", localJSONException.getMessage());
    }
    return localJSONObject.toString();
  }
  
  public AvatarProto.Envelope7 parseAvatarConfigFromBase64(String paramString)
  {
    if (StringUtils.isTrimmedEmpty(paramString)) {
      return null;
    }
    byte[] arrayOfByte = Base64.decode(paramString, 0);
    try
    {
      return AvatarProto.Envelope7.parseFrom(arrayOfByte);
    }
    catch (InvalidProtocolBufferNanoException localException)
    {
      Log.w("AvatarFaceGenEngine", "getEquipInfoFromBase64String err:", localException.getMessage());
    }
    return null;
  }
  
  /**
   * Produces an object whose faceshape_blendshapes entry holds 33 named values, plus
   * faceshape_blendshapes_extra when keyframes exist. It returns an empty string when the config
   * check fails or the blend shapes are missing.
   */
  public String getFaceShapeJson(AvatarProto.Envelope7 paramEnvelope7)
  {
    if (AsyncTaskManager.getInstance().checkAvatarConfig(paramEnvelope7) != 0) {
      return "";
    }
    if (paramEnvelope7.payload.faceData.faceShape.blendShapes == null) {
      return "";
    }
    AvatarProto.BlendShapes localBlendShapes = paramEnvelope7.payload.faceData.faceShape.blendShapes;
    if (localBlendShapes == null) {
      return "";
    }
    JSONObject localJSONObject = new JSONObject();
    JSONObject localObject = new JSONObject();
    try
    {
      localObject.put("chin_bones_decr", localBlendShapes.floatValue1);
      localObject.put("chin_height_decr", localBlendShapes.floatValue2);
      localObject.put("chin_width_decr", localBlendShapes.floatValue3);
      localObject.put("head_fat_decr", localBlendShapes.floatValue4);
      localObject.put("head_invertedtriangular", localBlendShapes.floatValue5);
      localObject.put("head_scale_horiz_decr", localBlendShapes.floatValue6);
      localObject.put("head_scale_vert_decr", localBlendShapes.floatValue7);
      localObject.put("l_eye_height1_decr", localBlendShapes.floatValue8);
      localObject.put("l_eye_height2_decr", localBlendShapes.floatValue9);
      localObject.put("l_eye_height3_decr", localBlendShapes.floatValue10);
      localObject.put("l_eye_scale_decr", localBlendShapes.floatValue11);
      localObject.put("l_eye_trans_down", localBlendShapes.floatValue12);
      localObject.put("l_eye_trans_out", localBlendShapes.floatValue13);
      localObject.put("mouth_angles_down", localBlendShapes.floatValue14);
      localObject.put("mouth_lowerlip_height_decr", localBlendShapes.floatValue15);
      localObject.put("mouth_scale_horiz_decr", localBlendShapes.floatValue16);
      localObject.put("mouth_scale_vert_decr", localBlendShapes.floatValue17);
      localObject.put("mouth_trans_down", localBlendShapes.floatValue18);
      localObject.put("mouth_trans_out", localBlendShapes.floatValue19);
      localObject.put("mouth_upperlip_height_decr", localBlendShapes.floatValue20);
      localObject.put("mouth_upperlip_width_decr", localBlendShapes.floatValue21);
      localObject.put("nose_nostrils_angle_down", localBlendShapes.floatValue22);
      localObject.put("nose_scale_horiz_decr", localBlendShapes.floatValue23);
      localObject.put("nose_scale_vert_decr", localBlendShapes.floatValue24);
      localObject.put("nose_trans_down", localBlendShapes.floatValue25);
      localObject.put("nose_trans_out", localBlendShapes.floatValue26);
      localObject.put("r_eye_height1_decr", localBlendShapes.floatValue27);
      localObject.put("r_eye_height2_decr", localBlendShapes.floatValue28);
      localObject.put("r_eye_height3_decr", localBlendShapes.floatValue29);
      localObject.put("r_eye_scale_decr", localBlendShapes.floatValue30);
      localObject.put("r_eye_trans_down", localBlendShapes.floatValue31);
      localObject.put("r_eye_trans_out", localBlendShapes.floatValue32);
      localObject.put("head_chain_fat", localBlendShapes.floatValue33);
      localJSONObject.put("faceshape_blendshapes", localObject);
      if (localBlendShapes.keyframes != null)
      {
        JSONObject localExtra = new JSONObject();
        AvatarProto.Keyframe[] arrayOfKeyframe = localBlendShapes.keyframes;
        int j = arrayOfKeyframe.length;
        int i = 0;
        while (i < j)
        {
          AvatarProto.Keyframe localKeyframe = arrayOfKeyframe[i];
          // Each keyframe adds its count as a decimal key with its score as the value; count 3 and
          // score 0.5 give "3":0.5. A repeated count replaces the earlier entry.
          localExtra.put(String.format("%d", new Object[] { Integer.valueOf(localKeyframe.count) }), localKeyframe.score);
          i += 1;
        }
        localJSONObject.put("faceshape_blendshapes_extra", localExtra);
      }
    }
    catch (JSONException localJSONException)
    {
      // JSONObject rejects NaN or infinite values; when it does, the object built up to that point
      // is returned.
      Log.w("AvatarFaceGenEngine", "getValidContourJsonByConfig err:", localJSONException.getMessage());
    }
    return localJSONObject.toString();
  }
  
  /**
   * Starts generation. The flag selects sex 2 when true and 1 when false, and the mode is kept for
   * the later GenRequest. The photo is then uploaded as type 8 under a fresh uploadId. A null
   * bitmap does nothing and posts no notice.
   */
  public void genAvatarFace(Bitmap paramBitmap, boolean paramBoolean, int paramInt)
  {
    if (paramBitmap == null) {
      return;
    }
    int i;
    if (paramBoolean) {
      i = 2;
    } else {
      i = 1;
    }
    this.genSex = i;
    this.genMode = paramInt;
    String str = saveBitmapToTemp(paramBitmap);
    // The new uploadId makes replies to any earlier upload fail the seq check, including a pending
    // snapshot upload.
    this.uploadId = PhoneBookUtils.generateUniqueId(WxAccountManager.getCurrentUin());
    this.status = AvatarFaceGenEngine.GenStatus.WXCVirtualAvatarGenStatus_Uploading;
    ForeStageProxy.sendLogReport(str, this.uploadId, 8, 0, "");
    Log.w("AvatarFaceGenEngine", "GenFaceFlow genAvatarFace ", Boolean.valueOf(paramBoolean));
  }
  
  /**
   * Both face files must exist for true, and both body files too when body data is present. Paths
   * are written into the info as each check passes, so
   * on false the earlier paths may already be set.
   */
  public boolean loadCachedFiles(long paramLong, AvatarProto.Envelope7 paramEnvelope7, GenFaceInfo paramGenFaceInfo)
  {
    String str = buildFilePath(paramLong, paramEnvelope7);
    if (!FileUtil.isFileExist(str)) {
      return false;
    }
    paramGenFaceInfo.faceTexPath = str;
    str = buildSmallFilePath(paramLong, paramEnvelope7);
    if (!FileUtil.isFileExist(str)) {
      return false;
    }
    paramGenFaceInfo.faceSmallTexPath = str;
    if ((paramEnvelope7.payload.bodyInfo.bodyCount <= 0) || (StringUtils.isTrimmedEmpty(paramEnvelope7.payload.bodyInfo.bodyUrl))) {
      return true;
    }
    str = buildBodyFilePath(paramLong, paramEnvelope7);
    if (!FileUtil.isFileExist(str)) {
      return false;
    }
    paramGenFaceInfo.bodyTexPath = str;
    str = buildBodySmallFilePath(paramLong, paramEnvelope7);
    if (!FileUtil.isFileExist(str)) {
      return false;
    }
    paramGenFaceInfo.bodySmallTexPath = str;
    return true;
  }
  
  /**
   * Routes subscribed events. Upload replies (event 100005) are split by msgType, and paramInt2 of
   * 0 counts as success. Code 58 on the notify topic goes to handleFaceGenResp, and code 43 on the
   * server-info topic starts the snapshot download.
   */
  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    if ("topic_network_event".equals(paramString))
    {
      if (paramInt1 == 100005)
      {
        CloudMessage.Body localBody = new CloudMessage.Body((String)paramObject);
        if (localBody.msgType == 8) {
          handleFacePicUpload(paramObject, paramInt2 == 0);
        } else if (localBody.msgType == 2) {
          handleSnapUploadResult(paramObject, paramInt2 == 0);
        }
      }
    }
    else if ("topic_new_notify_msg".endsWith(paramString))
    {
      if (paramInt1 == 58) {
        if (!(paramObject instanceof CsProto.RecordEntry)) {
          // A code-58 notice whose payload is not a RecordEntry posts 14.
          notifyGenFinish(14);
        } else {
          handleFaceGenResp((CsProto.RecordEntry)paramObject);
        }
      }
    }
    else if (("topic_avatar_srv_info_got".equals(paramString)) && (paramInt1 == 43)) {
      updateAvatarProfileSnapImg();
    }
  }
  
  /**
   * Reports the given code under the current requestSeq.
   */
  public void reportGenStatus(int paramInt)
  {
    reportGenEvent(paramInt, this.requestSeq);
  }
  
  public static void reportGenEvent(int paramInt, long paramLong)
  {
    // Sends stat 3000/3 with the text "code,seq"; for example, code 25 and seq 1234 give
    // "25,1234".
    StatReporter.report(3000, 3, String.format("%1$s,%2$s", new Object[] { String.valueOf(paramInt), String.valueOf(paramLong) }));
  }
  
  /**
   * Uploads a profile snapshot. The file is loaded with a scale limit of 2000 and rewritten in
   * place at quality 100, then sent as type 2 under a fresh uploadId. A blank or missing path and
   * a uin of 0 or less are ignored.
   */
  public void uploadFacePic(String paramString)
  {
    if (StringUtils.isTrimmedEmpty(paramString)) {
      return;
    }
    if (!FileUtil.isFileExist(paramString)) {
      return;
    }
    int i = WxAccountManager.getCurrentUin();
    if (i <= 0) {
      return;
    }
    this.uploadId = PhoneBookUtils.generateUniqueId(i);
    BitmapUtil.saveBitmap(paramString, 100, BitmapUtil.loadScaledBitmap(paramString, 2000.0F));
    ForeStageProxy.sendLogReport(paramString, this.uploadId, 2, 0, "");
  }
  
  public String getSnapProfilePath()
  {
    // Uses the configured path when one is set; otherwise the default for uin 100 is
    // <root>/100/avatar/snapProfile.png.
    String str = ConfigFactory.getInstance().getConfig().getString("avatar_snap_profile_path");
    if (StringUtils.isTrimmedEmpty(str)) {
      return CSharpProxy.getProxy().GetRootDir() + "/" + WxAccountManager.getCurrentUin() + "/avatar/snapProfile.png";
    }
    return str;
  }
  
  /**
   * Same layout but with modsnapProfile.png and no config override.
   */
  public String getModSnapProfilePath()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(CSharpProxy.getProxy().GetRootDir());
    localStringBuilder.append("/");
    localStringBuilder.append(WxAccountManager.getCurrentUin());
    localStringBuilder.append("/avatar/modsnapProfile.png");
    return localStringBuilder.toString();
  }
  
  // Maps a server error code to the result code sent to the scan-face flow
  private int mapErrorToCode(int paramInt)
  {
    int i;
    // 0 stays 0; 40401, 40402 and 40403 map to 13, 16 and 18; any other code, such as 500, maps to
    // 12.
    if (paramInt != 0)
    {
      switch (paramInt)
      {
      case 40401:
        i = 13;
        break;
      case 40402:
        i = 16;
        break;
      case 40403:
        i = 18;
        break;
      default:
        i = 12;
        break;
      }
    }
    else
    {
      i = 0;
    }
    return i;
  }
  
  /**
   * Upload progress stages: genAvatarFace sets Uploading, and a matched upload reply sets
   * Uploaded.
   */
  enum GenStatus
  {
    WXCVirtualAvatarGenStatus_Idle,
    WXCVirtualAvatarGenStatus_Uploading,
    WXCVirtualAvatarGenStatus_Uploaded,
    WXCVirtualAvatarGenStatus_Detected
  }
  
  public interface GenResultListener
  {
    void onGenResult(int paramInt, String paramString, GenFaceInfo paramGenFaceInfo);
  }
}
