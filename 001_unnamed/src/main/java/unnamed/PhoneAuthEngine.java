/*
 * Chooses the guidance shown when call recording or the camera fails, keyed by an error code.
 * Server-supplied entries are read lazily from a stored file, parsed once and cached in records;
 * the loaded flag guards that cache, and saveAuthConfig clears it so the next lookup reads the
 * file again. When no stored entry matches, getRecordAuthConfig builds a local CallEvent and picks
 * a guide link by which security app is installed. A separate helper checks whether recorded audio
 * bytes are all silent, and the config version is kept in a file of its own.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.Arrays;
import java.util.List;

public class PhoneAuthEngine
{
  private static PhoneAuthEngine instance = null;
  public static int maxAttempts = 5;
  /**
   * Cache of parsed entries; null when the file is missing or unparseable, or when the response
   * type is not 3.
   */
  private CallEvent[] records = null;
  private boolean loaded = false;
  
  /**
   * Creates the single instance under the class lock, checking again inside it so that two racing
   * first callers still end up with one object.
   */
  public static PhoneAuthEngine getInstance()
  {
    if (instance == null)
    {
      synchronized (PhoneAuthEngine.class)
      {
        if (instance == null) {
          instance = new PhoneAuthEngine();
        }
      }
    }
    return instance;
  }
  
  private CallEvent[] loadAuthConfig()
  {
    // Marked loaded before reading, so a missing or bad file leaves a cached null instead of being
    // re-read on every lookup, until saveAuthConfig clears the flag.
    this.loaded = true;
    byte[] arrayOfByte = FileUtil.readPhoneFile("phone_auth_config2");
    if (arrayOfByte == null) {
      return null;
    }
    AdaptConfigResponse localResponse = null;
    try
    {
      localResponse = AdaptConfigResponse.parseFrom(arrayOfByte);
      // Only a response whose type is 3 is accepted; anything else is logged and dropped.
      if ((localResponse == null) || (localResponse.type != 3))
      {
        Log.w("PhoneAuthEngine", new Object[] { "onPhoneAuthResp  type is ", localResponse == null ? " resp is null " : Integer.valueOf(localResponse.type) });
        return null;
      }
    }
    catch (Exception localException)
    {
      // A parse exception leaves localResponse null, and the check below turns that into a null
      // result.
      Log.w("PhoneAuthEngine", new Object[] { "onPhoneAuthResp: ", localException });
    }
    if (localResponse == null) {
      return null;
    }
    int i = 0;
    if (localResponse.checkRecordAuth != null) {
      i = localResponse.checkRecordAuth.length;
    }
    Log.w("PhoneAuthEngine", new Object[] { "readPhoneAuthConfig resp.checkrecordauth length is ", Integer.valueOf(i) });
    // This array may itself be null or empty, and both lookup methods treat either case as "no
    // stored entries".
    return localResponse.checkRecordAuth;
  }
  
  private CallEvent createLocalConfig(int paramInt)
  {
    // The failure is reported on every call, even when no tip is returned.
    VoipUtil.reportStartRecordFail("createRecordByUseLocalConfig", paramInt);
    // When shouldShowVoipRecordFailTip says no, this returns null, which getRecordAuthConfig
    // passes on as "no guidance".
    if (VoipUtil.shouldShowVoipRecordFailTip())
    {
      CallEvent localCallEvent = new CallEvent();
      localCallEvent.body = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428620);
      localCallEvent.action = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429172);
      localCallEvent.errorCode = paramInt;
      // Auth codes set by the local builders: 9 here, 4, 5 and 6 for the per-app variants, 7 for
      // the no-action entry and 8 for camera failures.
      localCallEvent.authCode = 9;
      localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_record_guide";
      return localCallEvent;
    }
    return null;
  }
  
  private CallEvent createNoAuth360Config(int paramInt)
  {
    CallEvent localCallEvent = new CallEvent();
    localCallEvent.body = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428620);
    localCallEvent.action = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429172);
    localCallEvent.errorCode = paramInt;
    localCallEvent.authCode = 4;
    localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_record_guide&rom=shabi&id=shabi#shabi";
    return localCallEvent;
  }
  
  private CallEvent createNoAuthGuanjiaConfig(int paramInt)
  {
    CallEvent localCallEvent = new CallEvent();
    localCallEvent.body = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428620);
    localCallEvent.action = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429172);
    localCallEvent.errorCode = paramInt;
    localCallEvent.authCode = 6;
    localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_record_guide&rom=guanjia&id=guanjia#guanjia";
    return localCallEvent;
  }
  
  private CallEvent createNoAuthLbeConfig(int paramInt)
  {
    CallEvent localCallEvent = new CallEvent();
    localCallEvent.body = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428620);
    localCallEvent.action = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429172);
    localCallEvent.errorCode = paramInt;
    localCallEvent.authCode = 5;
    localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_record_guide&rom=lbe&id=lbe#lbe";
    return localCallEvent;
  }
  
  /**
   * Sets only body, error code and auth code, leaving action and url unset.
   */
  public static CallEvent createNoActionConfig(int paramInt)
  {
    CallEvent localCallEvent = new CallEvent();
    localCallEvent.body = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429173);
    localCallEvent.errorCode = paramInt;
    localCallEvent.authCode = 7;
    return localCallEvent;
  }
  
  public static CallEvent createCameraFailedConfig(int paramInt)
  {
    CallEvent localCallEvent = new CallEvent();
    localCallEvent.body = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428711);
    localCallEvent.action = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429172);
    localCallEvent.errorCode = paramInt;
    localCallEvent.authCode = 8;
    // Apps are checked in a fixed order: one package name first, then hasLbeSecurity, then
    // hasBelnoNorSecure. The first match picks the link, and when none matches the generic camera
    // guide link is used.
    if (PhoneBookUtils.isPackageInstalled("com.qihoo360.mobilesafe")) {
      localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_camera_guide&rom=shabi&id=shabi#shabi";
    } else if (SecurityAppDetector.hasLbeSecurity()) {
      localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_camera_guide&rom=lbe&id=lbe#lbe";
    } else if (SecurityAppDetector.hasBelnoNorSecure()) {
      localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_camera_guide&rom=guanjia&id=guanjia#guanjia";
    } else {
      localCallEvent.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_camera_guide";
    }
    Log.d("PhoneAuthEngine", new Object[] { "createDefaultInitCameraFailedConfig", "errorcode", Integer.valueOf(localCallEvent.errorCode), "authcode", Integer.valueOf(localCallEvent.authCode), "bodytext", localCallEvent.body, "actiontext", localCallEvent.action });
    return localCallEvent;
  }
  
  // Returns -1 for missing or empty data, -2 when every 16-bit little-endian sample is zero, else 0.
  public static int checkAuthDataValid(byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length < 1)) {
      return -1;
    }
    // Bytes are read in pairs as little-endian 16-bit samples, and an odd trailing byte is
    // ignored. Example: {0x00,0x00,0x01,0x00} has one zero and one non-zero sample, so the result
    // is 0, while a single byte gives k = 0, so j >= k holds and the result is -2.
    int k = paramArrayOfByte.length / 2;
    int i = 0;
    int j = 0;
    while (i < k)
    {
      // Masking the low byte with 0xFF stops a negative low byte from sign-extending over the high
      // byte; the pair {0x00, 0x01} forms 256, not zero.
      if ((short)((short)paramArrayOfByte[(i * 2 + 1)] << 8 | (short)(paramArrayOfByte[(i * 2 + 0)] & 0xFF)) == 0) {
        j += 1;
      }
      i += 1;
    }
    if (j >= k) {
      return -2;
    }
    return 0;
  }
  
  /**
   * Synchronized together with saveAuthConfig, so a lazy load and a cache reset cannot interleave.
   */
  public synchronized CallEvent getRecordAuthConfig(int paramInt)
  {
    Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig,errorCode=", Integer.valueOf(paramInt) });
    // Loads on first use, and again after saveAuthConfig has cleared the flag.
    if (!this.loaded) {
      this.records = loadAuthConfig();
    }
    if ((this.records != null) && (this.records.length > 0))
    {
      CallEvent[] localObject = this.records;
      int k = localObject.length;
      // The first entry whose errorCode matches wins; null entries are skipped and later
      // duplicates are never reached.
      for (int i = 0; i < k; i++)
      {
        CallEvent localCallEvent = localObject[i];
        if ((localCallEvent != null) && (localCallEvent.errorCode == paramInt))
        {
          Log.d("PhoneAuthEngine", new Object[] { "getRecordAuthConfig errorCode: ", Integer.valueOf(paramInt), " authCode: ", Integer.valueOf(localCallEvent.authCode), " body: ", localCallEvent.body, " action: ", localCallEvent.action, " url: ", localCallEvent.url });
          return localCallEvent;
        }
      }
    }
    // Stored entries always take precedence. Only codes 4 and 2 have local fallbacks, and any
    // other unmatched code yields null.
    if (paramInt == 4)
    {
      Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig is createRecordByUseLocalConfig errorCode: ", Integer.valueOf(paramInt) });
      return createLocalConfig(paramInt);
    }
    // For code 2, the first installed security app found picks a specific guide; with none, it
    // falls back to the generic local entry, which may itself be null.
    if (paramInt == 2)
    {
      if (PhoneBookUtils.isPackageInstalled("com.qihoo360.mobilesafe"))
      {
        Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig is createRecordNoAuthBy360LocalConfig errorCode: ", Integer.valueOf(paramInt) });
        return createNoAuth360Config(paramInt);
      }
      if (SecurityAppDetector.hasLbeSecurity())
      {
        Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig is createRecordNoAuthByLBELocalConfig errorCode: ", Integer.valueOf(paramInt) });
        return createNoAuthLbeConfig(paramInt);
      }
      if (SecurityAppDetector.hasBelnoNorSecure())
      {
        Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig is createRecordNoAuthByQQLocalConfig errorCode: ", Integer.valueOf(paramInt) });
        return createNoAuthGuanjiaConfig(paramInt);
      }
      CallEvent localConfig = createLocalConfig(paramInt);
      if (localConfig != null)
      {
        Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig is createRecordByUseLocalConfig errorCode: ", Integer.valueOf(paramInt) });
        return localConfig;
      }
    }
    Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig is null  errorCode: ", Integer.valueOf(paramInt) });
    return null;
  }
  
  /**
   * Returns a fixed-size list view over the cached array from Arrays.asList, or null when nothing
   * is stored.
   */
  public synchronized List<CallEvent> getRecordAuthConfigs()
  {
    if (!this.loaded) {
      this.records = loadAuthConfig();
    }
    if ((this.records == null) || (this.records.length <= 0)) {
      return null;
    }
    return Arrays.asList(this.records);
  }
  
  /**
   * Skips the stored entries entirely and goes straight to the local builder, which may return
   * null.
   */
  public synchronized CallEvent getDefaultRecordAuthConfig(int paramInt)
  {
    Log.w("PhoneAuthEngine", new Object[] { "getRecordAuthConfig is createRecordNoAuthDefaultConfig errorCode: ", Integer.valueOf(paramInt) });
    return createLocalConfig(paramInt);
  }
  
  public int getVersion()
  {
    // The version lives in its own file; saveAuthConfig does not touch it, and only setVersion
    // writes it.
    int i = FileUtil.readIntPhoneFile("phone_auth_version_code");
    Log.w("PhoneAuthEngine", new Object[] { "getVersion version: ", Integer.valueOf(i) });
    return i;
  }
  
  public synchronized void saveAuthConfig(byte[] paramArrayOfByte)
  {
    FileUtil.writePhoneFile("phone_auth_config2", paramArrayOfByte);
    // Only the flag is cleared here; the old array stays in records until the next lookup reloads
    // it from the new file.
    this.loaded = false;
    String str = "PhoneAuthEngine";
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = "savePhoneAuthConfig checkRecordAuth data length is ";
    int i = 0;
    if (paramArrayOfByte != null) {
      i = paramArrayOfByte.length;
    }
    arrayOfObject[1] = Integer.valueOf(i);
    Log.w(str, arrayOfObject);
  }
  
  public void setVersion(int paramInt)
  {
    Log.w("PhoneAuthEngine", new Object[] { "setVersion version: ", Integer.valueOf(paramInt) });
    FileUtil.writePhoneFile("phone_auth_version_code", paramInt);
  }
}
