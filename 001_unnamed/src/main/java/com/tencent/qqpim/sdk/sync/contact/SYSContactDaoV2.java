package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.defines.Credentials;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.belnonor.sdk.object.a.VCardWithPhoto;
import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.defines.EngineErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FileLogger;

/**
 * The contacts DAO over the system contacts provider. A contact is a raw contact; its data rows
 * become vCard lines: N, FN, TEL, EMAIL, ADR, ORG, TITLE, NOTE, URL, BDAY, NICKNAME, PHOTO,
 * CATEGORIES (group titles) and the account (ACCOUNTNAME, ACCOUNTTYPE). The protected hooks let the
 * per-device DAOs change which raw contacts count and how new ones are written.
 */
public class SYSContactDaoV2 extends SYSContactDao {
    private static final String TAG = "SYSContactDaoV2";

    /** Operations per applyBatch call. */
    private static final int BATCH = 400;

    /** Ids per IN (...) query. */
    private static final int QUERY_BATCH = 200;

    protected SysContactGroupDaoV2 groupDao = null;

    public SYSContactDaoV2(Context context) {
        super(context);
        groupDao = (SysContactGroupDaoV2) GroupDaoProvider.getInstance(context);
    }

    /** The contacts DAO chosen for this device. */
    public static SYSContactDaoV2 getInstance(Context context) {
        return (SYSContactDaoV2) getIDao(context);
    }

    // ---------------------------------------------------------------- hooks of the device DAOs

    /** Extra selection appended to the raw-contact queries (" AND ..."), empty by default. */
    public String getFileterString() {
        return "";
    }

    /** Ids of the raw contacts that sync reads. */
    protected void getAllEntityIdDefault(ArrayList entityId) {
        readIds("deleted = 0" + getFileterString(), entityId);
    }

    /** Ids of the raw contacts that "delete all" removes. */
    protected void getAllEntityId4DelAll(ArrayList entityId) {
        readIds("deleted = 0", entityId);
    }

