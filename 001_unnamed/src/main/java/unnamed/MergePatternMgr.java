/*
 * Decides whether a single-address conversation is mergeable. isMergeable runs fixed checks and
 * two number lists from BlackListManager, then falls back to shouldMerge, which tests the number
 * against a regular expression and a mobile-number heuristic and caches each answer per number in
 * a map persisted through ObjectStore. The expression and its version live in merge_pattern.dat,
 * seeded from the assets on first use and replaced by syncPattern when the config carries a newer
 * version. The public methods are static synchronized, so the class lock guards the shared static
 * state.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.regex.Pattern;

public class MergePatternMgr
{
  private static final String MERGE_FILENAME = "merge_pattern.dat";
  
  /**
   * Cache of shouldMerge answers keyed by dial-character number, holding true and false alike;
   * loaded lazily from ObjectStore and written back only by saveBlackList.
   */
  private static HashMap<String, Boolean> blackList = null;
  
  /**
   * Set before the asset check runs, so the check happens at most once even when it fails partway.
   */
  private static boolean initialized = false;
  
  /**
   * Compiled lazily from patternString by shouldMerge; syncPattern resets it to null when the
   * string changes.
   */
  private static Pattern mergePattern;
  
  private static int patternVersion = 1;
  
  private static String patternString;
  
  // Keeps the local pattern file when it is at least as new as the bundled asset, else copies the asset over it
  private static void copyPatternAssetsWhenInit()
  {
    if (initialized) {
      return;
    }
    initialized = true;
    if (com.tencent.pb.common.util.FileUtil.isFileExist(FileUtil.getDataFilesPath(MERGE_FILENAME)))
    {
      com.tencent.pb.common.util.FileUtil.copyAssetsFileTo(com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT, "merge_pattern_tmp.dat", MERGE_FILENAME, true);
      String[] localObject = readPatternFile("merge_pattern_tmp.dat");
      String[] arrayOfString = readPatternFile(MERGE_FILENAME);
      if ((localObject != null) && (localObject.length == 2) && (arrayOfString != null) && (arrayOfString.length == 2))
      {
        // Integer.parseInt throws NumberFormatException on a non-numeric version field, and that
        // exception leaves this method.
        int i = Integer.parseInt(localObject[0]);
        int j = Integer.parseInt(arrayOfString[0]);
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("copyPatternAssetsWhenInit->versionNew:");
        localStringBuilder.append(i);
        localStringBuilder.append(" versionOld:");
        localStringBuilder.append(j);
        Log.d("ConversationMergePatternMgr", localStringBuilder.toString());
        // Example: bundled version 3 and local version 2 go on to overwrite the local file from
        // the asset, while local 3 or higher keeps the local file.
        if (j >= i)
        {
          parsePatternFile();
          return;
        }
      }
    }
    // Reached when the local file is missing, either file lacks exactly two fields, or the bundled
    // version is newer.
    com.tencent.pb.common.util.FileUtil.copyAssetsFileName(com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT, MERGE_FILENAME, true);
    parsePatternFile();
  }
  
  public static synchronized boolean isMergeable(Conversation paramConversation)
  {
    if (paramConversation == null) {
      return false;
    }
    boolean bool1;
    if ((paramConversation.getAddressList() == null) || (paramConversation.getAddressList().size() != 1)) {
      bool1 = false;
    } else {
      bool1 = true;
    }
    if (!bool1) {
      return false;
    }
    if (paramConversation.getStatus() == 4) {
      return false;
    }
    if (paramConversation.isGroup()) {
      return false;
    }
    // The checks run in a fixed order: a suspicious type wins over the number lists, and the lists
    // win over the status and subtype tests after them.
    if (paramConversation.isSuspiciousType()) {
      return true;
    }
    Object localObject = paramConversation.getFirstAddress();
    if (localObject == null) {
      return false;
    }
    // The number is reduced to dial characters before the list lookups, so list entries only match
    // in that form.
    localObject = CallNumberHelper.keepDialChars((String)localObject);
    if (BlackListManager.getUnmergeableNumbers().contains(localObject)) {
      return false;
    }
    if (BlackListManager.getMergeableNumbers().contains(localObject)) {
      return true;
    }
    if (paramConversation.getStatus() == 0) {
      return false;
    }
    if (paramConversation.getSubType() == InterceptDefine.PbType.EFirstFolder.ordinal()) {
      return false;
    }
    if (paramConversation.getSubType() == InterceptDefine.PbType.ESecondaryFolder.ordinal()) {
      return true;
    }
    return shouldMerge((String)localObject);
  }
  
  private static boolean isMobileNumber(String paramString)
  {
    if (paramString == null) {
      return false;
    }
    // These prefix, suffix and length tests run on the raw string; only the later ones see the
    // normalized number.
    if (paramString.startsWith("125201")) {
      return true;
    }
    if (paramString.endsWith("13800138000")) {
      return false;
    }
    if (paramString.startsWith("106")) {
      return false;
    }
    if (paramString.length() > 16) {
      return false;
    }
    paramString = CallNumberHelper.getNormalizedNumber(paramString);
    if (paramString == null) {
      return false;
    }
    if (paramString.length() < WxAccountManager.getMinNumberLength()) {
      return false;
    }
    // Accepts a normalized number of at least the minimum length that starts with 13, 14, 15 or
    // 18.
    return (paramString.startsWith("13")) || (paramString.startsWith("15")) || (paramString.startsWith("18")) || (paramString.startsWith("14"));
  }
  
  private static void parsePatternFile()
  {
    String[] arrayOfString = readPatternFile(MERGE_FILENAME);
    if ((arrayOfString != null) && (arrayOfString.length == 2))
    {
      patternVersion = Integer.parseInt(arrayOfString[0]);
      patternString = arrayOfString[1];
      Object localObject = new StringBuilder();
      ((StringBuilder)localObject).append("parsePatternFile->");
      ((StringBuilder)localObject).append(patternVersion);
      ((StringBuilder)localObject).append(" ");
      ((StringBuilder)localObject).append(patternString);
      localObject = ((StringBuilder)localObject).toString();
      Log.d("ConversationMergePatternMgr", (String)localObject);
    }
  }
  
  // Reads the first line of the file as "<version> <pattern>"
  private static String[] readPatternFile(String paramString)
  {
    byte[] arrayOfByte = FileUtil.readPhoneFile(paramString);
    if (arrayOfByte == null) {
      return null;
    }
    try
    {
      paramString = new String(arrayOfByte, "UTF-8");
      // Only the first line counts; anything after the first newline is ignored.
      paramString = paramString.split("\n")[0];
      // Splitting on single spaces means a pattern containing a space, or an empty file, yields a
      // field count other than two, which every caller rejects.
      return splitFields(paramString);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      Log.d("ConversationMergePatternMgr", localUnsupportedEncodingException);
    }
    return null;
  }
  
  private static void save()
  {
    // Writes the same "<version> <pattern>" single line that readPatternFile reads back; write
    // errors are only logged.
    if ((patternVersion >= 1) && (patternString != null))
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(patternVersion);
      localStringBuilder.append(" ");
      localStringBuilder.append(patternString);
      String str1 = localStringBuilder.toString();
      try
      {
        String str2 = MERGE_FILENAME;
        byte[] arrayOfByte = str1.getBytes("UTF-8");
        FileUtil.writePhoneFile(str2, arrayOfByte);
      }
      catch (Exception localException)
      {
        Log.w("ConversationMergePatternMgr", localException);
      }
    }
  }
  
  // Results are cached per number in the black list map
  public static synchronized boolean shouldMerge(String paramString)
  {
    if (paramString == null) {
      // A null number gives true, since isMobileNumber(null) is false.
      return !isMobileNumber(paramString);
    }
    paramString = CallNumberHelper.keepDialChars(paramString);
    Boolean localBoolean = Boolean.valueOf(false);
    if (blackList == null) {
      loadBlackList();
    }
    // A cached answer wins even when it was computed under an older pattern, because nothing in
    // this class clears the map.
    if (blackList.containsKey(paramString)) {
      return blackList.get(paramString).booleanValue();
    }
    copyPatternAssetsWhenInit();
    if (patternString == null)
    {
      localBoolean = Boolean.valueOf(isMobileNumber(paramString));
    }
    else
    {
      if (mergePattern == null) {
        mergePattern = Pattern.compile(patternString);
      }
      localBoolean = Boolean.valueOf(true);
      // With a pattern, only a mobile number that does not fully match it gives false; any
      // non-mobile number gives true whether it matches or not.
      if ((!mergePattern.matcher(paramString).matches()) && (isMobileNumber(paramString))) {
        localBoolean = Boolean.valueOf(false);
      }
    }
    blackList.put(paramString, localBoolean);
    return localBoolean.booleanValue();
  }
  
  private static String[] splitFields(String paramString)
  {
    return paramString.split(" ");
  }
  
  public static synchronized void syncPattern()
  {
    copyPatternAssetsWhenInit();
    String localObject1 = ConfigFactory.getInstance().getDataConfig().getString("28");
    StringBuilder localObject2 = new StringBuilder();
    localObject2.append("on sync merge_msg_rule:");
    localObject2.append(localObject1);
    Log.d("ConversationMergePatternMgr", localObject2.toString());
    localObject2 = new StringBuilder();
    localObject2.append("mMergePatternVersion old:");
    localObject2.append(patternVersion);
    localObject2.append(" mMergePatternString:");
    localObject2.append(patternString);
    Log.d("ConversationMergePatternMgr", localObject2.toString());
    if (localObject1 == null) {
      return;
    }
    String[] arrayOfString = splitFields(localObject1);
    if ((arrayOfString != null) && (arrayOfString.length == 2))
    {
      int i = Integer.parseInt(arrayOfString[0]);
      String str = arrayOfString[1];
      // Only a strictly higher version is taken: current 2 with config version 3 replaces and
      // saves the pattern, while config version 2 is ignored.
      if (i > patternVersion)
      {
        patternVersion = i;
        patternString = str;
        synchronized (MergePatternMgr.class)
        {
          mergePattern = null;
        }
        save();
      }
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("mMergePatternVersion new:");
    localStringBuilder.append(patternVersion);
    localStringBuilder.append(" mMergePatternString:");
    localStringBuilder.append(patternString);
    Log.d("ConversationMergePatternMgr", localStringBuilder.toString());
  }
  
  private static synchronized void loadBlackList()
  {
    try
    {
      // Any read failure leaves the map null and falls through to an empty map, so shouldMerge
      // always gets a usable cache.
      blackList = (HashMap)ObjectStore.getObject("MERGE_BLACK_LIST_PATH");
    }
    catch (Exception localException) {}
    if (blackList == null) {
      blackList = new HashMap();
    }
  }
  
  public static synchronized void saveBlackList()
  {
    try
    {
      ObjectStore.saveObject("MERGE_BLACK_LIST_PATH", blackList);
    }
    catch (Exception localException) {}
  }
}
