/*
 * Exchanges number marks with the server and writes the answers into the local extra-info table.
 * uploadMarkedItems sends the not-yet-synced self-marked rows as one batch, and a successful reply
 * makes onRespData flag those rows as synced. queryCloudMarkInfo sends call-log numbers in chunks.
 * Each reply is parsed in onRespData, filtered against local rows when it has several entries,
 * converted by toExtraInfoItem, handed to the DAO and announced through the push notifier.
 * ContactsCacheLoader also uses the static toExtraInfoItem overloads to turn engine matches into
 * items.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneExtraInfoSyncHelper implements RespDataListener {
  /**
   * Created on the first getInstance call; every request passes this object as its response
   * listener.
   */
  private static PhoneExtraInfoSyncHelper instance;
  /**
   * Sequence number of the last chunk that queryCloudMarkInfo sent with a positive sequence, or
   * -1; onRespData resets it when that reply arrives.
   */
  private int requestSeq = -1;

  public static PhoneExtraInfoSyncHelper getInstance() {
    // Checked again inside the class lock so that two first callers still create only one
    // instance.
    if (instance == null) {
      synchronized (PhoneExtraInfoSyncHelper.class) {
        if (instance == null) {
          instance = new PhoneExtraInfoSyncHelper();
        }
      }
    }
    return instance;
  }

  /**
   * Does nothing but log when there are no unsynced rows.
   */
  public void uploadMarkedItems() {
    List<PhoneExtraInfoDataItem> items = getUnSyncedItems();
    if (items != null && items.size() > 0) {
      CsProto.Batch batch = new CsProto.Batch();
      batch.records = new CsProto.MarkRecord[items.size()];
      Iterator iterator = items.iterator();

      PhoneExtraInfoDataItem item;
      int i = 0;
      while (iterator.hasNext()) {
        CsProto.MarkRecord record = new CsProto.MarkRecord();
        item = (PhoneExtraInfoDataItem) iterator.next();
        CsProto.Detail detail = new CsProto.Detail();
        // Slot id goes to detail.type and sim index to detail.index. The group name, when set,
        // goes to both detail.description and the record title. A null phone or group name leaves
        // those fields at their defaults.
        detail.type = item.getSlotId();
        detail.index = item.getSimIndex();
        if (item.getGroupName() != null) {
          detail.description = item.getGroupName();
        }
        record.detail = detail;
        if (item.getPhone() != null) {
          record.label = item.getPhone();
        }
        if (item.getGroupName() != null) {
          record.title = item.getGroupName();
        }
        record.duration = item.getDuration();
        batch.records[i++] = record;
      }

      // The reply is routed by this command name in onRespData.
      NetworkSender.getInstance().send(this, 35, "CsCmd.Cmd_CSUpEvilPhoneReq", batch);
    } else {
      Log.d("activeli", "reqUploadMarkPhoneExtraInfoItems error");
    }
  }

  private ArrayList<PhoneExtraInfoDataItem> getUnSyncedItems() {
    ArrayList<PhoneExtraInfoDataItem> items = new ArrayList<PhoneExtraInfoDataItem>();
    PhoneExtraInfoDao.queryUnSyncedSelfMarkInfo(items);
    return items;
  }

  /**
   * Reads the unsynced rows again at reply time rather than keeping the uploaded list, sets flag 1
   * on each and hands them back to the DAO in one list call.
   */
  private void markItemsSynced() {
    ArrayList<PhoneExtraInfoDataItem> items = getUnSyncedItems();
    if (items != null && items.size() > 0) {
      for (PhoneExtraInfoDataItem item : items) {
        item.setMarkFlag(1);
      }

      PhoneExtraInfoDao.replaceTargetExtraInfoList(items);
    }
  }

  public void queryCloudMarkInfo(List<SimpleCallLogInfoItem> items) {
    if (items != null && items.size() > 0) {
      Log.w("activeli", "reqQueryCloudMarkOrYellowPageInfo phonelistsrt: " + items.size());
      CsProto.CallList callList = new CsProto.CallList();
      List<CsProto.CallEntry> callEntries = new ArrayList<CsProto.CallEntry>();

      for (SimpleCallLogInfoItem sitem : items) {
        // Numbers that are blank or shorter than 5 characters are skipped, as are numbers that
        // keep no dial characters.
        if (!StringUtils.isTrimmedEmpty(sitem.mPhone) &&
            sitem.mPhone.length() >= 5) {

          final CsProto.CallEntry entry = new CsProto.CallEntry();
          String phone = CallNumberHelper.keepDialChars(sitem.mPhone);
          if (StringUtils.isTrimmedEmpty(phone)) {
            continue;
          }
          entry.title = phone;
          entry.timestampNs = sitem.mDate;
          // Call-log types 1 and 3 map to 1, type 2 to 2 and type 1000 to 3. Any other type is
          // judged by the raw number length, so a 13-character number gives 3 and an 11-character
          // one gives 1.
          switch (sitem.mType) {
            case 1:
            case 3:
              entry.callType = 1;
              break;
            case 2:
              entry.callType = 2;
              break;
            case 1000:
              entry.callType = 3;
              break;
            default:
              if (sitem.mPhone.length() > 11) {
                entry.callType = 3;
              } else {
                entry.callType = 1;
              }
              break;
          }

          callEntries.add(entry);
          // A chunk is sent once it holds more than 200 entries, so 450 numbers go out as 201, 201
          // and 48. The same CallList object is reused with a new array each time.
          if (callEntries.size() > 200) {
            CsProto.CallEntry[] entrySet = new CsProto.CallEntry[callEntries.size()];
            callEntries.toArray(entrySet);
            callList.calls = entrySet;
            NetworkSender.getInstance().send(this, 25, "CsCmd.Cmd_CSGetPublicPhoneReq", callList);
            callEntries.clear();
          }
        }
      }

      if (callEntries.size() > 0) {
        CsProto.CallEntry[] entrySet = new CsProto.CallEntry[callEntries.size()];
        callEntries.toArray(entrySet);
        callList.calls = entrySet;
        // Only the last chunk's sequence is kept, and only when it is positive; replies to earlier
        // chunks are handled the same way but do not clear it.
        int netSeq = NetworkSender.getInstance().send(this, 25, "CsCmd.Cmd_CSGetPublicPhoneReq", callList);
        if (netSeq > 0) {
          requestSeq = netSeq;
        }
      }
    }
  }

  @Override
  public void onRespData(String reqCmd, int netSeq, int value, byte[] data) {
    if (netSeq == requestSeq) {
      requestSeq = -1;
    }

    if (value != 0) {
      Log.d("activeli", "PhoneExtraInfoSyncHelper errorcode: " + value);
      return;
    }

    if (reqCmd.equals("CsCmd.Cmd_CSUpEvilPhoneReq")) {
      CsProto.Ping jcePing = null;

      // A parse failure leaves jcePing null, so the rows stay unsynced and are picked up again by
      // the next upload.
      try {
        jcePing = CsProto.Ping.parseFrom(data);
      } catch (Exception e) {
        Log.d("activeli", "Exception onResp Cmd_CSUpEvilPhoneReq");
      }

      // value is always 0 here because of the early return above.
      if (jcePing != null && value == 0) {
        Log.d("activeli", "on upevilPhoneReq : value" + value);
        ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT,
            "\u4e0a\u4f20\u672c\u5730\u6807\u8bb0\u4fe1\u606f\uff0c\u8fd4\u56de\u7801\uff1a " + value, 0);
        markItemsSynced();
      }
    } else if (reqCmd.equals("CsCmd.Cmd_CSGetPublicPhoneReq")) {
      CsProto.SpanList respGetPublicPhone = null;
      try {
        respGetPublicPhone = CsProto.SpanList.parseFrom(data);
      } catch (Exception e) {
        Log.d("activeli", "Exception onResp Cmd_CSGetPublicPhoneReq");
      }

      if (respGetPublicPhone == null) {
        Log.d("activeli", "onResp Cmd_CSGetPublicPhoneReq respGetPublicPhone null");
        return;
      }

      CsProto.EventInfo[] phoneInfos = respGetPublicPhone.spans;
      List<CsProto.EventInfo> phoneInfoList = new ArrayList<CsProto.EventInfo>();
      ArrayList<PhoneExtraInfoDataItem> items = new ArrayList<PhoneExtraInfoDataItem>();

      for (CsProto.EventInfo info : phoneInfos) {
        phoneInfoList.add(info);
      }

      // An empty span list is only logged.
      if (phoneInfoList.size() > 0) {
        Log.d("activeli", "reqQueryCloudMarkOrYellowPageInfo Cmd_CSGetPublicPhoneReq phoneInfoList count is: "
            + phoneInfos.length);
        if (phoneInfoList.size() == 1) {
          CsProto.EventInfo evileNumInfo = phoneInfoList.get(0);
          if (evileNumInfo != null) {
            Log.d("activeli", "reqQueryCloudMarkOrYellowPageInfo resp one item : "
                + evileNumInfo.title + " type:" + evileNumInfo.infoType);
          }
        }

        // Filtering against local rows runs only when the reply has more than one entry; a single
        // entry is logged and then stored.
        if (phoneInfoList.size() > 1) {
          filterPhoneInfoList(phoneInfoList);
        }

        for (CsProto.EventInfo info : phoneInfoList) {
          PhoneExtraInfoDataItem item = toExtraInfoItem(info);

          // Only mark and yellow-page types are stored. The phone is stripped of its country code
          // to match the keys ContactsCacheLoader uses.
          if (item != null
              && (item.getType() == 4
                  || item.getType() == 3
                  || item.getType() == 6
                  || item.getType() == 7
                  || item.getType() == 256)) {
            item.setPhone(PhoneBookUtils.stripCountryCode(item.getPhone()));
            items.add(item);
          }
        }

        if (items.size() > 0) {
          // The notifier is called only when at least one item was written and a notifier exists.
          PhoneExtraInfoDao.replaceTargetExtraInfoList(items);
          if (PushService.notifier != null) {
            PushService.notifier.applyFlags(22, 0, 0);
          }
        }
      } else {
        Log.d("activeli", "Cmd_CSGetPublicPhoneReq phoneInfoList count is null ");
      }
    }
  }

  /**
   * The same mapping for a yellow-page engine match (YellowPageEngine.getValidCloudBean): its phone,
   * type, mark (name, type, count) and contact (phone, name, head url) in the cloud entry's places.
   */
  public static PhoneExtraInfoDataItem toExtraInfoItem(CloudMatchItem match) {
    if (match == null) {
      return null;
    }
    CsProto.EventInfo info = new CsProto.EventInfo();
    info.title = match.phone;
    info.infoType = match.infoType;
    if (match.markInfo != null) {
      info.location = new CsProto.RecordBundle();
      info.location.label = match.markInfo.markName;
      info.location.mode = match.markInfo.markType;
      info.location.count = match.markInfo.markCount;
    }
    if (match.contact != null) {
      info.header = new CsProto.HeaderInfo();
      info.header.title = match.contact.phone;
      info.header.subtitle = match.contact.name;
      info.header.category = match.contact.headUrl;
    }
    // Building a CsProto.EventInfo lets both sources share the type rules below. So a type 2 match
    // with no mark info converts to null, as does a type 1, 3, 4 or 5 match with no contact.
    return toExtraInfoItem(info);
  }

  /**
   * Maps a cloud entry to an item by infoType: 2 becomes type 3 and needs location; 1, 4 and 5
   * become 4, 256 and 7 and need header; 3 becomes 6 and needs header. Any other infoType, or a
   * missing required part, returns null. An empty title is filled from the location label or the
   * header title.
   */
  public static PhoneExtraInfoDataItem toExtraInfoItem(CsProto.EventInfo info) {
    if (info == null) {
      return null;
    }

    PhoneExtraInfoDataItem item = new PhoneExtraInfoDataItem();
    item.setPhone(info.title);
    item.setExtraTag(info.source);
    if (info.infoType == 2) {
      if (info.location == null) {
        Log.e("activeli", "getExtraInfoDataItem evilPhone null");
        return null;
      }

      if (TextUtils.isEmpty(item.getPhone())) {
        item.setPhone(info.location.label);
      }

      item.setType(3);
      CsProto.RecordBundle record = info.location;

      // Fields cross over here: the record's count becomes the sim id and its mode the slot id,
      // while the mark type looked up by mode supplies the sim index. With count 12 and mode 2,
      // slot id is 2, sim id is 12, and sim index is mark type 2's index when the engine returns
      // one.
      int slotId = record.count;
      int simIndex = record.mode;

      PhoneExtraInfoEngine.MarkType mt = PhoneExtraInfoEngine.getInstance().getMarkType(simIndex);
      if (mt != null) {
        item.setSimIndex(mt.index);
      }

      item.setSlotId(simIndex);
      item.setSimId(slotId);
    } else if (info.infoType == 1 || info.infoType == 4 || info.infoType == 5) {
      if (info.header == null) {
        Log.e("activeli", "getExtraInfoDataItem pubPhone null");
        return null;
      }

      if (TextUtils.isEmpty(item.getPhone())) {
        item.setPhone(info.header.title);
      }

      // infoType 1 gives 4, 4 gives 256 and 5 gives 7.
      int type = info.infoType == 4 ? 256 : 4;
      type = info.infoType == 5 ? 7 : type;
      item.setType(type);

      String yellowPageName = info.header.subtitle;
      String category = info.header.category;

      item.setDefaultName(yellowPageName);
      item.setYellowPageHead(category);
    } else if (info.infoType == 3) {
      if (info.header == null) {
        Log.e("activeli", "getExtraInfoDataItem pubPhone null");
        return null;
      }

      if (TextUtils.isEmpty(item.getPhone())) {
        item.setPhone(info.header.title);
      }

      item.setType(6);

      String yellowPageName = info.header.subtitle;
      String category = info.header.category;

      item.setDefaultName(yellowPageName);
      item.setYellowPageHead(category);
    } else {
      Log.v("activeli", "getExtraInfoDataItem query CloudMark or YellowPage no data");
      return null;
    }


    return item;
  }

  /**
   * Removes from the given list, in place, the cloud entries whose title equals the phone of some
   * local row. A local type 2 row always drops the entry. A local type 3, 4, 256 or 6 row drops it
   * only when the cloud infoType is 0, and then also queues that number's cloud mark for deletion.
   * Any other local type drops it. With no local rows nothing is filtered.
   */
  private void filterPhoneInfoList(List<CsProto.EventInfo> phoneInfos) {
    if (phoneInfos != null && phoneInfos.size() > 0) {
      ArrayList<PhoneExtraInfoDataItem> allItems = new ArrayList<PhoneExtraInfoDataItem>();
      PhoneExtraInfoDao.queryAllExtraInfo(allItems);
      if (allItems.size() <= 0) {
        return;
      }

      ArrayList<String> cloudMarkRemoveItems = new ArrayList<String>();
      List<CsProto.EventInfo> itemstoFilter = new ArrayList<CsProto.EventInfo>();
      if (phoneInfos.size() == 1) {
        reportEvilNumMarked(phoneInfos.get(0), allItems);
      }

      for (PhoneExtraInfoDataItem item : allItems) {
        if (item != null && item.getPhone() != null
            && item.getPhone().length() > 0) {

          for (int i = 0; i < phoneInfos.size(); i++) {
            CsProto.EventInfo cloudItem = phoneInfos.get(i);
            if (cloudItem != null && cloudItem.title != null
                && cloudItem.title.length() > 0
                && cloudItem.title.equals(item.getPhone())) {

              if (item.getType() == 2) {
                itemstoFilter.add(cloudItem);
                // The break stops the scan at the first matching cloud entry for this local row;
                // the branch for other local types has no break and keeps scanning.
                break;
              } else {
                if (item.getType() == 3
                    || item.getType() == 4
                    || item.getType() == 256
                    || item.getType() == 6) {

                  if (cloudItem.infoType == 0) {
                    cloudMarkRemoveItems.add(cloudItem.title);
                    itemstoFilter.add(cloudItem);
                    break;
                  }
                } else {
                  itemstoFilter.add(cloudItem);
                }
              }

            }
          }
        }
      }


      // removeAll returns false whenever nothing was removed, including when itemstoFilter is
      // empty, so this log also covers the no-match case.
      if (!(phoneInfos.removeAll(itemstoFilter))) {
        Log.d("activeli", "filterPhoneInfoList removeall failed, itemstoFilter :" + itemstoFilter.toString());
      }

      // delete the cloud marks of these phones
      PhoneExtraInfoDao.deleteCloudMarkInfoByPhoneList(cloudMarkRemoveItems);
    }
  }


  /**
   * Reports a stat once for an infoType 2 entry with mode 0, 1 or 2, but only when no local row's
   * phone equals its title exactly.
   */
  private void reportEvilNumMarked(CsProto.EventInfo info, ArrayList<PhoneExtraInfoDataItem> allItems) {
    boolean result = true;
    for (PhoneExtraInfoDataItem item : allItems) {
      if (item.getPhone().equals(info.title)) {
        result = false;
        break;
      }
    }

    if (result) {
      CsProto.RecordBundle evilIndBundle = info.location;
      if (info.infoType == 2 && (evilIndBundle.mode == 0 || evilIndBundle.mode == 1 || evilIndBundle.mode == 2)) {
        Log.d("activeli", "ActionID.EvilTopFuNumMaked ", info.title);
        StatReporter.report(398, 3, 1);
      }
    }
  }

}
