/*
 * Keeps an in-memory map from country-code-stripped phone numbers to extra-info items. The map is
 * built from the database, and on lookup its items are combined with the yellow-page engine's
 * cloud match. ensureLoaded fills it once; reloadCache and load rebuild it into a fresh map and
 * swap the reference under the static lock, so readers see either the old map or the new one.
 * saveExtraInfo and removeExtraInfo change the map and the database together, and getExtraInfo,
 * collectMarkedItems and both writers go through the same lock.
 */
package unnamed;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ContactsCacheLoader {

  /**
   * Monitor for every read or write of cache; reloadCache replaces the map object rather than
   * editing it, so the lock guards the reference as well as the contents.
   */
  private static Object lock = new Object();
  private static HashMap<String, PhoneExtraInfoDataItem> cache = new HashMap<String, PhoneExtraInfoDataItem>();
  /**
   * Set before the first reload so that later ensureLoaded calls return at once; it is never
   * cleared, so later refreshes go through reloadCache or load.
   */
  private static boolean loaded = false;

  public static void ensureLoaded() {
    if (!loaded) {
      loaded = true;
      reloadCache();
      // The local yellow pages (hmtdata) are prepared with it; a filled cache is kept.
      YellowPageDao2.reloadCacheAsync(false);
    }
  }

  public static void reloadCache() {
    Log.d("activeli", "PhoneExtraInfoMgr reflashCache");
    String BALECK_LIST_MARK_PHONE = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.mark_type_blacklist);

    // Built without holding the lock, so lookups keep using the previous map for the whole
    // database read.
    HashMap<String, PhoneExtraInfoDataItem> localCache = new HashMap<String, PhoneExtraInfoDataItem>();
    List<PhoneExtraInfoDataItem> list = loadAllExtraInfo();
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        PhoneExtraInfoDataItem item = list.get(i);
        if (item != null) {
          String name = item.getDefaultName();
          // Special-type items with a non-blank name lose a trailing blacklist mark: with a
          // 3-character mark, a 7-character name ending in it is cut to its first 4 characters.
          if (item.isSpecialType() &&
              !StringUtils.isTrimmedEmpty(name)) {
            if (name.endsWith(BALECK_LIST_MARK_PHONE)) {
              name = name.substring(0, name.length() - BALECK_LIST_MARK_PHONE.length());
              item.setDefaultName(name);
            }
          }

          final String phone = PhoneBookUtils.stripCountryCode(item.getPhone());
          // When several rows strip to the same number, the first one in query order is kept;
          // later duplicates are left out of the map but stay in the database.
          if (!localCache.containsKey(phone)) {
            localCache.put(phone, item);
          }
        }
      }
    }

    synchronized (lock) {
      cache = localCache;
    }

    // Reported after every reload, including one that found no rows.
    YellowPageEngine.getInstance().setLoaded(1);
  }

  /**
   * Returns null only for a blank number and otherwise falls back to a new empty item. The
   * engine's cloud match is converted through PhoneExtraInfoSyncHelper.toExtraInfoItem, and the
   * cached item is read under the lock.
   */
  public static PhoneExtraInfoDataItem getExtraInfo(String phone) {
    if (StringUtils.isTrimmedEmpty(phone)) {
      return null;
    }

    CloudMatchItem evilNumberInfo = YellowPageEngine.getInstance().getValidCloudBean(phone);
    PhoneExtraInfoDataItem cacheItem = PhoneExtraInfoSyncHelper.toExtraInfoItem(evilNumberInfo);
    PhoneExtraInfoDataItem cloudItem = null;
    final String phoneStrip = PhoneBookUtils.stripCountryCode(phone);

    synchronized (lock) {
      if (cache.containsKey(phoneStrip)) {
        cloudItem = cache.get(phoneStrip);
      }
    }

    // A cached type 2 item keeps its own data and only takes the match's head, which changes the
    // cached object in place. In any other case a match replaces the cached item, and with no
    // match the cached item is returned as is.
    if (cacheItem != null && cloudItem != null && cloudItem.getType() == 2) {
      cloudItem.setYellowPageHead(cacheItem.getYellowPageHead());
    } else if (cacheItem != null) {
      cloudItem = cacheItem;
    }

    if (cloudItem == null) {
      cloudItem = new PhoneExtraInfoDataItem();
    }

    return cloudItem;
  }

  public static PhoneExtraInfoDataItem getPublicInfo(String phone) {
    PhoneExtraInfoDataItem publicInfoItem = ContactsCacheLoader.getExtraInfo(phone);

    // Only type 6 counts as public info; because getExtraInfo returns an empty item for unknown
    // numbers, those also yield null here.
    if (publicInfoItem != null && publicInfoItem.getType() == 6) {
      return publicInfoItem;
    }
    return null;
  }

  private static List<PhoneExtraInfoDataItem> loadAllExtraInfo() {
    ArrayList<PhoneExtraInfoDataItem> items = new ArrayList<PhoneExtraInfoDataItem>();
    PhoneExtraInfoDao.queryAllExtraInfo(items);

    return items;
  }

  /**
   * Takes the current item, which may be the very object held in the cache, and edits it by type.
   * It then stores it under the stripped number and writes it through the DAO, whose result is
   * returned. A blank phone gets a fresh item, and types not in the switch change only the phone.
   */
  public static int saveExtraInfo(String phone, int type, String data, int slotId, int simId, int index) {
    PhoneExtraInfoDataItem item = getExtraInfo(phone);
    if (item == null) {
      item = new PhoneExtraInfoDataItem();
      item.setType(type);
      item.setSlotId(-1);
    }

    if (StringUtils.isTrimmedEmpty(item.getPhone())) {
      item.setPhone(PhoneBookUtils.stripCountryCode(phone));
    }

    switch (type) {
      case 1:
        item.setType(type);
        item.setContactName(data);
        break;
      case 3:
        item.setType(type);
        item.setLocationName(data);
        item.setSlotId(slotId);
        item.setSimId(simId);
        item.setSimIndex(index);
        break;
      case 4:
      case 7:
        item.setSlotId(-1);
        item.setType(type);
        item.setDefaultName(data);
        break;
      case 2:
        item.setType(type);
        item.setGroupName(data);

        item.setSlotId(slotId);
        item.setSimIndex(index);

        // Resets the flag that markItemsSynced in PhoneExtraInfoSyncHelper sets to 1 after a
        // successful upload.
        item.setMarkFlag(0);

        // clear the contact name
        item.setContactName("");
        break;
      case 256:
        item.setSlotId(-1);
        item.setType(type);
        item.setDefaultName(data);
        break;
      default:
        break;
    }

    // The cache is updated before the database write, so the new item is visible to lookups
    // whatever the insert returns.
    synchronized (lock) {
      final String phoneStrip = PhoneBookUtils.stripCountryCode(phone);
      cache.put(phoneStrip, item);
    }

    return PhoneExtraInfoDao.insertTargetExtraInfo(phone, item);
  }

  public static void requestUpSelfMarkedItems() {
    Log.d("activeli", "reqUpSelfMarkedExtraInfoItemsForeStage");
    // Command 35 is the same number that PhoneExtraInfoSyncHelper.uploadMarkedItems sends its
    // batch with.
    ForeStageProxy.sendRequest(35, 0, null, null);
  }

  public static void queryCloudMatch(List<SimpleCallLogInfoItem> items) {
    // A null or empty list sends nothing to either the engine or the upload.
    if (items != null && items.size() > 0) {
      YellowPageEngine.getInstance().cloudMatchCallLogs(items);
      ForeStageProxy.uploadCallLogs(items);
    }
  }

  /**
   * Appends to the caller's list without clearing it. Types 3, 4, 6, 7 and 256 are collected,
   * while types 1 and 2 are not; the added items are the cache's own objects.
   */
  public static void collectMarkedItems(List<PhoneExtraInfoDataItem> markedItems) {
    synchronized (lock) {
      Collection<PhoneExtraInfoDataItem> collections = cache.values();
      if (collections == null || collections.isEmpty()) {
        return;
      }

      PhoneExtraInfoDataItem item;
      for (Iterator it = collections.iterator(); it.hasNext();) {
        item = (PhoneExtraInfoDataItem) it.next();
        if (item.getType() == 3 ||
            item.getType() == 4 ||
            item.getType() == 6 ||
            item.getType() == 256 ||
            item.getType() == 7) {

          markedItems.add(item);
        }
      }
    }
  }

  /**
   * Removes both the stripped number and its "+86" form from the map. The database row is deleted
   * only when the stripped key was present; the "+86" key is removed from the map alone.
   */
  public static void removeExtraInfo(String phone) {
    final String phoneStrip = PhoneBookUtils.stripCountryCode(phone);
    synchronized (lock) {
      if (cache != null) {
        PhoneExtraInfoDataItem item = cache.remove(phoneStrip);
        if (item != null) {
          //需要从数据库中删除记录
          PhoneExtraInfoDao.deleteCloudMarkInfo(phoneStrip);
        }
      }

      if (cache != null) {
        cache.remove("+86" + phoneStrip);
      }
    }
  }

  /** Reloads the extra-info cache (the message handler's periodic refresh). */
  public static void load() {
    reloadCache();
  }
}
