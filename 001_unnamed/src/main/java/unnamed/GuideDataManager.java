/*
 * Keeps two guide entries parsed from stored config bytes and decides when each may be handed out.
 * A lazily built singleton loads both entries on creation and registers itself for change
 * notifications. It reloads on each change and again on each getter call. The voip entry goes only
 * to a first-register user until removeVoipGuide marks it shown. The game entry is held back once
 * removeGameGuide marks it shown, and until its start time has passed. Parse errors are logged and
 * leave the previous values in place.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashMap;
import java.util.Map;

public class GuideDataManager extends ChangeObserverBase
{
  private static GuideDataManager instance;
  private CsProto.ResourceEntry voipGuideMsg = null;
  private Map<String, CsProto.Item> msgByName = new HashMap(3);
  private SparseArray<CsProto.Item> msgById = new SparseArray(3);
  private CsProto.ResourceEntry gameGuideMsg = null;

  private GuideDataManager()
  {
    // The data id is set before the first reload and before registering as an observer.
    this.mDataId = 117;
    reloadData();
    registerContentObserver(this);
  }

  public static GuideDataManager getInstance()
  {
    if (instance == null)
      instance = new GuideDataManager();
    return instance;
  }

  public CsProto.ResourceEntry getVoipGuideMsg()
  {
    boolean bool1 = ConfigFactory.getInstance().getDialConfig().getBoolean("calllog_voip_new_user_guide_shown", false);
    boolean bool2 = ConfigFactory.getInstance().getSettingsConfig().getBoolean("is_first_register_user", false);
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = "getVoipNewUserGuideMsg()...";
    arrayOfObject[1] = Boolean.valueOf(bool1);
    arrayOfObject[2] = Boolean.valueOf(bool2);
    Log.d("VoipNewUserGuideEngine", arrayOfObject);
    // Both flags default to false, so a user with neither setting stored gets null.
    if ((!bool1) && (bool2))
    {
      // Reloads on every call, so the entry returned reflects the latest stored bytes.
      reloadData();
      return this.voipGuideMsg;
    }
    return null;
  }

  public CsProto.ResourceEntry getGameGuideMsg()
  {
    boolean bool = ConfigFactory.getInstance().getDialConfig().getBoolean("calllog_game_new_user_guide_shown", false);
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = "getGameNewUserGuideMsg()...";
    arrayOfObject[1] = Boolean.valueOf(bool);
    arrayOfObject[2] = this.gameGuideMsg == null ? "null" : Integer.valueOf(this.gameGuideMsg.width);
    arrayOfObject[3] = Long.valueOf(System.currentTimeMillis());
    Log.d("VoipNewUserGuideEngine", arrayOfObject);
    if (bool)
      return null;
    reloadData();
    // held back until its time (in seconds) has come
    if ((this.gameGuideMsg != null) && (this.gameGuideMsg.width > System.currentTimeMillis() / 1000L))
      return null;
    // Example: width 1000 with the clock at 999,500 ms gives 999 s, so null is returned; at
    // 1,000,000 ms the entry is returned. A null entry is returned as null.
    return this.gameGuideMsg;
  }

  private void reloadData()
  {
    // New collections are filled first and swapped in only after the whole reply parses. Missing
    // bytes or a parse failure keep the old maps and entry.
    HashMap localHashMap = new HashMap(3);
    SparseArray localSparseArray = new SparseArray(3);
    byte[] arrayOfByte1 = ConfigFactory.getInstance().getDataConfig().getBytes(ConfigKeys.DataKey.VOIP_NEW_USER_GUIDE);
    if (arrayOfByte1 != null)
      try
      {
        CsProto.Reply2 localReply2 = CsProto.Reply2.parseFrom(arrayOfByte1);
        if ((localReply2 != null) && (localReply2.items != null))
        {
          int m = localReply2.items.length;
          for (int n = 0; n < m; n++)
          {
            CsProto.Item localItem = localReply2.items[n];
            if (localItem != null)
            {
              // Items with the same identifier or the same priority overwrite earlier ones.
              localHashMap.put(localItem.identifier, localItem);
              localSparseArray.put(localItem.priority, localItem);
            }
          }
        }
        this.voipGuideMsg = toGuideMsg(localReply2);
        this.msgByName = localHashMap;
        this.msgById = localSparseArray;
      }
      catch (Exception localException)
      {
        Log.w("VoipNewUserGuideEngine", new Object[] { "loadData err: ", localException });
      }
    byte[] arrayOfByte2 = ConfigFactory.getInstance().getDataConfig().getBytes(ConfigKeys.DataKey.GAME_NEW_USER_GUIDE);
    if (arrayOfByte2 != null)
      try
      {
        this.gameGuideMsg = CsProto.ResourceEntry.parseFrom(arrayOfByte2);
        CsProto.ResourceEntry localResourceEntry = this.gameGuideMsg;
        StringBuilder localStringBuilder = new StringBuilder();
        String str = this.gameGuideMsg.category;
        String str2 = PhoneBookUtils.isPackageInstalled("com.tencent.wework") ? "true" : "false";
        // The suffix is added to a freshly parsed entry on each reload, so it appears only once.
        // It reports whether a particular package is installed. A null category is appended as the
        // text null.
        localResourceEntry.category = localStringBuilder.append(str).append("&isinstall=").append(str2).toString();
      }
      catch (Exception localException2)
      {
        Log.w("VoipNewUserGuideEngine", new Object[] { "loadData gameUserGuide err: ", localException2 });
      }
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = "reLoadData()...";
    arrayOfObject[1] = Boolean.valueOf(this.voipGuideMsg == null);
    arrayOfObject[2] = Boolean.valueOf(this.gameGuideMsg == null);
    Log.d("VoipNewUserGuideEngine", arrayOfObject);
  }

  private CsProto.ResourceEntry toGuideMsg(CsProto.Reply2 paramReply2)
  {
    // Copies six reply fields into a new entry, status into width and code into height; a null
    // reply gives null.
    if (paramReply2 != null)
    {
      CsProto.ResourceEntry localResourceEntry = new CsProto.ResourceEntry();
      localResourceEntry.iconData = paramReply2.payload;
      localResourceEntry.thumbData = paramReply2.signature;
      localResourceEntry.category = paramReply2.title;
      localResourceEntry.tag = paramReply2.summary;
      localResourceEntry.width = paramReply2.status;
      localResourceEntry.height = paramReply2.code;
      return localResourceEntry;
    }
    return null;
  }

  public void removeVoipGuide()
  {
    Log.d("VoipNewUserGuideEngine", new Object[] { "removeNotification" });
    // Once set, getVoipGuideMsg returns null from then on.
    ConfigFactory.getInstance().getDialConfig().setBoolean("calllog_voip_new_user_guide_shown", true);
  }

  public void removeGameGuide()
  {
    Log.d("VoipNewUserGuideEngine", new Object[] { "removeGameNewUserGuide" });
    ConfigFactory.getInstance().getDialConfig().setBoolean("calllog_game_new_user_guide_shown", true);
  }

  protected void onChange(boolean paramBoolean)
  {
    reloadData();
  }
}
