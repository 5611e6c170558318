/*
 * Turns one ContactDetail into a flat row list for a detail screen. loadContactDetail files each
 * value list under an integer value type in valueItemsByType and gathers type-1 phone numbers into
 * two tail lists. buildRowSegments then walks valueTypes in order and, for each type with items,
 * records a RowSegment whose offset is the running row count including one header and up to two
 * tail rows. buildRowIndexPath reverses this, scanning segment offsets to turn a flat position
 * into a type, row kind and index, and getValueItem resolves that path to an item. Loading must
 * run before rebuilding, the order both the constructor and setContactDetail use.
 */
package unnamed;

import android.provider.Settings;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactDetailUIRowIndexPath;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ContactDetailUIDataHelper implements ContactDetailDataSource {
   private boolean isFullMode = false;
   private boolean showBindMobile = false;
   private ContactDetail contactDetail;
   /**
    * Segment order on screen follows this array; loaded types missing from the active array, such
    * as 4, 6, 8 and 10, never get rows.
    */
   private static final int[] DEFAULT_VALUE_TYPES_FULL = new int[]{1, 2, 12, 11, 7, 5, 3, 14, 15};
   private static final int[] DEFAULT_VALUE_TYPES_BASIC = new int[]{1};
   /**
    * Chosen once in the constructor through setFullMode; setContactDetail keeps it.
    */
   private int[] valueTypes;
   /**
    * Maps a value type to a List of ContactValueItem; an entry may hold null, which counts as zero
    * items.
    */
   private SparseArray valueItemsByType = new SparseArray(8);
   /**
    * Segments in valueTypes order, only for types with at least one item, so their offsets
    * strictly increase.
    */
   private ArrayList rowSegments = new ArrayList(8);
   private SparseIntArray segmentIndexByType = new SparseIntArray(8);
   /**
    * Offset of the last segment, which getCount reports as the row count.
    */
   private int totalRowCount = 0;
   /**
    * Type-1 phone values that pass checkWecallFlagByNumber; being non-empty is one condition for
    * the row-1 tail row.
    */
   private ArrayList mobileNumbers = new ArrayList();
   /**
    * Every type-1 phone value collected while logged in with mobile voip enabled; feeds the
    * row-256 tail row.
    */
   private ArrayList mobileNumbersVoip = new ArrayList();

   public ContactDetailUIDataHelper(boolean fullMode, ContactDetail contactDetail, boolean showBindMobile) {
      // Must be set before rebuildRows, because shouldShowMobileRow reads it when counting tail
      // rows.
      this.showBindMobile = showBindMobile;
      this.setFullMode(fullMode);
      this.contactDetail = contactDetail;
      this.loadContactDetail(contactDetail);
      this.rebuildRows();
   }

   @Override
   public void setContactDetail(ContactDetail contactDetail) {
      this.contactDetail = contactDetail;
      this.loadContactDetail(this.contactDetail);
      this.rebuildRows();
   }

   @Override
   public int getCount() {
      return this.getTotalRowCount();
   }

   @Override
   public int getSectionRowCount(int section) {
      if(this.valueItemsByType == null) {
         return 0;
      } else {
         List list = (List)this.valueItemsByType.get(section, (Object)null);
         return list == null?0:list.size();
      }
   }

   @Override
   public ContactDetailUIRowIndexPath getIndexPath(int n) {
      return this.buildRowIndexPath(n);
   }

   @Override
   public ContactValueItem getValueItem(ContactDetailUIRowIndexPath indexPath) {
      if(indexPath != null && indexPath.rowType != ContactDetailUIRowIndexPath.EContactDetailUIDataRowType.eContactDetailUIDataRowType_Header) {
         List valueItems = (List)this.valueItemsByType.get(indexPath.valueType, (Object)null);
         return valueItems == null?null:(indexPath.section >= 0 && indexPath.section < valueItems.size()?(ContactValueItem)valueItems.get(indexPath.section):null);
      } else {
         return null;
      }
   }

   private void setFullMode(boolean fullMode) {
      this.isFullMode = fullMode;
      if(fullMode) {
         this.valueTypes = DEFAULT_VALUE_TYPES_FULL;
      } else {
         this.valueTypes = DEFAULT_VALUE_TYPES_BASIC;
      }

   }

   // Maps a flat row position to its segment and to a header, data or tail row within it.
   private ContactDetailUIRowIndexPath buildRowIndexPath(int n) {
      // Example with both tail rows, two phones, then one email: the phone segment has 1+2+1+1 = 5
      // rows (offset 5) and the email segment 1+1 = 2 (offset 7). n = 0 is the phone header, 1 and
      // 2 are data sections 0 and 1, 3 is tail row 1, 4 is tail row 256, 5 is the email header and
      // 6 is email section 0. Any n outside 0 to 6 gives null.
      if(n >= 0 && n <= this.totalRowCount - 1) {
         ContactDetailUIRowIndexPath retIndexPath = new ContactDetailUIRowIndexPath();
         int preOffset = 0;

         for(int i = 0; i < this.rowSegments.size(); ++i) {
            RowSegment aSegment = (RowSegment)this.rowSegments.get(i);
            // Offsets are cumulative end positions, so the first segment whose offset exceeds n
            // holds it, and preOffset is where that segment starts.
            if(n < aSegment.offset) {
               retIndexPath.valueType = aSegment.valueType;
               int rowIndex = n - preOffset;
               if(this.hasHeaderRow(aSegment.valueType) && rowIndex == 0) {
                  retIndexPath.rowType = ContactDetailUIRowIndexPath.EContactDetailUIDataRowType.eContactDetailUIDataRowType_Header;
                  retIndexPath.section = 0;
               } else if(this.shouldShowMobileRow(aSegment.valueType, 256) && this.shouldShowMobileRow(aSegment.valueType, 1) && rowIndex == aSegment.offset - preOffset - 2) {
                  retIndexPath.rowType = ContactDetailUIRowIndexPath.EContactDetailUIDataRowType.eContactDetailUIDataRowType_Tail;
                  retIndexPath.section = aSegment.itemCount - 1;
                  retIndexPath.row = 1;
               } else if(this.shouldShowMobileRow(aSegment.valueType, 256) && rowIndex == aSegment.offset - preOffset - 1) {
                  retIndexPath.rowType = ContactDetailUIRowIndexPath.EContactDetailUIDataRowType.eContactDetailUIDataRowType_Tail;
                  retIndexPath.section = aSegment.itemCount - 1;
                  retIndexPath.row = 256;
               } else if(this.shouldShowMobileRow(aSegment.valueType, 1) && rowIndex == aSegment.offset - preOffset - 1) {
                  retIndexPath.rowType = ContactDetailUIRowIndexPath.EContactDetailUIDataRowType.eContactDetailUIDataRowType_Tail;
                  retIndexPath.section = aSegment.itemCount - 1;
                  retIndexPath.row = 1;
               } else {
                  retIndexPath.rowType = ContactDetailUIRowIndexPath.EContactDetailUIDataRowType.eContactDetailUIDataRowType_Data;
                  retIndexPath.section = rowIndex;
                  if(this.hasHeaderRow(aSegment.valueType)) {
                     --retIndexPath.section;
                  }
               }
               return retIndexPath;
            }

            preOffset = aSegment.offset;
         }

         return null;
      } else {
         return null;
      }
   }

   private void rebuildSegmentIndex() {
      // Each type occurs once in valueTypes, so each key gets exactly one index.
      for(int i = 0; i < this.rowSegments.size(); ++i) {
         RowSegment aSegment = (RowSegment)this.rowSegments.get(i);
         this.segmentIndexByType.put(aSegment.valueType, i);
      }

   }

   private void rebuildRows() {
      this.buildRowSegments();
   }

   private void buildRowSegments() {
      this.rowSegments.clear();
      // Both are cleared so that a rebuild after setContactDetail drops segments for types that
      // are now empty.
      this.segmentIndexByType.clear();
      int typeCount = this.getValueTypeCount();
      if(typeCount > 0) {
         int currentTotalOffset = 0;

         for(int i = 0; i < typeCount; ++i) {
            int valueType = this.valueTypes[i];
            int valueItemCount = this.getValueItemCount(valueType);
            // hasValueRows is always true, so only types with at least one item are kept; a
            // contact without emails gets no email header either.
            if(valueItemCount != 0 || !this.hasValueRows(valueType)) {
               RowSegment aSegment = new RowSegment();
               aSegment.valueType = valueType;
               // itemCount holds data items only; header and tail rows are added to the local
               // count below.
               aSegment.itemCount = valueItemCount;
               if(this.hasHeaderRow(valueType)) {
                  ++valueItemCount;
               }

               if(this.shouldShowMobileRow(valueType, 1)) {
                  ++valueItemCount;
               }

               if(this.shouldShowMobileRow(valueType, 256)) {
                  ++valueItemCount;
               }

               // Each offset marks where its segment ends: after a 5-row phone segment, a
               // following 2-row segment gets offset 7.
               currentTotalOffset += valueItemCount;
               aSegment.offset = currentTotalOffset;
               this.rowSegments.add(aSegment);
            }
         }

         // Set only when valueTypes is non-empty, which holds for both default arrays.
         this.totalRowCount = currentTotalOffset;
         this.rebuildSegmentIndex();
      }

   }

   private int getTotalRowCount() {
      return this.totalRowCount;
   }

   private int getValueTypeCount() {
      return this.valueTypes == null?0:this.valueTypes.length;
   }

   private int getValueItemCount(int valueType) {
      List valueItems = (List)this.valueItemsByType.get(valueType, (Object)null);
      return valueItems == null?0:valueItems.size();
   }

   // Extra tail rows only apply to phone numbers; row 256 uses the voip list, any other row the plain list.
   private boolean shouldShowMobileRow(int valueType, int row) {
      // Account state is read on every call, both when buildRowSegments counts rows and when
      // buildRowIndexPath maps them, so the two agree only while login and binding state stay the
      // same between those calls.
      if(!this.showBindMobile) {
         return false;
      } else {
         return valueType == 1 && (row == 256 && this.mobileNumbersVoip.size() > 0 && WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile() || row != 256 && this.mobileNumbers.size() > 0 && WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile());
      }
   }

   /**
    * Always true, so row 0 of every segment is a header and data sections begin at rowIndex 1.
    */
   private boolean hasHeaderRow(int valueType) {
      return true;
   }

   private boolean hasValueRows(int valueType) {
      return true;
   }

   private void loadContactDetail(ContactDetail contactDetail) {
      // Clearing first ensures no list from an earlier detail survives; a null detail then leaves
      // every type empty, and rebuildRows yields zero rows.
      this.valueItemsByType.clear();
      this.mobileNumbers.clear();
      this.mobileNumbersVoip.clear();
      if(contactDetail != null) {
         this.putValueItems(1, contactDetail.mPhones);
         this.putValueItems(2, contactDetail.mEmails);
         this.putValueItems(3, contactDetail.mIms);
         this.putValueItems(4, contactDetail.mOrgs);
         this.putValueItems(5, contactDetail.mEvents);
         this.putValueItems(6, contactDetail.mNotes);
         this.putValueItems(7, contactDetail.mAdresss);
         this.putValueItems(8, contactDetail.mNickName);
         this.putValueItems(10, contactDetail.mBuinessCardUrl);
         this.putRingtoneItem(11, contactDetail.getRingtone());
         this.putTeamIds(12, contactDetail.getTeamIdSet());
         this.putEmailVoipItems(14, contactDetail.getEmailVoipList());
         this.putEmailVoipTitleItems(15, contactDetail.getEmailVoipTitleList());
         // Reads the same mPhones list stored as type 1 above, so tail rows can only appear when
         // the phone segment exists.
         this.collectMobileNumbers(contactDetail.mPhones);
      }

   }

   /**
    * Expects a non-null list. The inner loop skips items whose mItemType is not 1; each remaining
    * number may land in both lists, and duplicates are kept.
    */
   private void collectMobileNumbers(List items) {
      Iterator iterator = items.iterator();

      while(true) {
         ContactValueItem aItem;
         do {
            if(!iterator.hasNext()) {
               return;
            }

            aItem = (ContactValueItem)iterator.next();
         } while(aItem.mItemType != 1);

         if(ContactEngine2.getInstance().checkWecallFlagByNumber(aItem.mValue, 1)) {
            this.mobileNumbers.add(aItem.mValue);
         }

         if(WxAccountManager.isLoggedIn() && WxAccountManager.isMobileVoipEnabled()) {
            this.mobileNumbersVoip.add(aItem.mValue);
         }
      }
   }

   private void putValueItems(int type, List items) {
      this.valueItemsByType.put(type, items);
   }

   private void putRingtoneItem(int type, SingleSelectItem ringtoneSelectItem) {
      // Stays null for a missing or default ringtone, so type 11 then counts zero items and gets
      // no segment.
      ArrayList items = null;
      if(ringtoneSelectItem != null && !this.isDefaultRingtone(ringtoneSelectItem)) {
         items = new ArrayList(1);
         ContactValueItem item = new ContactValueItem();
         item.mItemType = type;
         item.mValue = ringtoneSelectItem.getmTitle();
         // The title goes in mValue and the ringtone URI in mValue2.
         item.mValue2 = ringtoneSelectItem.getmUri();
         items.add(item);
      }

      this.valueItemsByType.put(type, items);
   }

   private boolean isDefaultRingtone(SingleSelectItem ringtoneSelectItem) {
      // True only when both the title and the URI match the defaults; any exception, such as a
      // null title, leaves it false, so the ringtone is treated as custom.
      boolean bRet = false;

      try {
         String defaultTitle = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625362);
         String defaultUri = Settings.System.DEFAULT_RINGTONE_URI.toString();
         if(ringtoneSelectItem.getmTitle().compareTo(defaultTitle) == 0 && ringtoneSelectItem.getmUri().compareTo(defaultUri) == 0) {
            bRet = true;
         }
      } catch (Exception e) {
         ;
      }

      return bRet;
   }

   private void putTeamIds(int type, HashSet teamIdSet) {
      // A null or empty set stores nothing, so the type stays absent after the clear in
      // loadContactDetail and gets no segment.
      if(teamIdSet != null && teamIdSet.size() != 0) {
         ArrayList valueItems = new ArrayList(1);
         ContactValueItem item = new ContactValueItem();
         item.mItemType = type;
         // The whole set becomes a single row whose text joins the team names.
         item.mValue = buildTeamInfoDesc(teamIdSet);
         valueItems.add(item);
         this.valueItemsByType.put(type, valueItems);
      }
   }

   private void putEmailVoipItems(int type, List EmailVoipValueItem) {
      this.valueItemsByType.put(type, EmailVoipValueItem);
   }

   private void putEmailVoipTitleItems(int type, List EmailVoipTitleValueItem) {
      this.valueItemsByType.put(type, EmailVoipTitleValueItem);
   }

   /** The contact editor's name for buildTeamInfoDesc (its team row's text). */
   public static String getTeamInfoDesc(HashSet teamIdSet) {
      return buildTeamInfoDesc(teamIdSet);
   }

   /**
    * Ids of 0 or below, and names that are empty after trimming, are skipped; the rest are joined
    * with ", " in the set's iteration order, e.g. ids {3, 0, 7} naming A and B give "A, B". A
    * non-empty set in which every id is skipped gives "", not the fallback string. A null or empty
    * set returns a resource string, or "" with a warning when resources are unavailable.
    */
   public static String buildTeamInfoDesc(HashSet teamIdSet) {
      String info = "";
      if(teamIdSet != null && teamIdSet.size() != 0) {
         StringBuffer sb = new StringBuffer();
         boolean firstItem = true;
         Iterator iterator = teamIdSet.iterator();

         while(true) {
            String aName;
            do {
               int teamId;
               do {
                  if(!iterator.hasNext()) {
                     return sb.toString();
                  }

                  teamId = ((Integer)iterator.next()).intValue();
               } while(teamId <= 0);

               aName = ContactEngine2.getInstance().getTeamNameById(teamId);
            } while(StringUtils.isTrimmedEmpty(aName));

            if(firstItem) {
               firstItem = false;
            } else {
               sb.append(", ");
            }

            sb.append(aName);
         }
      } else if(PhoneBookUtils.APPLICATION_CONTEXT.getResources() != null) {
         info = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624767);
      } else {
         Log.w("ContactDetailUIDataHelper", "utilGetTeamInfoDesc getResources failed. has use it in background process?");
      }

      return info;
   }

   @Override
   public Object getItem(int nColum, int row) {
      Object obj = null;
      if(nColum == 1) {
         obj = row == 256?this.mobileNumbersVoip:this.mobileNumbers;
      }

      return obj;
   }

   // One block of rows per value type; offset is the running row total up to and including this block.
   static class RowSegment {
      public int valueType;
      public int offset;
      /**
       * Counts data items only; buildRowIndexPath uses itemCount - 1 as the section for tail rows.
       */
      public int itemCount;

      private RowSegment() {
      }
   }
}
