package com.tencent.pb.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's own SMS/MMS store (content://sms, content://mms, content://mms-sms), which
 * Robolectric lacks: the app's store providers over a second database file, reached under the
 * system authorities.
 */
public final class PhoneSmsStore {

    private static final String PB_SMS = "content://com.tencent.pb.providers.sms";
    private static final String PB_MMS_SMS = "content://com.tencent.pb.providers.mms-sms";

    private PhoneSmsStore() {
    }

    /** Registers the phone's providers; call before the code under test touches the store. */
    public static void install() {
        // The message engines are process singletons: drop those an earlier test's Application
        // made (they hold its context and are registered with its EventCenter).
        ReflectionHelpers.setStaticField(unnamed.ConversationMsgEngine.class, "instance", null);
        ReflectionHelpers.setStaticField(unnamed.MessageEngine.class, "instance", null);
        ReflectionHelpers.setStaticField(unnamed.ConversationStore.class, "instance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(unnamed.ConvUnreadCache.getInstance(), "unread")).clear();
        unnamed.ConvUnreadCache.getInstance().getUnreadConvIds().clear();
        ReflectionHelpers.setStaticField(unnamed.MsgBackStageManager.class, "receiveDeadline", 0L);
        Robolectric.setupContentProvider(Sms.class, "sms");
        Robolectric.setupContentProvider(MmsSms.class, "mms");
        Robolectric.setupContentProvider(MmsSms.class, "mms-sms");
        // ... and load them again over this phone, as the start of a fresh process does once.
        ReflectionHelpers.setStaticField(unnamed.AppInitializer.class, "resourceInited", false);
        unnamed.AppInitializer.initContactAndSmsResource();
    }

    private static PbMessageDb phoneDb;
    private static android.content.Context phoneDbContext;

    static synchronized PbMessageDb phoneDb(android.content.Context context) {
        if (phoneDb != null && phoneDbContext == context.getApplicationContext()) {
            return phoneDb;
        }
        phoneDbContext = context.getApplicationContext();
        PbMessageDb db = ReflectionHelpers.callConstructor(PbMessageDb.class,
                ReflectionHelpers.ClassParameter.from(android.content.Context.class, context.getApplicationContext()));
        ReflectionHelpers.setField(android.database.sqlite.SQLiteOpenHelper.class, db, "mName", "phone_mmssms.db");
        phoneDb = db;
        return db;
    }

    /** content://sms/x -> the app's sms uri; content://mms/x and content://mms-sms/x -> its mms-sms uri. */
    static Uri toPb(Uri uri) {
        String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        switch (uri.getAuthority()) {
            case "sms":
                return Uri.parse(PB_SMS + rest + query);
            case "mms":
                return Uri.parse(PB_MMS_SMS + "/mms" + rest + query);
            default:
                return Uri.parse(PB_MMS_SMS + rest + query);
        }
    }

    static Uri fromPb(Uri original, Uri uri) {
        if (uri == null) {
            return null;
        }
        String s = uri.toString();
        if (s.startsWith(PB_SMS)) {
            return Uri.parse("content://sms" + s.substring(PB_SMS.length()));
        }
        if (s.startsWith(PB_MMS_SMS + "/mms")) {
            return Uri.parse("content://mms" + s.substring(PB_MMS_SMS.length() + 4));
        }
        return Uri.parse("content://mms-sms" + s.substring(PB_MMS_SMS.length()));
    }

    public static class Sms extends PbSmsProvider {
        @Override
        public boolean onCreate() {
            ReflectionHelpers.setField(PbSmsProvider.class, this, "db", phoneDb(getContext()));
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return super.query(toPb(uri), projection, selection, args, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return fromPb(uri, super.insert(toPb(uri), values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return super.update(toPb(uri), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return super.delete(toPb(uri), selection, args);
        }
    }

    /** As the phone's store: a part is content://mms/part/ID, its bytes in its data (or text) column. */
    public static class MmsSms extends PbMmsSmsProvider {
        @Override
        public boolean onCreate() {
            ReflectionHelpers.setField(PbMmsSmsProvider.class, this, "db", phoneDb(getContext()));
            return true;
        }

        private static boolean isPart(Uri uri) {
            return uri.getPathSegments().size() == 2 && "part".equals(uri.getPathSegments().get(0));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return super.query(toPb(uri), projection, selection, args, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri inserted = fromPb(uri, super.insert(toPb(uri), values));
            if (inserted == null || inserted.getPathSegments().size() != 3 || !"part".equals(inserted.getPathSegments().get(1))) {
                return inserted;
            }
            Uri part = Uri.parse("content://mms/part/" + inserted.getLastPathSegment());
            holdBytes(part);
            return part;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            if (isPart(uri)) {
                return phoneDb(getContext()).getWritableDatabase().update("part", values, "_id=?",
                        new String[]{uri.getLastPathSegment()});
            }
            return super.update(toPb(uri), values, selection, args);
        }

        /** Robolectric's resolver hands the part's streams (PduPersister's bytes) to and from its data column. */
        private void holdBytes(Uri part) {
            org.robolectric.shadows.ShadowContentResolver resolver =
                    org.robolectric.Shadows.shadowOf(getContext().getContentResolver());
            resolver.registerOutputStreamSupplier(part, () -> new java.io.ByteArrayOutputStream() {
                @Override
                public void close() {
                    ContentValues data = new ContentValues();
                    data.put("data", toByteArray());
                    update(part, data, null, null);
                }
            });
            resolver.registerInputStreamSupplier(part, () -> {
                try (Cursor c = query(part, new String[]{"data"}, null, null, null)) {
                    return new java.io.ByteArrayInputStream(c.moveToFirst() && c.getBlob(0) != null ? c.getBlob(0) : new byte[0]);
                }
            });
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            if (uri.getPathSegments().size() == 2 && "part".equals(uri.getPathSegments().get(1))) { // PduPersister's temporary parts
                return phoneDb(getContext()).getWritableDatabase().delete("part", "mid=?",
                        new String[]{uri.getPathSegments().get(0)});
            }
            return super.delete(toPb(uri), selection, args);
        }
    }
}
