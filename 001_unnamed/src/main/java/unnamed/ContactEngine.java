/*
 * Loads the device's contacts from SIM cards and the Android contacts provider into SparseArray
 * maps keyed by contact id, saves them with sort keys to a shared cache file, and later splits
 * that file back into contacts and local teams. initLocalContactCache drives the load: SIM read,
 * local teams, aggregate contacts, raw contacts filtered by the aggregates, then Data rows folded
 * into the raw-contact entries, the save, and a reload notice. The static flags simLoadStartTime
 * and isLoadingContacts, shared by all callers, keep SIM reads and full loads from overlapping.
 * ContactDetail objects are converted to and from serialized Operation messages, where each
 * Summary2 level selects a field kind. Friend rows in tb_wecall_contacts are kept in step with
 * RangeInfo records, with per-row seq values marking local changes. Smaller caches of uploaded
 * numbers, number-to-image pairs and mobile-change entries are saved and reloaded under paths
 * keyed by the account uin.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.model.LocalTeamAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.ContactList;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.EntryList;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.StringList;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.StringPair;
import com.tencent.pb.remote.PushService;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.pb.wecall.dao.WecallContactInfo.Friend3DState;
import com.tencent.tccsync.PinYinMatch;

import unnamed.ContactProto.Operation;
import unnamed.ContactProto.OperationDetail;
import unnamed.ContactProto.RangeInfo;
import unnamed.ContactProto.RecordGroup;
import unnamed.ContactProto.Summary2;
import unnamed.MobileChangeModel.ContactEntry;
import unnamed.MobileChangeModel.MobileChangeCache;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public class ContactEngine {
   private static String PHOTO_ID_URI_PREFIX = "local://photoid=";
   /**
    * Set when the contacts query in loadSystemContactsByContactId or loadSystemRawContactIds
    * returns no cursor, or an empty one while localGuId is nonzero. The next non-empty result
    * clears it, and loadSystemContactsByContactId also sends one stat report at that point.
    */
   private static boolean sysContactReloadPending;
   static int mCount;
   private static final Object cacheLock = new Object();
   private static String MAX_SYS_ID_FILE_NAME = "max_sys_id.bat";
   /**
    * Start time of the SIM read in initLocalContactCache, in milliseconds, and 0 when no SIM read
    * is running. While it is nonzero, a second SIM read cannot start, and isSimLoadTimedOut uses
    * it to measure how long the current read has taken.
    */
   private static long simLoadStartTime = 0L;
   /**
    * Keeps two runs of initLocalContactCache from loading system contacts at the same time. It is
    * set before the team and system loads, and each return path after that point resets it.
    */
   private static boolean isLoadingContacts = false;
   /**
    * Incremented only when the raw-contact pass of initLocalContactCache stores nothing; the code
    * here never reads or resets it.
    */
   private static int loadFailCount = 0;

   /**
    * Sort keys are kept as byte arrays on ContactAbstract and WecallContactInfo, so the strings
    * from getSortKey pass through here. A null input gives null. An encoding failure is logged and
    * also gives null, so callers can end up storing a null key.
    */
   public static byte[] getPinyinToBytes(String pinyin) {
      if (pinyin == null) {
         return null;
      } else {
         byte[] result = null;

         try {
            result = pinyin.getBytes("utf-8");
         } catch (Exception e) {
            Log.w("ContactEngine", "Exception getPinyinToBytes" + e.getMessage());
         }

         return result;
      }
   }

   /**
    * Builds an ASCII-ordered key from the PinYinMatch output for the name. It appends a
    * first-letter group, a one-letter marker chosen by the first character's range, the full
    * pinyin of the first character, that character lowercased, and then the pinyin of the
    * remaining characters. Null, blank or a failed first lookup all give "{", which sorts after
    * every lowercase key. Example, if the lookups return "b" for "B" and "ob" for "ob": "b" + "a"
    * + "b" + 'b' + "ob" = "babbob".
    */
   public static String getSortKey(String displayName, AtomicReference<String> outPinyin) {
      if (outPinyin == null) {
         outPinyin = new AtomicReference<>();
      }

      // Cleared first so that a caller reading outPinyin after the early "{" return for a null
      // name sees "" rather than stale text.
      outPinyin.set("");
      if (displayName == null) {
         return "{";
      } else {
         String key = displayName.trim();
         if (key != null && key.length() > 0) {
            // The character looked up comes from displayName itself, not from the trimmed key, so
            // for " Bob" it is the leading space.
            String siglePinyin = displayName.substring(0, 1);
            StringBuilder sortKey = new StringBuilder();
            int singleChar = siglePinyin.charAt(0);
            int ret = -1;

            try {
               ret = PinYinMatch.getPinyin(siglePinyin, outPinyin);
            } catch (Throwable e) {
               Log.w("ContactEngine", "getPinyin", e);
            }

            if (ret != 0 || outPinyin.get() == null) {
               return "{";
            } else {
               String pinyin = outPinyin.get().toLowerCase();
               if (pinyin.length() > 0) {
                  ret = pinyin.charAt(0);
                  // keys that do not start with a latin letter sort after 'z'
                  if (ret < 97 || ret > 122) {
                     sortKey.append("{");
                  }

                  sortKey.append(pinyin.charAt(0));
                  // CJK unified ideographs sort after latin names with the same initial
                  if (singleChar >= 19968 && singleChar <= 40869) {
                     sortKey.append("z");
                  } else {
                     sortKey.append("a");
                  }

                  sortKey.append(pinyin);
               } else {
                  sortKey.append("{");
               }

               // Only ASCII 'A'..'Z' (65..90) are shifted by 32 to 'a'..'z'. Every other
               // character, ideographs included, is appended unchanged.
               if (singleChar >= 65 && singleChar <= 90) {
                  singleChar += 32;
               }

               sortKey.append((char)singleChar);
               // key is non-empty in this branch, so the outcome depends only on the second
               // lookup. When it returns 0 with a non-null value, the lowercased pinyin of the
               // remaining characters is appended; otherwise the key ends after the first
               // character.
               return key.length() < 1 ? sortKey.toString() : (PinYinMatch.getPinyin(displayName.substring(1), outPinyin) == 0 && outPinyin.get() != null ? sortKey.append(outPinyin.get().toLowerCase()).toString() : sortKey.toString());
            }
         } else {
            return "{";
         }
      }
   }

   /**
    * Packs two values into "first|second" and writes a single space for a null or empty side, so
    * both sides of the "|" always have text. Examples: ("ACME", "Engineer") gives "ACME|Engineer"
    * and (null, "Engineer") gives " |Engineer". addOrgInfo splits such strings back apart.
    */
   private static String joinValuePair(String value1, String value2) {
      StringBuilder builder = new StringBuilder(20);
      if (value1 != null && value1.length() > 0) {
         builder.append(value1);
      } else {
         builder.append(" ");
      }

      builder.append("|");
      if (value2 != null && value2.length() > 0) {
         builder.append(value2);
      } else {
         builder.append(" ");
      }

      return builder.toString();
   }

   /**
    * Reads the contacts of every SIM slot that DualSimManager reports and appends each slot to
    * simSlots in that order, for later getSimSlotByPosition lookups. When no slot is reported, it
    * tries slot 0, unless the IssueSettings flag tested below is set. Exceptions are logged, and
    * the count reached so far is returned.
    */
   private static int loadSimcardContacts(SparseArray<ContactAbstract> syscontacts, ArrayList<String> contactNumbers, List<Integer> simSlots) {
      int count = 0;

      try {
         List slots = DualSimManager.getInstance().getAvailableSimPosList();
         if(slots != null && slots.size() > 0) {
            Iterator iterator = slots.iterator();

            while(iterator.hasNext()) {
               Integer slot = (Integer)iterator.next();
               simSlots.add(slot);
               count += loadSimcardContactsBySlot(slot.intValue(), syscontacts, contactNumbers);
            }
         } else {
            if(IssueSettings.lenovoK910) {
               return 0;
            }

            count = loadSimcardContactsBySlot(0, syscontacts, contactNumbers);
         }
      } catch (Exception e) {
         Log.w("ContactEngine", "loadSimcardContact", e.getMessage());
      }

      return count;
   }

   /**
    * Returns the number of entries added to syscontacts for one slot. A row is kept only when it
    * has phone text not already present in contactNumbers; the keepDialChars form of the number is
    * what gets appended to that list. A null cursor, an empty cursor or a failed first move gives
    * 0.
    */
   private static int loadSimcardContactsBySlot(int simslot, SparseArray<ContactAbstract> syscontacts, ArrayList<String> contactNumbers) {
      SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
      SafeCursor cursor = resolver.query(DualSimManager.getInstance().getSimContactUriBySimslot(simslot), null, null, null, null);
      if(cursor == null) {
         Log.d("ContactEngine", "Exception loadSimcardContact null == cursor", Integer.valueOf(simslot));
         return 0;
      }

      if(cursor.getCount() <= 0) {
         Log.d("ContactEngine", "Exception loadSimcardContact cursor.getCount() <= 0", Integer.valueOf(simslot));
         cursor.close();
         return 0;
      }

      int count = 0;

      try {
         int nameIndex = cursor.getColumnIndex("name");
         // When no "phone" column exists, getColumnIndex gives -1 and the column named "number" is
         // tried instead.
         int phoneIndex = cursor.getColumnIndex("phone");
         if(phoneIndex == -1) {
            phoneIndex = cursor.getColumnIndex("number");
         }

         // This early return still closes the cursor, through the finally block below.
         if(!cursor.moveToFirst()) {
            Log.d("ContactEngine", "Exception loadSimcardContact false == cursor.moveToFirst()", Integer.valueOf(simslot));
            return 0;
         }

         // SIM contacts get negative ids, counting down from -100000 times the slot number
         int simId = -100000 * (simslot + 1);

         // Worked ids: on slot 1 the first kept row gets -200000 and the next -200001. simId moves
         // only for kept rows, so skipped rows leave no gaps in the sequence.
         do {
            String phone = cursor.getString(phoneIndex);
            String name = cursor.getString(nameIndex);
            if(phone != null && phone.length() > 0 && (contactNumbers == null || !contactNumbers.contains(phone))) {
               ++count;
               ContactAbstract ca = new ContactAbstract();
               ca.localId = simId;
               ca.mContactId = simId;
               ca.isSim = true;
               ca.simSlot = simslot;
               String number = CallNumberHelper.keepDialChars(phone);
               // A number that is blank after keepDialChars leaves phones null, but the entry is
               // still stored and counted.
               if(!StringUtils.isTrimmedEmpty(number)) {
                  ca.phones = new String[1];
                  ca.phones[0] = number;
               }

               if(!StringUtils.isTrimmedEmpty(name)) {
                  ca.mName = name;
               }

               syscontacts.put(simId, ca);
               contactNumbers.add(number);
               --simId;
            }
         } while(cursor.moveToNext());
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception loadSimcardContact" + e);
      } finally {
         cursor.close();
      }

      return count;
   }

   /**
    * Reads every non-deleted raw contact with _id above localGuId into syscontacts, keyed by that
    * raw _id, and marks SIM-backed ones. Returns -1 when there is no cursor, 0 when there are no
    * rows or an exception occurs, and otherwise the number stored. oldcontacts both supplies
    * objects to reuse and acts as a filter. When it is non-empty, a raw id missing from it is
    * skipped unless compatibility mode is on or the stored contact mode is 1. In
    * initLocalContactCache it is keyed by each aggregate's name_raw_contact_id, so normally only
    * the raw contact that names an aggregate is kept.
    */
   private static int loadSystemContactsByContactId(SparseArray<ContactAbstract> syscontacts, SparseArray<ContactAbstract> oldcontacts, int localGuId, boolean isLoadSim, List<Integer> simSlots) {
      int count = 0;
      SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
      // initLocalContactCache passes 0 here, so every non-deleted raw contact with an id above 0
      // is read.
      SafeCursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, "deleted = 0 AND _id > '" + localGuId + "'", null, null);
      if(cursor == null) {
         sysContactReloadPending = true;
         StatReporter.report(10005, 3, String.valueOf(-4001));
         Log.d("ContactEngine", "loadSystemContactContactId null == cursor", Integer.valueOf(localGuId));
         return -1;
      } else {
         // Each of these two settings loosens the oldcontacts filter below: either one lets raw
         // contacts missing from oldcontacts through as new objects.
         boolean isContactCompatMode = ConfigFactory.getInstance().getSettingsConfig().getBoolean("is_enable_contact_compatibility_mode", false);
         int contactModeBefore5111 = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.DataKey.contactMode, 0);
         Log.d("ContactEngine", "loadSystemContactContactId cursor.getCount() = ", Integer.valueOf(cursor.getCount()), Boolean.valueOf(isContactCompatMode));
         if(cursor.getCount() <= 0) {
            if(localGuId != 0) {
               sysContactReloadPending = true;
               StatReporter.report(10005, 3, String.valueOf(-4005));
            }

            cursor.close();
            return 0;
         } else {
            // A non-empty result after an earlier failed or empty read is reported once. The
            // pending flag is then cleared, so the report is not sent again.
            if(true == sysContactReloadPending) {
               StatReporter.report(10007, 3, "1");
               sysContactReloadPending = false;
            }

            try {
               if(!cursor.moveToFirst()) {
                  Log.d("ContactEngine", "loadSystemContactContactId false == cursor.moveToFirst()", Integer.valueOf(localGuId));
                  return count;
               }

               int sysId = cursor.getColumnIndex("_id");
               int rawContactIdIndex = cursor.getColumnIndex("contact_id");
               int accountNameIndex = cursor.getColumnIndex("account_name");
               int accountTypeIndex = cursor.getColumnIndex("account_type");
               int starredIndex = cursor.getColumnIndex("starred");
               int flagIndex;

               // Either of these extra columns may be absent. Its index then stays -1, and the SIM
               // test below skips it.
               try {
                  flagIndex = cursor.getColumnIndex("indicate_phone_or_sim_contact");
               } catch (Exception e) {
                  Log.w("ContactEngine", "loadSystemContactContactId. 'indicate_phone_or_sim_contact' not exist!");
                  flagIndex = -1;
               }

               int sim_mode_id;

               try {
                  sim_mode_id = cursor.getColumnIndex("mode_id");
               } catch (Exception e) {
                  Log.w("ContactEngine", "loadSystemContactContactId. 'mode_id' not exist!");
                  sim_mode_id = -1;
               }

               int total = 0;
               int ignoreCount = 0;

               do {
                  long rawIdValue;
                  try {
                     rawIdValue = cursor.getLong(sysId);
                  } catch (Exception e) {
                     Log.w("ContactEngine", "Exception loadSystemContactContactId in 2 " + e);
                     // Inside a do-while, continue jumps to the moveToNext condition, so an
                     // unreadable id skips only this row.
                     continue;
                  }

                  int localId = (int)rawIdValue;
                  ContactAbstract contact = oldcontacts.get(localId);
                  if(contact == null) {
                     // Rows skipped here are counted only for the log line after the loop.
                     if(oldcontacts.size() > 0 && !isContactCompatMode && 1 != contactModeBefore5111) {
                        ++ignoreCount;
                        continue;
                     }

                     contact = new ContactAbstract();
                  }

                  boolean isSimContact = false;
                  String accountName = cursor.getString(accountNameIndex);
                  String accountType = cursor.getString(accountTypeIndex);
                  // A raw contact counts as SIM-backed when its account name, if longer than two
                  // characters, contains one of these markers in any letter case. Otherwise the
                  // account type is tested next, and then the extra columns. Example: the account
                  // name "SIM1" matches "sim".
                  if(accountName != null && accountName.length() > 2) {
                     String lowerName = accountName.toLowerCase();
                     if(lowerName.contains("sim") || lowerName.contains("uim") || lowerName.contains("g-contacts") || lowerName.contains("c-contacts")) {
                        isSimContact = true;
                        ++total;
                     }
                  }

                  if(!isSimContact && accountType != null && accountType.length() > 2) {
                     String lowerType = accountType.toLowerCase();
                     if(lowerType.contains("sim") || lowerType.contains("uim")) {
                        isSimContact = true;
                        ++total;
                     }
                  }

                  if(!isSimContact) {
                     // When the mode_id column exists it decides alone, and any non-zero value
                     // marks a SIM entry. Without it, any indicate_phone_or_sim_contact value
                     // other than -1 does.
                     if(sim_mode_id >= 0) {
                        if(0 != cursor.getInt(sim_mode_id)) {
                           isSimContact = true;
                           ++total;
                        }
                     } else if(flagIndex >= 0 && -1 != cursor.getInt(flagIndex)) {
                        isSimContact = true;
                        ++total;
                     }
                  }

                  // With isLoadSim the SIM cards were already read directly, so SIM-backed raw
                  // contacts are left out here. Without it every row is kept, and the SIM ones are
                  // tagged with a slot.
                  if(!isLoadSim || !isSimContact) {
                     // The indicate column value is passed as the slot position. Without that
                     // column, position 0 is used, which getSimSlotByPosition maps to the only
                     // known slot or to 0.
                     int simSlot = isSimContact?getSimSlotByPosition(flagIndex >= 0?cursor.getInt(flagIndex):0, simSlots):0;
                     ++count;
                     int rawContactId = (int)cursor.getLong(rawContactIdIndex);
                     contact.localId = localId;
                     contact.mContactId = localId;
                     contact.rawId = rawContactId;
                     contact.isSim = isSimContact;
                     contact.simSlot = simSlot;
                     // mask 1 marks a starred contact. distributeCachedContacts reads that bit
                     // back as the favorite flag after the cache file round trip.
                     if(1 == cursor.getInt(starredIndex)) {
                        contact.mask = 1;
                     } else {
                        contact.mask = 0;
                     }

                     // Missing account fields are stored as empty strings, so the contacts stored
                     // by this loop never carry null account data.
                     if(accountName == null) {
                        accountName = "";
                     }

                     contact.mAccountName = accountName;
                     if(accountType == null) {
                        accountType = "";
                     }

                     contact.mAccountType = accountType;
                     syscontacts.put(localId, contact);
                  }
               } while(cursor.moveToNext());

               Log.d("ContactEngine", "loadSystemContactContactId result state.  ", Integer.valueOf(count), Integer.valueOf(total), Integer.valueOf(localGuId), Integer.valueOf(ignoreCount));
            } catch (Exception e) {
               StatReporter.report(10005, 3, String.valueOf(-4003));
               Log.w("ContactEngine", "Exception loadSystemContactContactId" + e.getMessage());
               count = 0;
            } finally {
               cursor.close();
            }

            return count;
         }
      }
   }

   /**
    * Maps a provider slot position to an entry of simSlots. When only one slot is known, it is
    * returned whatever the position. With several slots, the position is decremented and used as
    * an index only when the result lies between 1 and size-1; otherwise 0 is returned. Example
    * with simSlots [0, 1]: position 2 gives index 1 and slot 1, while position 1 gives index 0 and
    * falls to the 0 return. An empty or null list gives 0.
    */
   private static int getSimSlotByPosition(int position, List<Integer> simSlots) {
      if(simSlots != null && simSlots.size() > 0) {
         if(simSlots.size() == 1) {
            return simSlots.get(0);
         } else {
            --position;
            return position > 0 && position < simSlots.size()?simSlots.get(position):0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Each add*Info helper wraps one value in a ContactValueItem with its label id, label text and
    * a fixed item-type code, and creates the target list on first use. A ContactDetail therefore
    * keeps null lists for kinds it has no values for, and addSummaryItems treats null and empty
    * lists alike.
    */
   private static void addEmailInfo(int lableId, String value, String labelValue, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mLabelId = lableId;
      item.mValue = value;
      item.mLabelValue = labelValue;
      item.mItemType = 2;
      if(detail.mEmails == null) {
         detail.mEmails = new ArrayList<>();
      }

      detail.mEmails.add(item);
   }

   /**
    * Reads the email on the cursor's current row, using column indexes supplied by the caller. Any
    * read error is logged and swallowed, so one bad row does not stop the caller's loop.
    */
   private static void readEmailFromCursor(SafeCursor cursor, int emailDataIndex, int emailTypeIndex, int emailLabelIndex, ContactDetail detail) {
      try {
         String email = cursor.getString(emailDataIndex);
         int emailType = cursor.getInt(emailTypeIndex);
         String emailValue = cursor.getString(emailLabelIndex);
         addEmailInfo(emailType, email, emailValue, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getEmailFromCursor" + e.getMessage());
      }

   }

   private static void addEventInfo(int date_type_id, String date_data, String date_label_value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mLabelId = date_type_id;
      item.mValue = date_data;
      item.mLabelValue = date_label_value;
      item.mItemType = 5;
      if(detail.mEvents == null) {
         detail.mEvents = new ArrayList<>();
      }

      detail.mEvents.add(item);
   }

   /**
    * Reads the event on the current row. With IssueSettings.isBirthdayFormatFix set, the date text
    * is normalised to yyyy-MM-dd. A failed conversion is logged and the original text is kept; any
    * other failure drops the row.
    */
   private static void readEventFromCursor(SafeCursor cursor, int eventDateIndex, int eventTypeIndex, int eventLabelIndex, ContactDetail detail) {
      try {
         String eventDate = cursor.getString(eventDateIndex);
         int eventType = cursor.getInt(eventTypeIndex);
         String eventValue = cursor.getString(eventLabelIndex);
         if(IssueSettings.isBirthdayFormatFix) {
            try {
               // Under one more IssueSettings flag, dates in the "yyyy-MM-dd'T'HH:mm:ss" form are
               // cut down to the date part, so "1990-05-01T00:00:00" becomes "1990-05-01".
               if(eventDate != null && IssueSettings.isNokia) {
                  String sourcePattern = "yyyy-MM-dd'T'HH:mm:ss";
                  SimpleDateFormat sdfSource = new SimpleDateFormat(sourcePattern);
                  String ed = "yyyy-MM-dd";
                  SimpleDateFormat sdfDst = new SimpleDateFormat(ed);
                  Date date = sdfSource.parse(eventDate);
                  eventDate = sdfDst.format(date);
               } else if(eventDate != null && eventDate.indexOf("-") == -1) {
                  // stored as a UTC timestamp in milliseconds
                  long timeAll = Long.parseLong(eventDate);
                  // Subtracting the zone's raw offset makes formatting in local time print the UTC
                  // calendar day. In UTC+8, "0" becomes -28800000 ms, which formats as 1970-01-01.
                  timeAll -= (long)TimeZone.getDefault().getRawOffset();
                  Date date = new Date(timeAll);
                  String ed1 = "yyyy-MM-dd";
                  SimpleDateFormat sdfDst1 = new SimpleDateFormat(ed1);
                  eventDate = sdfDst1.format(date);
               }
            } catch (Exception e) {
               Log.w("ContactEngine", "Exception birthdayDisplayError" + e.getMessage());
            }
         }

         addEventInfo(eventType, eventDate, eventValue, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getEventFromCursor");
      }

   }

   private static void addImInfo(int imTypeId, String imData, String imValue, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mLabelId = imTypeId;
      item.mValue = imData;
      item.mLabelValue = imValue;
      item.mItemType = 3;
      if(detail.mIms == null) {
         detail.mIms = new ArrayList<>();
      }

      detail.mIms.add(item);
   }

   /**
    * Applies a level-33 head image entry, whose headUrl is the label buildContactBytes writes:
    * "<getImei value>|local" or "<getImei value>|sys". A label with no "|", with another device
    * value, or with another second part is ignored. A "local" label always adds data as the local
    * image. A "sys" label adds it only when the current local entry is not an absolute path to an
    * existing file, so an image already on disk is kept.
    */
   private static void parseHeadUrl(String data, String headUrl, ContactDetail detail) {
      if(!TextUtils.isEmpty(headUrl)) {
         String[] tempValue = headUrl.split("\\|");
         if(tempValue.length <= 1) {
            return;
         }

         if(!PhoneBookUtils.getImei().equals(tempValue[0])) {
            return;
         }

         if("local".equals(tempValue[1])) {
            detail.mHeadUrl = HeadImageLoader.addToHeadJson("local", data, detail.mHeadUrl);
         } else if("sys".equals(tempValue[1])) {
            String cacheHeadUrl = HeadImageLoader.resolveUrl("local", detail.mHeadUrl, true, false);
            if(TextUtils.isEmpty(cacheHeadUrl) || !cacheHeadUrl.toLowerCase().startsWith("/") || !(new File(cacheHeadUrl)).exists()) {
               detail.mHeadUrl = HeadImageLoader.addToHeadJson("local", data, detail.mHeadUrl);
            }
         }
      }

   }

   private static void addBuinessCardInfo(int dataTypeId, String data, String label, ContactDetail detail) {
      Log.d("pic_up", "addBuinessCardInfo:" + data);
      ContactValueItem item = new ContactValueItem();
      item.mLabelId = dataTypeId;
      item.mValue = data;
      item.mLabelValue = label;
      item.mItemType = 10;
      if(detail.mBuinessCardUrl == null) {
         detail.mBuinessCardUrl = new ArrayList<>();
      }

      detail.mBuinessCardUrl.add(item);
   }

   private static void readImFromCursor(SafeCursor cursor, int imDataIndex, int imTypeIndex, int imLabelIndex, ContactDetail detail) {
      try {
         String imData = cursor.getString(imDataIndex);
         int imType = cursor.getInt(imTypeIndex);
         String imValue = cursor.getString(imLabelIndex);
         addImInfo(imType, imData, imValue, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getIMFromCursor" + e.getMessage());
      }

   }

   private static void addAddressInfo(int type, String data, String value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mLabelId = type;
      item.mValue = data;
      item.mLabelValue = value;
      item.mItemType = 7;
      if(detail.mAdresss == null) {
         detail.mAdresss = new ArrayList<>();
      }

      detail.mAdresss.add(item);
   }

   /**
    * Builds one address string by concatenating columns data10, data8, data7, data6, data4, data5
    * and data9 with no separator, with null columns counting as empty. In
    * ContactsContract.StructuredPostal terms that order is country, region, city, neighborhood,
    * street, P.O. box and postcode. Example: data10 "France", data7 "Paris", data4 "1 Rue X" and
    * the rest null give "FranceParis1 Rue X".
    */
   private static void readAddressFromCursor(SafeCursor cursor, int typeIndex, int labelIndex, ContactDetail detail) {
      try {
         String streetPart = cursor.getString(cursor.getColumnIndex("data4"));
         String street = cursor.getString(cursor.getColumnIndex("data5"));
         String city = cursor.getString(cursor.getColumnIndex("data6"));
         String state = cursor.getString(cursor.getColumnIndex("data7"));
         String zip = cursor.getString(cursor.getColumnIndex("data8"));
         String country = cursor.getString(cursor.getColumnIndex("data9"));
         String address = cursor.getString(cursor.getColumnIndex("data10"));
         address = StringUtils.orEmpty(address) + StringUtils.orEmpty(zip) + StringUtils.orEmpty(state) + StringUtils.orEmpty(city) + StringUtils.orEmpty(streetPart) + StringUtils.orEmpty(street) + StringUtils.orEmpty(country);
         int type = cursor.getInt(typeIndex);
         String value = cursor.getString(labelIndex);
         addAddressInfo(type, address, value, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getAddressFromCursor" + e.getMessage());
      }

   }

   /**
    * Notes, like nicknames in addNickNameInfo, keep only the text. The type and label arguments
    * are ignored, so these items carry no label id and no label text.
    */
   private static void addNoteInfo(int type, String data, String value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mValue = data;
      item.mItemType = 6;
      if(detail.mNotes == null) {
         detail.mNotes = new ArrayList<>();
      }

      detail.mNotes.add(item);
   }

   /**
    * Ext fields come from Operation.outputs in fillDetailFromInfo; null entries are dropped.
    */
   private static void addExtField(OperationDetail field, ContactDetail detail) {
      if(field != null) {
         if(detail.mExtFields == null) {
            detail.mExtFields = new ArrayList<>();
         }

         detail.mExtFields.add(field);
      }

   }

   private static void readNoteFromCursor(SafeCursor cursor, int noteDataIndex, ContactDetail detail) {
      try {
         String note = cursor.getString(noteDataIndex);
         addNoteInfo(0, note, null, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getNoteFromCursor" + e.getMessage());
      }

   }

   private static void addNickNameInfo(int type, String data, String value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mValue = data;
      item.mItemType = 8;
      if(detail.mNickName == null) {
         detail.mNickName = new ArrayList<>();
      }

      detail.mNickName.add(item);
   }

   private static void readNickNameFromCursor(SafeCursor cursor, int nickNameIndex, ContactDetail detail) {
      try {
         String nickName = cursor.getString(nickNameIndex);
         addNickNameInfo(0, nickName, null, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getNickNameFromCursor" + e.getMessage());
      }

   }

   /**
    * Reverses joinValuePair: "ACME|Engineer" gives mValue "ACME" and mValue2 "Engineer".
    * String.split drops trailing empty parts, so "ACME|" leaves mValue2 unset, while " |Engineer"
    * gives mValue " ". orgData must be non-null.
    */
   private static void addOrgInfo(int orgType, String orgData, String orgLabelValue, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      String[] tmp = orgData.split("\\|");
      if(tmp.length > 0) {
         item.mValue = tmp[0];
      }

      if(tmp.length > 1) {
         item.mValue2 = tmp[1];
      }

      item.mLabelId = orgType;
      item.mLabelValue = orgLabelValue;
      item.mItemType = 4;
      if(detail.mOrgs == null) {
         detail.mOrgs = new ArrayList<>();
      }

      detail.mOrgs.add(item);
   }

   /**
    * The company comes from the first index and the title from the second; the loaders pass data1
    * and data4, which are ContactsContract's Organization.COMPANY and TITLE. The two are joined as
    * "company|title" and split again in addOrgInfo. The type and label come from data2 and data3
    * in those loaders.
    */
   private static void readOrgFromCursor(SafeCursor cursor, int companyIndex, int titleIndex, int orgTypeIndex, int labelIndex, ContactDetail detail) {
      try {
         String company = cursor.getString(companyIndex);
         String title = cursor.getString(titleIndex);
         int orgType = cursor.getInt(orgTypeIndex);
         String labelValue = cursor.getString(labelIndex);
         addOrgInfo(orgType, joinValuePair(company, title), labelValue, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getOrganizationFromCursor" + e.getMessage());
      }

   }

   private static void readPhotoFromCursor(SafeCursor cursor, int idIndex, int photoIndex, ContactDetail detail) {
      try {
         byte[] photo = cursor.getBlob(photoIndex);
         if(photo != null) {
            detail.mIsHavePhoto = 1;
            int id = cursor.getInt(idIndex);
            detail.mHeadUrl = HeadImageLoader.addToHeadJson("local", PHOTO_ID_URI_PREFIX + id, detail.mHeadUrl);
         }
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getSysPhotoFromCurser" + e.getMessage());
      }

   }

   /**
    * Normalises the number with keepDialChars and drops it when nothing is left. Type 0, the
    * custom type in ContactsContract, becomes type 1 (home) when it has no label text. Example:
    * type 0 with a null label gives label id 1, while type 0 with the label "Work line" stays 0.
    */
   public static void addPhoneInfo(int phoneType, String phoneData, String phoneLabelValue, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      String value = CallNumberHelper.keepDialChars(phoneData);
      if(value.length() < 1) {
         return;
      }

      if(phoneType == 0 && (phoneLabelValue == null || phoneLabelValue.length() < 1)) {
         phoneType = 1;
      }

      item.mLabelId = phoneType;
      item.mValue = value;
      item.mLabelValue = phoneLabelValue;
      item.mItemType = 1;
      if(detail.mPhones == null) {
         detail.mPhones = new ArrayList<>();
      }

      detail.mPhones.add(item);
   }

   /**
    * When phoneNumberSet is given, it collects the keepDialChars form of every non-empty number.
    * The loaders in this class pass null.
    */
   private static void readPhoneFromCursor(SafeCursor cursor, int phoneDataIndex, int phoneTypeIndex, int phoneLabelIndex, ContactDetail detail, ArrayList<String> phoneNumberSet) {
      try {
         String phone = cursor.getString(phoneDataIndex);
         int phoneType = cursor.getInt(phoneTypeIndex);
         String phoneValue = cursor.getString(phoneLabelIndex);
         addPhoneInfo(phoneType, phone, phoneValue, detail);
         if(phoneNumberSet != null && phone != null && phone.length() > 0) {
            phoneNumberSet.add(CallNumberHelper.keepDialChars(phone));
         }
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getPhoneFromCursor" + e.getMessage());
      }

   }

   /**
    * Only the name text is kept; labeId and labelValue are ignored. Each call replaces
    * detail.mName, so when there are several name rows the last one read wins.
    */
   public static void setNameInfo(int labeId, String name, String labelValue, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mValue = name;
      detail.mName = item;
   }

   private static void readNameFromCursor(SafeCursor cursor, int nameIndex, ContactDetail detail) {
      try {
         String name = cursor.getString(nameIndex);
         setNameInfo(1, name, null, detail);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getNameFromCursor" + e.getMessage());
      }

   }

   /**
    * Builds the Data-table filter for the eleven mimetypes this class reads. A positive rawId
    * restricts it to that raw contact: 42 gives "raw_contact_id='42' AND
    * (mimetype='vnd.android.cursor.item/phone_v2' OR ...)". Zero or a negative value, such as the
    * -1 that loadSystemContactInfo passes, selects those rows for every raw contact.
    */
   private static String buildDataSelection(int rawId) {
      StringBuilder selectionBuilder = new StringBuilder();
      if(rawId > 0) {
         selectionBuilder.append("raw_contact_id").append("='").append(rawId).append("' AND ");
      }

      selectionBuilder.append("(").append("mimetype").append("='").append("vnd.android.cursor.item/phone_v2").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/name").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/note").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/email_v2").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/im").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/postal-address_v2").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/organization").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/photo").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/contact_event").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/group_membership").append("' OR ").append("mimetype").append("='").append("vnd.android.cursor.item/nickname").append("'").append(")");
      return selectionBuilder.toString();
   }

   /**
    * Second pass of the cache load. It reads every Data row of the listed mimetypes in one query
    * and folds the summary fields (phones, name, note, organization, group ids and photo pointer)
    * into the contacts already in syscontacts, matched by raw_contact_id. Rows for raw ids not in
    * the map are ignored. Returns -1 when there is no cursor or the first move throws, 0 when
    * there are no rows or the scan fails, and 1 when the scan finishes.
    */
   private static int loadSystemContactInfo(SparseArray<ContactAbstract> syscontacts, SparseArray<ContactAbstract> oldcontacts) {
      SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
      // The order of this projection matters: the loop reads _id, mimetype and raw_contact_id by
      // position 0, 1 and 2 rather than by name.
      String[] proj = new String[]{"_id", "mimetype", "raw_contact_id", "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10", "data11", "data12", "data13", "data14", "data15"};
      String selection = buildDataSelection(-1);
      SafeCursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, proj, selection, null, null);
      if(cursor == null) {
         StatReporter.report(10005, 3, String.valueOf(-4002));
         Log.d("ContactEngine", "loadSystemContactContactInfo cursor == null");
         return -1;
      }

      if(cursor.getCount() <= 0) {
         Log.d("ContactEngine", "loadSystemContactContactInfo cursor.getCount() <= 0");
         cursor.close();
         return 0;
      }

      Log.d("ContactEngine", "loadSystemContactContactInfo cursor.getCount() = ", Integer.valueOf(cursor.getCount()));

      try {
         try {
            if(!cursor.moveToFirst()) {
               Log.d("ContactEngine", "loadSystemContactContactInfo false == cursor.moveToFirst()");
               return 0;
            }
         } catch (Exception e) {
            Log.w("ContactEngine", "Exception loadSystemContactContactInfo in 1 " + e);
            return -1;
         }

         // Several kinds share data1 (name, number, note, company and group row id). The
         // organization title is in data4 and the photo blob in data15, following the
         // ContactsContract layout.
         int nameIndex = cursor.getColumnIndex("data1");
         int phoneIndex = cursor.getColumnIndex("data1");
         int noteIndex = cursor.getColumnIndex("data1");
         int fmountIndex = cursor.getColumnIndex("data1");
         int jobIndex = cursor.getColumnIndex("data4");
         int buinessCardIndex = cursor.getColumnIndex("data15");
         int groupMembershipIndex = cursor.getColumnIndex("data1");

         do {
            int rawId;
            try {
               // A row whose raw id cannot be read is skipped, and continue goes on to moveToNext.
               rawId = cursor.getInt(2);
            } catch (Exception e) {
               Log.w("ContactEngine", "Exception loadSystemContactContactInfo in 2 " + e);
               continue;
            }

            ContactAbstract contact = syscontacts.get(rawId);
            if(contact != null) {
               try {
                  String mimetype = cursor.getString(1);
                  if(mimetype.equals("vnd.android.cursor.item/phone_v2")) {
                     String phone = CallNumberHelper.keepDialChars(cursor.getString(phoneIndex));
                     if(!StringUtils.isTrimmedEmpty(phone)) {
                        contact.addPhone(phone);
                     }
                  } else if(mimetype.equals("vnd.android.cursor.item/name")) {
                     String name = cursor.getString(nameIndex);
                     // A blank name row stores "" and overwrites any name set by an earlier row
                     // for the same raw contact.
                     if(StringUtils.isTrimmedEmpty(name)) {
                        contact.mName = "";
                     } else {
                        contact.mName = name;
                     }
                  } else if(mimetype.equals("vnd.android.cursor.item/note")) {
                     String msg = cursor.getString(noteIndex);
                     if(StringUtils.isTrimmedEmpty(msg)) {
                        msg = "";
                     }

                     contact.mNotes = msg;
                  } else if(mimetype.equals("vnd.android.cursor.item/organization")) {
                     String company = cursor.getString(fmountIndex);
                     String job = cursor.getString(jobIndex);
                     contact.setOrg(company, job);
                  } else if(mimetype.equals("vnd.android.cursor.item/group_membership")) {
                     if(syscontacts == null || syscontacts.size() <= 0) {
                        continue;
                     }

                     try {
                        // The group row id is stored as a team id. A failure here is logged, and
                        // the contact is still put back below.
                        long groupId = cursor.getLong(groupMembershipIndex);
                        contact.addTeamId((int)groupId);
                     } catch (Exception e) {
                        Log.w("ContactEngine", "Exception getTeamInfoFromCursor" + e.getMessage());
                     }
                  } else if(mimetype.equals("vnd.android.cursor.item/photo") && cursor.getBlob(buinessCardIndex) != null) {
                     int id = cursor.getInt(0);
                     String headUrl = HeadImageLoader.addToHeadJson("local", PHOTO_ID_URI_PREFIX + id, contact.mHeadUrl);
                     if(!StringUtils.isTrimmedEmpty(headUrl)) {
                        contact.mHeadUrl = headUrl;
                     }
                  }

                  syscontacts.put(rawId, contact);
               } catch (Exception e) {
                  Log.w("ContactEngine", "Exception loadSystemContactContactInfo in 3" + e);
               }
            }
         } while(cursor.moveToNext());

         return 1;
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception loadSystemContactContactInfo " + e);
         return 0;
      } finally {
         cursor.close();
      }
   }

   /**
    * Builds one tb_wecall_contacts row from a RecordGroup and appends it to the list. Nothing is
    * added unless location.kind, which is used as the uuid, is positive. fullinfo holds a
    * serialized RangeInfo of kind 4 wrapping the location, which loadWecallContactInfo2 and
    * getWecallOpList2 parse back, and ability comes from location.size. _id is set only for a
    * positive id, expand1 stores the Friend3DState as decimal text, and seq is written only when
    * seq_valid is true.
    */
   public static void addWecallContentValues(List<ContentValues> wecallContenValuelsList, List<String> listName, RecordGroup location, int id, long seq, boolean seq_valid, boolean isnew, Friend3DState state) {
      ContentValues userval = new ContentValues();
      if(location != null && location.kind > 0) {
         int uin = location.kind;
         if(uin > 0) {
            RangeInfo userInfo = new RangeInfo();
            userInfo.location = location;
            userInfo.kind = 4;
            if(id > 0) {
               userval.put("_id", Integer.valueOf(id));
            }

            userval.put("uuid", Integer.valueOf(uin));
            userval.put("isnew", Boolean.valueOf(isnew));
            userval.put("ability", Long.valueOf(location.size));
            userval.put("optype", Integer.valueOf(4));
            userval.put("fullinfo", ProtoMessage.toBytes(userInfo));
            if(state != null) {
               Log.w("ContactEngine", "WecallContentValueFromDetail set:", String.valueOf(Friend3DState.toInteger(state)), Integer.valueOf(uin));
               userval.put("expand1", String.valueOf(Friend3DState.toInteger(state)));
            }

            if(seq_valid) {
               userval.put("seq", Long.valueOf(seq));
            }

            wecallContenValuelsList.add(userval);
         }

      }
   }

   /**
    * Calls PushService.notifier.applyFlags(2, 0, 0) and does nothing when there is no notifier. A
    * false result posts message 0 to a new ContactReloadHandler on the main looper after 5000 ms,
    * and that handler calls this method again. The attempt therefore repeats every five seconds
    * until applyFlags returns true or the notifier is null.
    */
   private static void doNotifyReloadContact() {
      Log.d("ContactEngine", "doNotifyReloadContact notify");
      if(null == PushService.notifier) {
         return;
      } else {
         boolean isRunning = PushService.notifier.applyFlags(2, 0, 0);
         if(!isRunning) {
            // retry once the main looper is free
            ContactReloadHandler contactReloadHandler = new ContactReloadHandler(Looper.getMainLooper());
            contactReloadHandler.sendEmptyMessageDelayed(0, 5000L);
         }

      }
   }

   /**
    * Turns each item of a list into one Summary2: priority takes the label id, level the given
    * code, description the value and label the label text. For organizations (level 8), company
    * and title are rejoined with joinValuePair. An item with mValue "ACME" and no mValue2 is
    * therefore sent as "ACME| ", and after addOrgInfo it comes back with mValue2 " ". A null value
    * or label leaves that Summary2 field unset.
    */
   private static void addSummaryItems(List<Summary2> summaryList, List<ContactValueItem> valueItemList, int Itemtype) {
      if(valueItemList != null && valueItemList.size() >= 1) {
         for(ContactValueItem item : valueItemList) {
            Summary2 summary = new Summary2();
            summary.priority = item.mLabelId;
            summary.level = Itemtype;
            if(item.mValue != null) {
               if(Itemtype == 8) {
                  summary.description = joinValuePair(item.mValue, item.mValue2);
               } else {
                  summary.description = item.mValue;
               }
            }

            if(item.mLabelValue != null) {
               summary.label = item.mLabelValue;
            }

            summaryList.add(summary);
         }
      }

   }

   /**
    * Single-value counterpart of addSummaryItems, used for the name and the location values: it
    * sets no label and uses priority 0. A null item adds nothing.
    */
   public static void addSummaryItem(List<Summary2> summary2List, ContactValueItem ContactItem, int level) {
      if(ContactItem == null) {
         return;
      } else {
         Summary2 summary = new Summary2();
         summary.level = level;
         if(ContactItem.mValue != null) {
            summary.description = ContactItem.mValue;
         }

         summary.priority = 0;
         summary2List.add(summary);
      }
   }

   /**
    * Copies only the first input whose level matches, so a level that repeats in the source
    * contributes a single entry.
    */
   public static void addItemsFromFullInfo(List<Summary2> summary2List, Operation operation, int level) {
      if(summary2List != null && operation != null) {
         for(Summary2 summary : operation.inputs) {
            if(summary.level == level) {
               summary2List.add(summary);
               break;
            }
         }

      }
   }

   /**
    * Same as addSummaryItem, but it also carries the label text. buildContactBytes uses it for the
    * level-33 local image, so that parseHeadUrl on the reading side can check the device label.
    */
   public static void addSummaryItemWithLabel(List<Summary2> summary2List, ContactValueItem ContactItem, int level) {
      if(ContactItem == null) {
         return;
      } else {
         Summary2 summary = new Summary2();
         summary.level = level;
         if(ContactItem.mValue != null) {
            summary.description = ContactItem.mValue;
         }

         if(ContactItem.mLabelValue != null) {
            summary.label = ContactItem.mLabelValue;
         }

         summary.priority = 0;
         summary2List.add(summary);
      }
   }

   /**
    * Dispatches one Summary2 back into a ContactDetail by level, the inverse of buildContactBytes
    * and the group builders. The mapping is: 0 phones, 1 name, 2 notes, 4 emails, 6 events, 8
    * organizations, 9 addresses, 14 IMs, 17 nicknames, 18 business cards, 33 device-labelled local
    * image, 36, 37 and 7 single group fields, and 43 to 45 member fields. Levels 3 and 35 become
    * "http" and "roam" head entries, and 12 a "local" one. Level 13, any other level, and null or
    * empty descriptions are ignored.
    */
   private static void parseDataItem(int level, int priority, String label, String description, ContactDetail detail) {
      if(description != null && description.length() >= 1) {
         int type = level;
         int id = priority;
         String value = description;
         String labelValue = label;
         if(type == 0) {
            addPhoneInfo(id, value, labelValue, detail);
         } else if(type == 1) {
            setNameInfo(id, value, labelValue, detail);
         } else if(type == 17) {
            addNickNameInfo(id, value, labelValue, detail);
         } else if(type == 4) {
            addEmailInfo(id, value, labelValue, detail);
         } else if(type == 2) {
            addNoteInfo(id, value, labelValue, detail);
         } else if(type == 6) {
            addEventInfo(id, value, labelValue, detail);
         } else if(type == 8) {
            addOrgInfo(id, value, labelValue, detail);
         } else if(type == 9) {
            addAddressInfo(id, value, labelValue, detail);
         } else if(type == 14) {
            addImInfo(id, value, labelValue, detail);
         } else if(type == 18) {
            addBuinessCardInfo(id, value, labelValue, detail);
         } else if(type == 33) {
            parseHeadUrl(value, labelValue, detail);
         } else if(type == 36) {
            setWxGrpId(value, detail);
         } else if(type == 37) {
            setWxNicName(value, detail);
         } else if(type != 13) {
            if(type == 7) {
               setGrpAddTime(value, detail);
            } else if(type == 12) {
               detail.mHeadUrl = HeadImageLoader.addToHeadJson("local", value, detail.mHeadUrl);
            } else if(type == 3) {
               // A value that does not start with "http" is stored as an empty URL rather than
               // dropped. Null cannot reach this point, because empty descriptions are filtered
               // above.
               String url = value != null && !value.startsWith("http")?"":value;
               detail.mHeadUrl = HeadImageLoader.addToHeadJson("http", url, detail.mHeadUrl);
            } else if(type == 35) {
               String url1 = value != null && !value.startsWith("http")?"":value;
               detail.mHeadUrl = HeadImageLoader.addToHeadJson("roam", url1, detail.mHeadUrl);
            } else if(type == 43 || type == 44 || type == 45) {
               setGrpMemberItem(type, value, detail);
            }
         }

      }
   }

   /**
    * Fills one of three single-value group member fields, with the item type recording which one.
    * Any other type stores nothing.
    */
   private static void setGrpMemberItem(int type, String value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mItemType = type;
      item.setValue(value);
      switch(type) {
      case 43:
         detail.mGrpMemberIndustry = item;
         break;
      case 44:
         detail.mGrpMemberSpeech = item;
         break;
      case 45:
         detail.mGrpMemberRemark = item;
         break;
      default:
         break;
      }

   }

   /**
    * This setter and the two below keep one item per field, so a later input of the same level
    * replaces the earlier one, unlike the list-backed kinds.
    */
   private static void setWxNicName(String value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mItemType = 37;
      item.setValue(value);
      detail.mWxNicName = item;
   }

   private static void setWxGrpId(String value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mItemType = 36;
      item.setValue(value);
      detail.mWxGrpId = item;
   }

   private static void setGrpAddTime(String value, ContactDetail detail) {
      ContactValueItem item = new ContactValueItem();
      item.mItemType = 7;
      item.setValue(value);
      detail.mGrpAddTime = item;
   }

   /**
    * Encodes a plain contact, without area, province, city, country or roaming items.
    */
   public static byte[] toContactBytes(ContactDetail detail) {
      return buildContactBytes(detail, null, null, null, null, null);
   }

   /**
    * Encodes a ContactDetail as a serialized Operation. Each field kind becomes Summary2 entries
    * at the levels parseDataItem reads back, plus optional location items at levels 46, 47, 48, 35
    * and 38. offset carries the favorite flag (1 or 0), which fillDetailFromInfo restores as
    * mServerMask; here duration is 0 and optype is 4. With a null detail, only duration and optype
    * are set.
    */
   public static byte[] buildContactBytes(ContactDetail detail, ContactValueItem area, ContactValueItem province, ContactValueItem city, ContactValueItem country, ContactValueItem roamstatus) {
      Operation menu = new Operation();
      ArrayList<Summary2> summaryList = new ArrayList<>();
      if(detail != null) {
         addSummaryItems(summaryList, detail.mPhones, 0);
         addSummaryItems(summaryList, detail.mEmails, 4);
         addSummaryItems(summaryList, detail.mAdresss, 9);
         addSummaryItems(summaryList, detail.mIms, 14);
         addSummaryItems(summaryList, detail.mOrgs, 8);
         addSummaryItems(summaryList, detail.mEvents, 6);
         addSummaryItems(summaryList, detail.mNotes, 2);
         addSummaryItems(summaryList, detail.mNickName, 17);
         addSummaryItems(summaryList, detail.mBuinessCardUrl, 18);
         addSummaryItem(summaryList, detail.mName, 1);
         addSummaryItem(summaryList, area, 46);
         addSummaryItem(summaryList, province, 47);
         addSummaryItem(summaryList, city, 48);
         addSummaryItem(summaryList, country, 35);
         addSummaryItem(summaryList, roamstatus, 38);
         // A head URL is sent at level 3 only when the extracted "http" entry really starts with
         // "http".
         String inputItem = HeadImageLoader.extractUrl("http", detail.mHeadUrl, false);
         if(inputItem != null && inputItem.startsWith("http")) {
            ContactValueItem urlItem = new ContactValueItem();
            urlItem.mValue = inputItem;
            addSummaryItem(summaryList, urlItem, 3);
         }

         inputItem = HeadImageLoader.extractUrl("local", detail.mHeadUrl, false);
         if(inputItem != null) {
            // label tells other devices whether the image is a local file or a system photo
            StringBuilder builder = new StringBuilder(PhoneBookUtils.getImei());
            if(inputItem.toLowerCase().startsWith("/")) {
               builder.append("|");
               builder.append("local");
            } else {
               builder.append("|");
               builder.append("sys");
            }

            ContactValueItem localItem = new ContactValueItem();
            localItem.mLabelValue = builder.toString();
            localItem.mValue = inputItem;
            addSummaryItemWithLabel(summaryList, localItem, 33);
         }

         menu.offset = detail.isFavorite()?1L:0L;
      }

      // inputs is assigned only when there is at least one entry; otherwise it keeps the
      // Operation's default.
      if(summaryList.size() > 0) {
         menu.inputs = new Summary2[summaryList.size()];
         menu.inputs = summaryList.toArray(menu.inputs);
      }

      menu.duration = 0L;
      menu.optype = 4;
      return ProtoMessage.toBytes(menu);
   }

   /**
    * Group member encoding: only phones, nicknames, name and the three member fields are included.
    * duration carries the caller's seq and optype is passed through, so fillDetailFromInfo on the
    * reading side stores the seq as mGuid.
    */
   public static byte[] buildGrpMemberBytes(ContactDetail detail, long seq, int optype) {
      Operation menu = new Operation();
      ArrayList<Summary2> summaryList = new ArrayList<>();
      if(detail != null) {
         addSummaryItems(summaryList, detail.mPhones, 0);
         addSummaryItems(summaryList, detail.mNickName, 17);
         addSummaryItem(summaryList, detail.mName, 1);
         addSummaryItem(summaryList, detail.mGrpMemberIndustry, 43);
         addSummaryItem(summaryList, detail.mGrpMemberSpeech, 44);
         addSummaryItem(summaryList, detail.mGrpMemberRemark, 45);
      }

      if(summaryList.size() > 0) {
         menu.inputs = new Summary2[summaryList.size()];
         menu.inputs = summaryList.toArray(menu.inputs);
      }

      menu.duration = seq;
      menu.optype = optype;
      return ProtoMessage.toBytes(menu);
   }

   /**
    * Builds an update for a group entry. The editable levels (0, 1, 17, 43, 44, 45 and 36) are
    * rebuilt from detail, and every other level is copied unchanged from
    * detail.getCloudGrpFullInfo(). Example: a cloud input at level 9 is kept as it is, while a
    * cloud phone at level 0 is replaced by detail.mPhones. With a null detail, the Operation is
    * serialized with neither inputs, seq nor optype set.
    */
   public static byte[] buildGrpUpdateBytes(ContactDetail detail, long seq, int optype) {
      Operation menu = new Operation();
      if(detail != null) {
         Operation cloudInfo = detail.getCloudGrpFullInfo();
         ArrayList<Summary2> summaryList = new ArrayList<>();
         addSummaryItems(summaryList, detail.mPhones, 0);
         addSummaryItem(summaryList, detail.mName, 1);
         addSummaryItems(summaryList, detail.mNickName, 17);
         addSummaryItem(summaryList, detail.mGrpMemberIndustry, 43);
         addSummaryItem(summaryList, detail.mGrpMemberSpeech, 44);
         addSummaryItem(summaryList, detail.mGrpMemberRemark, 45);
         addSummaryItem(summaryList, detail.mWxGrpId, 36);
         if(cloudInfo != null && cloudInfo.inputs != null) {
            Summary2[] inputList = cloudInfo.inputs;
            int size = inputList.length;

            // keep the cloud fields that are not rebuilt from the detail above
            for(int i = 0; i < size; ++i) {
               Summary2 input = inputList[i];
               if(input.level != 1 && input.level != 0 && input.level != 17 && input.level != 43 && input.level != 44 && input.level != 45 && input.level != 36) {
                  summaryList.add(input);
               }
            }
         }

         if(summaryList.size() > 0) {
            menu.inputs = new Summary2[summaryList.size()];
            menu.inputs = summaryList.toArray(menu.inputs);
         }

         menu.duration = seq;
         menu.optype = optype;
      }

      return ProtoMessage.toBytes(menu);
   }

   /**
    * Reverse of the builders. Every input with non-empty text goes through parseDataItem, every
    * output becomes an ext field, offset becomes mServerMask and duration becomes mGuid. Values
    * are appended to existing lists, so filling the same detail twice duplicates phones, emails
    * and other list entries.
    */
   public static void fillDetailFromInfo(Operation menu, ContactDetail detail) {
      for(Summary2 summary : menu.inputs) {
         String label = summary.label;
         String description = summary.description;
         int level = summary.level;
         int priority = summary.priority;
         if(description != null && description.length() > 0) {
            parseDataItem(level, priority, label, description, detail);
         }
      }

      for(OperationDetail output : menu.outputs) {
         addExtField(output, detail);
      }

      detail.mServerMask = (int)menu.offset;
      detail.mGuid = menu.duration;
   }

   /**
    * Bytes of a "local://" picture (an upload of ActivationManager): with stripScheme the
    * "local://" prefix is dropped and the rest read as a file path (relative paths under the app's
    * data folder). Null when missing.
    */
   public static byte[] loadBytes(String uri, boolean stripScheme) {
      if(uri == null) {
         return null;
      }
      String path = uri;
      if(stripScheme && path.startsWith("local://")) {
         path = path.substring("local://".length());
      }
      if(!path.startsWith("/")) {
         path = FileUtil.getDataFilesPath(path);
      }
      return FileUtil.readFile(path);
   }

   /**
    * A shared card (qqbookcard:// link) as a contact to save: its name and numbers (mobile type 2
    * each). A null card leaves the detail unchanged.
    */
   public static void decodeContactDetail(CloudContactInfo info, ContactDetail detail) {
      if(info == null || detail == null) {
         return;
      }
      // The card's name is set even when it is null. setPhones below replaces any numbers the
      // detail already had, and empty numbers are skipped.
      ContactValueItem name = new ContactValueItem();
      name.setValue(info.name);
      detail.setName(name);
      java.util.List<ContactValueItem> phones = new java.util.ArrayList<ContactValueItem>();
      for(String phone : info.phones) {
         if(phone == null || phone.length() == 0) {
            continue;
         }
         ContactValueItem item = new ContactValueItem();
         item.setItemType(2);
         item.setValue(phone);
         phones.add(item);
      }
      detail.setPhones(phones);
   }

   /**
    * Builds a WecallContactInfo for the signed-in account and fills profile values from the menu's
    * inputs by level: 48 gender, 35 country, 46 province, 47 city and 38 source. Gender and source
    * must be decimal text; anything else, such as "abc", throws NumberFormatException and is
    * stored as 0. When a level appears more than once, the last input wins.
    */
   public static WecallContactInfo toWecallContactInfo(Operation menu) {
      WecallContactInfo wecallInfo = new WecallContactInfo(WxAccountManager.getUin(), WxAccountManager.getCountryCode(), WxAccountManager.getLocalPhone());

      for(Summary2 summary : menu.inputs) {
         String description = summary.description;
         int level = summary.level;
         if(description != null && 48 == level) {
            try {
               wecallInfo.setGender(Integer.valueOf(description));
            } catch (Exception e) {
               wecallInfo.setGender(0);
            }
         }

         if(description != null && 35 == level) {
            wecallInfo.setCountry(description);
         }

         if(description != null && 46 == level) {
            wecallInfo.setProvince(description);
         }

         if(description != null && 47 == level) {
            wecallInfo.setCity(description);
         }

         if(description != null && 38 == level) {
            try {
               wecallInfo.setSource(Integer.valueOf(description));
            } catch (Exception e) {
               wecallInfo.setSource(0);
            }
         }
      }

      return wecallInfo;
   }

   /**
    * Reads every aggregate from ContactsContract.Contacts into syscontacts, keyed by its
    * name_raw_contact_id. That id becomes localId and mContactId, while the aggregate _id goes
    * into rawId, and a blank custom ringtone is stored as "". Returns the row count, or 0 when
    * there is no cursor, no rows or a failure. initLocalContactCache passes the filled map to
    * loadSystemContactsByContactId as oldcontacts, where these keys decide which raw contacts are
    * kept.
    */
   private static int loadSystemRawContactIds(SparseArray<ContactAbstract> syscontacts, int localGuId, boolean isLoadSim, List<Integer> simSlots) {
      int isok = 0;
      SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
      String[] proj = new String[]{"_id", "name_raw_contact_id", "custom_ringtone"};
      SafeCursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, proj, null, null, null);
      if(cursor == null) {
         sysContactReloadPending = true;
         Log.d("ContactEngine", "loadSystemContactRawContactId null == cursor", Integer.valueOf(localGuId));
         return 0;
      } else {
         if(cursor.getCount() <= 0) {
            // localGuId only decides whether an empty result marks a reload as pending; the query
            // itself is not filtered by it.
            if(localGuId != 0) {
               sysContactReloadPending = true;
            }

            cursor.close();
            Log.d("ContactEngine", "loadSystemContactRawContactId cursor.getCount() <= 0");
            return 0;
         } else {
            if(true == sysContactReloadPending) {
               sysContactReloadPending = false;
            }

            try {
               if(!cursor.moveToFirst()) {
                  Log.d("ContactEngine", "loadSystemContactRawContactId false == cursor.moveToFirst()", Integer.valueOf(localGuId));
                  return 0;
               }

               int sysId = cursor.getColumnIndex("_id");
               int rawContactIdIndex = cursor.getColumnIndex("name_raw_contact_id");
               int ringtoneIndex = cursor.getColumnIndex("custom_ringtone");

               do {
                  ++isok;
                  ContactAbstract ca = new ContactAbstract();
                  int contactId = (int)cursor.getLong(rawContactIdIndex);
                  int rawContactId = (int)cursor.getLong(sysId);
                  String strRingtoneSetting = cursor.getString(ringtoneIndex);
                  ca.localId = contactId;
                  ca.mContactId = contactId;
                  ca.rawId = rawContactId;
                  if(StringUtils.isTrimmedEmpty(strRingtoneSetting)) {
                     strRingtoneSetting = "";
                  }

                  ca.ringtone = strRingtoneSetting;
                  syscontacts.put(contactId, ca);
               } while(cursor.moveToNext());

               Log.d("ContactEngine", "loadSystemContactRawContactId result state.  ", Integer.valueOf(isok), Integer.valueOf(0), Integer.valueOf(localGuId), Integer.valueOf(cursor.getCount()));
            } catch (Exception e) {
               Log.w("ContactEngine", "Exception loadSystemContactRawContactId" + e.getMessage());
               isok = 0;
            } finally {
               cursor.close();
            }

            return isok;
         }
      }
   }

   /**
    * True only while a SIM read in initLocalContactCache has been running for more than 5000 ms.
    * With no read in progress, the start time is 0 and the result is false.
    */
   public static boolean isSimLoadTimedOut() {
      if(simLoadStartTime > 0L) {
         return System.currentTimeMillis() - simLoadStartTime > 5000L;
      } else {
         return false;
      }
   }

   /**
    * Rebuilds the contact cache file from scratch. Returns true only when the file was written and
    * at least one SIM or system contact was loaded. The SIM read happens before the
    * isLoadingContacts check. A call that finds another load running therefore returns false after
    * doing its own SIM read, and those results are dropped.
    */
   public static boolean initLocalContactCache() {
      SparseArray<ContactAbstract> cache = new SparseArray<>(1500);
      ArrayList<String> contactNumberSet = new ArrayList<>(1500);
      ArrayList<Integer> simSlots = new ArrayList<>();
      int simsize = 0;
      if(simLoadStartTime == 0L) {
         simLoadStartTime = System.currentTimeMillis();
         simsize = loadSimcardContacts(cache, contactNumberSet, simSlots);
         simLoadStartTime = 0L;
         Log.d("ContactEngine", "initLocalContactCacheFile contact with sim size= ", Integer.valueOf(simsize));
      }

      // When SIM contacts were found directly, the system passes below leave out SIM-backed raw
      // contacts.
      boolean hasSimContact = simsize > 0;
      if(isLoadingContacts) {
         return false;
      }

      isLoadingContacts = true;
      SparseArray<ContactAbstract> loadTeamSize = new SparseArray<>(100);
      ContactGroupDao.loadLocalTeams(loadTeamSize);
      Log.d("ContactEngine", "initLocalContactCacheFile team size= ", Integer.valueOf(loadTeamSize.size()));
      SparseArray<ContactAbstract> loadSysSize = new SparseArray<>(1500);
      loadSystemRawContactIds(loadSysSize, 0, hasSimContact, simSlots);
      int loadSysOkSize = loadSystemContactsByContactId(cache, loadSysSize, 0, hasSimContact, simSlots);
      // When the raw-contact pass stores nothing, the run ends and counts a failure, and the cache
      // file keeps its previous content.
      if(loadSysOkSize == 0) {
         isLoadingContacts = false;
         ++loadFailCount;
         return false;
      }

      // Zero has already returned above, so this only separates the -1 case (no cursor) from a
      // positive count for the two stat counters.
      if(loadSysOkSize <= 0) {
         StatReporter.reportCount(1028, 8, 1);
      } else {
         StatReporter.reportCount(1029, 8, 1);
      }

      if(loadSysOkSize < 0) {
         isLoadingContacts = false;
         return false;
      }

      boolean infoLoaded;
      if(loadSysOkSize > 0) {
         // The teams map is passed as the second argument. A -1 result, meaning no cursor or a
         // failed first move, aborts before anything is saved.
         int infoResult = loadSystemContactInfo(cache, loadTeamSize);
         if(infoResult < 0) {
            isLoadingContacts = false;
            return false;
         }

         infoLoaded = infoResult >= 0;
      } else {
         infoLoaded = false;
      }

      Log.d("ContactEngine", "initLocalContactCacheFile contact with sys = ", Integer.valueOf(loadSysOkSize), Boolean.valueOf(infoLoaded));
      // Teams go first and contacts second, and the sort keys are computed and set on each object
      // during this save.
      boolean saved = saveContactCacheToFile2(loadTeamSize, cache);
      if(saved) {
         doNotifyReloadContact();
         Log.d("ContactEngine", "USER_MERGE_CONTACT value=", ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.DataKey.userMergeContact));
      }

      isLoadingContacts = false;
      Log.w("ContactEngine", "initLocalContactCacheFile result= ", Boolean.valueOf(saved), Integer.valueOf(cache.size()));
      // cache.size() counts SIM and system contacts only; the saved teams are not part of that
      // count.
      return saved && cache.size() > 0;
   }

   /**
    * Writes contacts and then teams to the same cache file as saveContactCacheToFile2, but without
    * recomputing sort keys, so objects keep whatever sortKey they already have. Null entries are
    * skipped. When serialization succeeds, an empty input still writes a list with no records.
    * Teams are added to the same ContactAbstract array as contacts.
    */
   public static void saveContactCacheFile2(SparseArray<ContactAbstract> syscontacts, SparseArray<LocalTeamAbstract> localteams) {
      ContactList list = new ContactList();
      ArrayList<ContactAbstract> tmplist = new ArrayList<>();
      if(syscontacts != null) {
         for(int i = 0; i < syscontacts.size(); ++i) {
            ContactAbstract contact = syscontacts.valueAt(i);
            if(contact != null) {
               tmplist.add(contact);
            }
         }
      }

      if(localteams != null) {
         for(int i = 0; i < localteams.size(); ++i) {
            ContactAbstract team = localteams.valueAt(i);
            if(team != null) {
               tmplist.add(team);
            }
         }
      }

      if(tmplist.size() > 0) {
         list.contacts = new ContactAbstract[tmplist.size()];
         list.contacts = tmplist.toArray(list.contacts);
      }

      byte[] bs = null;

      try {
         bs = ProtoMessage.toBytes(list);
      } catch (Exception e) {
         Log.e("ContactEngine", "Exception saveContactCacheFile. ", e);
      }

      if(bs != null) {
         FileUtil.writeFile(CacheFilePaths.getAllContactContentCachePath(), bs);
         Log.d("ContactEngine", "saveContactCacheFile()...end  size ", Integer.valueOf(tmplist.size()));
      }
   }

   /**
    * Saves the mobile-change entries to a file specific to the signed-in uin. Nothing is written
    * when the map is null or the uin is 0 or below, and null entries are skipped.
    * reloadMobileChangeCacheFile2 reads the same path and keys the entries by userId.
    */
   public static void saveMobileChangeCacheFile(SparseArray<ContactEntry> contactEntrys) {
      if(contactEntrys == null) {
         return;
      }

      int uin = WxAccountManager.getUin();
      if(uin <= 0) {
         return;
      }

      MobileChangeCache cacheList = new MobileChangeCache();
      ArrayList<ContactEntry> tmplist = new ArrayList<>();

      for(int i = 0; i < contactEntrys.size(); ++i) {
         ContactEntry entry = contactEntrys.valueAt(i);
         if(entry != null) {
            tmplist.add(entry);
         }
      }

      if(tmplist.size() > 0) {
         cacheList.entries = new ContactEntry[tmplist.size()];
         cacheList.entries = tmplist.toArray(cacheList.entries);
      }

      byte[] bs = null;

      try {
         bs = ProtoMessage.toBytes(cacheList);
      } catch (Exception e) {
         Log.e("ContactEngine", "Exception saveMobileChangeCacheFile. ", e);
      }

      if(bs == null) {
         return;
      }

      FileUtil.writeFile(CacheFilePaths.getMobileChangeNotifyCachePath(uin), bs);
      Log.d("ContactEngine", "saveContactCacheFile()...end  size ", Integer.valueOf(tmplist.size()));
   }

   /**
    * Entries are keyed by entry.userId. Returns the map size, including entries added earlier, 0 when
    * there is no file, and -1 on a parse error.
    */
   public static int reloadMobileChangeCacheFile2(SparseArray<ContactEntry> contactEntrys) {
      if(contactEntrys == null) {
         return 0;
      }

      try {
         byte[] bs = FileUtil.readFile(CacheFilePaths.getMobileChangeNotifyCachePath(WxAccountManager.getUin()));
         if(bs == null || contactEntrys == null) {
            return 0;
         }

         // A parse error or any other Throwable returns -1, but entries put into the map before
         // the failure stay there.
         MobileChangeCache cacheList = MobileChangeCache.parseFrom(bs);
         if(cacheList != null && cacheList.entries != null) {
            for(int i = 0; i < cacheList.entries.length; ++i) {
               ContactEntry entry = cacheList.entries[i];
               if(entry != null) {
                  contactEntrys.put(entry.userId, entry);
               }
            }
         }
      } catch (Throwable e) {
         Log.w("ContactEngine", "reloadMobileChangeCacheFile Exception... ", e);
         return -1;
      }

      Log.d("ContactEngine", "reloadMobileChangeCacheFile()... end size=", Integer.valueOf(contactEntrys.size()));
      return contactEntrys.size();
   }

   /**
    * Serializes teams first and then system contacts into the shared contact cache file. On the
    * way it gives every object a sortKey holding the UTF-8 bytes of getSortKey(mName), which
    * changes the objects the caller holds. Returns false only when serialization produced no
    * bytes, and true once the write has been issued.
    */
   private static boolean saveContactCacheToFile2(SparseArray<ContactAbstract> localteams, SparseArray<ContactAbstract> syscontacts) {
      ContactList list = new ContactList();
      ArrayList<ContactAbstract> tmplist = new ArrayList<>();
      byte[] bs = null;
      if(localteams != null && localteams.size() > 0) {
         int team_size1 = localteams.size();
         Log.d("ContactEngine", "saveContactCacheToFile()... TeamSize=", Integer.valueOf(team_size1));

         for(int i = 0; i < team_size1; ++i) {
            ContactAbstract contact = localteams.valueAt(i);
            if(contact != null) {
               contact.sortKey = getPinyinToBytes(getSortKey(contact.mName, null));
               tmplist.add(contact);
            }
         }
      }

      if(syscontacts != null) {
         int contact_size1 = syscontacts.size();
         Log.d("ContactEngine", "saveContactCacheToFile()... ContactSize=", Integer.valueOf(contact_size1));

         for(int i = 0; i < contact_size1; ++i) {
            ContactAbstract contact1 = syscontacts.valueAt(i);
            if(contact1 != null) {
               int mask = contact1.mask;
               contact1.sortKey = getPinyinToBytes(getSortKey(contact1.mName, null));
               tmplist.add(contact1);
            }
         }
      }

      if(tmplist.size() > 0) {
         list.contacts = new ContactAbstract[tmplist.size()];
         list.contacts = tmplist.toArray(list.contacts);
      }

      try {
         bs = ProtoMessage.toBytes(list);
      } catch (Exception e) {
         Log.e("ContactEngine", "Exception saveContactCacheFile. ", e);
      }

      if(bs == null) {
         return false;
      } else {
         FileUtil.writeFile(CacheFilePaths.getAllContactContentCachePath(), bs);
         Log.d("ContactEngine", "saveContactCacheToFile()... end size=", Integer.valueOf(tmplist.size()));
         return true;
      }
   }

   /**
    * Reads the shared contact cache file into the given map, keyed by each record's getId(),
    * adding to what the map already holds. Returns the resulting size, 0 when the file is missing
    * or the map is null, and -1 on a parse error; records read before the error are kept.
    */
   private static int readContactCacheFromFile2(SparseArray<ContactAbstract> localteams) {
      try {
         byte[] bs = FileUtil.readFile(CacheFilePaths.getAllContactContentCachePath());
         if(bs == null || localteams == null) {
            return 0;
         }

         ContactList list = ContactList.parseFrom(bs);
         if(list != null && list.contacts != null) {
            for(int i = 0; i < list.contacts.length; ++i) {
               ContactAbstract contact = list.contacts[i];
               if(contact != null) {
                  localteams.put(contact.getId(), contact);
               }
            }
         }
      } catch (Throwable e) {
         Log.w("ContactEngine", "readContactCacheFromFile Exception... ", e);
         return -1;
      }

      Log.d("ContactEngine", "readContactCacheFromFile()... end size=", Integer.valueOf(localteams.size()));
      return localteams.size();
   }

   /**
    * Adds the numbers saved by saveUploadPhone2 for the current uin to phones, keeping what the
    * set already holds. A missing file or a null set leaves it unchanged, and a parse error is
    * logged.
    */
   public static void reloadUploadPhone2(HashSet<String> phones) {
      byte[] buffer = FileUtil.readFile(CacheFilePaths.getUploadPhoneCachePath(WxAccountManager.getUin()));
      if(buffer != null && phones != null) {
         try {
            StringList phoneList = StringList.parseFrom(buffer);
            if(phoneList != null && phoneList.values != null) {
               for(int i = 0; i < phoneList.values.length; ++i) {
                  phones.add(phoneList.values[i]);
               }
            }
         } catch (Exception e) {
            Log.w("ContactEngine", "reloadUploadPhone Exception... ", e);
         }

         Log.d("ContactEngine", "reloadUploadPhone()... size=", Integer.valueOf(phones.size()));
      }
   }

   /**
    * Loads the per-uin map from phone number to local image. Each stored pair is put as key to
    * value, so a key stored twice keeps the later value. A missing file or a null map does
    * nothing.
    */
   public static void reloadPhone2LocalPic2(HashMap<String, String> phonePhotoIds) {
      byte[] buffer = FileUtil.readFile(CacheFilePaths.getPhoneLocalImageCachePath(WxAccountManager.getUin()));
      if(buffer != null && phonePhotoIds != null) {
         try {
            EntryList entries = EntryList.parseFrom(buffer);
            if(entries != null && entries.entries != null) {
               for(int i = 0; i < entries.entries.length; ++i) {
                  StringPair entry = entries.entries[i];
                  phonePhotoIds.put(entry.key, entry.value);
               }
            }
         } catch (Exception e) {
            Log.w("ContactEngine", "reloadPhone2LocalPic Exception... ", e);
         }

         Log.d("ContactEngine", "reloadPhone2LocalPic()... size=", Integer.valueOf(phonePhotoIds.size()));
      }
   }

   /**
    * Writes the uploaded numbers for the current uin. A null or empty set writes nothing, so the
    * previous file stays on disk; a uin of 0 or below also skips the write.
    */
   public static void saveUploadPhone2(HashSet<String> phones) {
      if(phones != null && phones.size() >= 1) {
         int uin = WxAccountManager.getUin();
         if(uin <= 0) {
            return;
         }

         ArrayList<String> tmplist = new ArrayList<>();
         StringList phoneList = new StringList();

         for(String phone : phones) {
            tmplist.add(phone);
         }

         if(tmplist.size() > 0) {
            phoneList.values = new String[phones.size()];
            phoneList.values = tmplist.toArray(phoneList.values);
         }

         FileUtil.writeFile(CacheFilePaths.getUploadPhoneCachePath(uin), ProtoMessage.toBytes(phoneList));
         Log.d("ContactEngine", "saveUploadPhone()... end size =", Integer.valueOf(phones.size()), Integer.valueOf(tmplist.size()));
      }
   }

   /**
    * Splits the cached records into system contacts and local teams by each record's mask, keyed
    * by mContactId in both maps. Masks outside 0..4 are treated as 0. Examples: mask 1 gives a
    * favorite contact, mask 2 or 3 gives a team (the favorite bit is then ignored), mask 4 gives
    * an ordinary contact, and mask 5 is reset to 0 and also gives an ordinary contact. Returns -1
    * for a null map and the read result (0 or -1) when nothing was read. Otherwise it returns the
    * combined sizes of both maps, including entries they already held.
    */
   public static int distributeCachedContacts(SparseArray<ContactAbstract> syscontacts, SparseArray<LocalTeamAbstract> localteams) {
      if(syscontacts != null && localteams != null) {
         SparseArray<ContactAbstract> limitContacts = new SparseArray<>(700);
         int count = readContactCacheFromFile2(limitContacts);
         int total = limitContacts.size();
         if(total <= 0) {
            return count;
         } else {
            for(int i = 0; i < total; ++i) {
               ContactAbstract contact = limitContacts.valueAt(i);
               if(contact != null) {
                  int mask = contact.mask;
                  if(mask > 4 || mask < 0) {
                     mask = 0;
                  }

                  // bit 2 marks a local team, bit 1 a favorite contact
                  long favoriteMask = (long)mask;
                  if((favoriteMask & 2L) > 0L) {
                     LocalTeamAbstract team = contact.toLocalTeam();
                     localteams.put(contact.mContactId, team);
                  } else {
                     contact.setFavorite((favoriteMask & 1L) > 0L);
                     syscontacts.put(contact.mContactId, contact);
                  }
               }
            }

            return syscontacts.size() + localteams.size();
         }
      } else {
         return -1;
      }
   }

   /**
    * Loads every tb_wecall_contacts row into wecallInfos, keyed by the row _id, and rebuilds each
    * WecallContactInfo from the RangeInfo serialized in fullinfo. Rows without fullinfo, or whose
    * RangeInfo has no location, are skipped, and a row whose RangeInfo fails to parse is logged
    * and skipped.
    */
   public static void loadWecallContactInfo2(SparseArray<WecallContactInfo> wecallInfos) {
      SafeCursor cursor = FreeCallDbHelper.getInstance().query("tb_wecall_contacts", new String[]{"isnew", "fullinfo", "ability", "_id", "expand1"}, null, null, null, null, null);
      if(cursor == null) {
         Log.d("ContactEngine", "loadWecallContactInfo()... null == cursor");
         return;
      }

      try {
         if(!cursor.moveToFirst()) {
            Log.d("ContactEngine", "loadWecallContactInfo()... size = 0");
            return;
         }

         int idIndex = cursor.getColumnIndex("_id");
         int isNewIndex = cursor.getColumnIndex("isnew");
         int dataIndex = cursor.getColumnIndex("fullinfo");
         int abilityIndex = cursor.getColumnIndex("ability");
         int expandIndex = cursor.getColumnIndex("expand1");

         do {
            int id = cursor.getInt(idIndex);
            boolean isNew = 0 != cursor.getInt(isNewIndex);
            byte[] bytes = cursor.getBlob(dataIndex);
            int ability = cursor.getInt(abilityIndex);
            int friend3DState = -1;
            // expand1 is the last column of the projection, so a positive index means it was
            // found. A missing or blank value leaves the state at -1 for
            // Friend3DState.fromInteger. Non-numeric text throws here, outside the per-row catch,
            // and the outer catch then ends the scan at that row.
            if(expandIndex > 0) {
               String expandStr = cursor.getString(expandIndex);
               if(!StringUtils.isTrimmedEmpty(expandStr)) {
                  friend3DState = Integer.valueOf(expandStr);
               }
            } else {
               Log.w("ContactEngine", "WecallContentValueFromDetail no str get:", Integer.valueOf(expandIndex));
            }

            if(bytes != null) {
               try {
                  RangeInfo rangeInfo = RangeInfo.parseFrom(bytes);
                  if(rangeInfo == null || rangeInfo.location == null) {
                     continue;
                  }

                  RecordGroup contactInfo = rangeInfo.location;
                  WecallContactInfo wecallInfo = new WecallContactInfo(contactInfo);
                  wecallInfo.setId(id);
                  wecallInfo.setContactInfo(contactInfo);
                  wecallInfo.setArea(contactInfo.suffix);
                  wecallInfo.setPhone(contactInfo.name);
                  wecallInfo.setNew(isNew);
                  // When DebugConfig.enableAll is set, the stored ability is replaced with 3 for
                  // every row.
                  wecallInfo.setAbility(DebugConfig.enableAll?3L:(long)ability);
                  // The sort key comes from the nickname, built the same way as for contacts in
                  // the cache file.
                  wecallInfo.sortKey = getPinyinToBytes(getSortKey(wecallInfo.getNickName(), null));
                  wecallInfo.setFriend3DState(Friend3DState.fromInteger(friend3DState));
                  wecallInfos.put(id, wecallInfo);
               } catch (Exception e) {
                  Log.w("ContactEngine", "loadFriendInfo Exception. ", e);
               }
            }
         } while(cursor.moveToNext());
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception loadWecallContactInfo", e);
      } finally {
         cursor.close();
      }
   }

   /**
    * Example: uuid 123 gives "uuid = '123'".
    */
   private static String buildUuidSelection(int uuid) {
      StringBuilder builder = new StringBuilder();
      builder.append("uuid").append(" = '").append(uuid).append("'");
      return builder.toString();
   }

   /**
    * sqlEscapeString wraps each value in single quotes and doubles any quote inside it. Example:
    * area "86" and phone "5550100" give "area = '86' and phone = '5550100'".
    */
   private static String buildAreaPhoneSelection(String area, String phone) {
      StringBuilder builder = new StringBuilder();
      builder.append("area").append(" = ").append(DatabaseUtils.sqlEscapeString(area)).append(" and ").append("phone").append(" = ").append(DatabaseUtils.sqlEscapeString(phone));
      return builder.toString();
   }

   /**
    * Applies a list of RangeInfo records to tb_wecall_contacts in one transaction. Kind 3 deletes
    * by uuid. Kinds 1, 2 and 4 are upserted: update by uuid, then update by area and phone, then
    * insert. Other kinds are ignored. Returns false for null or empty input, an unusable database,
    * a failed insert or an exception, and true otherwise.
    */
   public static boolean doWecallSyncCmdList(RangeInfo[] itemList) {
      if(itemList == null || itemList.length == 0) {
         Log.w("ContactEngine", "friendList doWecallSyncCmdList itemList is null or empty");
         return false;
      }

      FreeCallDbHelper dbHelper = FreeCallDbHelper.getInstance();
      SQLiteDatabase db;

      try {
         db = dbHelper.getWritableDatabase();
         if(db == null) {
            Log.w("ContactEngine", "profile doWecallSyncCmdList db is null");
            return false;
         }

         FreeCallDbHelper.ensureSchema(db);
      } catch (Exception e) {
         Log.w("ContactEngine", "doWecallSyncCmdList ", e);
         return false;
      }

      // Read once for the whole batch. New rows, and rows with a uuid that are matched by area and
      // phone, take isnew from this per-account flag.
      boolean isFirstShowPage = isFirstShowWecallPage();
      boolean isok = true;
      int insertCount = 0;
      int updateCount = 0;
      int deleteCount = 0;

      try {
         db.beginTransaction();
         // One ContentValues object is reused and cleared for each item, so no column from a
         // previous item carries over to the next.
         ContentValues values = new ContentValues();

         for(RangeInfo userInfo : itemList) {
            values.clear();
            if(userInfo.kind == 3) {
               RecordGroup contactInfo = userInfo.location;
               if(contactInfo != null) {
                  db.delete("tb_wecall_contacts", buildUuidSelection(contactInfo.kind), null);
                  ++deleteCount;
               }
            } else if(userInfo.kind == 4 || userInfo.kind == 1 || userInfo.kind == 2) {
               RecordGroup userval = userInfo.location;
               if(userval == null) {
                  Log.e("ContactEngine", "ERROR: doWecallSyncCmdList userInfo is null!");
                  continue;
               }

               int uuid = userval.kind;
               String area = userval.suffix;
               String phone = userval.name;
               long ability = userval.size;
               values.put("area", area);
               values.put("phone", phone);
               values.put("optype", Integer.valueOf(4));
               values.put("ability", Long.valueOf(ability));
               values.put("fullinfo", ProtoMessage.toBytes(userInfo));
               // Every row written here gets seq 0. getWecallOpList2 returns only rows with seq
               // above its current maximum, so these rows are not returned while that maximum is 0
               // or more.
               values.put("seq", Integer.valueOf(0));
               long result;
               if(userval.kind > 0) {
                  result = (long)db.update("tb_wecall_contacts", values, buildUuidSelection(userval.kind), null);
               } else {
                  result = 0L;
               }

               // fall back to matching by area and phone, then to an insert
               if(result <= 0L && !StringUtils.isTrimmedEmpty(area) && !StringUtils.isTrimmedEmpty(phone)) {
                  // Worked case: kind 4, uuid 0, area "86", phone "5550100". The uuid update is
                  // skipped (result 0), and the area/phone update runs with uuid 0 and no isnew.
                  // If that update matches no row, the values are inserted with isnew from the
                  // first-show flag.
                  if(uuid > 0) {
                     values.put("isnew", Boolean.valueOf(isFirstShowPage));
                  }

                  values.put("uuid", Integer.valueOf(uuid));
                  result = (long)db.update("tb_wecall_contacts", values, buildAreaPhoneSelection(area, phone), null);
               } else if(userval.kind <= 0 && (StringUtils.isTrimmedEmpty(area) || StringUtils.isTrimmedEmpty(phone))) {
                  Log.e("ContactEngine", "ERROR: doWecallSyncCmdList uuid<=0 && (area is empty || phone is empty)!");
                  continue;
               }

               if(result <= 0L) {
                  ++insertCount;
                  values.put("uuid", Integer.valueOf(uuid));
                  values.put("isnew", Boolean.valueOf(isFirstShowPage));
                  result = db.insert("tb_wecall_contacts", null, values);
               } else {
                  ++updateCount;
               }

               // update returns a row count and insert returns a row id or -1, so only a failed
               // insert makes this false and stops the loop.
               isok = result >= 0L;
               if(!isok) {
                  Log.d("ContactEngine", "doWecallSyncCmdList fail", Integer.valueOf(insertCount), Integer.valueOf(updateCount), Integer.valueOf(deleteCount), Boolean.valueOf(isFirstShowPage));
                  break;
               }
            }
         }
      } catch (Exception e) {
         isok = false;
         Log.w("ContactEngine", "doWecallSyncCmdList exception " + e.getMessage());
      } finally {
         try {
            // An exception inside the loop clears isok, so the rows written before it are rolled
            // back.
            if(true == isok) {
               db.setTransactionSuccessful();
            }

            db.endTransaction();
         } catch (Exception e) {
            Log.w("ContactEngine", "doWecallSyncCmdList exception settransaction:" + e.getMessage());
         }

      }

      Log.d("ContactEngine", "doWecallSyncCmdList successful=", Boolean.valueOf(isok), Integer.valueOf(itemList.length));
      return isok;
   }

   /**
    * Collects local changes newer than curMaxSeq: rows with seq above it and a positive uuid, in
    * seq order. A row's stored RangeInfo is used when its location has a positive kind; a row
    * without fullinfo gets a kind-4 RangeInfo holding only the uuid. Returns the largest seq seen,
    * or curMaxSeq when nothing matched or there is no cursor. Example: curMaxSeq 10 with rows at
    * seq 11 and 15 gives two entries and returns 15. A failure in the middle of the scan keeps the
    * entries and the maximum reached so far.
    */
   public static long getWecallOpList2(long curMaxSeq, ArrayList<RangeInfo> OpList) {
      if(OpList == null) {
         return curMaxSeq;
      } else {
         FreeCallDbHelper dbHelper = FreeCallDbHelper.getInstance();
         String[] columns = new String[]{"uuid", "seq", "fullinfo"};
         String selection = "seq" + " > ? and " + "uuid" + " > 0 ";
         String[] selectionArgs = new String[]{String.valueOf(curMaxSeq)};
         String sortOrder = "seq";
         SafeCursor cursor = dbHelper.query("tb_wecall_contacts", columns, selection, selectionArgs, null, null, sortOrder);
         long maxSeq = curMaxSeq;
         if(cursor == null) {
            Log.w("ContactEngine", "getWecallOpList null == cursor");
            return curMaxSeq;
         } else {
            try {
               if(cursor.moveToFirst()) {
                  int uuidIndex = cursor.getColumnIndex("uuid");
                  int fullinfo = cursor.getColumnIndex("fullinfo");
                  int seqIndex = cursor.getColumnIndex("seq");

                  do {
                     int uuid = cursor.getInt(uuidIndex);
                     byte[] data = cursor.getBlob(fullinfo);
                     if(data != null) {
                        RangeInfo rangeInfo = RangeInfo.parseFrom(data);
                        if(rangeInfo != null) {
                           RecordGroup location = rangeInfo.location;
                           if(location != null && location.kind > 0) {
                              OpList.add(rangeInfo);
                           }
                        }
                     } else if(uuid > 0) {
                        RangeInfo rangeInfo = new RangeInfo();
                        RecordGroup location = new RecordGroup();
                        location.kind = uuid;
                        rangeInfo.kind = 4;
                        rangeInfo.location = location;
                        OpList.add(rangeInfo);
                     }

                     long seq = cursor.getLong(seqIndex);
                     if(seq > maxSeq) {
                        maxSeq = seq;
                     }
                  } while(cursor.moveToNext());
               }
            } catch (Exception e) {
               Log.w("ContactEngine", "getWecallOpList Exception:", e);
            } finally {
               cursor.close();
            }

            Log.d("ContactEngine", "getWecallOpList()... OpList.size()=", Integer.valueOf(OpList.size()), Long.valueOf(curMaxSeq), Long.valueOf(maxSeq));
            return maxSeq;
         }
      }
   }

   /**
    * Loads the full detail of one raw contact: id is passed to buildDataSelection as a
    * raw_contact_id and stored as mContactId. An id of 0 or below removes that filter, so the rows
    * of every raw contact are merged into one detail. Returns null when there is no cursor, no
    * rows, or a row whose mimetype cannot be read. The read* helpers swallow their own errors, so
    * a bad field only drops that field.
    */
   public static ContactDetail loadContactDetailById(int id) {
      ContactDetail detail = new ContactDetail();
      Log.d("ContactEngine", "loadContactDetailById start", Integer.valueOf(id));
      SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
      String[] proj = new String[]{"_id", "mimetype", "raw_contact_id", "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10", "data11", "data12", "data13", "data14", "data15"};
      String selection = buildDataSelection(id);
      SafeCursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, proj, selection, null, null);
      if(cursor == null) {
         StatReporter.report(10005, 3, String.valueOf(-4002));
         Log.d("ContactEngine", "loadContactDetailById cursor == null");
         return null;
      }

      if(cursor.getCount() <= 0) {
         Log.d("ContactEngine", "loadContactDetailById cursor.getCount() <= 0");
         cursor.close();
         return null;
      }

      try {
         try {
            if(!cursor.moveToFirst()) {
               Log.d("ContactEngine", "loadContactDetailById false == cursor.moveToFirst()");
               return null;
            }
         } catch (Exception e) {
            Log.w("ContactEngine", "Exception loadContactDetailById in 1 " + e);
            return null;
         }

         // Column roles follow ContactsContract: data1 holds the main value for most kinds, data2
         // the type and data3 the custom label. IM uses data5 (protocol) and data6 (custom
         // protocol), the organization title is data4, and the photo bytes are data15.
         int nameIndex = cursor.getColumnIndex("data1");
         int phoneIndex = cursor.getColumnIndex("data1");
         int pontTypeIndex = cursor.getColumnIndex("data2");
         int pontIndex = cursor.getColumnIndex("data3");
         int emailIndex = cursor.getColumnIndex("data1");
         int emailTypeIndex = cursor.getColumnIndex("data2");
         int emailLabeIndex = cursor.getColumnIndex("data3");
         int fmountIndex = cursor.getColumnIndex("data1");
         int fTypeIndex = cursor.getColumnIndex("data2");
         int fIndex = cursor.getColumnIndex("data3");
         int imIndex = cursor.getColumnIndex("data1");
         int imTypeIndex = cursor.getColumnIndex("data5");
         int imValueIndex = cursor.getColumnIndex("data6");
         int typeIndex = cursor.getColumnIndex("data2");
         int lableIndex = cursor.getColumnIndex("data3");
         int noteIndex = cursor.getColumnIndex("data1");
         int nickNameIndex = cursor.getColumnIndex("data1");
         int comptIndex = cursor.getColumnIndex("data1");
         int jobIndex = cursor.getColumnIndex("data4");
         int groupTypeIndex = cursor.getColumnIndex("data2");
         int groupLabelIndex = cursor.getColumnIndex("data3");
         int buinessCardIndex = cursor.getColumnIndex("data15");
         detail.mFromSys = true;
         detail.mContactId = id;

         do {
            try {
               String mimetype = cursor.getString(1);
               if(mimetype.equals("vnd.android.cursor.item/phone_v2")) {
                  readPhoneFromCursor(cursor, phoneIndex, pontTypeIndex, pontIndex, detail, null);
               } else if(mimetype.equals("vnd.android.cursor.item/name")) {
                  readNameFromCursor(cursor, nameIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/note")) {
                  readNoteFromCursor(cursor, noteIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/email_v2")) {
                  readEmailFromCursor(cursor, emailIndex, emailTypeIndex, emailLabeIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/contact_event")) {
                  readEventFromCursor(cursor, fmountIndex, fTypeIndex, fIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/im")) {
                  readImFromCursor(cursor, imIndex, imTypeIndex, imValueIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/postal-address_v2")) {
                  readAddressFromCursor(cursor, typeIndex, lableIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/nickname")) {
                  readNickNameFromCursor(cursor, nickNameIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/organization")) {
                  readOrgFromCursor(cursor, comptIndex, jobIndex, groupTypeIndex, groupLabelIndex, detail);
               } else if(mimetype.equals("vnd.android.cursor.item/photo")) {
                  // Index 0 is the row _id from the projection, used to build the photo pointer.
                  readPhotoFromCursor(cursor, 0, buinessCardIndex, detail);
               }
            } catch (Exception e) {
               Log.w("ContactEngine", "Exception loadContactDetailById in 3" + e);
               return null;
            }
         } while(cursor.moveToNext());

         Log.d("ContactEngine", "loadContactDetailById end", Integer.valueOf(id));
         return detail;
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception loadContactDetailById " + e);
         return null;
      } finally {
         cursor.close();
      }
   }

   /**
    * Batch form of loadContactDetailById. It runs one IN query for all raw ids and builds one
    * ContactDetail per raw_contact_id, in the order rows first appear rather than the order of
    * rawContactIds; ids without rows get no entry. Returns null for a null or empty array or for a
    * row whose mimetype cannot be read, and an empty list when the query fails or finds nothing.
    * Example: [5, 9] gives "raw_contact_id IN (5,9)".
    */
   public static List<ContactDetail> loadContactDetailsByRawIds(int[] rawContactIds) {
      if(rawContactIds != null && rawContactIds.length != 0) {
         SparseArray<ContactDetail> contactDetailList = new SparseArray<>();
         ArrayList<ContactDetail> resultList = new ArrayList<>(rawContactIds.length);
         SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
         String[] proj = new String[]{"_id", "mimetype", "raw_contact_id", "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10", "data11", "data12", "data13", "data14", "data15"};
         StringBuilder builder = new StringBuilder();
         builder.append("raw_contact_id").append(" IN (");

         for(int i = 0; i < rawContactIds.length; ++i) {
            if(i != 0) {
               builder.append(",");
            }

            builder.append(rawContactIds[i]);
         }

         builder.append(")");
         SafeCursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, proj, builder.toString(), null, null);
         if(cursor == null) {
            StatReporter.report(10005, 3, String.valueOf(-4002));
            Log.d("ContactEngine", "loadContactDetailById cursor == null");
            return resultList;
         }

         if(cursor.getCount() <= 0) {
            Log.d("ContactEngine", "loadContactDetailById cursor.getCount() <= 0");
            cursor.close();
            return resultList;
         }

         try {
            try {
               if(!cursor.moveToFirst()) {
                  Log.d("ContactEngine", "loadContactDetailById false == cursor.moveToFirst()");
                  return resultList;
               }
            } catch (Exception e) {
               Log.w("ContactEngine", "Exception loadContactDetailById in 1 " + e);
               return resultList;
            }

            int nameIndex = cursor.getColumnIndex("data1");
            int phoneIndex = cursor.getColumnIndex("data1");
            int pontTypeIndex = cursor.getColumnIndex("data2");
            int pontIndex = cursor.getColumnIndex("data3");
            int emailIndex = cursor.getColumnIndex("data1");
            int emailTypeIndex = cursor.getColumnIndex("data2");
            int emailLabeIndex = cursor.getColumnIndex("data3");
            int fmountIndex = cursor.getColumnIndex("data1");
            int fTypeIndex = cursor.getColumnIndex("data2");
            int fIndex = cursor.getColumnIndex("data3");
            int imIndex = cursor.getColumnIndex("data1");
            int imTypeIndex = cursor.getColumnIndex("data5");
            int imValueIndex = cursor.getColumnIndex("data6");
            int typeIndex = cursor.getColumnIndex("data2");
            int lableIndex = cursor.getColumnIndex("data3");
            int noteIndex = cursor.getColumnIndex("data1");
            int nickNameIndex = cursor.getColumnIndex("data1");
            int comptIndex = cursor.getColumnIndex("data1");
            int jobIndex = cursor.getColumnIndex("data4");
            int groupTypeIndex = cursor.getColumnIndex("data2");
            int groupLabelIndex = cursor.getColumnIndex("data3");
            int buinessCardIndex = cursor.getColumnIndex("data15");

            do {
               int contactId = cursor.getInt(2);
               ContactDetail detail = contactDetailList.get(contactId);
               if(detail == null) {
                  detail = new ContactDetail();
                  detail.mFromSys = true;
                  detail.mServerMask = 0;
                  detail.mContactId = contactId;
                  contactDetailList.put(contactId, detail);
                  resultList.add(detail);
               }

               try {
                  String mimetype = cursor.getString(1);
                  if(mimetype.equals("vnd.android.cursor.item/phone_v2")) {
                     readPhoneFromCursor(cursor, phoneIndex, pontTypeIndex, pontIndex, detail, null);
                  } else if(mimetype.equals("vnd.android.cursor.item/name")) {
                     readNameFromCursor(cursor, nameIndex, detail);
                  } else if(mimetype.equals("vnd.android.cursor.item/note")) {
                     readNoteFromCursor(cursor, noteIndex, detail);
                  } else if(mimetype.equals("vnd.android.cursor.item/email_v2")) {
                     readEmailFromCursor(cursor, emailIndex, emailTypeIndex, emailLabeIndex, detail);
                  } else if(mimetype.equals("vnd.android.cursor.item/contact_event")) {
                     readEventFromCursor(cursor, fmountIndex, fTypeIndex, fIndex, detail);
                  } else if(mimetype.equals("vnd.android.cursor.item/im")) {
                     readImFromCursor(cursor, imIndex, imTypeIndex, imValueIndex, detail);
                  } else if(mimetype.equals("vnd.android.cursor.item/postal-address_v2")) {
                     readAddressFromCursor(cursor, typeIndex, lableIndex, detail);
                  } else if(mimetype.equals("vnd.android.cursor.item/nickname")) {
                     readNickNameFromCursor(cursor, nickNameIndex, detail);
                  } else if(mimetype.equals("vnd.android.cursor.item/organization")) {
                     readOrgFromCursor(cursor, comptIndex, jobIndex, groupTypeIndex, groupLabelIndex, detail);
                  } else if(!mimetype.equals("vnd.android.cursor.item/group_membership") && mimetype.equals("vnd.android.cursor.item/photo")) {
                     readPhotoFromCursor(cursor, 0, buinessCardIndex, detail);
                  }
               } catch (Exception e) {
                  Log.w("ContactEngine", "Exception loadContactDetailById in 3" + e);
                  return null;
               }
            } while(cursor.moveToNext());

            return resultList;
         } catch (Exception e) {
            Log.w("ContactEngine", "Exception loadContactDetailById " + e);
            return null;
         } finally {
            cursor.close();
         }
      } else {
         return null;
      }
   }

   /**
    * Writes each friend's Friend3DState into expand1 of the row whose uuid equals getUin(). Where
    * clauses and values are appended in pairs, and entries with a uin of 0 or below are skipped
    * for both lists, so index i of each list always refers to the same friend. A null or empty
    * list returns false without touching the database.
    */
   public static boolean updateFriend3DStateDb(List<WecallContactInfo> lst) {
      if(lst != null && lst.size() > 0) {
         FreeCallDbHelper dbHelper = FreeCallDbHelper.getInstance();
         ArrayList<String> whereClauses = new ArrayList<>();
         ArrayList<ContentValues> values = new ArrayList<>();

         for(WecallContactInfo wecallInfo : lst) {
            if(wecallInfo.getUin() > 0) {
               whereClauses.add("uuid='" + wecallInfo.getUin() + "'");
               ContentValues value = new ContentValues();
               value.put("expand1", String.valueOf(Friend3DState.toInteger(wecallInfo.getFriend3DState())));
               values.add(value);
            }
         }

         return dbHelper.batchUpdate("tb_wecall_contacts", whereClauses, values);
      } else {
         return false;
      }
   }

   /**
    * Replaces the rows of all given friends in one batch, each marked new and stamped with one
    * shared seq from RegisterHelper.nextSeq(). Entries are skipped when they are null, have a uin
    * of 0 or below, or lack a RecordGroup of positive kind. The uuid column is taken from that
    * kind, not from getUin().
    */
   public static boolean batchReplaceWecallContactDb2(List<WecallContactInfo> lst) {
      if(lst != null && lst.size() > 0) {
         Log.d("ContactEngine", "batchReplaceWecallContactDb()... length=", Integer.valueOf(lst.size()));
         ArrayList<String> listName = new ArrayList<>();
         List<ContentValues> wecallContentList = new ArrayList<>();
         int len = lst.size();
         long seq = RegisterHelper.nextSeq();

         for(int i = 0; i < len; ++i) {
            WecallContactInfo wecallInfo = lst.get(i);
            if(wecallInfo != null && wecallInfo.getUin() > 0) {
               RecordGroup contactInfo = wecallInfo.getContactInfo();
               if(contactInfo != null && contactInfo.kind > 0) {
                  addWecallContentValues(wecallContentList, listName, contactInfo, wecallInfo.getId(), seq, true, true, wecallInfo.getFriend3DState());
               }
            }
         }

         boolean result = FreeCallDbHelper.getInstance().batchInsertOrReplace("tb_wecall_contacts", null, wecallContentList);
         Log.d("ContactEngine", "batchUpdateWecallContactDb()... wecallContentList.size()=", Integer.valueOf(len), Integer.valueOf(wecallContentList.size()), Boolean.valueOf(result));
         return result;
      } else {
         return false;
      }
   }

   /**
    * Writes a single friend row with a fresh seq. When the friend has no RecordGroup, a minimal
    * one with kind set to the uin is serialized, so getWecallOpList2, which keeps only locations
    * of positive kind, still reports the row. Returns the insertOrReplace result, or 0 for null
    * input or a uin of 0 or below.
    */
   public static long updateWecallContactDb2(WecallContactInfo wecallInfo) {
      if(wecallInfo == null) {
         return 0L;
      } else {
         int uin = wecallInfo.getUin();
         Log.d("ContactEngine", "updateWecallContactDb()... wecallInfo:", Integer.valueOf(uin));
         if(uin <= 0) {
            return 0L;
         } else {
            long seq = RegisterHelper.nextSeq();
            FreeCallDbHelper dbHelper = FreeCallDbHelper.getInstance();
            RangeInfo userInfo = new RangeInfo();
            userInfo.kind = 4;
            ContentValues userval = new ContentValues();
            if(wecallInfo.getId() > 0) {
               userval.put("_id", Integer.valueOf(wecallInfo.getId()));
            }

            userval.put("uuid", Integer.valueOf(wecallInfo.getUin()));
            userval.put("optype", Integer.valueOf(4));
            userval.put("seq", Long.valueOf(seq));
            if(wecallInfo.getContactInfo() != null) {
               userInfo.location = wecallInfo.getContactInfo();
            } else {
               RecordGroup location = new RecordGroup();
               location.kind = uin;
               userInfo.location = location;
            }

            userval.put("fullinfo", ProtoMessage.toBytes(userInfo));
            long result = dbHelper.insertOrReplace("tb_wecall_contacts", null, userval);
            Log.d("ContactEngine", "updateWecallContactDb()... end", Long.valueOf(result));
            return result;
         }
      }
   }

   /**
    * Returns null when the provider lookup throws.
    */
   public static Uri getLookupUri(Uri contactUri) {
      Uri result;

      try {
         result = ContactsContract.Contacts.getLookupUri(PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver(), contactUri);
      } catch (Exception e) {
         Log.w("ContactEngine", "Exception getLookupUri", e.getMessage());
         result = null;
      }

      return result;
   }

   /**
    * Returns the _id of the first non-deleted raw contact the provider lists for the aggregate, or
    * 0 when there is none or the query fails.
    */
   public static int getRawIdByContactId(long contactId) {
      int rawId = 0;
      SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
      SafeCursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, "deleted = '0' AND contact_id = '" + contactId + "'", null, null);
      if(cursor == null) {
         return rawId;
      } else {
         try {
            if(cursor.moveToFirst() && !cursor.isAfterLast()) {
               rawId = cursor.getInt(0);
            }
         } catch (Exception e) {
            Log.w("ContactEngine", "Exception getRawIdByContactId" + e.getMessage());
         } finally {
            cursor.close();
         }

         return rawId;
      }
   }

   public static byte[] getHeadImageData(String localUrl, boolean thumb) {
      if(!localUrl.startsWith(PHOTO_ID_URI_PREFIX)) {
         return null;
      } else {
         SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
         String photoId = localUrl.substring(PHOTO_ID_URI_PREFIX.length());
         if(photoId.indexOf("/") >= 0) {
            photoId = photoId.substring(0, photoId.indexOf("/"));
         }

         if(photoId != null && photoId.length() >= 1) {
            String[] proj = new String[]{"mimetype", "data15", "data14"};
            String selection = "_id" + "=?";
            SafeCursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, proj, selection, new String[]{photoId}, null);
            if(cursor == null) {
               return null;
            } else if(cursor.getCount() <= 0) {
               cursor.close();
               return null;
            } else {
               AssetFileDescriptor fd = null;
               FileInputStream fis = null;

               try {
                  if(!cursor.moveToFirst() || !cursor.getString(0).equals("vnd.android.cursor.item/photo")) {
                     return null;
                  }

                  // prefer the full size display photo, fall back to the thumbnail blob
                  if(true == thumb) {
                     int pdId = cursor.getInt(2);
                     if(pdId > 0) {
                        Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.contacts/display_photo"), (long)pdId);
                        fd = resolver.openAssetFileDescriptor(uri, "r");
                        if(fd == null) {
                           return null;
                        }

                        fis = fd.createInputStream();
                        if(fis != null && fis.available() > 0) {
                           byte[] data = new byte[fis.available()];
                           fis.read(data);
                           return data;
                        }
                     }
                  }

                  return cursor.getBlob(1);
               } catch (Exception e) {
                  Log.w("ContactEngine", "getHeadImageData", e);
                  return null;
               } finally {
                  cursor.close();

                  try {
                     if(fd != null) {
                        fd.close();
                     }

                     if(fis != null) {
                        fis.close();
                     }
                  } catch (Exception e) {
                     Log.w("ContactEngine", e);
                  }

               }
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Decodes the bytes from getHeadImageData; null when there are no bytes or BitmapFactory cannot
    * decode them.
    */
   public static Bitmap getHeadBitmap(String localUrl, boolean thumb) {
      byte[] data = getHeadImageData(localUrl, thumb);
      return data != null?BitmapFactory.decodeByteArray(data, 0, data.length):null;
   }

   /**
    * Clears the isnew mark on every friend row in one statement. Returns false when execSql
    * reports a failure or throws.
    */
   public static boolean markAllFriendRead2() {
      Log.d("ContactEngine", "markAllFriendRead() .. start");
      FreeCallDbHelper dbHelper = FreeCallDbHelper.getInstance();

      try {
         return dbHelper.execSql("update tb_wecall_contacts set isnew = 0 where isnew==1");
      } catch (Exception e) {
         Log.w("ContactEngine", "markAllFriendRead Exception. ", e.getMessage());
         return false;
      }
   }

   /**
    * The key embeds the current uin, so each account has its own first-show flag;
    * setFirstShowWecallPage only ever sets it to true.
    */
   private static String getFirstShowWecallPageKey() {
      return "first_show_contact_wecall_page_" + WxAccountManager.getUin();
   }

   public static void setFirstShowWecallPage() {
      ConfigFactory.getInstance().getMultiprocConfig().setBoolean(getFirstShowWecallPageKey(), true);
   }

   /**
    * doWecallSyncCmdList reads this once per batch to decide the isnew value for new rows.
    */
   public static boolean isFirstShowWecallPage() {
      return ConfigFactory.getInstance().getMultiprocConfig().getBoolean(getFirstShowWecallPageKey(), false);
   }

   public interface ContactAbstractListener {
      void onContactAbstract(ContactAbstract contact);
   }

   /** Retries the contact-reload notice (message 0) when the UI side was busy the first time. */
   static final class ContactReloadHandler extends android.os.Handler {
      ContactReloadHandler(Looper looper) {
         super(looper);
      }

      @Override
      public void handleMessage(android.os.Message msg) {
         // Any other message code is ignored.
         if(msg.what == 0) {
            doNotifyReloadContact();
         }
      }
   }
}
