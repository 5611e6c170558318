/*
 * Writes contacts into the Android contacts provider and into the SIM phonebook: it creates,
 * updates and deletes raw contacts, their data rows, group memberships, favourites and custom
 * ringtones. Callers pass a ContactDetail, and the append helpers turn it into a list of
 * ContentProviderOperation objects. The public methods then add the RawContacts insert or update
 * and hand the whole list to applyBatch on the "com.android.contacts" authority. Every method is
 * static and reaches the provider through a resolver wrapper built on
 * PhoneBookUtils.APPLICATION_CONTEXT, so that context must be set before any call. The three team
 * methods wrap their provider calls in ForeStageProxy.setFlagFour(true) and setFlagFour(false),
 * and fall back to row-by-row inserts when a batch throws OperationApplicationException.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Holder of static helpers with no fields, so calls share nothing but the provider data itself.
 */
public class ContactLocalEditor {
    /**
     * Returns the photo bytes for contact.mHeadUrl, or null. The URL first goes through
     * HeadImageLoader.resolveUrl with the "local" kind. A result starting with "/" is read as a
     * file, and any other non-empty result is fetched through ContactEngine.getHeadImageData. A
     * null or empty resolved value skips both branches and gives null.
     */
    private static byte[] loadHeadImage(ContactDetail contact) {
        String nickName = contact.mHeadUrl;
        byte[] bs = null;
        nickName = HeadImageLoader.resolveUrl("local", nickName, false, false);
        if (!TextUtils.isEmpty(nickName) && nickName.toLowerCase().startsWith("/")) {
            bs = FileUtil.readFile(new File(nickName));
        } else if (!TextUtils.isEmpty(nickName)) {
            try {
                // An exception from the fetch is logged and leaves bs null, so the caller simply
                // writes no photo row.
                bs = ContactEngine.getHeadImageData(nickName, false);
            } catch (Exception e) {
                Log.w("ContactLocalEdit", "getHeadImage() Exception. ", e);
            }
        }
        return bs;
    }

