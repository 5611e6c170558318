/*
 * Writes contact data into the Android contacts provider and reads some of it back. For whole
 * contacts, private builders append ContentProviderOperation rows to a list the caller owns;
 * addContact, updateSysContact and updateSysContactByRawId then add the RawContacts operation and
 * apply the batch through SafeContentResolver against ContactsContract.AUTHORITY. Other public
 * helpers read and set custom ringtones on aggregated Contacts rows, set the starred flag, rewrite
 * group-membership rows, delete raw contacts in chunks of 200, and update or delete rows on a SIM
 * contact URI chosen by slot. Every method is static and reaches the provider through
 * PhoneBookUtils.APPLICATION_CONTEXT. Failures are mostly logged and turned into 0, -1, false,
 * null or an empty string instead of being thrown.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.Settings;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds no instance state, so any method can be called on its own; each public method builds its
 * own SafeContentResolver from the application context, so calls share nothing between them but
 * the provider.
 */
public class ContactLocalEdit {

    private static final String TAG = "ContactLocalEdit";

    /**
     * Turns the contact's mHeadUrl into image bytes. HeadImageLoader.resolveUrl gives either a
     * filesystem path or some other reference; the bytes come from the file or from ContactEngine.
     * The result is null when nothing resolves, the resolved string is empty, or the ContactEngine
     * lookup throws. An exception from the file read is not caught here, so both callers wrap this
     * call in their own try block.
     */
    private static byte[] loadHeadImage(ContactDetail contact) {
    	byte[] destBytes = null;
    	
    	// The "local" argument and the two false flags are passed unchanged to the resolver; what
    	// it returns decides which branch below runs.
    	String filePath = HeadImageLoader.resolveUrl("local", contact.mHeadUrl, false, false);
    	// A string that starts with "/" is read as an absolute path on disk. Any other non-empty
    	// string goes to ContactEngine. An empty result skips both branches and leaves destBytes
    	// null.
    	if (!TextUtils.isEmpty(filePath) && filePath.toLowerCase().startsWith("/")) {
    		destBytes = FileUtil.readFile(new File(filePath));
    	} else if (!TextUtils.isEmpty(filePath)) {
    		try {
				destBytes = ContactEngine.getHeadImageData(filePath, false);
			} catch (Exception ex) {
				Log.w(TAG, "getHeadImage() Exception. ", ex);
			}
    	}
		
		return destBytes;
    }
    
    /**
     * Appends one Data insert for each non-empty field of the contact, in this order: name, photo,
     * phones, IMs, emails, addresses, organizations, events, notes, nicknames and groups. Every
     * row takes its RAW_CONTACT_ID as a back reference to the batch result at index 0. This method
     * adds no RawContacts insert of its own, so addContact must put that insert at position 0
     * before the batch is applied. Otherwise the back reference points at whatever operation sits
     * first.
     */
    private static void buildInsertOperations(ArrayList<ContentProviderOperation> ops, ContactDetail contact) {
        // This index is where the RawContacts insert will sit in the final batch.
        // withValueBackReference copies the id of that result into each data row when the batch
        // runs.
        final int backRefIndex = 0;
        ContentProviderOperation.Builder builder;
        ContactValueItem item;
 
        // 添加name
        item = contact.getName();
        // A StructuredName row is written only for a non-empty name. The whole value goes into
        // GIVEN_NAME, and no family or middle part is set.
        if (item != null && item.mValue != null && item.mValue.length() > 0) {
	        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
	        builder.withValueBackReference(Phone.RAW_CONTACT_ID, backRefIndex);
	        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
	        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, item.mValue);
	        ops.add(builder.build());
        }
        
        // 添加headImage
        try {
	        // Loading the photo sits inside its own try block, so a bad image is only logged and
	        // the later fields are still added. DATA15 is the blob column of a Photo row.
	        byte[] headImage = loadHeadImage(contact);
	        if (headImage != null && headImage.length > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(Phone.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.Data.DATA15, headImage);
		        ops.add(builder.build());
	        }
        } catch (Exception ex) {
            Log.w(TAG, "getAddOperationFromContact headImage", ex);
        }
        
