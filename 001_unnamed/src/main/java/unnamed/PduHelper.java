package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.NotificationInd;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.RetrieveConf;
import com.google.android.mms.pdu.SendReq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores MMS in the app's own store (InterceptProvider.mmsUri) and loads them back. A message row
 * keeps the searchable header columns and every PDU header, the app's own fields (227 flag, 228
 * pb_type) included, in its headers blob; each part is a part row holding its bytes.
 */
public class PduHelper {

    private static final int FIELD_FROM = 137;
    private static final int FIELD_TO = 151;
    private static final int TYPE_INT = 1;
    private static final int TYPE_LONG = 2;
    private static final int TYPE_BYTES = 3;
    private static final int TYPE_ESV = 4;
    private static final int TYPE_ESV_ARRAY = 5;

    private static PduHelper instance;
    private final Context context;

    private PduHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PduHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PduHelper(context);
        }
        return instance;
    }

    public static PduHelper getPersister(Context context) {
        return getInstance(context);
    }

    public static PduHeaders getPduHeaders(GenericPdu pdu) {
        return MmsPersister.getPduHeaders(pdu);
    }

    /**
     * Puts an octet under any field, the app's own ones included (PduHeaders.setOctet accepts only
     * the standard fields).
     */
    public static void setPbOctet(PduHeaders headers, int field, int value) {
        headerMap(headers).put(field, value);
    }

    @SuppressWarnings("unchecked")
    private static HashMap<Integer, Object> headerMap(PduHeaders headers) {
        try {
            Field field = PduHeaders.class.getDeclaredField("mHeaderMap");
            field.setAccessible(true);
            return (HashMap<Integer, Object>) field.get(headers);
        } catch (Exception e) {
            throw new IllegalStateException("PduHeaders without a header map", e);
        }
    }

    /**
     * Writes the message under uri (a box of InterceptProvider.mmsUri), in the thread of its other
     * party and pbType; returns the new message's uri.
     */
    public Uri persist(GenericPdu pdu, Uri uri, int pbType) throws MmsException {
        PduHeaders headers = getPduHeaders(pdu);
        if (headers == null) {
            throw new MmsException("no headers");
        }
        HashMap<Integer, Object> map = headerMap(headers);
        List<String> parties = new ArrayList<String>();
        EncodedStringValue from = (EncodedStringValue) map.get(FIELD_FROM);
        if (from != null && uri.getLastPathSegment() != null && uri.getLastPathSegment().equals("inbox")) {
            parties.add(from.getString());
        } else if (map.get(FIELD_TO) instanceof EncodedStringValue[]) {
            for (EncodedStringValue to : (EncodedStringValue[]) map.get(FIELD_TO)) {
                parties.add(to.getString());
            }
        } else if (from != null) {
            parties.add(from.getString());
        }
        long threadId = SmsInterceptDao.getInstance().getOrCreateThreadId(parties, pbType);

        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("pb_type", pbType);
        values.put("m_type", pdu.getMessageType());
        Object date = map.get(133);
        values.put("date", date instanceof Long ? (Long) date : System.currentTimeMillis() / 1000L);
        Object subject = map.get(150);
        if (subject instanceof EncodedStringValue) {
            values.put("sub", ((EncodedStringValue) subject).getString());
        }
        putText(values, "ct_l", map.get(131));
        putText(values, "tr_id", map.get(152));
        putText(values, "m_id", map.get(139));
        putText(values, "ct_t", map.get(132));
        putText(values, "m_cls", map.get(138));
        values.put("headers", encodeHeaders(map));
        Uri messageUri = context.getContentResolver().insert(uri, values);
        if (messageUri == null) {
            throw new MmsException("persist failed: " + uri);
        }
        long id = ContentUris.parseId(messageUri);
        Uri base = InterceptProvider.mmsUri;
        if (pdu instanceof MultimediaMessagePdu && ((MultimediaMessagePdu) pdu).getBody() != null) {
            PduBody body = ((MultimediaMessagePdu) pdu).getBody();
            Uri partUri = base.buildUpon().appendPath(String.valueOf(id)).appendPath("part").build();
            for (int i = 0; i < body.getPartsNum(); i++) {
                PduPart part = body.getPart(i);
                ContentValues partValues = new ContentValues();
                partValues.put("seq", i);
                putText(partValues, "ct", part.getContentType());
                putText(partValues, "name", part.getName());
                putText(partValues, "fn", part.getFilename());
                putText(partValues, "cid", part.getContentId());
                putText(partValues, "cl", part.getContentLocation());
                partValues.put("chset", part.getCharset());
                byte[] data = part.getData();
                if (data == null && part.getDataUri() != null) {
                    data = readAll(part.getDataUri());
                }
                partValues.put("data", data);
                if ("text/plain".equals(partValues.getAsString("ct")) && data != null) {
                    partValues.put("text", new String(data));
                }
                context.getContentResolver().insert(partUri, partValues);
            }
        }
        Uri addrUri = base.buildUpon().appendPath(String.valueOf(id)).appendPath("addr").build();
        for (String party : parties) {
            ContentValues addr = new ContentValues();
            addr.put("address", party);
            addr.put("type", from != null && party.equals(from.getString()) ? FIELD_FROM : FIELD_TO);
            context.getContentResolver().insert(addrUri, addr);
        }
        return messageUri;
    }

    /**
     * Reads a message written by persist back into a PDU of its type (send request, retrieved
     * message, notification, or a plain multimedia message).
     */
    public GenericPdu load(Uri uri) throws MmsException {
        long id = ContentUris.parseId(uri);
        Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(InterceptProvider.mmsUri, id),
                new String[]{"headers", "m_type"}, null, null, null);
        if (cursor == null) {
            throw new MmsException("no message " + uri);
        }
        PduHeaders headers = new PduHeaders();
        int type;
        try {
            if (!cursor.moveToFirst()) {
                throw new MmsException("no message " + uri);
            }
            decodeHeaders(cursor.getBlob(0), headerMap(headers));
            type = cursor.getInt(1);
        } finally {
            cursor.close();
        }
        PduBody body = new PduBody();
        Cursor parts = context.getContentResolver().query(
                InterceptProvider.mmsUri.buildUpon().appendPath(String.valueOf(id)).appendPath("part").build(),
                new String[]{"ct", "name", "fn", "cid", "cl", "chset", "data"}, null, null, "seq");
        if (parts != null) {
            try {
                while (parts.moveToNext()) {
                    PduPart part = new PduPart();
                    if (!parts.isNull(0)) part.setContentType(parts.getString(0).getBytes());
                    if (!parts.isNull(1)) part.setName(parts.getString(1).getBytes());
                    if (!parts.isNull(2)) part.setFilename(parts.getString(2).getBytes());
                    if (!parts.isNull(3)) part.setContentId(parts.getString(3).getBytes());
                    if (!parts.isNull(4)) part.setContentLocation(parts.getString(4).getBytes());
                    part.setCharset(parts.getInt(5));
                    part.setData(parts.getBlob(6));
                    body.addPart(part);
                }
            } finally {
                parts.close();
            }
        }
        try {
            switch (type) {
                case PduHeaders.MESSAGE_TYPE_SEND_REQ:
                    return construct(SendReq.class, headers, body);
                case PduHeaders.MESSAGE_TYPE_RETRIEVE_CONF:
                    return construct(RetrieveConf.class, headers, body);
                case PduHeaders.MESSAGE_TYPE_NOTIFICATION_IND:
                    Constructor<NotificationInd> c = NotificationInd.class.getDeclaredConstructor(PduHeaders.class);
                    c.setAccessible(true);
                    return c.newInstance(headers);
                default:
                    return new MultimediaMessagePdu(headers, body);
            }
        } catch (Exception e) {
            throw new MmsException(e);
        }
    }

    private static <T extends GenericPdu> T construct(Class<T> type, PduHeaders headers, PduBody body) throws Exception {
        Constructor<T> c = type.getDeclaredConstructor(PduHeaders.class, PduBody.class);
        c.setAccessible(true);
        return c.newInstance(headers, body);
    }

    private static void putText(ContentValues values, String column, Object value) {
        if (value instanceof byte[]) {
            values.put(column, new String((byte[]) value));
        }
    }

    private byte[] readAll(Uri dataUri) {
        try {
            java.io.InputStream in = context.getContentResolver().openInputStream(dataUri);
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] encodeHeaders(Map<Integer, Object> map) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (Map.Entry<Integer, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    out.writeInt(entry.getKey());
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeInt(entry.getKey());
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof byte[]) {
                    out.writeInt(entry.getKey());
                    out.writeByte(TYPE_BYTES);
                    writeBytes(out, (byte[]) value);
                } else if (value instanceof EncodedStringValue) {
                    out.writeInt(entry.getKey());
                    out.writeByte(TYPE_ESV);
                    writeValue(out, (EncodedStringValue) value);
                } else if (value instanceof EncodedStringValue[]) {
                    EncodedStringValue[] values = (EncodedStringValue[]) value;
                    out.writeInt(entry.getKey());
                    out.writeByte(TYPE_ESV_ARRAY);
                    out.writeInt(values.length);
                    for (EncodedStringValue v : values) {
                        writeValue(out, v);
                    }
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void decodeHeaders(byte[] blob, Map<Integer, Object> map) throws MmsException {
        if (blob == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(blob));
            while (in.available() > 0) {
                int field = in.readInt();
                int type = in.readByte();
                switch (type) {
                    case TYPE_INT:
                        map.put(field, in.readInt());
                        break;
                    case TYPE_LONG:
                        map.put(field, in.readLong());
                        break;
                    case TYPE_BYTES:
                        map.put(field, readBytes(in));
                        break;
                    case TYPE_ESV:
                        map.put(field, readValue(in));
                        break;
                    case TYPE_ESV_ARRAY:
                        EncodedStringValue[] values = new EncodedStringValue[in.readInt()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = readValue(in);
                        }
                        map.put(field, values);
                        break;
                    default:
                        throw new MmsException("bad header blob");
                }
            }
        } catch (IOException e) {
            throw new MmsException(e);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] value) throws IOException {
        out.writeInt(value.length);
        out.write(value);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] value = new byte[in.readInt()];
        in.readFully(value);
        return value;
    }

    private static void writeValue(DataOutputStream out, EncodedStringValue value) throws IOException {
        out.writeInt(value.getCharacterSet());
        writeBytes(out, value.getTextString());
    }

    private static EncodedStringValue readValue(DataInputStream in) throws IOException {
        int charset = in.readInt();
        return new EncodedStringValue(charset, readBytes(in));
    }
}