    /**
     * Appends one Data insert per non-empty field of a new contact, in this order: name, photo,
     * phones, IMs, emails, addresses, organisations, events, notes, nicknames, groups. Every row
     * takes raw_contact_id by back-reference to result 0 of the batch. The list is therefore only
     * valid once the caller puts the RawContacts insert at index 0, as addContact does; any other
     * operation first would receive these rows. Null or empty values add no row.
     */
    private static void appendInsertOperations(ArrayList<ContentProviderOperation> operationList, ContactDetail contact) {
        ContentProviderOperation.Builder builder;
        int labelId;
        ContactValueItem name = contact.getName();
        // The whole name goes into data2, the given-name column of the structured-name row; no
        // family or middle name is split out.
        if (!(name == null || name.mValue == null || name.mValue.length() <= 0)) {
            operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data2", name.mValue).build());
        }
        // Photo loading has its own try, so a failure there drops only the photo row and the
        // remaining fields are still appended.
        try {
            byte[] headImgData = loadHeadImage(contact);
            if (headImgData != null && headImgData.length > 0) {
                // data15 is the blob column of the photo row, which holds the raw image bytes.
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", headImgData).build());
            }
        } catch (Exception e) {
            Log.w("ContactLocalEdit", "getAddOperationFromContact headImage", e);
        }
        Iterator it2 = contact.getPhones().iterator();
        while (it2.hasNext()) {
            ContactValueItem phone = (ContactValueItem) it2.next();
            if (phone.mValue != null && phone.mValue.length() > 0) {
                builder = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phone.mValue);
                // The label id is stored as the phone type in data2. Type 0 is the custom type,
                // and only then is the free-text label written to data3. For example, mLabelId 0
                // with mLabelValue "Work line" stores both, while mLabelId 2 stores the type alone
                // and ignores any label text.
                labelId = phone.mLabelId;
                builder = builder.withValue("data2", Integer.valueOf(labelId));
                if (labelId == 0) {
                    builder = builder.withValue("data3", phone.mLabelValue);
                }
                operationList.add(builder.build());
            }
        }
        Iterator it3 = contact.getIms().iterator();
        while (it3.hasNext()) {
            ContactValueItem im = (ContactValueItem) it3.next();
            if (im.mValue != null && im.mValue.length() > 0) {
                // IM rows always carry type 3 in data2; what varies is the protocol in data5,
                // taken from mLabelId.
                builder = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/im").withValue("data2", Integer.valueOf(3));
                labelId = im.mLabelId;
                String labelValue = im.mLabelValue;
                // a custom label forces the custom protocol (-1)
                if (!TextUtils.isEmpty(labelValue)) {
                    labelId = -1;
                }
                builder = builder.withValue("data5", Integer.valueOf(labelId));
                builder = builder.withValue("data1", im.mValue);
                // data6 holds the custom protocol name, so it is written only for protocol -1, and
                // an IM without a label never gets one.
                if (labelId == -1) {
                    builder = builder.withValue("data6", labelValue);
                }
                operationList.add(builder.build());
            }
        }
        Iterator it4 = contact.getEmails().iterator();
        while (it4.hasNext()) {
            ContactValueItem email = (ContactValueItem) it4.next();
            if (email.mValue != null && email.mValue.length() > 0) {
                // Emails follow the same type rule as phones: type in data2, and label text in
                // data3 only when the type is 0.
                builder = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", email.mValue);
                labelId = email.mLabelId;
                builder = builder.withValue("data2", Integer.valueOf(labelId));
                if (labelId == 0) {
                    builder = builder.withValue("data3", email.mLabelValue);
                }
                operationList.add(builder.build());
            }
        }
        Iterator it5 = contact.getAdress().iterator();
        while (it5.hasNext()) {
            ContactValueItem address = (ContactValueItem) it5.next();
            if (address.mValue != null && address.mValue.length() > 0) {
                // The whole address text goes into data4, the street column; no city, region or
                // postcode column is filled.
                builder = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/postal-address_v2").withValue("data4", address.mValue);
                labelId = address.mLabelId;
                builder = builder.withValue("data2", Integer.valueOf(labelId));
                if (labelId == 0) {
                    builder = builder.withValue("data3", address.mLabelValue);
                }
                operationList.add(builder.build());
            }
        }
        Iterator it6 = contact.getOrgs().iterator();
        while (it6.hasNext()) {
            ContactValueItem org = (ContactValueItem) it6.next();
            // An organisation row is written if either the company (mValue, into data1) or the
            // title (mValue2, into data4) is present. Each column is set only when its own value
            // is non-empty, so a title-only entry gets no company.
            if ((org.mValue != null && org.mValue.length() > 0) || (org.mValue2 != null && org.mValue2.length() > 0)) {
                builder = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/organization");
                if (org.mValue != null && org.mValue.length() > 0) {
                    builder = builder.withValue("data1", org.mValue);
                }
                if (org.mValue2 != null && org.mValue2.length() > 0) {
                    builder = builder.withValue("data4", org.mValue2);
                }
                labelId = org.mLabelId;
                builder = builder.withValue("data2", Integer.valueOf(labelId));
                if (labelId == 0) {
                    builder = builder.withValue("data3", org.mLabelValue);
                }
                operationList.add(builder.build());
            }
        }
        Iterator it7 = contact.getEvents().iterator();
        while (it7.hasNext()) {
            ContactValueItem event = (ContactValueItem) it7.next();
            if (event.mValue != null && event.mValue.length() > 0) {
                builder = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/contact_event");
                // IssueSettings.eventDateAsTimestamp chooses between storing a millisecond number
                // and storing mValue as typed.
                if (IssueSettings.eventDateAsTimestamp) {
                    // store the date as a millisecond timestamp in local time
                    String eventDate = event.mValue;
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Parsing "yyyy-MM-dd" in the default zone gives local midnight as an
                        // instant. Adding the zone's raw offset moves it to UTC midnight of the
                        // same calendar day. In a zone eight hours ahead, local midnight is
                        // 28800000 ms before UTC midnight, and getRawOffset() adds exactly that
                        // back. Daylight saving is not part of the raw offset. If parsing fails,
                        // eventDate keeps the typed text and that text is stored.
                        eventDate = "" + (dateFormat.parse(eventDate).getTime() + TimeZone.getDefault().getRawOffset());
                    } catch (ParseException e2) {
                        Log.w("ContactLocalEdit", "getAddOperationFromContact time", e2);
                    }
                    builder = builder.withValue("data1", eventDate);
                } else {
                    builder = builder.withValue("data1", event.mValue);
                }
                // Every event row is stored with type 3 (birthday) in data2, whatever the item
                // holds. mValue2 goes into data5 without a check, so it may be null.
                operationList.add(builder.withValue("data2", Integer.valueOf(3)).withValue("data5", event.mValue2).build());
            }
        }
        it5 = contact.getNotes().iterator();
        while (it5.hasNext()) {
            ContactValueItem note = (ContactValueItem) it5.next();
            if (note.mValue != null && note.mValue.length() > 0) {
                // Notes and, below, nicknames become plain data1 rows with no label handling.
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", note.mValue).build());
            }
        }
        it3 = contact.getNickNames().iterator();
        while (it3.hasNext()) {
            ContactValueItem nickName = (ContactValueItem) it3.next();
            if (nickName.mValue != null && nickName.mValue.length() > 0) {
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/nickname").withValue("data1", nickName.mValue).build());
            }
        }
        Iterator it8 = contact.getTeamIdSet().iterator();
        while (it8.hasNext()) {
            int teamId = ((Integer) it8.next()).intValue();
            // Only team ids above 0 become group_membership rows, with the group id in data1. A
            // failure building one row is logged, and the remaining teams are still appended.
            if (teamId > 0) {
                try {
                    operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", Integer.valueOf(teamId)).build());
                } catch (Exception e3) {
                    Log.w("ContactLocalEdit", "getAddOperationFromContact. Add Team Exception. ");
                }
            }
        }
    }

    /**
     * Builds the batch for an update that touches only the name and phones of raw contact id. It
     * first deletes all phone rows, then updates the name row if name is non-empty, then inserts
     * one row per non-empty number. The delete must precede the inserts in the list, or the new
     * numbers would be removed with the old ones. The rows use the literal id rather than a
     * back-reference, so the raw contact must already exist.
     */
    private static void appendUpdatePhoneOperations(ArrayList<ContentProviderOperation> operationList, String name, List<String> list, long id) {
        ContentProviderOperation.Builder delete = ContentProviderOperation.newDelete(Data.CONTENT_URI);
        delete.withSelection("raw_contact_id=? AND (mimetype= 'vnd.android.cursor.item/phone_v2')", (new String[]{String.valueOf(id)}));
        operationList.add(delete.build());
        if (name != null && name.length() > 0) {
            // Writes name into data2 and blanks data5 and data3 (the middle and family name), so
            // the whole name ends up in the given-name field. This only changes an existing name
            // row; a contact without one gets none.
            operationList.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection("raw_contact_id=? AND mimetype = ?", new String[]{String.valueOf(id), "vnd.android.cursor.item/name"}).withValue("data2", name).withValue("data5", "").withValue("data3", "").build());
        }
        for (String string : list) {
            if (string != null && string.length() > 0) {
                // Every new number is stored with type 2 (mobile), since the list carries no
                // labels. Null and empty strings are skipped.
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", string).withValue("data2", Integer.valueOf(2)).build());
            }
        }
    }

    /**
     * Builds the batch that rewrites raw contact oldContactDetail.mContactId to match
     * newContactDetail. Phones, emails, IMs, addresses, organisations, events and notes are
     * replaced wholesale: one delete removes every such row, then each non-empty item of the new
     * detail is inserted again. The name, photo and groups are handled separately. Nickname rows
     * are neither deleted nor inserted, so they stay as they were. The delete is added first so
     * that, in batch order, it cannot remove the rows inserted after it.
     */
    private static void appendUpdateOperations(ArrayList<ContentProviderOperation> operationList, ContactDetail oldContactDetail, ContactDetail newContactDetail) {
        long id = oldContactDetail.mContactId;
        Builder delete = ContentProviderOperation.newDelete(Data.CONTENT_URI);
        // The selection lists exactly the seven kinds that are inserted again below. Adding a kind
        // to the inserts without adding it here would duplicate its rows on every update.
        delete.withSelection("raw_contact_id=? AND (mimetype= 'vnd.android.cursor.item/phone_v2' OR mimetype= 'vnd.android.cursor.item/email_v2' OR mimetype= 'vnd.android.cursor.item/im' OR mimetype= 'vnd.android.cursor.item/postal-address_v2' OR mimetype= 'vnd.android.cursor.item/organization' OR mimetype= 'vnd.android.cursor.item/contact_event' OR mimetype= 'vnd.android.cursor.item/note')", new String[]{String.valueOf(id)});
        operationList.add(delete.build());
        // The old photo is deleted only when a new image loads. If the new detail has no readable
        // image, the existing photo row is kept rather than cleared.
        try {
            byte[] headImgData = loadHeadImage(newContactDetail);
            if (headImgData != null && headImgData.length > 0) {
                delete = ContentProviderOperation.newDelete(Data.CONTENT_URI);
                delete.withSelection("raw_contact_id=? AND (mimetype= 'vnd.android.cursor.item/photo')", new String[]{String.valueOf(id)});
                operationList.add(delete.build());
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", headImgData).build());
            }
        } catch (Exception e) {
            Log.w("ContactLocalEdit", "getUpdateOperationFromContact headImage", e);
        }
        ContactValueItem oldContactName = oldContactDetail.getName();
        ContactValueItem newContactName = newContactDetail.getName();
        // If the old detail has no name value, a new name row is inserted; otherwise the existing
        // row is updated. The insert branch runs whenever newContactName is non-null, even when
        // its value is null, while the update branch needs a non-null value. When neither branch
        // applies, the name row is left as it is.
        if ((oldContactName == null || oldContactName.mValue == null) && newContactName != null) {
            operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data2", newContactName.getValue()).withValue("data5", "").withValue("data3", "").build());
        } else if (!(newContactName == null || newContactName.getValue() == null)) {
            operationList.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection("raw_contact_id=? AND mimetype = ?", new String[]{String.valueOf(id), "vnd.android.cursor.item/name"}).withValue("data2", newContactName.getValue()).withValue("data5", "").withValue("data3", "").build());
        }
        // Phones, emails and addresses use the same type rule as on insert: the type goes in
        // data2, and the free-text label goes in data3 only for type 0.
        Iterator phones = newContactDetail.getPhones().iterator();
        while (phones.hasNext()) {
            ContactValueItem phone = (ContactValueItem) phones.next();
            if (phone.mValue != null && phone.mValue.length() > 0) {
                Builder add = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phone.mValue);
                int val = phone.mLabelId;
                add = add.withValue("data2", Integer.valueOf(val));
                if (val == 0) {
                    add = add.withValue("data3", phone.mLabelValue);
                }
                operationList.add(add.build());
            }
        }
        phones = newContactDetail.getEmails().iterator();
        while (phones.hasNext()) {
            ContactValueItem email = (ContactValueItem) phones.next();
            if (email.mValue != null && email.mValue.length() > 0) {
                Builder add2 = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", email.mValue);
                int val2 = email.mLabelId;
                add2 = add2.withValue("data2", Integer.valueOf(val2));
                if (val2 == 0) {
                    add2 = add2.withValue("data3", email.mLabelValue);
                }
                operationList.add(add2.build());
            }
        }
        phones = newContactDetail.getIms().iterator();
        while (phones.hasNext()) {
            ContactValueItem im = (ContactValueItem) phones.next();
            if (im.mValue != null && im.mValue.length() > 0) {
                Builder add3 = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/im").withValue("data2", Integer.valueOf(3));
                // Here the protocol starts from im.mItemType. A non-empty mLabelValue overrides it
                // with -1 and is then stored in data6.
                int val3 = im.mItemType;
                String labelValue = im.mLabelValue;
                if (!TextUtils.isEmpty(labelValue)) {
                    val3 = -1;
                }
                add3 = add3.withValue("data5", Integer.valueOf(val3));
                add3 = add3.withValue("data1", im.mValue);
                if (val3 == -1) {
                    add3 = add3.withValue("data6", labelValue);
                }
                operationList.add(add3.build());
            }
        }
        phones = newContactDetail.getAdress().iterator();
        while (phones.hasNext()) {
            ContactValueItem address = (ContactValueItem) phones.next();
            if (address.mValue != null && address.mValue.length() > 0) {
                Builder add4 = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/postal-address_v2").withValue("data4", address.mValue);
                int task = address.mLabelId;
                add4 = add4.withValue("data2", Integer.valueOf(task));
                if (task == 0) {
                    add4 = add4.withValue("data3", address.mLabelValue);
                }
                operationList.add(add4.build());
            }
        }
        phones = newContactDetail.getOrgs().iterator();
        while (phones.hasNext()) {
            ContactValueItem org = (ContactValueItem) phones.next();
            if ((org.mValue != null && org.mValue.length() > 0) || (org.mValue2 != null && org.mValue2.length() > 0)) {
                Builder add5 = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/organization");
                if (org.mValue != null && org.mValue.length() > 0) {
                    add5 = add5.withValue("data1", org.mValue);
                }
                if (org.mValue2 != null && org.mValue2.length() > 0) {
                    add5 = add5.withValue("data4", org.mValue2);
                }
                int t = org.mLabelId;
                add5 = add5.withValue("data2", Integer.valueOf(t));
                if (t == 0) {
                    add5 = add5.withValue("data3", org.mLabelValue);
                }
                operationList.add(add5.build());
            }
        }
        phones = newContactDetail.getEvents().iterator();
        while (phones.hasNext()) {
            ContactValueItem event = (ContactValueItem) phones.next();
            if (event.mValue != null && event.mValue.length() > 0) {
                Builder add6 = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/contact_event");
                // With keepEventDateOnUpdate set, the date text is kept as typed even when
                // eventDateAsTimestamp is on.
                if (IssueSettings.eventDateAsTimestamp && !IssueSettings.keepEventDateOnUpdate) {
                    String statId = event.mValue;
                    long time = 0;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        time = dateFormat.parse(statId).getTime();
                    } catch (ParseException e2) {
                        Log.w("ContactLocalEdit", "getAddOperationFromContact time", e2);
                    }
                    // Same local-midnight-to-UTC-midnight shift as on insert. A failed parse
                    // leaves time at 0, so data1 becomes the raw offset alone, for example
                    // "28800000" in a zone eight hours ahead.
                    add6 = add6.withValue("data1", String.valueOf(time + ((long) TimeZone.getDefault().getRawOffset())));
                } else {
                    add6 = add6.withValue("data1", event.mValue);
                }
                // As on insert, type 3 is forced into data2 and mValue2 goes into data5.
                operationList.add(add6.withValue("data5", event.mValue2).withValue("data2", Integer.valueOf(3)).build());
            }
        }
        phones = newContactDetail.getNotes().iterator();
        while (phones.hasNext()) {
            ContactValueItem note = (ContactValueItem) phones.next();
            if (note.mValue != null && note.mValue.length() > 0) {
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", note.mValue).build());
            }
        }
        // Group memberships are compared rather than replaced. An id in the old set but not the
        // new one is deleted, an id in the new set but not the old one is inserted, ids in both
        // are left alone, and ids of 0 or below are ignored. For example, old {2, 5} and new {5,
        // 9} produce a delete for 2 and an insert for 9.
        HashSet oldTeamIdSet = oldContactDetail.getTeamIdSet();
        HashSet newTeamIdSet = newContactDetail.getTeamIdSet();
        Iterator old = oldTeamIdSet.iterator();
        while (old.hasNext()) {
            Integer oldSysTeamId = (Integer) old.next();
            if (oldSysTeamId > 0 && !newTeamIdSet.contains(oldSysTeamId)) {
                operationList.add(ContentProviderOperation.newDelete(Data.CONTENT_URI).withSelection("mimetype='vnd.android.cursor.item/group_membership' and data1=? and raw_contact_id=?", new String[]{String.valueOf(oldSysTeamId), String.valueOf(id)}).build());
            }
        }
        old = newTeamIdSet.iterator();
        while (old.hasNext()) {
            Integer sysTeamId = (Integer) old.next();
            if (sysTeamId > 0 && !oldTeamIdSet.contains(sysTeamId)) {
                try {
                    operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(id)).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", sysTeamId).build());
                } catch (Exception e3) {
                    Log.w("ContactLocalEdit", "UpdateLocalContact. Add Team Exception. ");
                }
            }
        }
    }

    /**
     * Writes filepath as custom_ringtone on the aggregate Contacts row that owns raw contact
     * sysRawId, and returns that contact id. When the lookup gives 0 (no row or a query error),
     * nothing is updated and 0 is returned.
     */
    private static long setCustomRingtone(long sysRawId, String filepath) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        ContentValues contentValues = new ContentValues();
        contentValues.clear();
        contentValues.put("custom_ringtone", filepath);
        long contactId = getContactIdByRawId(sysRawId);
        if (contactId != 0) {
            new SafeContentResolver(context).update(Contacts.CONTENT_URI, contentValues, "_id=" + contactId, null);
        }
        return contactId;
    }

    /**
     * Copies length entries of ids starting at start. Returns null for a null or empty array, a
     * negative start, or a range past the end, and deleteContacts skips a chunk on that null. A
     * zero length within range gives an empty array.
     */
    private static String[] subArray(String[] ids, int start, int length) {
        String[] ret = null;
        if (ids == null || ids.length == 0 || start < 0 || start + length > ids.length) {
            return null;
        }
        ret = new String[length];
        System.arraycopy(ids, start, ret, 0, length);
        return ret;
    }

    /**
     * Reads the contact_id column, index 1 of the projection, of the RawContacts row whose _id is
     * rawId. Returns 0 when the cursor is null, has no row, or throws, so 0 also means "not
     * found". An opened cursor is closed in every case.
     */
    private static long getContactIdByRawId(long rawId) {
        long contactId = 0;
        String orgRawId = String.valueOf(rawId);
        String[] projection = new String[]{"_id", "contact_id"};
        String where = "_id = '" + orgRawId + "'";
        SafeCursor cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(RawContacts.CONTENT_URI, projection, where, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    contactId = cursor.getLong(1);
                }
            } catch (Exception e) {
                Log.w("ContactLocalEdit", "getContactIdByRawId :" + e.getMessage());
                contactId = 0;
            } finally {
                cursor.close();
            }
        }
        return contactId;
    }

    /**
     * Creates a raw contact together with all its data rows in one applyBatch, and returns the new
     * raw contact id, or 0 on failure. The data rows are built first, then the RawContacts insert
     * is placed ahead of them because their back-references name result 0. If building the data
     * rows throws, the rows built so far are still applied with the raw contact.
     */
    public static long addContact(ContactDetail contact) {
        long sysRawId;
        String accountName = null;
        String accountType = null;
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        ArrayList<ContentProviderOperation> operationList = new ArrayList();
        try {
            appendInsertOperations(operationList, contact);
        } catch (Exception e) {
            Log.w("ContactLocalEdit", "getAddOperationFromContact", e);
        }
        // The account type is read only when an account name exists. With no name both stay null,
        // and the raw contact is inserted without an account.
        if (contact.getAccountName() != null) {
            accountName = contact.getAccountName();
            accountType = contact.getAccountType();
        }
        try {
            SafeContentResolver resolver = new SafeContentResolver(context);
            // aggregation_mode 3 is the disabled mode, so the provider does not join this raw
            // contact with others. dirty is set to 1, and starred follows isFavorite().
            Builder add = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue("dirty", "1").withValue("starred", contact.isFavorite() ? "1" : "0").withValue("aggregation_mode", Integer.valueOf(3));
            if (!(contact.getRingtone() == null || contact.getRingtone().getmUri() == null)) {
                add.withValue("custom_ringtone", contact.getRingtone().getmUri());
            }
            add.withValue("account_name", accountName).withValue("account_type", accountType);
            // the raw contact insert goes first so that the data rows can reference it
            operationList.add(0, add.build());
            // applyBatch runs the operations in list order, which is the order the back-reference
            // to index 0 depends on.
            ContentProviderResult[] res = resolver.getRawContentResolver().applyBatch("com.android.contacts", operationList);
            if (res == null || res.length <= 0) {
                sysRawId = 0;
            } else {
                // res[0] belongs to the RawContacts insert at index 0, so its URI ends in the new
                // raw contact id. A null or empty result array counts as failure and gives 0.
                sysRawId = ContentUris.parseId(res[0].uri);
            }
        } catch (Exception e3) {
            Log.w("ContactLocalEdit", "ContactLocalEdit add", e3);
            sysRawId = 0;
        }
        try {
            // The ringtone is also set on the aggregate contact, and that contact's id is kept in
            // contact.mContactRowid. This step runs only after an insert that gave a non-zero id,
            // and a failure here does not change the returned id.
            if (sysRawId != 0 && !(contact.getRingtone() == null || contact.getRingtone().getmUri() == null)) {
                contact.mContactRowid = setCustomRingtone(sysRawId, contact.getRingtone().getmUri());
            }
        } catch (Exception e2) {
            Log.w("ContactLocalEdit", "ContactLocalEdit add setRingtone", e2);
        }
        return sysRawId;
    }

    /**
     * Replaces the phones of raw contact id with list, optionally sets its given name, and turns
     * off aggregation for it, all in one batch. A failure while building the data operations is
     * logged, and the partial list is still applied.
     */
    public static boolean updateSystemContact(String name, List<String> list, long id) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        SafeContentResolver resolver = new SafeContentResolver(context);
        ArrayList<ContentProviderOperation> operationList = new ArrayList();
        try {
            appendUpdatePhoneOperations(operationList, name, list, id);
        } catch (Exception e) {
            Log.w("ContactLocalEdit", "getUpdateOperationFromContact", e);
        }
        // The RawContacts update is added last on purpose: its row count is the one read as the
        // result.
        Builder update = ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection("_id=" + id, null);
        update.withValue("aggregation_mode", Integer.valueOf(3));
        operationList.add(update.build());
        boolean sysRet = false;
        try {
            ContentProviderResult[] res = resolver.getRawContentResolver().applyBatch("com.android.contacts", operationList);
            if (res == null || res.length <= 0) {
                sysRet = false;
            } else {
                // Only the final operation decides success. With a phone delete, one phone insert
                // and the raw contact update, res[2].count is that update's count, 1 when the raw
                // contact exists.
                sysRet = res[res.length - 1].count.intValue() > 0;
            }
        } catch (Exception sysEx) {
            Log.w("ContactLocalEdit", "ContactLocalEdit update Exception. ", sysEx);
        }
        Log.d("ContactLocalEdit", "update sys contact result, sysRawIds=", Long.valueOf(id), Boolean.valueOf(sysRet));
        return sysRet;
    }

    /**
     * Rewrites a raw contact from newContact. oldContactDetail supplies both the row id
     * (mContactId) and the old groups for the comparison. Returns false without touching the
     * provider when either detail is null, the id is 0 or below, or building the data operations
     * throws. Otherwise the data operations and a final RawContacts update go in one batch, and
     * the result is whether that final update matched a row.
     */
    public static boolean updateContact(ContactDetail oldContactDetail, ContactDetail newContact, boolean bIgnoreName) {
        boolean bRet = false;
        if (!(newContact == null || oldContactDetail == null || oldContactDetail.mContactId <= 0)) {
            Context context = PhoneBookUtils.APPLICATION_CONTEXT;
            SafeContentResolver resolver = new SafeContentResolver(context);
            ArrayList<ContentProviderOperation> operationList = new ArrayList();
            try {
                appendUpdateOperations(operationList, oldContactDetail, newContact);
            } catch (Exception e) {
                Log.w("ContactLocalEdit", "getUpdateOperationFromContact", e);
                return false;
            }
            String accountName = null;
            String accountType = null;
            if (newContact.getAccountName() != null) {
                accountName = newContact.getAccountName();
                accountType = newContact.getAccountType();
            }
            // The RawContacts update sets starred from isFavorite() and aggregation_mode 3, and
            // adds the ringtone when one is given. The account is written only when both name and
            // type are non-empty; otherwise the existing account columns are not part of the
            // update.
            Builder update = ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection("_id=" + oldContactDetail.mContactId, null).withValue("starred", newContact.isFavorite() ? "1" : "0");
            if (!(newContact.getRingtone() == null || newContact.getRingtone().getmUri() == null)) {
                update.withValue("custom_ringtone", newContact.getRingtone().getmUri());
            }
            update.withValue("aggregation_mode", Integer.valueOf(3));
            if (accountName != null && accountName.length() > 0 && accountType != null && accountType.length() > 0) {
                update.withValue("account_name", accountName).withValue("account_type", accountType);
            }
            operationList.add(update.build());
            try {
                ContentProviderResult[] res = resolver.getRawContentResolver().applyBatch("com.android.contacts", operationList);
                if (res == null || res.length <= 0) {
                    bRet = false;
                } else {
                    // Success is read from the last operation, the RawContacts update, not from
                    // the data rows before it.
                    bRet = res[res.length - 1].count.intValue() > 0;
                }
            } catch (Exception sysEx) {
                bRet = false;
                Log.w("ContactLocalEdit", "ContactLocalEdit update Exception. ", sysEx);
            }
            Log.d("ContactLocalEdit", "update sys contact result, sysRawIds=", Long.valueOf(oldContactDetail.mContactId), Boolean.valueOf(bRet));
        }
        return bRet;
    }

    /**
     * Deletes raw contacts by id string and returns how many rows the provider reported deleted,
     * or -1 when strIds is null or empty. Ids are passed as selection arguments in chunks of up to
     * 200. A chunk that throws is logged and skipped, so the total can be lower than the number of
     * ids.
     */
    public static int deleteContacts(String[] strIds) {
        int result = -1;
        if (!(strIds == null || strIds.length <= 0)) {
            result = 0;
            Log.w("ContactLocalEdit", "user delete strIds", Integer.valueOf(strIds.length));
            Context context = PhoneBookUtils.APPLICATION_CONTEXT;
            int len = strIds.length;
            // delete in chunks of at most 200 ids
            int splitLen = (200 - (len % 200)) == 200 ? 0 : 1;
            // times is the chunk count: len / 200, plus one when there is a remainder. For 450
            // ids, 450 % 200 = 50, splitLen = 1 and times = 2 + 1 = 3. For 400 ids the remainder
            // is 0, splitLen = 0 and times = 2.
            int times = (len / 200) + splitLen;
            int i = 1;
            while (i <= times) {
                // Every chunk but the last has 200 ids. The last has len % 200 ids, or 200 when
                // the remainder is 0. With 450 ids the calls are subArray(0, 200), subArray(200,
                // 200) and subArray(400, 50); with 400 ids both chunks have 200.
                String[] ids = subArray(strIds, (i - 1) * 200, i == times ? (splitLen == 0 && len % 200 == 0) ? 200 : len % 200 : 200);
                if (ids != null) {
                    String str = null;
                    StringBuilder where = new StringBuilder();
                    int idsLen = ids.length;
                    // Builds one placeholder per id, for example "_id IN(?,?,?)" for three ids.
                    // str is set only once the closing parenthesis is added, and the ids array
                    // supplies the arguments.
                    for (int k = 0; k < idsLen; k++) {
                        if (k != 0) {
                            where.append(',');
                        } else {
                            where.append("_id IN(");
                        }
                        where.append('?');
                        if (k == idsLen - 1) {
                            where.append(')');
                            str = where.toString();
                        }
                    }
                    try {
                        int ret = new SafeContentResolver(context).delete(RawContacts.CONTENT_URI, str, ids);
                        Log.w("ContactLocalEdit", "ContactLocalEdit delete. ret=", Integer.valueOf(ret));
                        // Only non-negative counts are added. result was set to 0 above, so if
                        // every chunk fails the method returns 0, not -1.
                        if (ret >= 0) {
                            result += ret;
                        }
                    } catch (Exception e) {
                        Log.w("ContactLocalEdit", "ContactLocalEdit delete", e);
                    }
                }
                i++;
            }
            Log.w("ContactLocalEdit", "delete fromSys. delNum=", Integer.valueOf(result));
        }
        return result;
    }

    /**
     * Reads custom_ringtone for the given aggregate contact ids and stores a SingleSelectItem on
     * each matching ContactDetail in contactDetailMap, keyed by contact id. Returns false for a
     * null map, an empty set, a set with no positive ids, a null cursor or no rows. Returns true
     * once the rows have been walked, even if a row threw part way. Rows with an empty ringtone,
     * or whose id is not in the map, are skipped.
     */
    public static boolean loadRingtones(HashSet<Long> sysContactIdSet, LongSparseArray<ContactDetail> contactDetailMap) {
        boolean bRet;
        if (contactDetailMap == null) {
            bRet = false;
        } else {
            String ringtones;
            if (sysContactIdSet.size() <= 0) {
                bRet = false;
            } else {
                Context context = PhoneBookUtils.APPLICATION_CONTEXT;
                SafeContentResolver resolver = new SafeContentResolver(context);
                StringBuilder where = new StringBuilder();
                where.append("_id in (");
                // Positive ids are quoted and joined with ", ", and the trailing ", " is cut off
                // below. For example, ids 5 and 7 give "_id in ('5', '7')". If no id is positive,
                // values stays empty and the length check returns false.
                StringBuilder values = new StringBuilder();
                for (Long ring : sysContactIdSet) {
                    if (ring.longValue() > 0) {
                        values.append("'");
                        values.append(ring);
                        values.append("', ");
                    }
                }
                if (values.length() <= 2) {
                    bRet = false;
                } else {
                    where.append(values.toString().substring(0, values.length() - 2));
                    where.append(")");
                    String[] columns = new String[]{"_id", "custom_ringtone"};
                    // The query is on Contacts, so the ids here are aggregate contact ids, not raw
                    // contact ids.
                    SafeCursor cursor = resolver.query(Contacts.CONTENT_URI, columns, where.toString(), null, null);
                    if (cursor == null) {
                        bRet = false;
                    } else {
                        try {
                            if (!cursor.moveToFirst()) {
                                // This early return still runs the finally block, so the cursor is
                                // closed.
                                return false;
                            }
                            do {
                                long contactId = cursor.getLong(0);
                                ringtones = cursor.getString(1);
                                if (ringtones != null && ringtones.length() > 0) {
                                    ContactDetail contactDetail = contactDetailMap.get(contactId);
                                    if (contactDetail != null) {
                                        // buildRingtone can return null; in that case the detail's
                                        // ringtone is set to null.
                                        contactDetail.setRingtone(buildRingtone(ringtones));
                                    }
                                }
                            } while (cursor.moveToNext());
                        } catch (Exception e) {
                            Log.w("ContactLocalEdit", "getRingtones cursor exception ", e.getMessage());
                        } finally {
                            cursor.close();
                        }
                        bRet = true;
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * Turns a stored custom_ringtone string into a SingleSelectItem whose URI is that string and
     * whose title is derived from it. Returns null for a blank string or for the system default
     * ringtone URI, so callers treat both as no custom ringtone.
     */
    private static SingleSelectItem buildRingtone(String ringtone) {
        if (StringUtils.isWhitespaceOnly(ringtone)) {
            return null;
        }
        SingleSelectItem ringtoneItem = new SingleSelectItem();
        ringtoneItem.setmUri(ringtone);
        if (ringtone.startsWith("file:")) {
            // title is the file name without its extension
            String[] parts = Uri.decode(ringtone).split("/");
            if (parts == null || parts.length <= 0) {
                return null;
            }
            // The text is percent-decoded and split on "/", and the last segment up to its first
            // dot becomes the title. For example, ".../ring%20one.mp3" gives "ring one", and
            // "a.b.mp3" gives "a". A name with no dot, or one that starts with a dot, gets no
            // title, but the item is still returned.
            String mTitle = parts[parts.length - 1];
            int index = mTitle.indexOf(46);
            if (index <= 0) {
                return ringtoneItem;
            }
            ringtoneItem.setmTitle(mTitle.substring(0, index));
            return ringtoneItem;
        } else if (ringtone.equals(Settings.System.DEFAULT_RINGTONE_URI.toString())) {
            return null;
        } else {
            // Other URIs get a generic default title first, which is replaced by the title
            // RingtoneTitleResolver finds when that title is not blank.
            ringtoneItem.setmTitle(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.phonebook_systemdefaultringtone));
            String mRingtone = RingtoneTitleResolver.getRingtoneTitle(PhoneBookUtils.APPLICATION_CONTEXT, ringtone);
            if (StringUtils.isWhitespaceOnly(mRingtone)) {
                return ringtoneItem;
            }
            ringtoneItem.setmTitle(mRingtone);
            return ringtoneItem;
        }
    }

    /**
     * Returns the custom_ringtone of one of the given aggregate contacts: the first non-empty
     * value in cursor order. Returns "" when the set is empty, holds no positive id, or the query
     * gives no cursor. When no row has a ringtone, the value of the last row read is returned,
     * which can be null or empty.
     */
    public static String getRingtoneByPhoneList(HashSet<Long> sysContactIdSet) {
        String ringtones = "";
        if (sysContactIdSet.size() <= 0) {
            return ringtones;
        }
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        SafeContentResolver resolver = new SafeContentResolver(context);
        StringBuilder where = new StringBuilder();
        where.append("_id in (");
        StringBuilder values = new StringBuilder();
        // Builds the same quoted id list as loadRingtones, for example "_id in ('5', '7')".
        for (Long ring : sysContactIdSet) {
            if (ring.longValue() > 0) {
                values.append("'");
                values.append(ring);
                values.append("', ");
            }
        }
        if (values.length() <= 2) {
            return ringtones;
        }
        where.append(values.toString().substring(0, values.length() - 2));
        where.append(")");
        String[] columns = new String[]{"custom_ringtone"};
        SafeCursor cursor = resolver.query(Contacts.CONTENT_URI, columns, where.toString(), null, null);
        if (cursor == null) {
            return ringtones;
        }
        try {
            if (cursor.moveToFirst()) {
                // first non-empty ringtone wins
                while (true) {
                    ringtones = cursor.getString(0);
                    if (ringtones != null && ringtones.length() > 0) {
                        break;
                    } else if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("ContactLocalEdit", "getRingtoneByPhoneList get ringtone cursor exception " + e.getMessage());
        } finally {
            cursor.close();
        }
        return ringtones;
    }

    /**
     * Sets one custom ringtone on every aggregate contact in sysContactIdSet. Returns the ringtone
     * string written, or null when the set is empty, no row was updated, or anything throws. With
     * bSetContactOnly or no save path, ringtone is written as is. Otherwise the file at
     * ringtoneSavePath is looked up in the media store. A new file gets a new audio row, and that
     * row's URI is stored on the contacts; an existing file is flagged as a ringtone, and the
     * given string is stored.
     */
    public static String setRingtoneByPhoneList(HashSet<Long> sysContactIdSet, long ringtoneId, String ringtone, String ringtoneName, String ringtoneSavePath, boolean bSetContactOnly) {
        String ret = null;
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        ContentValues contentValues = new ContentValues();
        StringBuilder sb = new StringBuilder();
        StringBuilder where = new StringBuilder();
        // Ids are joined as "_id = 5 or _id = 7"; cutting the last four characters drops the
        // trailing " or ". The ids are not filtered, and an empty set leaves sb empty and returns
        // null.
        for (Long ring : sysContactIdSet) {
            sb.append("_id = ");
            sb.append(ring);
            sb.append(" or ");
        }
        if (sb.length() <= 4) {
            return null;
        }
        where.append(sb.toString().substring(0, sb.length() - 4));
        try {
            String ringtoneString;
            if (bSetContactOnly || ringtoneSavePath == null) {
                contentValues.put("custom_ringtone", ringtone);
                ringtoneString = ringtone;
            } else {
                // register the file as a ringtone in the media store first
                Uri ringUri = MediaStore.Audio.Media.getContentUriForPath(ringtoneSavePath);
                String[] selectionArg = new String[]{ringtoneSavePath};
                SafeCursor cursor = resolver.query(ringUri, new String[]{"_data"}, "_data=?", selectionArg, null);
                // The cursor is needed only for its row count, so it is closed at once.
                boolean exists = cursor != null && cursor.getCount() > 0;
                if (cursor != null) {
                    cursor.close();
                }
                if (!exists) {
                    contentValues.put("_data", ringtoneSavePath);
                    contentValues.put("title", ringtoneName);
                    contentValues.put("mime_type", "audio/*");
                    contentValues.put("is_ringtone", Boolean.valueOf(true));
                    contentValues.put("is_music", Boolean.valueOf(true));
                    // The new media row's URI replaces ringtone as the value stored on the
                    // contacts. contentValues is then rebuilt so that only custom_ringtone reaches
                    // the contacts update.
                    ringtoneString = resolver.insert(ringUri, contentValues).toString();
                    contentValues = new ContentValues();
                    contentValues.put("custom_ringtone", ringtoneString);
                } else {
                    contentValues.put("is_ringtone", Boolean.valueOf(true));
                    resolver.update(ringUri, contentValues, "_data=?", selectionArg);
                    // contentValues is rebuilt so the is_ringtone flag meant for the media row is
                    // not sent to the contacts table.
                    contentValues = new ContentValues();
                    contentValues.put("custom_ringtone", ringtone);
                    ringtoneString = ringtone;
                }
            }
            // ret is the ringtone string only when at least one contact row changed.
            if (resolver.update(Contacts.CONTENT_URI, contentValues, where.toString(), null) > 0) {
                ret = ringtoneString;
            } else {
                ret = null;
            }
            return ret;
        } catch (Throwable e) {
            Log.w("ContactLocalEdit", "setRingtoneByPhoneList update error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the detail's favourite state as starred (1 or 0). Returns true only if a row was
     * updated. A null contact, an id of 0 or below, or any throwable gives false.
     */
    public static boolean setFavorite(ContactDetail contact) {
        boolean ret = false;
        if (!(contact == null || contact.mContactId <= 0)) {
            try {
                SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
                ContentValues values = new ContentValues();
                values.put("starred", Integer.valueOf(contact.isFavorite() ? 1 : 0));
                // mContactId is used here as a RawContacts _id, the same way the update methods
                // use it.
                if (resolver.update(RawContacts.CONTENT_URI, values, "_id=" + contact.mContactId, null) > 0) {
                    ret = true;
                }
            } catch (Throwable e) {
                Log.w("ContactLocalEdit", "setFavorite error: ", e);
            }
        }
        return ret;
    }

    /**
     * Makes teamIdList the complete set of groups of raw contact sysRawId: all its current
     * group_membership rows are deleted, then one row per list entry is inserted. The delete is a
     * separate call made before the batch, not part of it. On OperationApplicationException the
     * rows are inserted one by one; any other exception is only logged. List entries are not
     * filtered, so every id in the list becomes a row.
     */
    public static void batchSetGroupsById(long sysRawId, List<Integer> teamIdList) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList();
        for (Integer teamId : teamIdList) {
            try {
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Long.valueOf(sysRawId)).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", teamId).build());
            } catch (Exception e) {
                Log.w("ContactLocalEdit", "Exception batchSetGroupsById", e.getMessage());
            }
        }
        // setFlagFour(true) is paired with setFlagFour(false) in the finally block, so the flag is
        // reset on every way out of the provider calls.
        ForeStageProxy.setFlagFour(true);
        try {
            // Every group_membership row of the contact goes, including rows for groups in
            // teamIdList, which are then inserted again.
            new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).delete(Data.CONTENT_URI, "mimetype='vnd.android.cursor.item/group_membership' and raw_contact_id=" + String.valueOf(sysRawId), null);
            new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver().applyBatch("com.android.contacts", operationList);
        } catch (OperationApplicationException oae) {
            Log.w("ContactLocalEdit", "OperationApplicationException batchSetGroupsById", oae);
            // fall back to inserting one row at a time
            ContentValues values = new ContentValues();
            for (Integer groupId : teamIdList) {
                try {
                    // One ContentValues is reused and emptied by clear() each time. A failing
                    // insert is logged and does not stop the rest.
                    values.clear();
                    values.put("raw_contact_id", Long.valueOf(sysRawId));
                    values.put("mimetype", "vnd.android.cursor.item/group_membership");
                    values.put("data1", groupId);
                    new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver().insert(Data.CONTENT_URI, values);
                } catch (Exception oae2) {
                    Log.w("ContactLocalEdit", "OperationApplicationException insert batchSetGroupsById", oae2);
                }
            }
        } catch (Exception e2) {
            Log.w("ContactLocalEdit", "Exception batchSetGroupsById", e2);
        } finally {
            ForeStageProxy.setFlagFour(false);
        }
    }

    /**
     * Adds every contact in contactSet to group teamId with one group_membership insert per
     * contact, using the raw contact id of each. Nothing is deleted first. Uses the same flag
     * wrapping and row-by-row fallback as batchSetGroupsById.
     */
    public static void addContactsToTeam(int teamId, HashSet<ContactAbstract> contactSet) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList();
        for (ContactAbstract contactInfo : contactSet) {
            try {
                operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Integer.valueOf(contactInfo.getRawContactId())).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", Integer.valueOf(teamId)).build());
            } catch (Exception e) {
                Log.w("ContactLocalEdit", "Exception batchSetGroupsById", e.getMessage());
            }
        }
        ForeStageProxy.setFlagFour(true);
        try {
            new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver().applyBatch("com.android.contacts", operationList);
        } catch (OperationApplicationException oae) {
            Log.w("ContactLocalEdit", "OperationApplicationException addContactsToTeam. ", oae);
            ContentValues values = new ContentValues();
            for (ContactAbstract contactInfo2 : contactSet) {
                try {
                    values.clear();
                    values.put("raw_contact_id", Integer.valueOf(contactInfo2.getRawContactId()));
                    values.put("mimetype", "vnd.android.cursor.item/group_membership");
                    values.put("data1", Integer.valueOf(teamId));
                    new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver().insert(Data.CONTENT_URI, values);
                } catch (Exception oae2) {
                    Log.w("ContactLocalEdit", "Exception insert batchSetGroupsById", oae2);
                }
            }
        } catch (Exception e2) {
            Log.w("ContactLocalEdit", "Exception addContactsToTeam. ", e2);
        } finally {
            ForeStageProxy.setFlagFour(false);
        }
    }

    /**
     * Applies a membership change to group sysTeamId. It deletes the group rows of the raw
     * contacts in delMemberList with one selection, then inserts rows for those in addMemberList
     * in a batch, falling back to single inserts. Nothing happens when sysTeamId is 0 or below.
     * Because the delete runs first, a contact in both lists ends up a member when its insert
     * succeeds. Each step has its own catch, so a failed delete does not stop the inserts.
     */
    public static void updateContactsTeamByTeamId(int sysTeamId, ArrayList<ContactAbstract> delMemberList, ArrayList<ContactAbstract> addMemberList) {
        if (sysTeamId > 0) {
            // The selection has the ids written into its text. For group 7 and contacts 11 and 12
            // it reads "mimetype='vnd.android.cursor.item/group_membership' and data1=7 and
            // raw_contact_id IN ( 11,12)". Entries that are null or have no positive raw id are
            // left out.
            StringBuilder where = new StringBuilder();
            where.append("mimetype");
            where.append("='");
            where.append("vnd.android.cursor.item/group_membership");
            where.append("' and ");
            where.append("data1");
            where.append("=");
            where.append(sysTeamId);
            where.append(" and ");
            where.append("raw_contact_id");
            where.append(" IN ( ");
            for (int i = 0; i < delMemberList.size(); i++) {
                ContactAbstract contactInfo = (ContactAbstract) delMemberList.get(i);
                if (contactInfo != null && contactInfo.getRawContactId() > 0) {
                    if (i != 0) {
                        where.append(",");
                    }
                    where.append(contactInfo.getRawContactId());
                }
            }
            where.append(")");
            Log.d("ContactLocalEdit", "updateContactsTeamByTeamId  delMemberList. ", where.toString());
            ArrayList<ContentProviderOperation> operationList = new ArrayList();
            // Only non-null entries with a positive raw id become inserts, and the fallback loop
            // below applies the same filter.
            for (ContactAbstract contactInfo2 : addMemberList) {
                if (contactInfo2 != null && contactInfo2.getRawContactId() > 0) {
                    int rawId = contactInfo2.getRawContactId();
                    Log.d("ContactLocalEdit", "updateContactsTeamByTeamId  addMemberList: ", Integer.valueOf(rawId));
                    try {
                        operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", Integer.valueOf(rawId)).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", Integer.valueOf(sysTeamId)).build());
                    } catch (Exception e) {
                        Log.w("ContactLocalEdit", "Exception updateContactTeamByTeamId. ", e);
                    }
                }
            }
            ForeStageProxy.setFlagFour(true);
            try {
                new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).delete(Data.CONTENT_URI, where.toString(), null);
            } catch (Throwable ex) {
                Log.w("ContactLocalEdit", "updateContactsTeamByTeamId delete: ", ex);
            }
            try {
                new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver().applyBatch("com.android.contacts", operationList);
            } catch (OperationApplicationException oapplye) {
                Log.w("ContactLocalEdit", "updateContactsTeamByTeamId applyBatch OperationApplicationException: ", oapplye);
                ContentValues values = new ContentValues();
                for (ContactAbstract contactInfo22 : addMemberList) {
                    if (contactInfo22 != null && contactInfo22.getRawContactId() > 0) {
                        int rawIdA = contactInfo22.getRawContactId();
                        Log.d("ContactLocalEdit", "updateContactsTeamByTeamId  addMemberList: ", Integer.valueOf(rawIdA));
                        try {
                            values.clear();
                            values.put("raw_contact_id", Integer.valueOf(rawIdA));
                            values.put("mimetype", "vnd.android.cursor.item/group_membership");
                            values.put("data1", Integer.valueOf(sysTeamId));
                            new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).insert(Data.CONTENT_URI, values);
                        } catch (Exception oapplye2) {
                            Log.w("ContactLocalEdit", "Exception updateContactTeamByTeamId. insert ", oapplye2);
                        }
                    }
                }
            } catch (Throwable ex2) {
                Log.w("ContactLocalEdit", "updateContactsTeamByTeamId applyBatch: ", ex2);
            }
            // Both provider steps catch Throwable, so this reset is reached after either of them
            // fails.
            ForeStageProxy.setFlagFour(false);
        }
    }

    /**
     * Deletes a SIM entry on the contact's slot by matching tag to the contact's name and number
     * to its first phone number. Each is "" when blank or missing. Returns the provider's row
     * count, or 0 when the delete throws.
     */
    private static int deleteSimContact2(ContactAbstract bookEntry) {
        int i = 0;
        String tag = StringUtils.isWhitespaceOnly(bookEntry.mName) ? "" : bookEntry.mName;
        String number = "";
        if (!(bookEntry.getPhoneNumbers() == null || bookEntry.getPhoneNumbers().length <= 0 || StringUtils.isWhitespaceOnly(bookEntry.getPhoneNumbers()[0]))) {
            number = bookEntry.getPhoneNumbers()[0];
        }
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        // The SIM contact URI depends on the slot, so entries on different slots are deleted
        // through different URIs.
        Uri uri = DualSimManager.getInstance().getSimContactUriBySimslot(bookEntry.getSimSlot());
        try {
            int rowsDeleted = resolver.delete(uri, "tag='" + tag + "' AND number='" + number + "'", null);
            return rowsDeleted;
        } catch (Exception e) {
            Log.w("ContactLocalEdit", "Exception deleteSimContact. ", e);
            return i;
        }
    }

    /**
     * Asks the SIM provider for slot simslot to change the entry with tag orgNickNmame and number
     * orgPhoneNumber to newNickName and newPhoneNumber. No selection is passed; the old and new
     * values all travel in one ContentValues under tag, number, newTag and newNumber. Returns the
     * row count, or 0 on an exception.
     */
    private static int updateSimContact(int simslot, String orgNickNmame, String orgPhoneNumber, String newNickName, String newPhoneNumber) {
        int ret = 0;
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        Uri uri = DualSimManager.getInstance().getSimContactUriBySimslot(simslot);
        ContentValues values = new ContentValues();
        values.put("tag", orgNickNmame);
        values.put("number", orgPhoneNumber);
        values.put("newTag", newNickName);
        values.put("newNumber", newPhoneNumber);
        try {
            ret = resolver.update(uri, values, null, null);
        } catch (Exception e) {
            Log.w("ContactLocalEdit", "Exception deleteSimContact. ", e);
        }
        return ret;
    }

    /**
     * Edits a SIM entry from two details. Both names must be non-blank, and each side uses its
     * first non-empty phone, or "" when it has none. Null details or a blank name return false
     * without a provider call. Otherwise returns true only when the provider reports at least one
     * updated row.
     */
    public static boolean updateSimContactByDetail(int simslot, ContactDetail orgContact, ContactDetail targetContact) {
        if (orgContact == null || targetContact == null) {
            return false;
        }
        ContactValueItem orgNickName = orgContact.getName();
        if (orgNickName == null || StringUtils.isWhitespaceOnly(orgNickName.getValue())) {
            return false;
        }
        String orgNickNameValue = orgNickName.getValue();
        String orgPhoneNumber = "";
        Iterator it = orgContact.getPhones().iterator();
        while (it.hasNext()) {
            ContactValueItem phone = (ContactValueItem) it.next();
            if (phone.mValue != null && phone.mValue.length() > 0) {
                orgPhoneNumber = phone.mValue;
                break;
            }
        }
        ContactValueItem newNickname = targetContact.getName();
        if (newNickname == null || StringUtils.isWhitespaceOnly(newNickname.getValue())) {
            return false;
        }
        String newNickNameStr = newNickname.getValue();
        String newPhoneNumber = "";
        it = targetContact.getPhones().iterator();
        while (it.hasNext()) {
            ContactValueItem phone = (ContactValueItem) it.next();
            if (phone.mValue != null && phone.mValue.length() > 0) {
                newPhoneNumber = phone.mValue;
                break;
            }
        }
        if (updateSimContact(simslot, orgNickNameValue, orgPhoneNumber, newNickNameStr, newPhoneNumber) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Deletes each non-null entry with deleteSimContact2 and returns the sum of the row counts; a
     * null or empty list gives 0. Entries are deleted one call at a time, and a failure on one
     * counts as 0 without stopping the others.
     */
    public static int deleteSimContacts(List<ContactAbstract> bookEntryList) {
        int result = 0;
        if (!(bookEntryList == null || bookEntryList.size() <= 0)) {
            result = 0;
            for (ContactAbstract bookEntry : bookEntryList) {
                if (bookEntry != null) {
                    result += deleteSimContact2(bookEntry);
                }
            }
            Log.d("ContactLocalEdit", "deleteSimContact()... count=", Integer.valueOf(result));
        }
        return result;
    }
}