        // 添加电话
        for (ContactValueItem phone : contact.getPhones()) {
        	// Blank numbers are skipped, so a contact whose phones are all blank gets no phone
        	// rows.
        	if (phone.mValue != null && phone.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(Phone.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		        builder.withValue(Phone.NUMBER, phone.mValue);
		        // mLabelId is used as the Phone type. When it is 0, which is TYPE_CUSTOM in
		        // ContactsContract, the free-text mLabelValue is stored as LABEL. For other types
		        // no label is written.
		        builder.withValue(Phone.TYPE, phone.mLabelId);
		        if (phone.mLabelId == 0) {
		        	builder.withValue(Phone.LABEL, phone.mLabelValue);
		        }
		
		        ops.add(builder.build());
        	}
        }
        
		// 添加IM
		for (ContactValueItem im : contact.getIms()) {
			if (im.mValue != null && im.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
		        // Each IM row is stored with type TYPE_OTHER. The kind of IM is carried only by
		        // the PROTOCOL column set below.
		        builder.withValue(ContactsContract.CommonDataKinds.Im.TYPE, ContactsContract.CommonDataKinds.Im.TYPE_OTHER);
		        // The protocol starts as mLabelId. Any non-empty mLabelValue switches it to
		        // PROTOCOL_CUSTOM and sets CUSTOM_PROTOCOL to that text. For example, mLabelId 4
		        // with an empty label stores protocol 4, while a label of "Foo" stores
		        // PROTOCOL_CUSTOM with CUSTOM_PROTOCOL "Foo".
		        int imTypeCustom = im.mLabelId;
		        if (!TextUtils.isEmpty(im.mLabelValue)) {
		            imTypeCustom = ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM;
		        }
		        builder.withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, imTypeCustom);
		        builder.withValue(ContactsContract.CommonDataKinds.Im.DATA, im.mValue);
		        if (imTypeCustom == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM) {
		        	builder.withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, im.mLabelValue);
		        }
		        ops.add(builder.build());
			}
		}
		
        // 添加mail
        for (ContactValueItem mail : contact.getEmails()) {
        	if (mail.mValue != null && mail.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
		        // Email.DATA is the address column. TYPE and LABEL follow the same rule as phones:
		        // LABEL is stored only when mLabelId is 0.
		        builder.withValue(ContactsContract.CommonDataKinds.Email.DATA, mail.mValue);
		        builder.withValue(Email.TYPE, mail.mLabelId);
		        if (mail.mLabelId == 0) {
		        	builder.withValue(Email.LABEL, mail.mLabelValue);
		        }
		        ops.add(builder.build());
        	}
        }

        // 添加address
        for (ContactValueItem address : contact.getAdress()) {
        	if (address.mValue != null && address.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
		                backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
		        // The full address text goes into STREET; it is not split into city, region or
		        // postcode columns.
		        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address.mValue);
		        builder.withValue(StructuredPostal.TYPE, address.mLabelId);
		        if (address.mLabelId == 0) {
		        	builder.withValue(StructuredPostal.LABEL, address.mLabelValue);
		        }
		        ops.add(builder.build());
        	}
        }

        // 添加Organization
        for (ContactValueItem orgElement : contact.getOrgs()) {
        	// An organization row is written when either the company (mValue) or the title
        	// (mValue2) is non-empty. Inside the row, each column is set only when its own value
        	// is non-empty, so a title-only entry stores no COMPANY column at all.
        	if ((orgElement.mValue != null && orgElement.mValue.length() > 0)
        			|| (orgElement.mValue2 != null && orgElement.mValue2.length() > 0)) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
		        if (orgElement.mValue != null && orgElement.mValue.length() > 0) {
			        builder.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
			        		orgElement.mValue);
		        }
		        if (orgElement.mValue2 != null && orgElement.mValue2.length() > 0) {
			        builder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
			        		orgElement.mValue2);
		        }
		        builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, orgElement.mLabelId);
		        if (orgElement.mLabelId == 0) {
		            builder.withValue(ContactsContract.CommonDataKinds.Organization.LABEL, orgElement.mLabelValue);
		        }
		        ops.add(builder.build());
        	}
        }

        // 添加事件
        for (ContactValueItem event : contact.getEvents()) {
        	if (event.mValue != null && event.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        // RAW_CONTACT_ID is the same column in every CommonDataKinds class, so borrowing
		        // the Organization constant still sets the event row's owner.
		        builder.withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
		        // When IssueSettings.featureAby is on, a "yyyy-MM-dd" date is parsed in the
		        // default zone, the zone's raw offset is added, and the resulting epoch
		        // milliseconds are stored as a decimal string. If parsing fails, strTime keeps the
		        // original text. When the flag is off, the text is stored unchanged.
		        if (IssueSettings.featureAby) {
			        String strTime = event.mValue;
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// Worked case in a UTC+8 zone: "2000-01-01" parses to 946656000000 ms.
						// Adding 28800000 gives 946684800000, which is midnight UTC on that date.
						// This means the stored number does not depend on the device zone
						// (ignoring daylight saving, which getRawOffset leaves out).
						long longTime = sdf.parse(strTime).getTime() + TimeZone.getDefault().getRawOffset();
						strTime = longTime + "";
					} catch (ParseException e) {
						Log.w(TAG, "getAddOperationFromContact time", e);
					}
			        builder.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, strTime);
		        } else {
			        builder.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, event.mValue);
		        }
		        // Each event is stored as TYPE_BIRTHDAY whatever its label. The second value of
		        // the item goes into the raw DATA5 column.
		        builder.withValue(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
		        builder.withValue(ContactsContract.Data.DATA5, event.mValue2);
		        ops.add(builder.build());
        	}
        }

        // 添加notes
        for (ContactValueItem item2 : contact.getNotes()) {
        	// Each non-empty note becomes its own Note row; empty ones are dropped.
        	if (item2.mValue != null && item2.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(Phone.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE, item2.mValue);
		        ops.add(builder.build());
        	}
        }
        
        // 添加nicknames
        for (ContactValueItem nickItem : contact.getNickNames()) {
        	// Nicknames are inserted one row per non-empty value, with no type or label columns
        	// set.
        	if (nickItem.mValue != null && nickItem.mValue.length() > 0) {
        		builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, backRefIndex);
                builder.withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                		nickItem.mValue);
                ops.add(builder.build());
        	}
        }
        
        // 添加team
        HashSet<Integer> addTeamIds = contact.getTeamIdSet();
        // Each positive id in the team set becomes a GroupMembership row with GROUP_ROW_ID set to
        // that id. Ids of 0 or below are skipped. Because the ids come from a set, the same group
        // is never added twice within one contact.
        for (int teamId : addTeamIds) {
        	if (teamId <= 0) {
        		continue;
        	}
        	
        	try {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValueBackReference(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, backRefIndex);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, teamId);
		        ops.add(builder.build());
        	} catch (Exception ex) {
        		Log.w(TAG, "getAddOperationFromContact. Add Team Exception. ");
        	}
        }
    }
    
    /**
     * Replaces the phone list of an existing raw contact and sets its name, using sysRawId
     * directly rather than a back reference. The steps run in this order: delete every Phone row
     * of the raw contact, update the StructuredName row, then insert the new numbers. The delete
     * has to come first in the list because batch operations run in order; placed later, it would
     * also remove the freshly inserted numbers.
     */
    private static void buildPhoneUpdateOperations(ArrayList<ContentProviderOperation> ops, String name, List<String> phones, long sysRawId) {
        ContentProviderOperation.Builder builder;
 
        // 删除之前的数据
        builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
        // The raw id is a bound argument, and the Phone MIME type is written directly into the
        // selection. Only rows matching both are removed.
        builder.withSelection(
                RawContacts.Data.RAW_CONTACT_ID + "=? AND (" + 
                        ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" +
                    ")", new String[] { String.valueOf(sysRawId) });
        ops.add(builder.build());

        // 添加name
        if (name != null && name.length() > 0) {
	        // This is an update, not an insert, so it changes the name only when a StructuredName
	        // row already exists. With no such row it matches nothing and no name is created.
	        // MIDDLE_NAME and FAMILY_NAME are blanked so the given name becomes the only name
	        // part.
	        builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
	        builder.withSelection(RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + " = ?", 
	        		new String[] { String.valueOf(sysRawId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE });
	        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
	        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "");
	        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, "");
	        ops.add(builder.build());
        }
        
        // 添加电话
        for (String phone : phones) {
        	// Null or empty numbers are skipped, so an empty list leaves the raw contact with no
        	// phone rows after the delete above.
        	if (phone == null || phone.length() <= 0) {
        		continue;
        	}
	        // Each new number is stored as TYPE_MOBILE with no label, so custom types of the
	        // previous numbers are not carried over.
	        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
	        builder.withValue(RawContacts.Data.RAW_CONTACT_ID, sysRawId);
	        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
	        builder.withValue(Phone.NUMBER, phone);
	        builder.withValue(Phone.TYPE, Phone.TYPE_MOBILE);
	
	        ops.add(builder.build());
        }
    }
    
    /**
     * Rewrites the data of the raw contact whose id is oldDetail.mContactId (updateSysContact
     * selects RawContacts._ID by that same value). Rows of seven kinds (phone, email, IM, postal,
     * organization, event and note) are deleted outright and then re-inserted from the new
     * contact. The photo is replaced only when a new image loads. The name is updated or inserted
     * depending on the old detail. Group rows are changed by the difference between the old and
     * new team sets.
     */
    private static void buildUpdateOperations(ArrayList<ContentProviderOperation> ops,
    		ContactDetail oldDetail,
    		ContactDetail contact) {
        // This id is written directly into RAW_CONTACT_ID; no back reference is used because the
        // raw contact already exists.
        long backRefId = oldDetail.mContactId;
        ContentProviderOperation.Builder builder;
        
        // 删除之前的数据
        builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
        // The bulk delete is added first, so every insert later in the same batch survives it. The
        // raw id is bound as an argument; the MIME types are written into the selection.
        builder.withSelection(
                RawContacts.Data.RAW_CONTACT_ID + "=? AND ("
                    + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' OR "
                    + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "' OR "
                    + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE + "' OR "
                    + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "' OR "
                    + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "' OR "
                    + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' OR "
                    + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'"
                    + ")", new String[] {
                        String.valueOf(backRefId)
                    });
        ops.add(builder.build());
 
        // 更新headImage
        try {
	        // The old Photo row is deleted and a new one inserted only when the new contact yields
	        // a non-empty image. If no image loads, or loading throws, the existing photo is left
	        // untouched.
	        byte[] headImage = loadHeadImage(contact);
	        if (headImage != null && headImage.length > 0) {
	            // 删除之前的数据
	            builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
	            builder.withSelection(
	                    RawContacts.Data.RAW_CONTACT_ID + "=? AND ("
	                        + ContactsContract.Data.MIMETYPE + "= '" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'"
	                        + ")", new String[] {
	                            String.valueOf(backRefId)
	                        });
	            ops.add(builder.build());
        	
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValue(RawContacts.Data.RAW_CONTACT_ID, backRefId);
		        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.Data.DATA15, headImage);
		        ops.add(builder.build());
	        }
        } catch (Exception ex) {
            Log.w(TAG, "getUpdateOperationFromContact headImage", ex);
        }
        
        // 更新name
        ContactValueItem item = oldDetail.getName();
        ContactValueItem name = contact.getName();
        // Three cases. If the old detail had a name value and the new one has a value, the
        // existing StructuredName row is updated. If the old had none and the new has one, a row
        // is inserted. If the new name is null, nothing is added and the stored name stays. An
        // empty new string still counts as a value here, unlike in the insert path.
        if (item != null && item.mValue != null) {
        	if (name != null && name.getValue() != null) {
		        builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		        builder.withSelection(RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + " = ?",
		        		new String[] { String.valueOf(backRefId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE });
		        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name.getValue());
		        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "");
		        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, "");
		        ops.add(builder.build());
        	}
        } else if (name != null && name.getValue() != null) {
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValue(RawContacts.Data.RAW_CONTACT_ID, backRefId);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name.getValue());
	        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "");
	        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, "");
            ops.add(builder.build());
        }
        
        // 更新电话
        for (ContactValueItem phone : contact.getPhones()) {
        	// Phones come only from the new contact. Every old phone row was already removed by
        	// the bulk delete, so a number missing here is gone after the batch.
        	if (phone.mValue == null || phone.mValue.length() <= 0) {
        		continue;
        	}
	        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
	        builder.withValue(RawContacts.Data.RAW_CONTACT_ID, backRefId);
	        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
	        builder.withValue(Phone.NUMBER, phone.mValue);
	        builder.withValue(Phone.TYPE, phone.mLabelId);
	        if (phone.mLabelId == 0) {
	        	builder.withValue(Phone.LABEL, phone.mLabelValue);
	        }
	        ops.add(builder.build());
        }
        
        // 更新邮件
        for (ContactValueItem mail : contact.getEmails()) {
        	if (mail.mValue != null && mail.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, backRefId);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.CommonDataKinds.Email.DATA, mail.mValue);
		        builder.withValue(Email.TYPE, mail.mLabelId);
		        if (mail.mLabelId == 0) {
		        	builder.withValue(Email.LABEL, mail.mLabelValue);
		        }
		        ops.add(builder.build());
        	}
        }

        // 更新IM
		for (ContactValueItem im : contact.getIms()) {
			if (im.mValue != null && im.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValue(ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID, backRefId);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.CommonDataKinds.Im.TYPE, ContactsContract.CommonDataKinds.Im.TYPE_OTHER);
		        builder.withValue(ContactsContract.CommonDataKinds.Im.DATA, im.mValue);
		        // Unlike the insert path, the starting protocol is taken from mItemType. A
		        // non-empty mLabelValue still switches it to PROTOCOL_CUSTOM, with CUSTOM_PROTOCOL
		        // set to that label.
		        int imTypeCustom = im.mItemType;
		        if (!TextUtils.isEmpty(im.mLabelValue)) {
		            imTypeCustom = ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM;
		        }
		        builder.withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, imTypeCustom);
		        if (imTypeCustom == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM) {
		        	builder.withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, im.mLabelValue);
		        }
		        ops.add(builder.build());
			}
		}
		
        // 更新address
        for (ContactValueItem address : contact.getAdress()) {
        	// Addresses are re-inserted whole into STREET with TYPE from mLabelId, and LABEL only
        	// when that id is 0, the same as in the insert path.
        	if (address.mValue != null && address.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
		                backRefId);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address.mValue);
		        builder.withValue(StructuredPostal.TYPE, address.mLabelId);
		        if (address.mLabelId == 0) {
		        	builder.withValue(StructuredPostal.LABEL, address.mLabelValue);
		        }
		        ops.add(builder.build());
        	}
        }

        // 更新Organization
        for (ContactValueItem orgElement : contact.getOrgs()) {
        	// An organization row is written when either company or title is non-empty; each
        	// column is set only when its own value is present.
        	if ((orgElement.mValue != null && orgElement.mValue.length() > 0)
        			|| (orgElement.mValue2 != null && orgElement.mValue2.length() > 0)) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValue(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, backRefId);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
		        if (orgElement.mValue != null && orgElement.mValue.length() > 0) {
			        builder.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
			        		orgElement.mValue);
		        }
		        if (orgElement.mValue2 != null && orgElement.mValue2.length() > 0) {
			        builder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
			        		orgElement.mValue2);
		        }
		        builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, orgElement.mLabelId);
		        if (orgElement.mLabelId == 0) {
		            builder.withValue(ContactsContract.CommonDataKinds.Organization.LABEL, orgElement.mLabelValue);
		        }
		        ops.add(builder.build());
        	}
        }

        // 更新事件
        for (ContactValueItem event : contact.getEvents()) {
        	if (event.mValue != null && event.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValue(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, backRefId);
		        builder.withValue(ContactsContract.Data.MIMETYPE,
		                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
		        // The date is converted only when featureAby is on and the second IssueSettings
		        // flag is off. Otherwise the text is stored unchanged.
		        if (IssueSettings.featureAby && !IssueSettings.isNokia) {
			        String strTime = event.mValue;
					final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// longTime starts at 0, so an unparsable date still gets the offset added. For
					// example, text that cannot be parsed, in a UTC+8 zone, is stored as
					// "28800000". In the insert path the text is kept instead.
					long longTime = 0;
					try {
						longTime = sdf.parse(strTime).getTime();
					} catch (ParseException e) {
						Log.w(TAG, "getAddOperationFromContact time", e);
					}
					strTime = String.valueOf(longTime + TimeZone.getDefault().getRawOffset());
			        builder.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, strTime);
		        } else {
			        builder.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, event.mValue);
		        }
		        builder.withValue(ContactsContract.Data.DATA5, event.mValue2);
		        // As in the insert path, each event is typed TYPE_BIRTHDAY and DATA5 carries
		        // mValue2.
		        builder.withValue(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
		        ops.add(builder.build());
        	}
        }

        // 更新notes
        for (ContactValueItem item2 : contact.getNotes()) {
        	// Each non-empty note of the new contact becomes a fresh Note row; old notes were
        	// removed by the bulk delete.
        	if (item2.mValue != null && item2.mValue.length() > 0) {
		        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		        builder.withValue(RawContacts.Data.RAW_CONTACT_ID, backRefId);
		        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
		        builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE, item2.mValue);
		        ops.add(builder.build());
        	}
        }
        
        // 更新team
        HashSet<Integer> orgTeamIds = oldDetail.getTeamIdSet();
        HashSet<Integer> newTeamIds = contact.getTeamIdSet();

        for (int orgTeamId : orgTeamIds) {
        	if (orgTeamId <= 0) {
        		continue;
        	}
        	// The delete matches the GroupMembership MIME type, the group id and this raw contact,
        	// so memberships of other contacts in the same group stay.
        	if (!newTeamIds.contains(orgTeamId)) {
	        	builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
	        	builder.withSelection("mimetype" + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "' and " +
	        			ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=? and " +
	        			ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID + "=?",
	        			new String[] {
	        				String.valueOf(orgTeamId), String.valueOf(backRefId)
	        			});
	        	ops.add(builder.build());
        	}
        }
        
        for (int newTeamId : newTeamIds) {
        	if (newTeamId <= 0) {
        		continue;
        	}
        	// Only groups absent from the old set are inserted, which avoids duplicate membership
        	// rows for groups that were already stored.
        	if (!orgTeamIds.contains(newTeamId)) {
        		try {
        	        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        	        builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, backRefId);
        	        builder.withValue(ContactsContract.Data.MIMETYPE,
        	                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        	        builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, newTeamId);
        	        ops.add(builder.build());
        		} catch (Exception ex) {
        			Log.w(TAG, "UpdateLocalContact. Add Team Exception. ");
        		}
        	}
        }
    }
	
    /**
     * Writes CUSTOM_RINGTONE on the aggregated Contacts row that owns rawId. This runs as a
     * separate update after the batch, because the contact id can only be looked up once the raw
     * contact exists. It returns that contact id. When the lookup gives 0, it skips the update and
     * returns 0.
     */
    private static long saveRingtone(long rawId, String ringtone) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        ContentValues values = new ContentValues();
        values.clear();
        values.put(Contacts.CUSTOM_RINGTONE, ringtone);
        // The id comes from a RawContacts query. It is 0 when the row, the cursor or the read is
        // missing.
        long contactId = getContactIdByRawId(rawId);
        
        if (contactId != 0) {
            new SafeContentResolver(context).update(Contacts.CONTENT_URI, values, Contacts._ID + "=" + contactId,
                    null);
        }
        
        return contactId;
    }
    
    /**
     * Returns a new array holding len entries of origin starting at offset. It returns null for
     * null or empty input, a negative offset, or a range that runs past the end. Example: with 450
     * ids, offset 400 and len 50 copy entries 400 to 449. A len of 0 with a valid offset gives an
     * empty array.
     */
    private static String[] copyRange(String[] origin, int offset, int len) {
        if (origin == null || origin.length == 0) {
            return null;
        }
        
        if (offset < 0 || offset + len > origin.length) {
            return null;
        }
        
        String[] dest = new String[len];
        System.arraycopy(origin, offset, dest, 0, len);
        return dest;
    }
    
    /**
     * Finds the aggregated contact id for a raw contact by reading CONTACT_ID, which is column 1
     * of the projection, from the RawContacts row whose _ID equals rawId. It returns 0 when the
     * cursor is null, no row matches, or the read throws. The cursor is closed in every case after
     * the null check.
     */
    public static long getContactIdByRawId(long rawId) {
        String id = String.valueOf(rawId);
        String[] projection = { RawContacts._ID, RawContacts.CONTACT_ID };
        // The id is written into the selection as a quoted literal rather than passed as a bound
        // argument.
        String selection = RawContacts._ID + " = '" + id + "'";
        SafeCursor queryCursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(
                RawContacts.CONTENT_URI, projection, selection, null, null);
        long contactId = 0;
        
        if (queryCursor == null) {
            return 0;
        }
        
        try {
            if (queryCursor.moveToFirst()) {
                contactId = queryCursor.getLong(1);
            }
        } catch (Exception e) {
            Log.w(TAG, "getContactIdByRawId :" + e.getMessage());
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }
        
        return contactId;
    }
	
    /**
     * Creates a new raw contact with all its data in one batch and returns the new raw id, or 0 on
     * failure. The data rows are built first. The RawContacts insert is then put at index 0, which
     * is where their back references point. Any rows built before a builder exception are still
     * applied. After a successful insert, a ringtone from the contact is also written to the
     * aggregated contact, and that contact's id is stored in mContactRowid.
     */
    public static long addContact(ContactDetail contact) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        long rawId = 0;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        try {
        	// If building throws partway through, ops keeps the rows added so far and the method
        	// goes on to apply them.
        	buildInsertOperations(ops, contact);
        } catch (Exception ex) {
            Log.w(TAG, "getAddOperationFromContact", ex);
        }

        String accName = null ;
        String accType = null;
        // The account type is read only when the account name is non-null. Otherwise both values
        // stay null and are written as null.
        if (contact.getAccountName() != null) {
        	accName = contact.getAccountName();
        	accType = contact.getAccountType();
        }
        
        try {
	        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI);
	        // The new raw contact is marked DIRTY, takes STARRED from the favorite flag, and has
	        // aggregation disabled. Disabling aggregation keeps the provider from merging it
	        // automatically with other contacts.
	        builder.withValue(RawContacts.DIRTY, "1");
	        builder.withValue(RawContacts.STARRED, contact.isFavorite() ? "1" : "0");
	        builder.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED);

	        if (contact.getRingtone() != null && contact.getRingtone().getmUri() != null) {
	            builder.withValue(RawContacts.CUSTOM_RINGTONE, contact.getRingtone().getmUri());
	        }
	        
	        builder.withValue(RawContacts.ACCOUNT_NAME, accName);
	        builder.withValue(RawContacts.ACCOUNT_TYPE, accType);
	
	        // Commit raw contact record and insert any non-updatable items.
	        ops.add(0, builder.build());
	        // The raw contact insert sits at index 0 here, matching backRefIndex in
	        // buildInsertOperations. Moving it would give every data row the wrong owner.
	        ContentProviderResult[] result = new SafeContentResolver(context).getRawContentResolver()
	                .applyBatch(ContactsContract.AUTHORITY, ops);
	        if (result != null && result.length > 0) {
	        	// result[0] belongs to the raw contact insert, so its URI ends in the new raw id.
	        	// Any exception from applyBatch leaves rawId at 0.
	        	rawId = ContentUris.parseId(result[0].uri);
	        }
        } catch (Exception ex) {
        	Log.w(TAG, "ContactLocalEdit add", ex);
        }
        
        // 保存铃声
        try {
	        // The ringtone is written both on the raw contact in the batch and on the Contacts row
	        // here. This step runs only when the batch produced a raw id.
	        if (rawId != 0) {
                if (contact.getRingtone() != null && contact.getRingtone().getmUri() != null) {
                    contact.mContactRowid = saveRingtone(rawId, contact.getRingtone().getmUri());
                }
	        }
        } catch (Exception ex) {
        	Log.w(TAG, "ContactLocalEdit add setRingtone", ex);
        }

        return rawId;
    }

    /**
     * Replaces the phone numbers, and sets the name, of the raw contact sysRawId. A RawContacts
     * update that disables aggregation is appended last. The return value is true only when that
     * last update changed at least one row, which means the raw contact exists. The counts of the
     * data operations do not affect it, but an exception anywhere in the batch makes the result
     * false.
     */
    public static boolean updateSysContactByRawId(String name, List<String> phones, long sysRawId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        boolean ret = false;
        
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        SafeContentResolver resolver = new SafeContentResolver(context);
        
        try {
        	// A failure while building is only logged. Whatever operations were already added
        	// still go into the batch together with the raw contact update.
        	buildPhoneUpdateOperations(ops, name, phones, sysRawId);
        } catch (Exception ex) {
            Log.w(TAG, "getUpdateOperationFromContact", ex);
        }

        // Commit raw contact record and insert any non-updatable items.
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI);
        // The raw id is joined into the selection text, and the selection takes no arguments.
        builder.withSelection(BaseColumns._ID + "=" + sysRawId, null);
        builder.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED);
        ops.add(builder.build());
        
        try {
	        ContentProviderResult[] result = resolver.getRawContentResolver()
	                .applyBatch(ContactsContract.AUTHORITY, ops);
	        if (result != null && result.length > 0) {
	            // The last result belongs to the RawContacts update appended above, so its count
	            // shows whether that row was found.
	            ret = (result[result.length - 1].count > 0);
	        }
        } catch (Exception ex) {
            Log.w(TAG, "ContactLocalEdit update Exception. ", ex);
        }

        Log.d(TAG, "update sys contact result, sysRawIds=", sysRawId, ret);
        return ret;
    }
    
    /**
     * Applies the changes from orgContact to newContact on the raw contact whose id is
     * orgContact.mContactId. It returns false right away for null details or an id of 0 or below.
     * Unlike the other write paths, it also gives up when building the data operations throws. The
     * RawContacts update (starred, ringtone, aggregation and account) is appended last, and its
     * row count decides the result.
     */
    public static boolean updateSysContact(ContactDetail orgContact, ContactDetail newContact, boolean uploadPhoto) {
    	if (newContact == null || orgContact == null) {
    		return false;
    	}
    	if (orgContact.mContactId <= 0L) {
    		return false;
    	}
    	
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        SafeContentResolver resolver = new SafeContentResolver(context);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        boolean ret = false;
        
        try {
        	buildUpdateOperations(ops, orgContact, newContact);
        } catch (Exception ex) {
            Log.w(TAG, "getUpdateOperationFromContact", ex);
            // Returning here means nothing is applied: a failure while building aborts the whole
            // update, and no partial batch is sent.
            return false;
        }

        String accName = null;
        String accType = null;
        if (newContact.getAccountName() != null) {
        	accName = newContact.getAccountName();
        	accType = newContact.getAccountType();
        }

        // Commit raw contact record and insert any non-updatable items.
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI);
        // This selection matches the same id that buildUpdateOperations used as RAW_CONTACT_ID, so
        // the data rows and the raw contact row refer to one record.
        builder.withSelection(BaseColumns._ID + "=" + orgContact.mContactId, null);
        builder.withValue(RawContacts.STARRED, newContact.isFavorite() ? "1" : "0");
        if (newContact.getRingtone() != null && newContact.getRingtone().getmUri() != null) {
            builder.withValue(RawContacts.CUSTOM_RINGTONE, newContact.getRingtone().getmUri());
        }
        builder.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED);
        // Account name and type are rewritten only when both are non-empty. Otherwise the account
        // stored on the raw contact stays as it is.
        if (accName != null && accName.length() > 0 && accType != null && accType.length() > 0) {
        	builder.withValue(RawContacts.ACCOUNT_NAME, accName);
        	builder.withValue(RawContacts.ACCOUNT_TYPE, accType);
        }
        ops.add(builder.build());
        
        try {
	        ContentProviderResult[] result = resolver.getRawContentResolver()
	                .applyBatch(ContactsContract.AUTHORITY, ops);
	        // The raw contact update is the final operation, so its count is the last result. A
	        // count of 0 means no raw contact had that id, and the method returns false.
	        if (result != null && result.length > 0) {
	            ret = (result[result.length - 1].count > 0);
	        }
        } catch (Exception ex) {
            Log.w(TAG, "ContactLocalEdit update Exception. ", ex);
        }

        Log.d(TAG, "update sys contact result, sysRawIds=", orgContact.mContactId, ret);
        return ret;
    }
    
    /**
     * Deletes raw contacts by id string and returns how many rows were removed, or -1 for a null
     * or empty array. The ids are split into chunks of 200. Each chunk is deleted with a selection
     * of bound placeholders, so the ids are passed as arguments. A chunk that throws is logged and
     * skipped, and the remaining chunks still run.
     */
    public static int deleteSysContacts(String[] strIds) {
        if (null == strIds || strIds.length <= 0) {
            return -1;
        }
        
        Log.w(TAG, "user delete strIds", strIds.length);
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        
        int del = 0;
        int div = 200;

        // The number of chunks is the ceiling of max/200. For example, 450 ids give 2 with a
        // remainder, so num is 3.
        int max = strIds.length;
        int num = max / div;
        if (max % div != 0) {
            num += 1;
        }
        
        for (int i = 1; i <= num; i++) {
            int offset = (i - 1) * div;
            // Every chunk except the last takes 200 ids. The last takes the remainder, or a full
            // 200 when the count divides evenly. Example: with 450 ids the offsets are 0, 200 and
            // 400 and the lengths are 200, 200 and 50; with 400 ids there are two chunks of 200.
            int len = i != num ? div : (max % div == 0 ? div : max % div);
            String[] validIds = copyRange(strIds, offset, len);
            if (validIds == null) {
                continue;
            }
            
            String where = null;
            int size = validIds.length;
            StringBuilder selection = new StringBuilder();
            // Produces one placeholder per id, so the chunk itself can be passed as the selection
            // arguments. Example: three ids give "_id IN(?,?,?)". where is assigned only at the
            // last index, and size is never 0 here.
            for (int index = 0; index < size; index++) {
                if (index != 0) {
                    selection.append(',');
                } else {
                    selection.append(ContactsContract.RawContacts._ID + " IN(");
                }
                selection.append('?');
                if (index == size - 1) {
                    selection.append(')');
                    where = selection.toString();
                }
            }
            
            try {
                int ret = 0;
                ret = new SafeContentResolver(context).delete(RawContacts.CONTENT_URI, where, validIds);
                Log.w(TAG, "ContactLocalEdit delete. ret=", ret);
                // Only non-negative counts are added. A chunk whose delete fails adds nothing to
                // the total.
                if (ret >= 0) {
                    del += ret;
                }
            } catch (Exception ex) {
                Log.w(TAG, "ContactLocalEdit delete", ex);
            }
        }
        
        Log.w(TAG, "delete fromSys. delNum=", del);
        return del;
    }

    /**
     * Sets a ringtone item on the ContactDetail in container keyed by each queried Contacts _id
     * that has a non-empty CUSTOM_RINGTONE. It returns true when the query returned at least one
     * row, even if no row had a ringtone, and also when reading the cursor threw. It returns false
     * for a null container, an empty id set, no positive ids, a null cursor or an empty result.
     */
    public static boolean fillRingtones(HashSet<Long> detailIds,
            LongSparseArray<ContactDetail> container) {
        if (container == null) {
            return false;
        }

        if (detailIds.size() <= 0) {
            return false;
        }

        SafeContentResolver sResolver = new SafeContentResolver(
                PhoneBookUtils.APPLICATION_CONTEXT);

        StringBuilder where = new StringBuilder();
        where.append(ContactsContract.Contacts._ID + " in (");
        StringBuilder strIds = new StringBuilder();
        Iterator<Long> idsIterator = detailIds.iterator();
        // Builds a quoted list such as "'12', '34', " from the positive ids only. The trailing ",
        // " is cut off before the list is closed. Example: {12, -1, 34} gives "_id in ('12',
        // '34')", in whatever order the HashSet iterates.
        while (idsIterator.hasNext()) {
            Long tmpId = idsIterator.next();
            if (tmpId > 0) {
                strIds.append("'").append(tmpId).append("', ");
            }
        }
        // A length of 2 or less means no positive id was added, so no query is made.
        if (strIds.length() <= 2) {
            return false;
        }
        where.append(strIds.toString().substring(0, strIds.length() - 2))
                .append(")");
        String[] df = new String[2];
        df[0] = ContactsContract.Contacts._ID;
        df[1] = Contacts.CUSTOM_RINGTONE;
        SafeCursor c = sResolver.query(ContactsContract.Contacts.CONTENT_URI,
                df, where.toString(), null, null);
        String ringtone = "";

        if (c == null) {
            return false;
        }
        try {
            boolean isMove = c.moveToFirst();
            if (isMove) {
                do {
                    long detailId = c.getLong(0);
                    ringtone = c.getString(1);
                    if (ringtone != null && ringtone.length() > 0) {
                        ContactDetail detail = container.get(detailId);
                        if (detail != null) {
                            // The value from toRingtone is passed on as it is, including null for
                            // a blank URI or the system default ringtone.
                            detail.setRingtone(toRingtone(ringtone));
                        }
                    }
                } while (c.moveToNext());
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, "getRingtones cursor exception ", e.getMessage());
            return true;
        } finally {
            c.close();
        }
        
        return false;
    }
    
    /**
     * Builds a SingleSelectItem holding the URI and a display title. It returns null for a blank
     * URI or for the system default ringtone URI. A file: URI is titled by its decoded last path
     * segment up to the first dot. Any other URI gets the default_ringtone string as its title,
     * replaced by the title from RingtoneUtils when that title is not blank.
     */
    private static SingleSelectItem toRingtone(String uri) {
        if (StringUtils.isTrimmedEmpty(uri)) {
            return null;
        }
        SingleSelectItem item = new SingleSelectItem();
        item.setmUri(uri);
        if (uri.startsWith("file:")) {
            String[] datas = Uri.decode(uri).split("/");
            if (datas != null && datas.length > 0) {
                String title = datas[datas.length - 1];
                int index = title.indexOf('.');
                if (index > 0) {
                    item.setmTitle(title.substring(0, index));
                }
            } else {
                return null;
            }
        } else if (uri.equals(Settings.System.DEFAULT_RINGTONE_URI.toString())) {
            // The system default ringtone counts as no custom ringtone, so callers get null for
            // it.
            return null;
        } else {
            item.setmTitle(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.default_ringtone));
            String nameFromSystem = RingtoneUtils.getRingtoneTitle(
                    PhoneBookUtils.APPLICATION_CONTEXT, uri);
            if (!StringUtils.isTrimmedEmpty(nameFromSystem)) {
                item.setmTitle(nameFromSystem);
            }
        }
        return item;
    }

    /**
     * Returns the first non-empty CUSTOM_RINGTONE among the Contacts rows whose ids are the
     * positive ids in detailIds, in cursor order. It returns "" for an empty set, no positive ids,
     * a null cursor or no rows. When rows exist but none has a non-empty ringtone, it returns the
     * value read last, which can be null or empty.
     */
    public static String getRingtoneByIds(HashSet<Long> detailIds) {
        if (detailIds.size() <= 0) {
            return "";
        }
        SafeContentResolver sResolver = new SafeContentResolver(
                PhoneBookUtils.APPLICATION_CONTEXT);

        StringBuilder where = new StringBuilder();
        where.append(ContactsContract.Contacts._ID + " in (");
        StringBuilder strIds = new StringBuilder();
        Iterator<Long> idsIterator = detailIds.iterator();
        // The ids are filtered and quoted the same way as in fillRingtones, so a non-positive id
        // never reaches the selection.
        while (idsIterator.hasNext()) {
            Long tmpId = idsIterator.next();
            if (tmpId > 0) {
                strIds.append("'").append(tmpId).append("', ");
            }
        }
        if (strIds.length() <= 2) {
            return "";
        }
        where.append(strIds.toString().substring(0, strIds.length() - 2))
                .append(")");

        String[] df = new String[1];
        df[0] = Contacts.CUSTOM_RINGTONE;
        SafeCursor c = sResolver.query(ContactsContract.Contacts.CONTENT_URI,
                df, where.toString(), null, null);
        String ringtone = "";

        if (c == null) {
            return "";
        }

        try {
            boolean isMove = c.moveToFirst();
            if (isMove) {
                do {
                    ringtone = c.getString(0);
                    if (ringtone != null && ringtone.length() > 0) {
                       // Returning from inside the try still runs the finally block, so the cursor
                       // is closed on this path too.
                       return ringtone;
                    }
                } while (c.moveToNext());
            } else {
                return "";
            }
        } catch (Exception e) {
            Log.w(TAG, "getRingtoneByPhoneList get ringtone cursor exception " + e.getMessage());
        } finally {
            c.close();
        }

        return ringtone;
    }
    
    /**
     * Sets CUSTOM_RINGTONE on the Contacts rows whose _id is any id in detailIds, and returns the
     * value written, or null. For a local sound, or when mUri is null, the given ringtone string
     * is stored. Otherwise the sound's MediaStore audio row is found by its DATA path, or created,
     * and marked as a ringtone. A newly created row's URI replaces the ringtone value. The method
     * returns null when the set is empty, no contact row changes, or any step throws.
     */
    public static String setRingtoneByIds(HashSet<Long> detailIds, long soundIndex,
            String ringtone, String soundTitle, String mUri, boolean isLocal) {
        SafeContentResolver sResolver = new SafeContentResolver(
                PhoneBookUtils.APPLICATION_CONTEXT);
        ContentValues value = new ContentValues();
        StringBuilder where = new StringBuilder();

        StringBuilder strWhere = new StringBuilder();
        // Joins every id, with no positive filter, as "_id = 5 or _id = 9 or ". The trailing " or
        // " (four characters) is then cut off, which leaves "_id = 5 or _id = 9".
        Iterator<Long> idsIterator = detailIds.iterator();
        while (idsIterator.hasNext()) {
            Long tmpId = idsIterator.next();
            strWhere.append("_id").append(" = ").append(tmpId).append(" or ");
        }
        // Four characters or fewer means the set was empty, so the method returns null without
        // touching the provider.
        if (strWhere.length() <= 4) {
            return null;
        }
        String whereStr = strWhere.toString().substring(0,
                strWhere.length() - 4);
        where.append(whereStr);
        try {
            if (isLocal || mUri == null) {
                value.put(Contacts.CUSTOM_RINGTONE, ringtone);
            } else {

                // getContentUriForPath picks the MediaStore audio table that matches the file
                // path. The lookup and the possible insert below both use that table.
                Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(mUri);

                final String[] projection = new String[] { MediaStore.MediaColumns.DATA };
                final String[] userCheckArgs = new String[] { mUri };
                SafeCursor cursor = sResolver.query(contentUri, projection,
                        MediaStore.MediaColumns.DATA + "=?", userCheckArgs, null);
                // When the file is already in MediaStore, it is only flagged IS_RINGTONE, and the
                // ringtone string passed in is the one stored on the contacts.
                if (cursor != null && cursor.getCount() > 0) {
                    value.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                    sResolver.update(contentUri, value, MediaColumns.DATA + "=?",
                            userCheckArgs);
                    // A new ContentValues is used here so that the IS_RINGTONE column written to
                    // the media row is not also sent to the Contacts update.
                    value = new ContentValues();
                    value.put(Contacts.CUSTOM_RINGTONE, ringtone);
                } else {
                    // When MediaStore has no row for the path, one is inserted with the path, the
                    // title, a generic audio MIME type and both ringtone and music flags set.
                    value.put(MediaColumns.DATA, mUri);
                    value.put(MediaColumns.TITLE, soundTitle);
                    value.put(MediaColumns.MIME_TYPE, "audio/*");
                    value.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                    value.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);

                    Uri newUri = sResolver.insert(contentUri, value);
                    // The URI of the new media row becomes the stored ringtone and the return
                    // value. If the insert returns null, this line throws and the catch below
                    // returns null.
                    ringtone = newUri.toString();
                    value = new ContentValues();
                    value.put(Contacts.CUSTOM_RINGTONE, ringtone);
                }
            }

            int count = sResolver.update(
                    ContactsContract.Contacts.CONTENT_URI, value,
                    where.toString(), null);
            // if update fail, return null.
            if (count <= 0) {
                // No matching Contacts row means the ringtone was not applied, so null is returned
                // even though a media row may already have been changed or inserted.
                return null;
            }
        } catch (Throwable t) {
            Log.w(TAG, "setRingtoneByPhoneList update error: " + t.getMessage());
            return null;
        }

        // if update success, return the ringtone.
        return ringtone;
    }

    /**
     * Writes the favorite flag of the detail to the STARRED column of the RawContacts row whose
     * _ID is mContactId. It returns true when at least one row changed. It returns false for a
     * null detail, an id of 0 or below, no matching row, or any Throwable.
     */
    public static boolean setFavorite(ContactDetail detail) {
        if (detail == null || detail.mContactId <= 0) {
            return false;
        }
        try {
            SafeContentResolver sContentResolver = new SafeContentResolver(
                    PhoneBookUtils.APPLICATION_CONTEXT);
            ContentValues values = new ContentValues();
            // The flag is stored as the integer 1 or 0.
            values.put(RawContacts.STARRED, detail.isFavorite() ? 1 : 0);
            int updatedLen = sContentResolver.update(
                    RawContacts.CONTENT_URI, values,
                    RawContacts._ID + "=" + detail.mContactId, null);
            return updatedLen > 0;
        } catch (Throwable e) {
            Log.w(TAG, "setFavorite error: ", e);
        }
        return false;
    }
    
    /**
     * Replaces every group membership of raw contact rawId with the groups in addGroups. All
     * existing GroupMembership rows of the contact are deleted in a separate call, and the new
     * ones are then inserted in one batch. When the batch fails with
     * OperationApplicationException, each group is inserted on its own, so one bad group does not
     * block the others. An empty list removes all memberships.
     */
    public static void setGroupsById(long rawId, List<Integer> addGroups) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Integer groupId : addGroups) {
            try {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawId);
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
                ops.add(builder.build());
            } catch (Exception ex) {
                Log.w(TAG, "Exception batchSetGroupsById", ex.getMessage());
            }
        }
        
        // ForeStageProxy.setFlagFour is turned on for the duration of the provider writes, and the
        // finally block below always turns it off again.
        ForeStageProxy.setFlagFour(true);
        try {
        	SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        	// This delete runs on its own before the batch and is not part of it, so it has
        	// already taken effect if the batch then fails.
        	resolver.delete(
        			ContactsContract.Data.CONTENT_URI, 
        			ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE 
        			+ "' and " + ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID + "=" + String.valueOf(rawId), 
        			null);
            new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (OperationApplicationException e) {
            Log.w(TAG, "OperationApplicationException batchSetGroupsById", e);
            // Fallback for a rejected batch: the memberships are inserted one by one, and each
            // failure is logged separately so the rest still go in.
            ContentValues values = new ContentValues();
            for (Integer groupId : addGroups) {
                try {
                    values.clear();
                    values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
                    new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver()
                            .insert(ContactsContract.Data.CONTENT_URI, values);
                } catch (Exception ex) {
                    Log.w(TAG, "OperationApplicationException insert batchSetGroupsById", ex);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception batchSetGroupsById", e);
        } finally {
        	ForeStageProxy.setFlagFour(false);
        }
    }    
    
    /**
     * Adds every contact in cas to group teamId by inserting one GroupMembership row per raw id.
     * No existing memberships are deleted or checked first. It uses the same per-row fallback
     * after an OperationApplicationException and the same setFlagFour on/off pairing as
     * setGroupsById.
     */
    public static void addContactsToTeam(int teamId, HashSet<ContactAbstract> cas) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (ContactAbstract ca : cas) {
            try {
	            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
	            builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, ca.getRawId());
	            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
	            builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, teamId);
	            ops.add(builder.build());
            } catch (Exception ex) {
            	Log.w(TAG, "Exception batchSetGroupsById", ex.getMessage());
            }
        }
        
        ForeStageProxy.setFlagFour(true);
        try {
            SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            resolver.getRawContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (OperationApplicationException e) {
            // When the batch is rejected, each contact is inserted on its own, so contacts whose
            // insert succeeds still join the group.
            Log.w(TAG, "OperationApplicationException addContactsToTeam. ", e);
            ContentValues values = new ContentValues();
            for (ContactAbstract ca : cas) {
                try {
                    values.clear();
                    values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, ca.getRawId());
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, teamId);
                    new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).getRawContentResolver()
                            .insert(ContactsContract.Data.CONTENT_URI, values);
                } catch (Exception ex) {
                    Log.w(TAG, "Exception insert batchSetGroupsById", ex);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception addContactsToTeam. ", e);
        } finally {
        	ForeStageProxy.setFlagFour(false);
        }
    }    
    
    /**
     * Changes the members of group teamId: delMemberList raw ids lose their membership and
     * addMemberList raw ids gain one. The delete runs first and any failure in it is only logged,
     * so the inserts are still tried. Null entries and raw ids of 0 or below are skipped in both
     * lists. A teamId of 0 or below returns at once.
     */
    public static void updateContactsTeam(int teamId, ArrayList<ContactAbstract> delMemberList, ArrayList<ContactAbstract> addMemberList) {
    	if (teamId <= 0) {
    		return;
    	}

        // Builds an inline selection matching GroupMembership rows of this group for the listed
        // raw ids. Example: team 4 with raw ids 10 and 11 ends in "=4 and raw_contact_id IN (
        // 10,11)". With no valid ids the IN list is left empty.
        StringBuilder selection = new StringBuilder();
        selection.append(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE);
        selection.append("='");
        selection.append(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        selection.append("' and ");
        selection.append(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID);
        selection.append("=");
        selection.append(teamId);
        selection.append(" and ");
        selection.append(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID);
        selection.append(" IN ( ");
        boolean firstMember = true;
        // firstMember controls comma placement, so commas go only between ids that were accepted
        // and none is left over from skipped entries.
        for (int i = 0; i < delMemberList.size(); i++) {
        	ContactAbstract ca = delMemberList.get(i);
        	if (ca == null || ca.getRawId() <= 0) {
        		continue;
        	}
        	if (!firstMember) {
        		selection.append(",");
        	}
        	selection.append(ca.getRawId());
        	firstMember = false;
        }
        selection.append(")");
        
        Log.d(TAG, "updateContactsTeamByTeamId  delMemberList. ", selection.toString());


        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        for (ContactAbstract ca : addMemberList) {
        	if (ca == null || ca.getRawId() <= 0) {
        		continue;
        	}
        	
        	int rawId = ca.getRawId();
        	
            Log.d(TAG, "updateContactsTeamByTeamId  addMemberList: ", rawId);
            
            try {
	            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
	            builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawId);
	            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
	            builder.withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, teamId);
	            ops.add(builder.build());
            } catch (Exception ex) {
        		Log.w(TAG, "Exception updateContactTeamByTeamId. ", ex);
            }
        }
        
        ForeStageProxy.setFlagFour(true);
        try {
        	SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            // Only the memberships of this one group are removed; the same contacts keep their
            // rows in other groups.
            resolver.delete(
            		ContactsContract.Data.CONTENT_URI, 
            		selection.toString(),
                    null);
        } catch (Throwable e) {
            Log.w(TAG, "updateContactsTeamByTeamId delete: ", e);
        }

        try {
        	SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            resolver.getRawContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (OperationApplicationException e) {
            Log.w(TAG, "updateContactsTeamByTeamId applyBatch OperationApplicationException: ", e);
            // When the batch is rejected, the add list is walked again with the same null and id
            // checks, inserting each membership on its own.
            ContentValues values = new ContentValues();
            for (ContactAbstract ca : addMemberList) {
            	if (ca == null || ca.getRawId() <= 0) {
            		continue;
            	}
            	
            	int rawId = ca.getRawId();
            	
	            Log.d(TAG, "updateContactsTeamByTeamId  addMemberList: ", rawId);
	            
                try {
                    values.clear();
                    values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, teamId);
                    SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                } catch (Exception ex) {
                    Log.w(TAG, "Exception updateContactTeamByTeamId. insert ", ex);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "updateContactsTeamByTeamId applyBatch: ", e);
        }
        // This call is not in a finally block. Both try blocks above catch Throwable, so it is
        // reached after either of them fails.
        ForeStageProxy.setFlagFour(false);
    }    
    
    /**
     * Deletes SIM rows on the URI for the contact's slot whose tag equals the contact name and
     * whose number equals its first number. A blank name or number is matched as "". It returns
     * the provider's count, or 0 when the delete throws.
     */
    private static int deleteSimContact2(ContactAbstract ca) {
    	String contactName = "";
    	if (!StringUtils.isTrimmedEmpty(ca.mName)) {
    		contactName = ca.mName;
    	}
		String phoneNumber = "";
		// Only the first entry of the number array is used, so a SIM row is matched by one number
		// even when the contact has several.
		String[] phoneNumbers = ca.getNumberArray();
		if (phoneNumbers != null && ca.getNumberArray().length > 0) {
			phoneNumber = ca.getNumberArray()[0];
			if (StringUtils.isTrimmedEmpty(phoneNumber)) {
				phoneNumber = "";
			}
		}
		
        int delNum = 0;
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        Uri uriContact = DualSimManager.getInstance().getSimContactUriBySimslot(ca.getSimSlot());
        
        try {
        	// Name and number are placed between single quotes directly in the selection, with no
        	// bound arguments.
        	String delSelection = "tag='" + contactName + "'";
        	delSelection += " AND number='" + phoneNumber + "'";
            delNum = resolver.delete(uriContact, delSelection, null);
        } catch (Exception ex) {
        	Log.w(TAG, "Exception deleteSimContact. ", ex);
        }
        
        return delNum;
    }
    
    /**
     * Updates one SIM row on the slot's URI. The current tag and number and the replacement newTag
     * and newNumber all go in the values, with no selection, so matching the row is left to the
     * SIM provider. It returns the updated count, or 0 when the call throws.
     */
    private static int updateSimContactRow(int simSlot, String contactName, String phoneNumber, String newName, String newNumber) {
    	int updateNum = 0;
        Uri uriContact = DualSimManager.getInstance().getSimContactUriBySimslot(simSlot);
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        
    	final ContentValues values = new ContentValues();
    	values.put("tag", contactName);
    	values.put("number", phoneNumber);
    	values.put("newTag", newName);
    	values.put("newNumber", newNumber);
    	
    	try {
    		updateNum = resolver.update(uriContact, values, null, null);
    	} catch (Exception ex) {
    		updateNum = 0;
    		Log.w(TAG, "Exception deleteSimContact. ", ex);
    	}
    	
    	return updateNum;
    }
    
    /**
     * Rewrites the SIM entry of a contact from its old name and number to new ones. Both names
     * must be non-blank, or the method returns false. From each detail only the first non-empty
     * phone is used, and "" when there is none. The result is true when the SIM update reports at
     * least one changed row.
     */
    public static boolean updateSimContactFromDetail(int simSlot, ContactDetail oldDetail, ContactDetail newDetail) {
    	boolean ret = false;
    	
    	if (oldDetail == null || newDetail == null) {
    		return ret;
    	}
    	
    	String oldName = "";
    	ContactValueItem nameValueItem = oldDetail.getName();
    	if (nameValueItem == null || StringUtils.isTrimmedEmpty(nameValueItem.getValue())) {
    		return ret;
    	}
    	oldName = nameValueItem.getValue();
    	
    	String oldNumber = "";
    	// Stops at the first phone with a value, matching the single number that the SIM row
    	// holds.
    	for (ContactValueItem phoneValueItem : oldDetail.getPhones()) {
        	if (phoneValueItem.mValue != null && phoneValueItem.mValue.length() > 0) {
        		oldNumber = phoneValueItem.mValue;
        		break;
        	}
    	}
    	
    	String newName = "";
    	nameValueItem = newDetail.getName();
    	if (nameValueItem == null || StringUtils.isTrimmedEmpty(nameValueItem.getValue())) {
    		return ret;
    	}
    	newName = nameValueItem.getValue();
    	
    	String newNumber = "";
    	for (ContactValueItem phoneValueItem : newDetail.getPhones()) {
        	if (phoneValueItem.mValue != null && phoneValueItem.mValue.length() > 0) {
        		newNumber = phoneValueItem.mValue;
        		break;
        	}
    	}
    	
    	int num = updateSimContactRow(simSlot, oldName, oldNumber, newName, newNumber);
    	
    	if (num > 0) {
    		ret = true;
    	}
    	
    	return ret;
    }

    /**
     * Deletes each non-null contact from its SIM slot and returns the sum of the per-contact
     * counts. It returns 0 for a null or empty list. A contact whose delete fails adds 0 and does
     * not stop the loop.
     */
    public static int deleteSimContacts(List<ContactAbstract> contacts) {
        if (contacts == null || contacts.size() <= 0) {
            return 0;
        }
        
        int delNum = 0;
        for (ContactAbstract tempContact : contacts) {
            if (tempContact == null) {
                continue;
            }
            
            int num = deleteSimContact2(tempContact);
            delNum += num;
        }
        
        Log.d(TAG, "deleteSimContact()... count=", delNum);
        return delNum;
    }
    
}