    /** Cursor over the ids that queryNumber counts; null when there is none. */
    protected Cursor queryNumberDefault() {
        try {
            return contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                    "deleted = 0" + getFileterString(), null, null);
        } catch (Throwable t) {
            FileLogger.error(TAG, "queryNumberDefault " + t.toString());
            return null;
        }
    }

    /** The raw-contact insert: which account a new contact goes to (the local one by default). */
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, null).withValue(RawContacts.ACCOUNT_TYPE, null);
    }

    /** The data row of a BDAY line. */
    protected ContentProviderOperation.Builder eventToBuilder(VCardLine curLine, ContentProviderOperation.Builder operation) {
        return operation.withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE)
                .withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
                .withValue(Event.START_DATE, curLine.get(2));
    }

    /**
     * True on devices whose provider keeps deleted raw contacts readable for a while: reads then
     * check each id against the raw contacts table before reading its data.
     */
    public boolean isChangeTheGetOperationFromQQ_ForHuaweiU8550() {
        return false;
    }

    /** Group every new contact joins, 0 for none. */
    public int getDefaultGroupId() {
        return 0;
    }

    /** Adds the membership of the default group for a contact being inserted. */
    protected void hasDrfaultGroupDefault(ArrayList opts, int rawContactIndex, int groupID) {
    }

    /** Keeps a group id for a membership row; drops ids of groups that do not exist. */
    protected void filterGroupNameIsNull(ArrayList<Integer> groupIds, int groupId) {
        if (groupDao.getGroupNameByGroupId(groupId) != null) {
            groupIds.add(groupId);
        }
    }

    /** The N value to write; devices that cannot store spaces in names change it. */
    public String nameDeleteSpace(VCardLine vCardLine) {
        return vCardLine == null ? null : vCardLine.get(2);
    }

    /** Reads the group names again before group titles are mapped. */
    public void refreshGroupMap() {
        groupDao.readAllGroups();
    }

    /** Adds a group-membership row for the contact at rawContactIndex in opts. */
    protected void handleOperationsFromCategory(ArrayList opts, int rawContactIndex, int groupID) {
        if (groupID <= 0) {
            return;
        }
        opts.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, rawContactIndex)
                .withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                .withValue(GroupMembership.GROUP_ROW_ID, groupID).build());
    }

    /** Adds records one at a time, for providers that fail whole batches. */
    public boolean addOneByOne(List entities, List retIds, int[] results) {
        for (int i = 0; i < entities.size(); i++) {
            String id = add((IEntity) entities.get(i));
            retIds.add(id);
            results[i] = id == null ? EngineErrorCode.TCC_ERR.toInt() : EngineErrorCode.TCC_ERR_NONE.toInt();
        }
        return true;
    }

    /** The batch add that devices may swap for addOneByOne. */
    public boolean AddOneByOneDefault(List entities, List retIds, int[] results) {
        return addBatch(entities, retIds, results);
    }

    // ---------------------------------------------------------------- ids and counts

    private void readIds(String selection, ArrayList entityId) {
        Cursor c = null;
        try {
            c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, selection, null, RawContacts._ID);
            while (c != null && c.moveToNext()) {
                entityId.add(c.getString(0));
            }
        } catch (Throwable t) {
            FileLogger.error(TAG, "readIds " + t.toString());
            ExceptionRecorder.setExceptionstr("getAllEntityId Throwable " + t.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public List getAllEntityId(List selection, boolean flag) {
        ArrayList ids = new ArrayList();
        getAllEntityIdDefault(ids);
        return ids;
    }

    @Override
    public int queryNumber() {
        Cursor c = queryNumberDefault();
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Override
    public List getAllEntityIdWithPhoto() {
        List ids = new ArrayList();
        Cursor c = null;
        try {
            c = contentResolver.query(Data.CONTENT_URI, new String[] { Data.RAW_CONTACT_ID },
                    Data.MIMETYPE + " = ? AND " + Photo.PHOTO + " IS NOT NULL", new String[] { Photo.CONTENT_ITEM_TYPE }, null);
            while (c != null && c.moveToNext()) {
                String id = c.getString(0);
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        } catch (Throwable t) {
            FileLogger.error(TAG, "getAllEntityIdWithPhoto " + t.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ids;
    }

    @Override
    public boolean isExisted(String entityId) {
        return readRawContact(entityId) != null;
    }

    /** {account name, account type} of a live raw contact, or null. */
    private String[] readRawContact(String entityId) {
        if (TextUtils.isEmpty(entityId)) {
            return null;
        }
        Cursor c = null;
        try {
            c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE },
                    RawContacts._ID + " = ? AND deleted = 0", new String[] { entityId }, null);
            if (c != null && c.moveToFirst()) {
                return new String[] { c.getString(0), c.getString(1) };
            }
        } catch (Throwable t) {
            FileLogger.error(TAG, "readRawContact " + t.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- reading

    @Override
    public IEntity query(String entityId) {
        return query(entityId, IEntity.ENUM_FILTER.FILTER_ALL);
    }

    @Override
    public IEntity query(String entityId, IEntity.ENUM_FILTER filter) {
        IEntity[] ret = queryBatch(new String[] { entityId }, filter);
        return ret == null ? null : ret[0];
    }

    @Override
    public List query() {
        return queryBatch();
    }

    @Override
    public List queryBatch() {
        return queryBatch(getAllEntityId(null, false), IEntity.ENUM_FILTER.FILTER_ALL);
    }

    @Override
    protected List query(List groupNameList, IEntity.ENUM_FILTER filter) {
        List ids = new ArrayList();
        if (groupNameList == null) {
            return ids;
        }
        groupDao.readAllGroups();
        for (Object name : groupNameList) {
            int groupId = groupDao.getGroupIdByGroupName((String) name);
            if (groupId <= 0) {
                continue;
            }
            Cursor c = null;
            try {
                c = contentResolver.query(Data.CONTENT_URI, new String[] { Data.RAW_CONTACT_ID },
                        Data.MIMETYPE + " = ? AND " + GroupMembership.GROUP_ROW_ID + " = ?",
                        new String[] { GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(groupId) }, null);
                while (c != null && c.moveToNext()) {
                    if (!ids.contains(c.getString(0))) {
                        ids.add(c.getString(0));
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return queryBatch(ids, filter);
    }

    @Override
    public IEntity[] queryBatch(String[] entityIds) {
        return queryBatch(entityIds, IEntity.ENUM_FILTER.FILTER_ALL);
    }

    @Override
    public List queryBatch(List ids, IEntity.ENUM_FILTER filter) {
        List ret = new ArrayList();
        if (ids == null || ids.size() == 0) {
            return ret;
        }
        IEntity[] entities = queryBatch((String[]) ids.toArray(new String[ids.size()]), filter);
        for (IEntity entity : entities) {
            if (entity != null) {
                ret.add(entity);
            }
        }
        return ret;
    }

    /** Reads the next batch of loadPartInfoList from currentIndex on and moves the index past it. */
    @Override
    public LinkedList queryBatch(List loadPartInfoList, IEntity.ENUM_FILTER filter, AtomicInteger currentIndex) {
        LinkedList ret = new LinkedList();
        if (loadPartInfoList == null || currentIndex.get() >= loadPartInfoList.size()) {
            return ret;
        }
        int begin = currentIndex.get();
        int end = Math.min(loadPartInfoList.size(), begin + QUERY_BATCH);
        ret.addAll(queryBatch(new ArrayList(loadPartInfoList.subList(begin, end)), filter));
        currentIndex.set(end);
        return ret;
    }

    /** The contacts with these ids, same order, null where a contact does not exist. */
    @Override
    public IEntity[] queryBatch(String[] ids, IEntity.ENUM_FILTER filter) {
        IEntity[] ret = new IEntity[ids.length];
        Map<String, Integer> index = new HashMap<String, Integer>();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != null) {
                index.put(ids[i], i);
            }
        }
        boolean withPhoto = filter != IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO
                && filter != IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP
                && filter != IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_DISPLAY_NAME
                && filter != IEntity.ENUM_FILTER.FILTER_CONTACT_NAME_AND_PHONE_AND_EMAIL;
        boolean withGroup = filter == IEntity.ENUM_FILTER.FILTER_ALL || filter == IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS
                || filter == IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5 || filter == IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO
                || filter == IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_GROUP_ID;
        if (withGroup) {
            groupDao.readAllGroups();
        }
        for (int from = 0; from < ids.length; from += QUERY_BATCH) {
            int to = Math.min(ids.length, from + QUERY_BATCH);
            List<String> part = new ArrayList<String>();
            for (int i = from; i < to; i++) {
                if (ids[i] != null) {
                    part.add(ids[i]);
                }
            }
            if (part.isEmpty()) {
                continue;
            }
            String in = placeholders(part.size());
            String[] args = part.toArray(new String[part.size()]);
            Cursor rc = null;
            try {
                rc = contentResolver.query(RawContacts.CONTENT_URI,
                        new String[] { RawContacts._ID, RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE },
                        RawContacts._ID + " IN (" + in + ") AND deleted = 0", args, null);
                while (rc != null && rc.moveToNext()) {
                    String id = rc.getString(0);
                    Integer pos = index.get(id);
                    if (pos == null) {
                        continue;
                    }
                    VCardWithPhoto entity = new VCardWithPhoto();
                    entity.setId(id);
                    if (filter != IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO) {
                        putLine(entity, "ACCOUNTNAME", "", rc.getString(1));
                        putLine(entity, "ACCOUNTTYPE", "", rc.getString(2));
                    }
                    ret[pos] = entity;
                }
            } catch (Throwable t) {
                FileLogger.error(TAG, "queryBatch raw " + t.toString());
            } finally {
                if (rc != null) {
                    rc.close();
                }
            }
            Cursor dc = null;
            try {
                dc = contentResolver.query(Data.CONTENT_URI, null, Data.RAW_CONTACT_ID + " IN (" + in + ")", args, Data._ID);
                while (dc != null && dc.moveToNext()) {
                    Integer pos = index.get(dc.getString(dc.getColumnIndex(Data.RAW_CONTACT_ID)));
                    if (pos == null || ret[pos] == null) {
                        continue;
                    }
                    dataRowToLines((VCardWithPhoto) ret[pos], dc, filter, withPhoto, withGroup);
                }
            } catch (Throwable t) {
                FileLogger.error(TAG, "queryBatch data " + t.toString());
            } finally {
                if (dc != null) {
                    dc.close();
                }
            }
        }
        return ret;
    }

    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private static String col(Cursor c, String name) {
        int i = c.getColumnIndex(name);
        return i < 0 ? null : c.getString(i);
    }

    private static int intCol(Cursor c, String name) {
        int i = c.getColumnIndex(name);
        return i < 0 || c.isNull(i) ? 0 : c.getInt(i);
    }

    private static VCardLine putLine(IEntity entity, String name, String labels, String value) {
        VCardLine line = new VCardLine();
        line.appendPart(0, name);
        line.appendPart(1, labels);
        line.appendPart(2, value == null ? "" : value);
        entity.putValue(line);
        return line;
    }

    /** One data row as the entity's lines, for the parts the filter asks for. */
    private void dataRowToLines(VCardWithPhoto entity, Cursor c, IEntity.ENUM_FILTER filter, boolean withPhoto, boolean withGroup) {
        String mime = col(c, Data.MIMETYPE);
        if (mime == null) {
            return;
        }
        boolean onlyPhoto = filter == IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO;
        boolean onlyName = filter == IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_DISPLAY_NAME;
        boolean onlyGroup = filter == IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_GROUP_ID;
        boolean namePhoneMail = filter == IEntity.ENUM_FILTER.FILTER_CONTACT_NAME_AND_PHONE_AND_EMAIL;
        if (Photo.CONTENT_ITEM_TYPE.equals(mime)) {
            int i = c.getColumnIndex(Photo.PHOTO);
            byte[] photo = i < 0 ? null : c.getBlob(i);
            if (withPhoto && photo != null && !onlyName && !onlyGroup) {
                putLine(entity, "PHOTO", "", "").setPhoto(photo);
            }
            return;
        }
        if (onlyPhoto) {
            return;
        }
        if (GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
            if (withGroup) {
                String title = groupDao.getGroupNameByGroupId(intCol(c, GroupMembership.GROUP_ROW_ID));
                if (title != null) {
                    putLine(entity, "CATEGORIES", "", title);
                }
            }
            return;
        }
        if (onlyGroup) {
            return;
        }
        if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
            StructuredName name = new StructuredName();
            name.family = col(c, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
            name.given = col(c, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
            name.middle = col(c, ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME);
            name.PREFIX = col(c, ContactsContract.CommonDataKinds.StructuredName.PREFIX);
            name.SUFFIX = col(c, ContactsContract.CommonDataKinds.StructuredName.SUFFIX);
            if (!onlyName) {
                putLine(entity, "N", "", name.toEscapedString());
            }
            String display = col(c, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
            if (!TextUtils.isEmpty(display)) {
                putLine(entity, "FN", "", display);
            }
            return;
        }
        if (onlyName) {
            return;
        }
        if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
            VCardLine line = putLine(entity, "TEL", phoneLabel(intCol(c, Phone.TYPE), col(c, Phone.LABEL)), col(c, Phone.NUMBER));
            line.setPreferred(intCol(c, Data.IS_PRIMARY) != 0);
        } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
            VCardLine line = putLine(entity, "EMAIL", emailLabel(intCol(c, Email.TYPE), col(c, Email.LABEL)), col(c, Email.ADDRESS));
            line.setPreferred(intCol(c, Data.IS_PRIMARY) != 0);
        } else if (namePhoneMail) {
            return;
        } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
            PostalAddress adr = new PostalAddress();
            adr.POBOX = col(c, StructuredPostal.POBOX);
            adr.NEIGHBORHOOD = col(c, StructuredPostal.NEIGHBORHOOD);
            adr.STREET = col(c, StructuredPostal.STREET);
            adr.CITY = col(c, StructuredPostal.CITY);
            adr.REGION = col(c, StructuredPostal.REGION);
            adr.POSTCODE = col(c, StructuredPostal.POSTCODE);
            adr.COUNTRY = col(c, StructuredPostal.COUNTRY);
            if (adr.STREET == null && adr.CITY == null && adr.POSTCODE == null) {
                adr.STREET = col(c, StructuredPostal.FORMATTED_ADDRESS);
            }
            putLine(entity, "ADR", postalLabel(intCol(c, StructuredPostal.TYPE)), adr.toEscapedString());
        } else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
            String company = col(c, Organization.COMPANY);
            String title = col(c, Organization.TITLE);
            if (!TextUtils.isEmpty(company)) {
                putLine(entity, "ORG", "", company);
            }
            if (!TextUtils.isEmpty(title)) {
                putLine(entity, "TITLE", "", title);
            }
        } else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
            if (!TextUtils.isEmpty(col(c, Note.NOTE))) {
                putLine(entity, "NOTE", "", col(c, Note.NOTE));
            }
        } else if (Website.CONTENT_ITEM_TYPE.equals(mime)) {
            putLine(entity, "URL", "", col(c, Website.URL));
        } else if (Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
            putLine(entity, "NICKNAME", "", col(c, Nickname.NAME));
        } else if (Event.CONTENT_ITEM_TYPE.equals(mime)) {
            if (intCol(c, Event.TYPE) == Event.TYPE_BIRTHDAY) {
                putLine(entity, "BDAY", "", col(c, Event.START_DATE));
            }
        }
    }

    private static String phoneLabel(int type, String custom) {
        switch (type) {
        case Phone.TYPE_HOME:
            return "HOME";
        case Phone.TYPE_MOBILE:
            return "CELL";
        case Phone.TYPE_WORK:
            return "WORK";
        case Phone.TYPE_FAX_WORK:
            return "WORK;FAX";
        case Phone.TYPE_FAX_HOME:
            return "HOME;FAX";
        case Phone.TYPE_PAGER:
            return "PAGER";
        case Phone.TYPE_MAIN:
            return "VOICE";
        case Phone.TYPE_CUSTOM:
            return TextUtils.isEmpty(custom) ? "OTHER" : "X-" + custom;
        default:
            return "OTHER";
        }
    }

    private static int phoneType(String labels) {
        String l = labels == null ? "" : labels.toUpperCase(Locale.US);
        if (l.contains("FAX")) {
            return l.contains("HOME") ? Phone.TYPE_FAX_HOME : Phone.TYPE_FAX_WORK;
        }
        if (l.contains("CELL")) {
            return Phone.TYPE_MOBILE;
        }
        if (l.contains("HOME")) {
            return Phone.TYPE_HOME;
        }
        if (l.contains("WORK")) {
            return Phone.TYPE_WORK;
        }
        if (l.contains("PAGER")) {
            return Phone.TYPE_PAGER;
        }
        if (l.contains("VOICE")) {
            return Phone.TYPE_MAIN;
        }
        if (l.startsWith("X-")) {
            return Phone.TYPE_CUSTOM;
        }
        return Phone.TYPE_OTHER;
    }

    private static String emailLabel(int type, String custom) {
        switch (type) {
        case Email.TYPE_HOME:
            return "HOME";
        case Email.TYPE_WORK:
            return "WORK";
        case Email.TYPE_MOBILE:
            return "CELL";
        case Email.TYPE_CUSTOM:
            return TextUtils.isEmpty(custom) ? "OTHER" : "X-" + custom;
        default:
            return "OTHER";
        }
    }

    private static int emailType(String labels) {
        String l = labels == null ? "" : labels.toUpperCase(Locale.US);
        if (l.contains("HOME")) {
            return Email.TYPE_HOME;
        }
        if (l.contains("WORK")) {
            return Email.TYPE_WORK;
        }
        if (l.contains("CELL")) {
            return Email.TYPE_MOBILE;
        }
        if (l.startsWith("X-")) {
            return Email.TYPE_CUSTOM;
        }
        return Email.TYPE_OTHER;
    }

    private static String postalLabel(int type) {
        switch (type) {
        case StructuredPostal.TYPE_HOME:
            return "HOME";
        case StructuredPostal.TYPE_WORK:
            return "WORK";
        default:
            return "OTHER";
        }
    }

    private static int postalType(String labels) {
        String l = labels == null ? "" : labels.toUpperCase(Locale.US);
        if (l.contains("HOME")) {
            return StructuredPostal.TYPE_HOME;
        }
        if (l.contains("WORK")) {
            return StructuredPostal.TYPE_WORK;
        }
        return StructuredPostal.TYPE_OTHER;
    }

    private static String customLabel(String labels) {
        return labels != null && labels.startsWith("X-") ? labels.substring(2) : null;
    }

    @Override
    public String queryNameById(String entityId) {
        IEntity entity = query(entityId, IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_DISPLAY_NAME);
        if (entity == null) {
            return null;
        }
        for (entity.moveToFirst(); !entity.isAfterLast(); entity.moveToNext()) {
            VCardLine line = entity.getCurrentValue();
            if (line != null && "FN".equals(line.get(0))) {
                return line.get(2);
            }
        }
        return null;
    }

    /** Puts id -> display name into idNames for each id that has a contact. */
    public void getPeopleNames(String[] ids, HashMap idNames) {
        if (ids == null || idNames == null) {
            return;
        }
        for (String id : ids) {
            String name = queryNameById(id);
            if (name != null) {
                idNames.put(id, name);
            }
        }
    }

    @Override
    public String lookupFirstContactNameByPhone(String phoneNumber) {
        return lookupByPhone(phoneNumber, PhoneLookup.DISPLAY_NAME);
    }

    @Override
    public String lookupFirstContactIDByPhone(String phoneNumber) {
        String contactId = lookupByPhone(phoneNumber, PhoneLookup._ID);
        if (contactId == null) {
            return null;
        }
        Cursor c = null;
        try {
            c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                    RawContacts.CONTACT_ID + " = ? AND deleted = 0", new String[] { contactId }, RawContacts._ID);
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Throwable t) {
            FileLogger.error(TAG, "lookupFirstContactIDByPhone " + t.toString());
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private String lookupByPhone(String phoneNumber, String column) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        Cursor c = null;
        try {
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            c = contentResolver.query(uri, new String[] { column }, null, null, null);
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Throwable t) {
            FileLogger.error(TAG, "lookupByPhone " + t.toString());
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // ---------------------------------------------------------------- writing

    /** Data-row inserts of the entity's lines for the raw contact at back-reference rawIndex (or id). */
    private void linesToOps(IEntity entity, ArrayList<ContentProviderOperation> ops, int rawIndex, long rawId) {
        ArrayList<Integer> groupIds = new ArrayList<Integer>();
        boolean hasName = false;
        String fn = null;
        for (entity.moveToFirst(); !entity.isAfterLast(); entity.moveToNext()) {
            VCardLine line = entity.getCurrentValue();
            if (line == null) {
                continue;
            }
            String name = line.get(0);
            String labels = line.get(1);
            String value = line.get(2);
            ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            if (rawId > 0) {
                b.withValue(Data.RAW_CONTACT_ID, rawId);
            } else {
                b.withValueBackReference(Data.RAW_CONTACT_ID, rawIndex);
            }
            if ("N".equals(name)) {
                StructuredName sn = new StructuredName(nameDeleteSpace(line));
                b.withValue(Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, emptyToNull(sn.family))
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, emptyToNull(sn.given))
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, emptyToNull(sn.middle))
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX, emptyToNull(sn.PREFIX))
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.SUFFIX, emptyToNull(sn.SUFFIX));
                hasName = true;
                ops.add(b.build());
            } else if ("FN".equals(name)) {
                fn = value;
            } else if ("TEL".equals(name)) {
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                b.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, value)
                        .withValue(Phone.TYPE, phoneType(labels)).withValue(Phone.LABEL, customLabel(labels))
                        .withValue(Data.IS_PRIMARY, line.isPreferred() ? 1 : 0);
                ops.add(b.build());
            } else if ("EMAIL".equals(name)) {
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                b.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, value)
                        .withValue(Email.TYPE, emailType(labels)).withValue(Email.LABEL, customLabel(labels))
                        .withValue(Data.IS_PRIMARY, line.isPreferred() ? 1 : 0);
                ops.add(b.build());
            } else if ("ADR".equals(name)) {
                PostalAddress adr = new PostalAddress(value);
                b.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE).withValue(StructuredPostal.TYPE, postalType(labels))
                        .withValue(StructuredPostal.POBOX, emptyToNull(adr.POBOX))
                        .withValue(StructuredPostal.NEIGHBORHOOD, emptyToNull(adr.NEIGHBORHOOD))
                        .withValue(StructuredPostal.STREET, emptyToNull(adr.STREET))
                        .withValue(StructuredPostal.CITY, emptyToNull(adr.CITY))
                        .withValue(StructuredPostal.REGION, emptyToNull(adr.REGION))
                        .withValue(StructuredPostal.POSTCODE, emptyToNull(adr.POSTCODE))
                        .withValue(StructuredPostal.COUNTRY, emptyToNull(adr.COUNTRY));
                ops.add(b.build());
            } else if ("ORG".equals(name)) {
                ops.add(b.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, value).build());
            } else if ("TITLE".equals(name)) {
                ops.add(b.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE).withValue(Organization.TITLE, value).build());
            } else if ("NOTE".equals(name)) {
                ops.add(b.withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, value).build());
            } else if ("URL".equals(name)) {
                ops.add(b.withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE).withValue(Website.URL, value).build());
            } else if ("NICKNAME".equals(name)) {
                ops.add(b.withValue(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.NAME, value).build());
            } else if ("BDAY".equals(name)) {
                ops.add(eventToBuilder(line, b).build());
            } else if ("PHOTO".equals(name)) {
                if (line.getPhoto() != null && rawId <= 0) {
                    ops.add(b.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, line.getPhoto()).build());
                }
            } else if ("CATEGORIES".equals(name)) {
                int groupId = groupDao.getGroupIdByGroupName(value);
                if (groupId > 0) {
                    filterGroupNameIsNull(groupIds, groupId);
                }
            }
        }
        if (!hasName && !TextUtils.isEmpty(fn)) {
            ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            if (rawId > 0) {
                b.withValue(Data.RAW_CONTACT_ID, rawId);
            } else {
                b.withValueBackReference(Data.RAW_CONTACT_ID, rawIndex);
            }
            ops.add(b.withValue(Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, fn).build());
        }
        if (rawId <= 0) {
            for (Integer groupId : groupIds) {
                handleOperationsFromCategory(ops, rawIndex, groupId);
            }
            int defaultGroup = getDefaultGroupId();
            if (defaultGroup > 0 && !groupIds.contains(defaultGroup)) {
                hasDrfaultGroupDefault(ops, rawIndex, defaultGroup);
            }
        }
    }

    private static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    private static boolean isEmptyEntity(IEntity entity) {
        return entity == null || entity.isEmpty();
    }

    @Override
    public String add(IEntity entity) {
        List ids = new ArrayList();
        int[] results = new int[1];
        List one = new ArrayList();
        one.add(entity);
        if (!addBatch(one, ids, results)) {
            return null;
        }
        return (String) ids.get(0);
    }

    @Override
    public boolean add(List entities, List retIds, int[] results) {
        if (entities == null || entities.size() == 0) {
            return true;
        }
        refreshGroupMap();
        return AddOneByOneDefault(entities, retIds, results);
    }

    /** Inserts raw contacts with their data, BATCH operations per provider call. */
    private boolean addBatch(List entities, List retIds, int[] results) {
        int i = 0;
        while (i < entities.size()) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            List<Integer> rawIndexes = new ArrayList<Integer>();
            int first = i;
            while (i < entities.size() && (ops.size() < BATCH || rawIndexes.isEmpty())) {
                IEntity entity = (IEntity) entities.get(i);
                if (isEmptyEntity(entity)) {
                    rawIndexes.add(-1);
                } else {
                    int rawIndex = ops.size();
                    rawIndexes.add(rawIndex);
                    ops.add(insertBatchIdsDefault(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)).build());
                    linesToOps(entity, ops, rawIndex, 0);
                }
                i++;
            }
            ContentProviderResult[] res = null;
            try {
                if (!ops.isEmpty()) {
                    res = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                }
            } catch (Throwable t) {
                FileLogger.error(TAG, "addBatch applyBatch " + t.toString());
                ExceptionRecorder.setExceptionstr("add batch: applyBatch Exception=" + t.toString());
                return false;
            }
            for (int k = 0; k < rawIndexes.size(); k++) {
                int rawIndex = rawIndexes.get(k);
                String id = null;
                if (rawIndex >= 0 && res != null && res[rawIndex].uri != null) {
                    id = String.valueOf(ContentUris.parseId(res[rawIndex].uri));
                    IEntity entity = (IEntity) entities.get(first + k);
                    entity.setId(id);
                }
                retIds.add(id);
                results[first + k] = id == null ? EngineErrorCode.TCC_ERR_DATA_INVALID.toInt() : EngineErrorCode.TCC_ERR_NONE.toInt();
            }
        }
        return true;
    }

    /**
     * Replaces the contact's data rows by the entity's lines. The photo and the group memberships
     * stay: photos and groups are synced on their own.
     */
    @Override
    public ENUM_IDaoReturnValue update(IEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getId())) {
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
        String id = entity.getId();
        if (!isExisted(id)) {
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
        long rawId;
        try {
            rawId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection(Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " <> ? AND " + Data.MIMETYPE + " <> ?",
                        new String[] { id, Photo.CONTENT_ITEM_TYPE, GroupMembership.CONTENT_ITEM_TYPE })
                .build());
        linesToOps(entity, ops, 0, rawId);
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
            return ENUM_IDaoReturnValue.ACTION_SUCCEED;
        } catch (Throwable t) {
            FileLogger.error(TAG, "update " + t.toString());
            ExceptionRecorder.setExceptionstr("update(), " + t.toString());
            return ENUM_IDaoReturnValue.ACTION_FAILED;
        }
    }

    @Override
    public boolean update(List entities, int[] results) {
        if (entities == null) {
            return true;
        }
        for (int i = 0; i < entities.size(); i++) {
            ENUM_IDaoReturnValue r = update((IEntity) entities.get(i));
            if (r == ENUM_IDaoReturnValue.ACTION_SUCCEED) {
                results[i] = EngineErrorCode.TCC_ERR_NONE.toInt();
            } else if (r == ENUM_IDaoReturnValue.ENTITY_NOT_FOUND) {
                results[i] = EngineErrorCode.TCC_ERR_DATA_INVALID.toInt();
            } else {
                results[i] = EngineErrorCode.TCC_ERR.toInt();
            }
        }
        return true;
    }

    @Override
    public ENUM_IDaoReturnValue delete(String entityId) {
        if (!isExisted(entityId)) {
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
        return delete(new String[] { entityId });
    }

    /** Deletes the raw contacts (as a sync adapter, so the rows go at once). */
    @Override
    public ENUM_IDaoReturnValue delete(String[] entityIds) {
        if (entityIds == null || entityIds.length == 0) {
            return ENUM_IDaoReturnValue.ACTION_SUCCEED;
        }
        Uri uri = RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        try {
            for (int from = 0; from < entityIds.length; from += QUERY_BATCH) {
                int to = Math.min(entityIds.length, from + QUERY_BATCH);
                String[] part = new String[to - from];
                System.arraycopy(entityIds, from, part, 0, part.length);
                contentResolver.delete(uri, RawContacts._ID + " IN (" + placeholders(part.length) + ")", part);
            }
            return ENUM_IDaoReturnValue.ACTION_SUCCEED;
        } catch (Throwable t) {
            FileLogger.error(TAG, "delete " + t.toString());
            return ENUM_IDaoReturnValue.ACTION_FAILED;
        }
    }

    @Override
    public ENUM_IDaoReturnValue deleteAll() {
        List ids = getAllEntityId(null, false);
        return delete((String[]) ids.toArray(new String[ids.size()]));
    }

    @Override
    public ENUM_IDaoReturnValue delAllContactNotFilterAccountAndName() {
        ArrayList ids = new ArrayList();
        getAllEntityId4DelAll(ids);
        return delete((String[]) ids.toArray(new String[ids.size()]));
    }

    // ---------------------------------------------------------------- photos

    @Override
    public IEntity[] queryContactsOnlyPhoto(List idList) {
        if (idList == null) {
            return null;
        }
        return queryBatch((String[]) idList.toArray(new String[idList.size()]), IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO);
    }

    @Override
    public byte[] getContactPhoto(String entityId) {
        IEntity entity = query(entityId, IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO);
        return entity == null ? null : ((VCardWithPhoto) entity).getPhoto();
    }

    /** Stores the photo of a contact that has none; the new data row id, or null. */
    @Override
    public String addContactPhoto(String entityId, byte[] photo) {
        if (photo == null || !isExisted(entityId)) {
            return null;
        }
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(Data.RAW_CONTACT_ID, Long.parseLong(entityId));
            values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
            values.put(Photo.PHOTO, photo);
            Uri uri = contentResolver.insert(Data.CONTENT_URI, values);
            return uri == null ? null : String.valueOf(ContentUris.parseId(uri));
        } catch (Throwable t) {
            FileLogger.error(TAG, "addContactPhoto " + t.toString());
            return null;
        }
    }

    /** Stores each Credentials' photo (session data) on its contact (user id). */
    @Override
    public boolean addContactPhotoBatch(List photoList) {
        if (photoList == null) {
            return true;
        }
        boolean ok = true;
        for (Object o : photoList) {
            Credentials update = (Credentials) o;
            if (addContactPhoto(update.getUserId(), update.getSessionData()) == null) {
                ok = false;
            }
        }
        return ok;
    }

    @Override
    public boolean delContactPhotoBatch(List idList) {
        if (idList == null || idList.size() == 0) {
            return true;
        }
        try {
            for (Object id : idList) {
                contentResolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                        new String[] { (String) id, Photo.CONTENT_ITEM_TYPE });
            }
            return true;
        } catch (Throwable t) {
            FileLogger.error(TAG, "delContactPhotoBatch " + t.toString());
            return false;
        }
    }

    @Override
    public boolean updateContactPhoto(String entityId, byte[] photo) {
        List ids = new ArrayList();
        ids.add(entityId);
        return delContactPhotoBatch(ids) && (photo == null || addContactPhoto(entityId, photo) != null);
    }
}
