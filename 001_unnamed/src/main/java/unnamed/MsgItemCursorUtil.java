package unnamed;

import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析内部短彩信的cursor数据，转换成MsgItem。
 */
public class MsgItemCursorUtil {

    /**
     * Returned as the same array on every call; readMsgItem looks up columns by these names.
     */
    private static final String[] PROJECTION = { "_id", "thread_id", "read", "address", "body", "date",
            "type", "status", "subject", "attachment_id" };
    
    public static String[] getProjection() {
        return PROJECTION;
    }
    
    /**
     * 该方法只有在MsgItemCursorUtil.getProjection()列出的字段下调用
     */
    public static MsgItem readMsgItem(SafeCursor cursor) {
        // Each index is checked against -1 before use, so a cursor missing a column leaves that
        // field at the MsgItem default.
        final int idIdx = cursor.getColumnIndex("_id");
        final int threadIdIdx = cursor.getColumnIndex("thread_id");
        final int addressIdx = cursor.getColumnIndex("address");
        final int bodyIdx = cursor.getColumnIndex("body");
        final int dateIdx = cursor.getColumnIndex("date");
        final int typeIdx = cursor.getColumnIndex("type");
        final int statusIdx = cursor.getColumnIndex("status");
        cursor.getColumnIndex("subject");
        final int readIdx = cursor.getColumnIndex("read");
        final int attachmentIdIdx = cursor.getColumnIndex("attachment_id");

        MsgItem item = new MsgItem();
        item.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());

        if (idIdx > -1) {
            item.setId(cursor.getLong(idIdx));
        }

        if (threadIdIdx > -1) {
            final long threadID = cursor.getLong(threadIdIdx);
            item.setConvsersationID(OwnMsgData.toThreadKey(threadID));
        }

        if (addressIdx > -1) {
            item.setAddress(cursor.getString(addressIdx));
        }

        if (attachmentIdIdx > -1) {
            String attachmentId = cursor.getString(attachmentIdIdx);
            // A valid attachment id marks the item as MMS before the body is read, so the body
            // branches below keep EMMS and don't overwrite it.
            if (AttachmentDao.isValidId(attachmentId)) {
                item.setMsgType(MsgItem.MsgType.EMMS);
                item.setAttachmentID(attachmentId);
            } else {
                item.setAttachmentID(null);
            }
        }
        //正文或者是名片解析
        if (bodyIdx > -1) {
            String body = cursor.getString(bodyIdx);
            if (body != null) {
                // Text that BusinessCard can parse becomes a business card item holding both the
                // raw body and the parsed card.
                if (BusinessCard.canBeParsedFromTextMsg(body)) {

                    item.setBody(body);

                    body.replaceAll("\n", "");
                    if (item.getMsgType() != MsgItem.MsgType.EMMS) {
                        item.setMsgType(MsgItem.MsgType.EBusinessCard);
                    }
                    item.setBusinessCard(new BusinessCard(body));
                } else {
                    if (item.getMsgType() != MsgItem.MsgType.EMMS) {
                        item.setMsgType(MsgItem.MsgType.EText);
                    }

                    item.setBody(body);
                }

            }
        }
        if (dateIdx > -1) {
            item.setDate(cursor.getLong(dateIdx));
        }
        if (typeIdx != -1) {
            // type 1 means incoming; 5 and 6 set failed and sending, and other values leave the
            // status unset.
            final int type = cursor.getInt(typeIdx);
            item.setIncoming(type == 1);
            if (type == 5) {
                item.setMsgStatus(MsgItem.MsgStatus.EFailed);
            } else if (type == 6) {
                item.setMsgStatus(MsgItem.MsgStatus.ESending);
            }
        }
        if (statusIdx != -1) {
            // Checked after type, so status 0 overrides it: a row with type 5 and status 0 ends up
            // EDelivered.
            final int rawStatus = cursor.getInt(statusIdx);
            if (rawStatus == 0) {
                item.setMsgStatus(MsgItem.MsgStatus.EDelivered);
            }
        }

        if (readIdx > -1) {
            final int rawRead = cursor.getInt(readIdx);
            // Only 0 changes the read flag; any other value keeps the MsgItem default.
            if (rawRead == 0) {
                item.setRead(false);
            }
        }

        return item;

    }

    /**
     * 在mmsItem里附加mmsPartList。
     */
    public static void attachImagePart(MsgItem mmsItem, Attachment att) {
        // Does nothing unless both objects exist and the file path is non-blank; otherwise any
        // existing part list is replaced by a one-element list.
        if (mmsItem != null && null != att && !StringUtils.isTrimmedEmpty(att.getFilePath())) {
            List<MMSPartItem> list = new ArrayList<MMSPartItem>(1);
            MMSPartItem partItem = new MMSPartItem();
            partItem.setUri("file://" + att.getFilePath());

            // Type 1 maps to image/jpeg; any other type is stored as its number in text, e.g. 3
            // becomes "3".
            if (att.getType() == 1) {
                partItem.setMimeType("image/jpeg");
            } else {
                partItem.setMimeType(String.valueOf(att.getType()));
            }

            list.add(partItem);
            mmsItem.setMmsPartList(list);
        }
    }

    /**
     * 构建图片的FilePath
     */
    public static String buildImagePath(String prefix) {
        if (StringUtils.isEmpty(prefix)) {
            return null;
        }
        // E.g. prefix "abc" gives the upload directory for index 0 followed by abc.jpg; an empty
        // prefix gives null.
        return AttachmentManager.getUploadDir(0) + prefix + ".jpg";
    }

    public static String getFirstPartUri(MsgItem mmsItem) {
        if (mmsItem != null && null != mmsItem.getMmsPartList() && mmsItem.getMmsPartList().size() > 0) {
            //如果存在，取首个PartItem的uri
            String uri = mmsItem.getMmsPartList().get(0).getUri();
            if (uri != null && uri.startsWith("file://")) {
                return uri.replaceFirst("file://", "");
            }
            return uri;
        }
        return null;
    }
}
