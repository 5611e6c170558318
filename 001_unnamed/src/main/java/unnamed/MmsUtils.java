/*
 * Helpers for loading, parsing, storing and showing MMS messages on top of the platform PDU
 * library. Reads go through loadPdu, which loadMmsParts and fillMessageItem use to copy address,
 * subject and text into message objects. Writes go through persist, updateHeaders, persistPart and
 * updateParts, each of which tries one persister call and falls back to reflective or alternate
 * persister calls when it throws. The viewing helpers choose between the in-app photo viewer and a
 * generic view intent, and the address helpers clean up recipients before getOrCreateThreadId
 * builds its provider query. Failures are mostly logged and turned into null, false or an early
 * return rather than thrown.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.android.mms.model.ImageModel;
import com.android.mms.model.MediaModel;
import com.android.mms.model.SlideModel;
import com.android.mms.model.SlideshowModel;
import com.google.android.mms.ContentType;
import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.HPduPersister;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.NotificationInd;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduParser;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;
import com.google.android.mms.util.SqliteWrapper;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.controller.ViewPhotoActivity;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MmsUtils {

    /**
     * 55 dp converted to pixels once, when the class is initialized.
     */
    public static final int THUMBNAIL_SIZE_PX = PermActivityUtil.dip2px(55.0F);

    /**
     * Matches the name-addr pattern.
     *
     * group(1):  display name
     * group(2):  address
     */
    public static final Pattern NAME_ADDR_EMAIL_PATTERN =
            Pattern.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");

    /**
     * A single-column projection, so getOrCreateThreadId can read the thread id from column 0.
     */
    private static final String[] ID_PROJECTION = {"_id"};

    /**
     * Provider uri that the fallback in getOrCreateThreadId extends with one recipient query
     * parameter per address.
     */
    private static final Uri THREAD_ID_CONTENT_URI = Uri.parse(
            "content://mms-sms/threadID");

    /**
     * Builds "<Mms dir>/<date>.jpg". shouldJumpToMmsDetail passes the date rounded down to whole
     * seconds (1234567 becomes 1234000), so a saved file is only found if its name uses the same
     * rounding.
     */
    public static String getImageFilePath(long date) {
        File imgPath = new File(FileUtil.getRootSubDirPath("Mms"));
        return imgPath.getPath() + "/" + date + ".jpg";
    }

    /**
     * Image types open the in-app viewer. Any other type goes to whatever activity handles
     * ACTION_VIEW for that MIME type, with read permission granted on the uri.
     */
    public static void viewAttachment(Context context, Uri uri, long msgId, String contentType) {
        if (uri == null) {
            return;
        }
        if (ContentType.isImageType(contentType)) {
            Intent intentPhoto = new Intent(context, ViewPhotoActivity.class);
            // NEW_TASK lets this start from a non-activity context; CLEAR_TOP clears activities
            // stacked above an existing viewer instance.
            intentPhoto.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentPhoto.setData(uri);
            context.startActivity(intentPhoto);
            return;
        }
        try {
            // If no installed app handles the type, the ActivityNotFoundException is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, contentType);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("log", "viewAttachmentActivityNotFoundException");
        }
    }

    /**
     * Same launch as the image branch of viewAttachment, except that any exception from
     * startActivity is swallowed without logging.
     */
    public static void openPhotoViewer(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            Intent intentPhoto = new Intent(context, ViewPhotoActivity.class);
            intentPhoto.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentPhoto.setData(uri);
            context.startActivity(intentPhoto);
        } catch (Exception e) {
        }
    }

    /**
     * Fills an MMS item from its stored PDU on demand: address, subject, body text and a part
     * list. A non-null part list marks the item as already loaded, so each item is parsed once.
     * Non-MMS items are ignored.
     */
    public static void loadMmsParts(MsgItem msg) {
        if (msg == null) {
            return;
        }
        if (msg.getMsgType() != MsgItem.MsgType.EMMS || msg.getMmsPartList() != null) {
            return;
        }

        // Items with a system pb type are stored in the platform MMS provider; all others are
        // stored in InterceptProvider's table under the same message id.
        Uri uri = ContentUris.withAppendedId(
                InterceptDefine.isSystemPbType(msg.getPbType()) ? Telephony.Mms.CONTENT_URI : InterceptProvider.mmsUri,
                msg.getId());

        GenericPdu pdu = null;
        try {
            pdu = loadPdu(uri);
            if (pdu == null) {
                return;
            }
            PduBody body = null;
            // For an outgoing SendReq the first To recipient becomes the address; for any other
            // PDU the sender (From) does.
            if (pdu instanceof SendReq) {
                SendReq senq = (SendReq) pdu;
                if (senq.getTo() != null && senq.getTo().length > 0) {
                    msg.setAddress(senq.getTo()[0].getString());
                }
            } else {
                if (pdu.getFrom() != null) {
                    msg.setAddress(pdu.getFrom().getString());
                }

            }
            if (pdu instanceof MultimediaMessagePdu) {
                MultimediaMessagePdu multimediaMessagePdu = (MultimediaMessagePdu) pdu;
                body = multimediaMessagePdu.getBody();
                if (multimediaMessagePdu.getSubject() != null) {
                    msg.setSubject(multimediaMessagePdu.getSubject().getString());
                }
            } else if (pdu instanceof NotificationInd) {
                msg.setMsgStatus(MsgItem.MsgStatus.EMMSNotDownload);
                NotificationInd ind = (NotificationInd) pdu;
                if (ind.getSubject() != null) {
                    msg.setSubject(ind.getSubject().getString());
                }

            }
            if (body == null) {
                return;
            }

            ArrayList<MMSPartItem> partlist = new ArrayList<MMSPartItem>();
            boolean getImage = false;
            boolean getText = false;
            int len = body.getPartsNum();
            for (int i = 0; i < len; i++) {
                PduPart part = body.getPart(i);
                String type = PduPersister.toIsoString(part.getContentType());
                // SMIL layout parts and parts with no content type are skipped.
                if (type != null && !type.endsWith("smil")) {
                    MMSPartItem mmspart = new MMSPartItem();
                    mmspart.setMimeType(type);
                    // Text parts prefer inline data and otherwise read the bytes from the part's
                    // data uri. A later non-empty text part replaces the body set by an earlier
                    // one.
                    if (type.startsWith("text")) {
                        byte[] data = null;
                        if (part.getData() != null) {
                            data = part.getData();
                        } else {
                            data = MsgUtil.readUriBytes(part.getDataUri(), PhoneBookUtils.APPLICATION_CONTEXT);
                        }
                        if (data != null && data.length > 0) {
                            getText = true;
                            msg.setBody(new String(data));
                        }
                    } else {
                        // Non-text parts keep only their data uri; their bytes are not read here.
                        mmspart.setUri(part.getDataUri().toString());
                        if (type.startsWith("image")) {
                            getImage = true;
                        }
                    }
                    partlist.add(mmspart);
                    // Scanning stops once both a text part and an image part have been listed. For
                    // parts [text, image, audio] the list holds two entries and the audio part is
                    // left out.
                    if (getText && getImage) {
                        break;
                    }

                }

            }

            // Subject and body are set to "" when null, so the concatenation below never sees
            // null.
            msg.setMmsPartList(partlist);
            if (msg.getSubject() == null) {
                msg.setSubject("");
            }
            if (msg.getBody() == null) {
                msg.setBody("");
            }
            // A non-empty subject is put in front of the body: subject "Hi" with text "there"
            // gives "Hi-there", and with no text gives "Hi-".
            if (msg.getSubject().length() > 0) {
                msg.setBody(msg.getSubject() + "-" + msg.getBody());
            }
        } catch (Throwable e1) {
            Log.w("yhh", e1);
        }
    }

    /**
     * System uris get up to two attempts through the platform persister, with the cached PDU for
     * that uri purged between them. Other uris get one attempt through PduHelper's persister.
     * Returns null on failure or when nothing is stored.
     */
    public static GenericPdu loadPdu(Uri uri) {
        if (uri == null) {
            return null;
        }
        // loop counts the attempts left. It drops to 1 before the first system load, so a throw
        // there leads to one retry; a second throw leaves it at 0 and ends the loop.
        int loop = 2;
        GenericPdu pdu = null;
        while (loop > 0) {
            try {
                if (InterceptDefine.isSystemUri(uri)) {
                    loop--;
                    pdu = PduPersister.getPduPersister(PhoneBookUtils.APPLICATION_CONTEXT).load(uri);
                } else {
                    // Other uris are loaded only once, without purging the cache
                    loop = 0;
                    pdu = PduHelper.getPersister(PhoneBookUtils.APPLICATION_CONTEXT).load(uri);
                }
                if (pdu == null) {
                    Log.w("yhh", "pdu null", uri);
                }
                // A load that finishes, even one that returns null, ends the loop; only a throw
                // leads to a retry.
                loop = 0;
            } catch (Throwable e) {
                Log.w("yhh", e);
                if (loop > 0) {
                    // Purge the PDU cache before retrying
                    try {
                        // The cache is reached by reflection on the static field
                        // PDU_CACHE_INSTANCE. The purge is done while holding the cache's monitor,
                        // and notifyAll then wakes any threads waiting on that monitor.
                        Object pduCache = ReflecterHelper.getStaticProperty(PduPersister.class.getName(),
                                "PDU_CACHE_INSTANCE");
                        synchronized (pduCache) {
                            ReflecterHelper.invokeMethod(pduCache, "purge", new Class[]{Uri.class}, new Object[]{uri});
                            pduCache.notifyAll();
                        }
                    } catch (Throwable e2) {
                        Log.w("yhh", e2);
                        // If the purge itself fails, the second attempt is dropped.
                        loop = 0;
                    }
                }
            }
        }
        return pdu;

    }

    /**
     * Parses raw PDU bytes with the two-argument PduParser. If that throws, it reads the carrier's
     * content-disposition flag (default true) and parses again with a reflectively built parser
     * given that flag. Returns null for null input or when both parses fail.
     */
    public static GenericPdu parsePdu(byte[] pdubyte) {
        if (pdubyte == null) {
            return null;
        }
        GenericPdu pdu = null;
        try {
            pdu = new PduParser(pdubyte, true).parse();
        } catch (Throwable e1) {
            Log.w("yhh", e1);

            boolean bContentDisposition = true;
            try {
                SmsManager smgr = SmsManager.getDefault();
                // getCarrierConfigValues and the config key constant are reached by reflection;
                // any failure leaves bContentDisposition true.
                Bundle configValues = (Bundle) ReflecterHelper.invokeMethod(smgr, "getCarrierConfigValues");
                String field = (String) ReflecterHelper.getStaticProperty(
                        SmsManager.class.getName(), "MMS_CONFIG_SUPPORT_MMS_CONTENT_DISPOSITION");
                bContentDisposition = configValues.getBoolean(field, true);
            } catch (Throwable e2) {
                Log.w("yhh", e2);
            }
            try {
                // The second parser is built from the bytes and the flag read above; if this fails
                // too, pdu stays null.
                Object parser = ReflecterHelper.newInstance(
                        PduParser.class.getName(), new Object[]{
                    pdubyte, bContentDisposition
                });
                pdu = (GenericPdu) ReflecterHelper.invokeMethod(parser, "parse");
            } catch (Throwable e2) {
                Log.w("yhh", e2);
            }
        }
        return pdu;
    }

    /**
     * Tries up to four persisters in turn. It moves to the next one whenever a step throws or
     * returns a uri that is null or has a negative id. The order is: a persister class loaded by
     * name, the platform PduPersister's five-argument persist, the same method found by reflection
     * and called with its second flag set to true, and finally HPduPersister. The last step's
     * result is returned as is.
     */
    public static Uri persist(GenericPdu pdu, Uri uri) {
        Uri retUri = null;
        try {
            // If this class is not present, Class.forName throws and the chain moves to the
            // platform persister.
            Class<?> persisterClazz = Class.forName("com.google.android.mms.pdu.MiuiPduPersister");
            Method getPduPersister = persisterClazz.getMethod("getPduPersister", Context.class);
            Object persister = getPduPersister.invoke(persisterClazz, PhoneBookUtils.APPLICATION_CONTEXT);
            Method persistMethod = persisterClazz.getMethod("persist", GenericPdu.class, Uri.class, Uri.class, long.class);
            // The arguments follow that class's four-parameter persist: the pdu, the target uri,
            // null and -1.
            retUri = (Uri) persistMethod.invoke(persister, pdu, uri, null, -1L);

            // Throwing here sends a bad result down the same fallback path as an exception.
            if (retUri == null || ContentUris.parseId(retUri) < 0) {
                throw new Exception("persist fail 1st");
            }
        } catch (Throwable e) {
            PduPersister persister = PduPersister.getPduPersister(PhoneBookUtils.APPLICATION_CONTEXT);
            try {
                Log.w("mms", "persist fail 1st", e);
                retUri = persister.persist(pdu, uri, true, false, null);
                if (retUri == null || ContentUris.parseId(retUri) < 0) {
                    throw new Exception("persist fail 2nd");
                }
            } catch (Throwable e1) {
                try {
                    Log.w("mms", "persist fail 2nd", e1);
                    Class<?> persisterClazz = persister.getClass();
                    // The method is looked up on the persister's runtime class. Unlike the direct
                    // call above, it is called with true as the second boolean.
                    Method persistMethod = persisterClazz.getMethod("persist", GenericPdu.class, Uri.class,
                            boolean.class, boolean.class, HashMap.class);
                    persistMethod.setAccessible(true);
                    retUri = (Uri) persistMethod.invoke(persister, pdu, uri, true, true, null);
                    if (retUri == null || ContentUris.parseId(retUri) < 0) {
                        throw new Exception("persist fail 3rd");
                    }
                } catch (Throwable e2) {
                    Log.w("mms", "persist fail 3rd", e2);
                    try {
                        HPduPersister hPersister = HPduPersister.getPduPersister(PhoneBookUtils.APPLICATION_CONTEXT);
                        retUri = hPersister.persist(pdu, uri);
                    } catch (Throwable e3) {
                        Log.w("mms", "persist fail 4th", e3);
                    }
                }
            }
        }
        Log.d("mms", "persist OK->" + retUri);
        return retUri;
    }

    /**
     * Rewrites the stored headers of the message at uri from sendReq. It first uses the persister
     * class loaded by name; if that throws, it uses the platform PduPersister, and a second
     * failure is only logged.
     */
    public static void updateHeaders(Uri uri, SendReq sendReq) {
        try {
            Class<?> persisterClazz = Class.forName("com.google.android.mms.pdu.MiuiPduPersister");
            Method getPduPersister = persisterClazz.getMethod("getPduPersister", Context.class);
            Object persister = getPduPersister.invoke(persisterClazz, PhoneBookUtils.APPLICATION_CONTEXT);
            ReflecterHelper.invokeMethod(persister, "updateHeaders", new Class[]{
                        Uri.class, SendReq.class
                    }, new Object[]{
                        uri, sendReq
                    });
        } catch (Throwable e) {
            Log.w("mms", "updateHeaders fail1", e);
            try {
                PduPersister persister = PduPersister.getPduPersister(PhoneBookUtils.APPLICATION_CONTEXT);
                persister.updateHeaders(uri, sendReq);
            } catch (Exception e1) {
                Log.w("mms", "updateHeaders fail2", e1);
            }
        }
    }

    /**
     * Stores one part under message msgId. The first pass calls the platform method directly. If
     * it throws, the second pass calls the method with the same signature by reflection on the
     * runtime class. Returns null when both passes throw, because exceptions inside the loop are
     * caught.
     */
    public static Uri persistPart(PduPart part, long msgId) throws Exception {
        boolean reflect = false;
        PduPersister persister = PduPersister.getPduPersister(PhoneBookUtils.APPLICATION_CONTEXT);
        Class<?> persisterClazz = persister.getClass();
        // At most two passes. reflect is set after the first failure, so the second pass takes the
        // reflective branch.
        for (int i = 0; i < 2; i++) {
            try {

                if (!reflect) {
                    return persister.persistPart(part, msgId, null);
                }
                Method method = persisterClazz.getMethod("persistPart", PduPart.class, long.class, HashMap.class);
                method.setAccessible(true);
                return (Uri) method.invoke(persister, part, msgId, null);
            } catch (Throwable e) {
                reflect = true;
            }
        }
        return null;
    }

    /**
     * Uses the same two-pass scheme as persistPart to replace the parts of the message at uri. It
     * returns after the first pass that finishes, and returns quietly if both passes throw.
     */
    public static void updateParts(Uri uri, PduBody pduBody) throws Exception {
        PduPersister persister = PduPersister.getPduPersister(PhoneBookUtils.APPLICATION_CONTEXT);
        boolean reflect = false;
        Class<?> persisterClazz = persister.getClass();
        for (int i = 0; i < 2; i++) {
            try {
                if (!reflect) {
                    persister.updateParts(uri, pduBody, null);
                } else {
                    Method method = persisterClazz.getMethod("updateParts", Uri.class, PduBody.class, HashMap.class);
                    method.setAccessible(true);
                    method.invoke(persister, uri, pduBody, null);
                }
                return;
            } catch (Throwable e) {
                reflect = true;
            }
        }
    }

    /*
	 * Fills the referenced message item with the address and text of an MMS.
	 */
    public static boolean fillMessageItem(AtomicReference<SmsMessage2> refContact, GenericPdu pdu) {
        // Returns true only when the PDU is a retrieve-conf. It returns false for a null
        // reference, for an item that is not MMS, or when no PDU can be obtained. A null item is
        // replaced by a new SmsMessageRecord stored in the reference, and a null pdu is loaded
        // from the item's stored uri.
        if (refContact == null) {
            return false;
        }
        SmsMessage2 messageItem = refContact.get();
        // An existing item of another message type is left unchanged.
        if (messageItem != null && messageItem.getMsgType() != MsgItem.MsgType.EMMS.ordinal()) {
            return false;
        }
        if (messageItem == null && pdu == null) {
            return false;
        }
        // The new record goes into the reference before filling, so the caller sees it even if
        // filling later fails.
        if (messageItem == null) {
            messageItem = new SmsMessageRecord();
            refContact.set(messageItem);
            ((SmsMessageRecord) messageItem).setMsgType(MsgItem.MsgType.EMMS.ordinal());
        } else if (pdu == null) {
            // Loading needs a unique id that is not negative. The provider is chosen the same way
            // as in loadMmsParts.
            if (messageItem.getUniqueId() != null && messageItem.getUniqueId().getValue() >= 0) {
                Uri uriSource = ContentUris.withAppendedId(
                        InterceptDefine.isSystemPbType(messageItem.getPbType()) ? Telephony.Mms.CONTENT_URI
                                : InterceptProvider.mmsUri, messageItem.getUniqueId().getValue());
                try {
                    pdu = MmsUtils.loadPdu(uriSource);
                } catch (Throwable e) {
                    Log.w("log", "fillMMSDataIfNecessury", e);
                }
            }
        }
        if (pdu == null) {
            return false;
        }
        // Computed from the PDU type alone. A notification PDU returns false even though its
        // subject is copied.
        boolean bRetrieveConf = (pdu.getMessageType() == PduHeaders.MESSAGE_TYPE_RETRIEVE_CONF);
            /*
		 * 根据需要填充数据
		 */
        PduBody pduBody = null;
        try {
            if (pdu instanceof SendReq) {
                SendReq senq = (SendReq) pdu;
                if (senq.getTo() != null && senq.getTo().length > 0) {
                    messageItem.setAddress(senq.getTo()[0].getString());
                }

            } else {
                if (pdu.getFrom() != null) {
                    messageItem.setAddress(pdu.getFrom().getString());
                }
            }
            if (pdu instanceof MultimediaMessagePdu) {
                MultimediaMessagePdu multimediaMessagePdu = (MultimediaMessagePdu) pdu;
                pduBody = multimediaMessagePdu.getBody();
                if (multimediaMessagePdu.getSubject() != null) {
                    // The subject goes into the body as a fallback; a text part found below
                    // replaces it.
                    messageItem.setBody(multimediaMessagePdu.getSubject().getString());
                }
            } else if (pdu instanceof NotificationInd) {
                NotificationInd ind = (NotificationInd) pdu;
                if (ind.getSubject() != null) {
                    messageItem.setBody(ind.getSubject().getString());
                }

            }
            if (pduBody == null) {
                // Without a body, for example for a notification, only the address and the
                // subject-as-body are set, and the "" default below is skipped.
                return bRetrieveConf;
            }
            int len = pduBody.getPartsNum();
            for (int i = 0; i < len; i++) {
                PduPart part = pduBody.getPart(i);
                String type = PduPersister.toIsoString(part.getContentType());
                // Only text parts count, and the first non-empty one ends the scan.
                if (type == null || !type.startsWith("text")) {
                    continue;
                }
                MMSPartItem mmspart = new MMSPartItem();
                mmspart.setMimeType(type);
                if (type.startsWith("text")) {
                    byte[] data = null;
                    if (part.getData() != null) {
                        data = part.getData();
                    } else {
                        data = MsgUtil.readUriBytes(part.getDataUri(), PhoneBookUtils.APPLICATION_CONTEXT);
                    }
                    if (data != null && data.length > 0) {
                        String sbody = new String(data);
                        // The body keeps at most 50 characters: a text of 80 keeps its first 50,
                        // and a text of 30 is kept whole.
                        messageItem.setBody(sbody.substring(0, sbody.length() <= 50 ? sbody.length() : 50));
                        break;
                    }
                }
            }
            if (messageItem.getBody() == null) {
                messageItem.setBody("");
            }

        } catch (Throwable e) {
            Log.w("log", e);
        }
        // This is also reached after a caught exception, so a retrieve-conf that failed part way
        // still returns true.
        return bRetrieveConf;
    }

    /**
     * Uses the same address rule as the fill methods: the first To recipient for a SendReq,
     * otherwise From. Returns null when the address is missing or on error.
     */
    public static String getAddress(GenericPdu pdu) {
        if (pdu == null) {
            return null;
        }
        try {
            if (pdu instanceof SendReq) {
                SendReq senq = (SendReq) pdu;
                if (senq.getTo() != null && senq.getTo().length > 0) {
                    return senq.getTo()[0].getString();
                }
            } else {
                if (pdu.getFrom() != null) {
                    return pdu.getFrom().getString();
                }
            }
        } catch (Throwable e) {
            Log.w("log", e);
        }
        return null;
    }

    /**
     * Reads all the content at uri using the application context.
     */
    public static byte[] readBytes(Uri uri) {
        return MsgUtil.readUriBytes(uri, PhoneBookUtils.APPLICATION_CONTEXT);
    }

    /**
     * Returns true when the caller should open the MMS detail screen: when there is body or
     * subject text, or when no single-image shortcut applies. Returns false after it has opened a
     * viewer itself, either for the local image file of a message that has no id, or for a
     * slideshow of exactly one image.
     */
    public static boolean shouldJumpToMmsDetail(Context context, MsgItem msg) {
        if (msg.getBody() != null && msg.getBody().length() > 0) {
            return true;
        }
        if (msg.getSubject() != null && msg.getSubject().length() > 0) {
            return true;
        }
        SlideshowModel slideshow = null;
        try {
            Uri uri = null;
            // A positive id means the message is in a provider. Otherwise the image is looked for
            // as a file named after the send date rounded down to the second.
            if (msg.getId() > 0) {
                uri = Uri.withAppendedPath(
                        InterceptDefine.isSystemPbType(msg.getPbType()) ? Telephony.Mms.CONTENT_URI : InterceptProvider.mmsUri,
                        msg.getId() + "");
            } else {
                String imagePath = getImageFilePath(msg.getDate() / 1000 * 1000);
                File file = new File(imagePath);
                // If there is no such file, uri stays null and is passed to the slideshow lookup
                // below.
                uri = file.exists() ? Uri.fromFile(file) : null;
                if (uri != null) {
                    openPhotoViewer(context, uri);
                    return false;
                }
            }
            slideshow = SlideshowModel.createFromMessageUri(context, uri);

            // The shortcut applies only to exactly one slide holding exactly one media item that
            // is an ImageModel with an image content type.
            if (slideshow != null && slideshow.size() == 1) {
                SlideModel slideModel = slideshow.get(0);
                if (slideModel != null && slideModel.size() == 1) {
                    MediaModel m = slideModel.get(0);
                    ImageModel image = null;
                    boolean bOK = false;
                    if (ContentType.isImageType(m.getContentType()) && m instanceof ImageModel) {
                        bOK = true;
                        image = (ImageModel) m;
                    }
                    if (bOK) {
                        viewAttachment(context, image.getUri(), msg.getId(), image.getContentType());
                        return false;

                    }
                }
            }
        } catch (MmsException e) {
            Log.w("log", "shouldJumpToMmsDetail", e);
        } catch (Throwable e) {
            Log.w("log", "shouldJumpToMmsDetail exception=", e);
        }
        // Failures while building the slideshow fall back to opening the detail screen.
        return true;
    }

    /**
     * @param address
     * @return address of email's content
     */
    public static String extractAddrSpec(String address) {
        // For the "name <addr>" form it returns group 2, so "\"Ann\" <x>" gives "x". Input that
        // does not match is returned unchanged.
        Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);

        if (match.matches()) {
            return match.group(2);
        }
        return address;
    }

    /**
     * @param address
     * @return judging if is email
     */
    public static boolean isEmailAddress(String address) {
        // Name-addr wrappers are removed first, so both bare addresses and display-name forms are
        // checked against the Android email pattern.
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String s = extractAddrSpec(address);
        Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
        return match.matches();
    }

    /**
     * @param string
     * @return judging if is phone number 
     */
    public static boolean isPhoneNumber(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }

        // The whole string must match Patterns.PHONE, because matches is used rather than find.
        Matcher match = Patterns.PHONE.matcher(string);
        return match.matches();
    }

    /**
     * Tries the system getOrCreateThreadId through reflection first, then queries the threadID provider.
     */
    public static long getOrCreateThreadId(Context context, Set<String> recipients) {
        try {
            // 尝试调用系统函数
            Long rv = (Long) ReflecterHelper.invokeStaticMethod(Telephony.Threads.class.getName(), "getOrCreateThreadId", new Object[]{
                context, recipients
            }, new Class<?>[]{
                Context.class, Set.class
            });
            // A negative result from the platform call also falls through to the provider query.
            if (rv >= 0) {
                return rv;
            }
        } catch (Throwable t) {
            Log.v("Telephony", "getOrCreateThreadId ", t);
        }

        Uri.Builder uriBuilder = THREAD_ID_CONTENT_URI.buildUpon();

        for (String recipient : recipients) {
            // Email recipients are cut down to the bare address before they are added as recipient
            // parameters; other recipients are passed as given.
            if (MmsUtils.isEmailAddress(recipient)) {
                recipient = MmsUtils.extractAddrSpec(recipient);
            }

            uriBuilder.appendQueryParameter("recipient", recipient);
        }

        Uri uri = uriBuilder.build();
        Log.v("Telephony", "getOrCreateThreadId uri: " + uri);
        Cursor cursor = SqliteWrapper.query(context, context.getContentResolver(),
                uri, ID_PROJECTION, null, null, null);
        Log.v("Telephony", "getOrCreateThreadId cursor cnt: " + cursor.getCount());
        try {
            // The first row's _id is the thread id; an empty cursor leads to the
            // IllegalArgumentException below.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            } else {
                Log.e("Telephony", "getOrCreateThreadId returned no rows!");
            }
        } finally {
            cursor.close();
        }

        cursor.close();
        Log.e("Telephony", "getOrCreateThreadId failed with uri " + uri.toString());
        throw new IllegalArgumentException("Unable to find or allocate a thread ID.");
    }

    /** Hands the outbox MMS at uri to TransactionService to send (transaction type 2). */
    public static void startTimedTask(Context context, Uri uri, Handler handler, MmsComposer composer, boolean retry) {
        if (uri == null) {
            return;
        }
        // The uri is marked pending before the service starts. onSent runs as soon as startService
        // returns, which is not when the send finishes.
        composer.markPending(uri);
        Intent intent = new Intent(context, com.tencent.pb.mms.transaction.TransactionService.class);
        intent.putExtra("uri", uri.toString());
        intent.putExtra("type", 2);
        context.startService(intent);
        composer.onSent();
    }
}
