/*
 * Process-wide lazy singleton mapping sender ids to a display name and avatar URL. The map is
 * loaded once, in the constructor, from data config key "47", a ';'-separated list of 'id|base64
 * name|avatar URL' entries. getItem serves from that map. For unknown or null ids it builds a
 * default item that is not added to the map.
 */
package unnamed;

import android.util.Base64;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashMap;
import java.util.Map;

public class ItemInfoCache
{
  protected static ItemInfoCache sInstance = null;
  /**
   * Replaced wholesale by the parsed map when the config value is present; otherwise it stays
   * empty.
   */
  private Map<String, ContactInfo> mItemMap = new HashMap();

  public static synchronized ItemInfoCache getInstance() {
    if (sInstance == null) {
      sInstance = new ItemInfoCache();
    }
    return sInstance;
  }

  protected ItemInfoCache() {
    loadData();
  }

  /**
   * A null id skips the map lookup and gets a fresh default item each call.
   */
  public ContactInfo getItem(String id) {
    ContactInfo item = null;
    if (id == null) {
      item = createItem(id);
    } else {
      item = this.mItemMap.get(id);
      if (item == null)
        item = createItem(id);
    }
    return item;
  }

  private ContactInfo createItem(String id)
  {
    ContactInfo item = new ContactInfo();
    item.setId(id);
    // Only id "12815" gets the second string resource and a fixed avatar URL. Null and every other
    // id get the first resource and an empty avatar.
    if ((id == null) || (id.compareTo(String.valueOf(12815)) != 0)) {
      item.setName(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428628));

      item.setAvatarUrl("");
    } else {
      item.setName(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428627));

      item.setAvatarUrl("http://res.example/images/2fe8f91189_170344.png");
    }
    return item;
  }

  private void loadData() {
    loadFromPrefs();
  }

  private void loadFromPrefs() {
    String value = ConfigFactory.getInstance().getDataConfig().getString("47", null);
    if (value != null) {
      Map map = parseItemMap(value);
      if (map != null)
        this.mItemMap = map;
    }
  }

  // Entries are separated by ';', each entry is "id|base64(name)|avatarUrl"
  private static Map<String, ContactInfo> parseItemMap(String value)
  {
    Map map = null;
    if (value != null) {
      // Example: 'a|N|u;;b' splits into three pieces. The empty piece and 'b' have fewer than
      // three fields and are dropped, so only id a is kept. A later duplicate id overwrites an
      // earlier one.
      String[] items = value.split(";");
      if (items != null) {
        map = new HashMap(items.length);
        for (String oneItem : items) {
          ContactInfo item = parseItem(oneItem);
          if ((item != null) && (item.getId() != null)) {
            map.put(item.getId(), item);
          }
        }
      }
    }
    return map;
  }

  private static ContactInfo parseItem(String value)
  {
    ContactInfo item = null;
    if (value != null)
    {
      // Fields past the third are ignored. split drops trailing empty fields, so 'id|N|' with an
      // empty avatar yields two parts and is rejected like any entry with fewer than three.
      String[] part = value.split("\\|");
      if ((part != null) && (part.length >= 3)) {
        ContactInfo tempItem = new ContactInfo();
        String id = part[0];
        if (StringUtils.isWhitespaceOnly(id)) {
          return item;
        }

        tempItem.setId(id);

        String name = "";
        // A name that fails Base64 decoding with default flags is logged and rejects the whole
        // entry.
        try {
          byte[] byteArray = Base64.decode(part[1], 0);
          name = new String(byteArray, "utf-8");
          tempItem.setName(name);
        } catch (Exception e) {
          Log.w("pbOwnMsgData", e);
          return item;
        }

        String avatarUrl = part[2];
        tempItem.setAvatarUrl(avatarUrl);
        item = tempItem;
      }
    }
    return item;
  }
  /**
   * The name and avatar shown for an own-message sender id.
   */
  public static class ContactInfo
  {
    private String id;
    private String name;
    private String avatarUrl;

    public String getId() {
      return this.id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getName() {
      return this.name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getAvatarUrl() {
      return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
      this.avatarUrl = avatarUrl;
    }
  }
}
