/*
 * Writes an MMS PDU into the platform MMS content provider. persist reads the PDU's headers
 * through reflection and maps them to columns of the message row. It then resolves a conversation
 * thread from the sender or recipients, stores each body part through persistPart and
 * writePartData, and inserts the message and its address rows. Parts are written before the
 * message row exists, under a timestamp used as a placeholder message id, and are re-pointed to
 * the real id afterwards. getInstance caches one instance and recreates it whenever a different
 * Context is passed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.util.PduCache;
import com.google.android.mms.util.SqliteWrapper;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MmsPersister {
	private static final String TAG = "PduPersister";
	   /**
	    * Header field ids whose values are saved as address rows, with the id stored as each row's
	    * type.
	    */
	   private static final int[] ADDRESS_HEADERS;
	   /**
	    * Column order matters: the values in the *_COLUMN_INDEX_MAP tables are positions in this
	    * array, e.g. "sub" is at 4 and "retr_txt_cs" at 26.
	    */
	   private static final String[] MESSAGE_PROJECTION = new String[]{"_id", "msg_box", "thread_id", "retr_txt", "sub", "ct_l", "ct_t", "m_cls", "m_id", "resp_txt", "tr_id", "ct_cls", "d_rpt", "m_type", "v", "pri", "rr", "read_status", "rpt_a", "retr_st", "st", "date", "d_tm", "exp", "m_size", "sub_cs", "retr_txt_cs"};
	   /**
	    * Destination box URIs accepted by persist, mapped to box numbers 1 to 4.
	    */
	   private static final HashMap<Uri, Integer> MESSAGE_BOX_MAP = new HashMap();
	   private static final String[] PART_PROJECTION = new String[] { "_id", "chset", "cd", "cid", "cl", "ct", "fn", "name", "text" };
	   private static MmsPersister sInstance;
	   /**
	    * Each INDEX/NAME map pair is keyed by PDU header field id, with char literals such as
	    * '\226' widening to int keys. NAME maps give the column persist writes; INDEX maps give
	    * that column's position in MESSAGE_PROJECTION.
	    */
	   private static final SparseIntArray CHARSET_COLUMN_INDEX_MAP;
	   private static final SparseArray<String> CHARSET_COLUMN_NAME_MAP;
	   private static final SparseIntArray TEXT_COLUMN_INDEX_MAP;
	   private static final SparseArray<String> TEXT_COLUMN_NAME_MAP;
	   private static final SparseIntArray BYTE_COLUMN_INDEX_MAP;
	   private static final SparseArray<String> BYTE_COLUMN_NAME_MAP;
	   private static final SparseIntArray INT_COLUMN_INDEX_MAP;
	   private static final SparseArray<String> INT_COLUMN_NAME_MAP;
	   private static final SparseIntArray LONG_COLUMN_INDEX_MAP;
	   private static final SparseArray<String> LONG_COLUMN_NAME_MAP;
	   private final ContentResolver mContentResolver;
	   private final Context mContext;
	   private static final PduCache pduCache;
	static {
	    ADDRESS_HEADERS = new int[]{129, 130, 137, 151};
	    MESSAGE_BOX_MAP.put(Telephony.Mms.Inbox.CONTENT_URI, 1);
	    MESSAGE_BOX_MAP.put(Telephony.Mms.Sent.CONTENT_URI, 2);
	    MESSAGE_BOX_MAP.put(Telephony.Mms.Draft.CONTENT_URI, 3);
	    MESSAGE_BOX_MAP.put(Telephony.Mms.Outbox.CONTENT_URI, 4);
	    CHARSET_COLUMN_INDEX_MAP = new SparseIntArray();
	    CHARSET_COLUMN_INDEX_MAP.put('\226', 25);
	    CHARSET_COLUMN_INDEX_MAP.put('\232', 26);
	    CHARSET_COLUMN_NAME_MAP = new SparseArray();
	    CHARSET_COLUMN_NAME_MAP.put('\226', "sub_cs");
	    CHARSET_COLUMN_NAME_MAP.put('\232', "retr_txt_cs");
	    TEXT_COLUMN_INDEX_MAP = new SparseIntArray();
	    TEXT_COLUMN_INDEX_MAP.put('\232', 3);
	    TEXT_COLUMN_INDEX_MAP.put('\226', 4);
	    TEXT_COLUMN_NAME_MAP = new SparseArray();
	    TEXT_COLUMN_NAME_MAP.put('\232', "retr_txt");
	    TEXT_COLUMN_NAME_MAP.put('\226', "sub");
	    BYTE_COLUMN_INDEX_MAP = new SparseIntArray();
	    BYTE_COLUMN_INDEX_MAP.put('\u0083', 5);
	    BYTE_COLUMN_INDEX_MAP.put('\u0084', 6);
	    BYTE_COLUMN_INDEX_MAP.put('\u008a', 7);
	    BYTE_COLUMN_INDEX_MAP.put('\u008b', 8);
	    BYTE_COLUMN_INDEX_MAP.put('\u0093', 9);
	    BYTE_COLUMN_INDEX_MAP.put('\u0098', 10);
	    BYTE_COLUMN_NAME_MAP = new SparseArray();
	    BYTE_COLUMN_NAME_MAP.put('\u0083', "ct_l");
	    BYTE_COLUMN_NAME_MAP.put('\u0084', "ct_t");
	    BYTE_COLUMN_NAME_MAP.put('\u008a', "m_cls");
	    BYTE_COLUMN_NAME_MAP.put('\u008b', "m_id");
	    BYTE_COLUMN_NAME_MAP.put('\u0093', "resp_txt");
	    BYTE_COLUMN_NAME_MAP.put('\u0098', "tr_id");
	    INT_COLUMN_INDEX_MAP = new SparseIntArray();
	    INT_COLUMN_INDEX_MAP.put('\u00ba', 11);
	    INT_COLUMN_INDEX_MAP.put('\u0086', 12);
	    INT_COLUMN_INDEX_MAP.put('\u008c', 13);
	    INT_COLUMN_INDEX_MAP.put('\u008d', 14);
	    INT_COLUMN_INDEX_MAP.put('\u008f', 15);
	    INT_COLUMN_INDEX_MAP.put('\u0090', 16);
	    INT_COLUMN_INDEX_MAP.put('\u009b', 17);
	    INT_COLUMN_INDEX_MAP.put('\u0091', 18);
	    INT_COLUMN_INDEX_MAP.put('\u0099', 19);
	    INT_COLUMN_INDEX_MAP.put('\u0095', 20);
	    INT_COLUMN_NAME_MAP = new SparseArray();
	    INT_COLUMN_NAME_MAP.put('\u00ba', "ct_cls");
	    INT_COLUMN_NAME_MAP.put('\u0086', "d_rpt");
	    INT_COLUMN_NAME_MAP.put('\u008c', "m_type");
	    INT_COLUMN_NAME_MAP.put('\u008d', "v");
	    INT_COLUMN_NAME_MAP.put('\u008f', "pri");
	    INT_COLUMN_NAME_MAP.put('\u0090', "rr");
	    INT_COLUMN_NAME_MAP.put('\u009b', "read_status");
	    INT_COLUMN_NAME_MAP.put('\u0091', "rpt_a");
	    INT_COLUMN_NAME_MAP.put('\u0099', "retr_st");
	    INT_COLUMN_NAME_MAP.put('\u0095', "st");
	    LONG_COLUMN_INDEX_MAP = new SparseIntArray();
	    LONG_COLUMN_INDEX_MAP.put('\u0085', 21);
	    LONG_COLUMN_INDEX_MAP.put('\u0087', 22);
	    LONG_COLUMN_INDEX_MAP.put('\u0088', 23);
	    LONG_COLUMN_INDEX_MAP.put('\u008e', 24);
	    LONG_COLUMN_NAME_MAP = new SparseArray();
	    LONG_COLUMN_NAME_MAP.put('\u0085', "date");
	    LONG_COLUMN_NAME_MAP.put('\u0087', "d_tm");
	    LONG_COLUMN_NAME_MAP.put('\u0088', "exp");
	    LONG_COLUMN_NAME_MAP.put('\u008e', "m_size");
	    final PduCache instance = PduCache.getInstance();
	    pduCache = instance;
	}

	   /**
	    * Keeps the context and its ContentResolver, which every provider call in this class goes
	    * through.
	    */
	   private MmsPersister(Context context) {
	       this.mContext = context;
	       this.mContentResolver = context.getContentResolver();
	   }

	   /**
	    * Reuses the cached instance only while an equal Context is passed; any other Context
	    * replaces it, so callers alternating between contexts get a new object each time.
	    */
	   public static MmsPersister getInstance(Context context) {
	       if (sInstance == null || !context.equals(sInstance.mContext)) {
	           sInstance = new MmsPersister(context);
	       }
	       return sInstance;
	   }
	   
	   private void insertAddresses(final long msgId, final int type, final EncodedStringValue[] addresses) {
	       final ContentValues contentValues = new ContentValues(3);
	       for (int length = addresses.length, i = 0; i < length; ++i) {
	           final EncodedStringValue encodedStringValue = addresses[i];
	           contentValues.clear();
	           contentValues.put("address", toIsoString(encodedStringValue.getTextString()));
	           contentValues.put("charset", encodedStringValue.getCharacterSet());
	           contentValues.put("type", type);
	           SqliteWrapper.insert(this.mContext, this.mContentResolver, Uri.parse("content://mms/" + msgId + "/addr"), contentValues);
	       }
	   }
	   
	   public Uri persistPart(final PduPart pduPart, final long msgId) throws MmsException {
	       final Uri partsUri = Uri.parse("content://mms/" + msgId + "/part");
	       final ContentValues contentValues = new ContentValues(8);
	       final int charset = pduPart.getCharset();
	       // A charset of 0 leaves the chset column unset.
	       if (charset != 0) {
	           contentValues.put("chset", charset);
	       }
	       String s;
	       if (pduPart.getContentType() == null) {
	           throw new MmsException("MIME type of the part must be set.");
	       }
	       s = toIsoString(pduPart.getContentType());
	       // image/jpg is rewritten to image/jpeg before storing, and the rewritten type is also
	       // what writePartData uses to choose how to store the content.
	       if ("image/jpg".equals(s)) {
	           s = "image/jpeg";
	       }
	       contentValues.put("ct", s);
	       // SMIL parts get seq -1.
	       if ("application/smil".equals(s)) {
	           contentValues.put("seq", -1);
	       }
	       if (pduPart.getFilename() != null) {
	           // File name and name are decoded with the platform default charset, unlike the
	           // fields below, which are decoded as ISO-8859-1.
	           contentValues.put("fn", new String(pduPart.getFilename()));
	       }
	       if (pduPart.getName() != null) {
	           contentValues.put("name", new String(pduPart.getName()));
	       }
	       if (pduPart.getContentDisposition() != null) {
	           contentValues.put("cd", toIsoString(pduPart.getContentDisposition()));
	       }
	       if (pduPart.getContentId() != null) {
	           contentValues.put("cid", toIsoString(pduPart.getContentId()));
	       }
	       if (pduPart.getContentLocation() != null) {
	           contentValues.put("cl", toIsoString(pduPart.getContentLocation()));
	       }
	       final Uri partUri = SqliteWrapper.insert(this.mContext, this.mContentResolver, partsUri, contentValues);
	       if (partUri == null) {
	           throw new MmsException("Failed to persist part, return null.");
	       }
	       writePartData(pduPart, partUri, s);
	       pduPart.setDataUri(partUri);
	       return partUri;
	   }
	   
	   /**
	    * Stores a part's content at uri. Text types go into the row's text column; others are
	    * streamed into the part's data file, either from the in-memory bytes or copied from the
	    * part's existing data URI. Stream failures become MmsException, and both streams are
	    * closed in finally with close errors only logged.
	    */
	   private void writePartData(final PduPart part, final Uri uri, final String contentType) throws MmsException {
	       OutputStream openOutputStream = null;
	       InputStream openInputStream = null;
	       try {
	           final byte[] data = part.getData();
	           if ("text/plain".equals(contentType) || "application/smil".equals(contentType) || "text/html".equals(contentType)) {
	               // Text parts are stored in the "text" column instead of a data file
	               final ContentValues contentValues = new ContentValues();
	               contentValues.put("text", new EncodedStringValue(data).getString());
	               // The update must change exactly one row; any other count reports the part as
	               // failed.
	               if (this.mContentResolver.update(uri, contentValues, (String)null, (String[])null) != 1) {
	                   throw new MmsException("unable to update " + uri.toString());
	               }
	           }
	           else {
	               // The output stream is opened before checking for data, so a target is
	               // requested even when nothing is then written.
	               openOutputStream = this.mContentResolver.openOutputStream(uri);
	               if (data != null) {
	                   Log.d(TAG, "Saving data to: " + uri);
	                   if (openOutputStream != null) {
	                       openOutputStream.write(data);
	                   }
	               }
	               else {
	                   final Uri dataUri = part.getDataUri();
	                   // Copying is skipped when the source is the target itself, since that would
	                   // read and write the same content.
	                   if (dataUri != null && !dataUri.equals(uri)) {
	                       openInputStream = this.mContentResolver.openInputStream(dataUri);
	                       Log.d(TAG, "Saving data to: " + uri);
	                       if (openInputStream != null && openOutputStream != null) {
	                           // Copies in 256-byte chunks until read returns -1; a null stream on
	                           // either side skips the copy without error.
	                           final byte[] buffer = new byte[256];
	                           int read;
	                           while ((read = openInputStream.read(buffer)) != -1) {
	                               openOutputStream.write(buffer, 0, read);
	                           }
	                       }
	                   }
	                   else {
	                       Log.w(TAG, "Can't find data for this part.");
	                   }
	               }
	           }
	       } catch (final FileNotFoundException e) {
	           Log.e(TAG, "Failed to open Input/Output stream.", (Throwable)e);
	           throw new MmsException((Throwable)e);
	       } catch (IOException e) {
	           Log.e(TAG, "Failed to read/write data.", (Throwable)e);
	           throw new MmsException((Throwable)e);
	       }
	         finally {
	           if (openOutputStream != null) {
	               try {
	                   openOutputStream.close();
	               }
	               catch (IOException e) {
	                   Log.e(TAG, "IOException while closing: " + openOutputStream, (Throwable)e);
	               }
	           }
	           if (openInputStream != null) {
	               try {
	                   openInputStream.close();
	               }
	               catch (IOException e) {
	                   Log.e(TAG, "IOException while closing: " + openInputStream, (Throwable)e);
	               }
	           }
	       }
	   }
	   
	   public Uri persist(final GenericPdu genericPdu, final Uri uri) throws MmsException {
		    if (uri == null) {
		        throw new MmsException("Uri may not be null.");
		    }
		    Integer num = MESSAGE_BOX_MAP.get(uri);
		    if (num == null) {
		        throw new MmsException("Bad destination, must be one of content://mms/inbox, content://mms/sent, content://mms/drafts, content://mms/outbox, content://mms/temp.");
		    }
		    // Drops cached PDUs for this box before writing.
		    pduCache.purge(uri);
		    PduHeaders pduHeaders = getPduHeaders(genericPdu);
		    ContentValues contentValues = new ContentValues();
		    // Each text header present yields two columns, the ISO-8859-1 text and its charset;
		    // e.g. the header keyed to "sub" also fills "sub_cs".
		    for (int i = 0; i < TEXT_COLUMN_NAME_MAP.size(); i++) {
		        int keyAt = TEXT_COLUMN_NAME_MAP.keyAt(i);
		        EncodedStringValue encodedStringHeader = getEncodedStringHeader(pduHeaders, keyAt);
		        if (encodedStringHeader != null) {
		            String str = CHARSET_COLUMN_NAME_MAP.get(keyAt);
		            contentValues.put(TEXT_COLUMN_NAME_MAP.valueAt(i), toIsoString(encodedStringHeader.getTextString()));
		            contentValues.put(str, Integer.valueOf(encodedStringHeader.getCharacterSet()));
		        }
		    }
		    for (int i2 = 0; i2 < BYTE_COLUMN_NAME_MAP.size(); i2++) {
		        byte[] byteHeader = getByteHeader(pduHeaders, BYTE_COLUMN_NAME_MAP.keyAt(i2));
		        if (byteHeader != null) {
		            contentValues.put(BYTE_COLUMN_NAME_MAP.valueAt(i2), toIsoString(byteHeader));
		        }
		    }
		    for (int i3 = 0; i3 < INT_COLUMN_NAME_MAP.size(); i3++) {
		        int intHeader = getIntHeader(pduHeaders, INT_COLUMN_NAME_MAP.keyAt(i3));
		        // A 0 value, which getIntHeader also returns on failure, is treated as absent and
		        // not written.
		        if (intHeader != 0) {
		            contentValues.put(INT_COLUMN_NAME_MAP.valueAt(i3), Integer.valueOf(intHeader));
		        }
		    }
		    for (int i4 = 0; i4 < LONG_COLUMN_NAME_MAP.size(); i4++) {
		        long longHeader = getLongHeader(pduHeaders, LONG_COLUMN_NAME_MAP.keyAt(i4));
		        // Only -1 marks a missing long header; any other value, including the 0 that
		        // getLongHeader returns on failure, is stored.
		        if (longHeader != -1L) {
		            contentValues.put(LONG_COLUMN_NAME_MAP.valueAt(i4), Long.valueOf(longHeader));
		        }
		    }
		    HashMap<Integer, EncodedStringValue[]> hashMap = new HashMap<>(ADDRESS_HEADERS.length);
		    // Collects address arrays for all four header ids up front; a missing header maps to
		    // null and is skipped later when addresses are inserted.
		    for (int i5 : ADDRESS_HEADERS) {
		        EncodedStringValue[] encodedStringValueArr = null;
		        // Header 137 holds a single address, the others hold a list
		        if (i5 == 137) {
		            EncodedStringValue encodedStringHeader = getEncodedStringHeader(pduHeaders, i5);
		            if (encodedStringHeader != null) {
		                encodedStringValueArr = new EncodedStringValue[]{encodedStringHeader};
		            }
		        } else {
		            encodedStringValueArr = getEncodedStringArrayHeader(pduHeaders, i5);
		        }
		        hashMap.put(i5, encodedStringValueArr);
		    }
		    HashSet<String> hashSet = new HashSet<>();
		    // Long.MAX_VALUE is what gets stored as thread_id for message types other than 128,
		    // 130 and 132.
		    long j = Long.MAX_VALUE;
		    int messageType = genericPdu.getMessageType();
		    // Type 128 takes its participants from header 151, and types 130 and 132 from header
		    // 137. The set drops duplicate addresses and null entries are skipped before the
		    // thread lookup.
		    if (messageType == 130 || messageType == 132 || messageType == 128) {
		        EncodedStringValue[] encodedStringValueArr2;
		        switch (messageType) {
		            case 128:
		                encodedStringValueArr2 = hashMap.get(151);
		                break;
		            case 130:
		            case 132:
		                encodedStringValueArr2 = hashMap.get(137);
		                break;
		            default:
		                encodedStringValueArr2 = null;
		                break;
		        }
		        if (encodedStringValueArr2 != null) {
		            for (EncodedStringValue encodedStringValue : encodedStringValueArr2) {
		                if (encodedStringValue != null) {
		                    hashSet.add(encodedStringValue.getString());
		                }
		            }
		        }
		        List<String> arrayList = new ArrayList<>();
		        for (String str2 : hashSet) {
		            arrayList.add(str2);
		        }
		        // Looks up or creates the thread for the distinct address strings.
		        j = MmsUtils.getOrCreateThreadId(this.mContext, hashSet);
		    }
		    contentValues.put("thread_id", Long.valueOf(j));
		    // Parts are first stored under a temporary message id and re-linked after the insert
		    long currentTimeMillis = System.currentTimeMillis();
		    if (genericPdu instanceof MultimediaMessagePdu) {
		        PduBody body = ((MultimediaMessagePdu) genericPdu).getBody();
		        if (body != null) {
		            int partsNum = body.getPartsNum();
		            for (int i6 = 0; i6 < partsNum; i6++) {
		                // A failure in any part throws out of persist before the message row is
		                // inserted.
		                persistPart(body.getPart(i6), currentTimeMillis);
		            }
		        }
		    }
		    Uri insert = SqliteWrapper.insert(this.mContext, this.mContentResolver, uri, contentValues);
		    if (insert == null) {
		        throw new MmsException("persist() failed: return null.");
		    }
		    // parseId reads the trailing number of the returned URI as the new message id.
		    long parseId = ContentUris.parseId(insert);
		    ContentValues contentValues2 = new ContentValues(1);
		    contentValues2.put("mid", Long.valueOf(parseId));
		    SqliteWrapper.update(this.mContext, this.mContentResolver, Uri.parse("content://mms/" + currentTimeMillis + "/part"), contentValues2, null, null);
		    Uri uri2 = Uri.parse(uri + "/" + parseId);
		    // Address rows need the real message id, so they are inserted only after the message
		    // row exists.
		    for (int num2 : ADDRESS_HEADERS) {
		        EncodedStringValue[] encodedStringValueArr3 = hashMap.get(num2);
		        if (encodedStringValueArr3 != null) {
		            insertAddresses(parseId, num2, encodedStringValueArr3);
		        }
		    }
		    return uri2;
	}
	   
	   /**
	    * ISO-8859-1 maps every byte to one char in 0-255, so bytes round-trip without loss. The
	    * empty-string fallback applies only if the charset is unavailable, and every Java platform
	    * is required to support it.
	    */
	   public static String toIsoString(final byte[] array) {
       String s = "";
       try {
         s = new String(array, "iso-8859-1");
         return s;
       }
       catch (UnsupportedEncodingException e) {
           Log.e(TAG, "ISO_8859_1 must be supported!", (Throwable)e);
       }
       return s;
	   }

	   
	   /**
	    * Header ids 227 and 228 are read straight from the internal header map; all others go
	    * through the reflected getOctet. Any exception, including a missing map entry, yields 0.
	    */
	   private int getIntHeader(final PduHeaders pduHeaders, final int headerField) {
	     try {
	         if (headerField != 228) {
	             if (headerField != 227) {
	                 return (int)ReflecterHelper.invokeMethod(pduHeaders, "getOctet", new Object[] { headerField });
	             }
	         }
	         return getIntHeaderFromMap(pduHeaders, headerField);
	     }
	     catch(final Exception e) {
	         e.printStackTrace();
	         return 0;
	     }
	   }
	   
	   /**
	    * Reads a header through the reflected getTextString; a failure gives null, which persist
	    * treats as absent.
	    */
	   private byte[] getByteHeader(final PduHeaders pduHeaders, final int headerField) {
	       byte[] array = null;
	     try {
	         array = (byte[])ReflecterHelper.invokeMethod(pduHeaders, "getTextString", new Object[] { headerField });
	     }
	     catch (Exception e) {
	         e.printStackTrace();
	         array = null;
	     }
	     return array;
	   }
	   
	   /**
	    * Reflective getEncodedStringValue for single-valued headers; failures are logged and give
	    * null.
	    */
	   private EncodedStringValue getEncodedStringHeader(final PduHeaders pduHeaders, final int headerField) {
		   EncodedStringValue encodedStringValue = null;
	     try {
	         encodedStringValue = (EncodedStringValue)ReflecterHelper.invokeMethod(pduHeaders, "getEncodedStringValue", new Object[] { headerField });
	     }
	     catch (Exception e) {
	         e.printStackTrace();
	     }
	     	     return encodedStringValue;
	   }
	   
	   /**
	    * Reflective getEncodedStringValues for list-valued headers such as the address fields;
	    * returns null on failure.
	    */
	   private EncodedStringValue[] getEncodedStringArrayHeader(final PduHeaders pduHeaders, final int headerField) {
	       EncodedStringValue[] array = null;
	     try {
	         array = (EncodedStringValue[])ReflecterHelper.invokeMethod(pduHeaders, "getEncodedStringValues", new Object[] { headerField });
	     }
	     catch (Exception e) {
	         e.printStackTrace();
	         array = null;
	     }
	     return array;
	   }
	   
	   /**
	    * Reflective getLongInteger whose result is unboxed, so a null or failed call ends in the
	    * catch and returns 0.
	    */
	   private long getLongHeader(final PduHeaders pduHeaders, final int headerField) {
	    	long value = 0L;
	     try {
	         value = (long)ReflecterHelper.invokeMethod(pduHeaders, "getLongInteger", new Object[] { headerField });
	     }
	     catch (Exception e) {
	         e.printStackTrace();
	         value = 0L;
	     }
	     	     return value;
	   }
	   
	   // The headers of a GenericPdu are not publicly accessible, so they are read via reflection
	   public static PduHeaders getPduHeaders(final Object pdu) {
	     // Looks the method up on GenericPdu itself, so it also resolves for subclass instances;
	     // returns null if the lookup or the invocation throws.
	     PduHeaders headers = null;
	     try {
	         final Method declaredMethod = GenericPdu.class.getDeclaredMethod("getPduHeaders", (Class<?>[])null);
	           declaredMethod.setAccessible(true);
	         headers = (PduHeaders)declaredMethod.invoke(pdu, (Object[])null);
	     }
	     catch (Exception e) {
	       e.printStackTrace();
	       headers = null;
	     }
	     return headers;
	   }
	   
	   /**
	    * Reads the raw value from the private mHeaderMap. The int key is boxed to Integer for the
	    * lookup, and a missing entry unboxes null, which is caught and returns 0.
	    */
	   public static int getIntHeaderFromMap(final PduHeaders pduHeaders, final int headerField) {
	       int value = 0;
		   try {
	           value = (int)((HashMap)ReflecterHelper.getProperty(pduHeaders, "mHeaderMap")).get(headerField);
	         }
	         catch (Exception e) {
	           e.printStackTrace();
	         }
	     return value;
	   }
}
