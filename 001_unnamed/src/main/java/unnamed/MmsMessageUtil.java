package unnamed;

import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;
import com.tencent.pb.msg.dao.MsgItem.MsgType;

import java.util.ArrayList;
import java.util.List;

public class MmsMessageUtil {

    /**
     * getProjection hands out this same array, so a caller that writes into it changes the
     * projection for every later query.
     */
    private static final String[] PROJECTION = new String[] {
            "_id",
            "thread_id",
            "read",
            "address",
            "body",
            "date",
            "type",
            "status",
            "subject",
            "attachment_id",
    };

    public static String[] getProjection() {
        return PROJECTION;
    }

    /**
     * Every column is optional: a missing one leaves MsgItem's default for that field.
     */
    public static MsgItem fromCursor(SafeCursor cursor) {
        int indexId = cursor.getColumnIndex("_id");
        int indexThreadId = cursor.getColumnIndex("thread_id");
        int indexAddress = cursor.getColumnIndex("address");
        int indexBody = cursor.getColumnIndex("body");
        int indexDate = cursor.getColumnIndex("date");
        int indexType = cursor.getColumnIndex("type");
        int indexStatus = cursor.getColumnIndex("status");
        cursor.getColumnIndex("subject");
        int indexRead = cursor.getColumnIndex("read");
        int indexAttachmentId = cursor.getColumnIndex("attachment_id");

        MsgItem msgItem = new MsgItem();
        msgItem.setPbType(PbType.EOwnMsg.ordinal());

        if (indexId > -1) {
            msgItem.setId(cursor.getLong(indexId));
        }

        if (indexThreadId > -1) {
            long thread = cursor.getLong(indexThreadId);
            msgItem.setConvsersationID(OwnMsgData.toThreadKey(thread));
        }

        if (indexAddress > -1) {
            msgItem.setAddress(cursor.getString(indexAddress));
        }

        // A valid attachment id makes the item EMMS. The body step below sets a text or
        // business-card type only when the item is not already EMMS.
        if (indexAttachmentId > -1) {
            String attachmentId = cursor.getString(indexAttachmentId);
            if (AttachmentDao.isValidId(attachmentId)) {
                msgItem.setMsgType(MsgType.EMMS);
                msgItem.setAttachmentID(attachmentId);
            } else {
                msgItem.setAttachmentID(null);
            }
        }

        if (indexBody > -1) {
            String textBody = cursor.getString(indexBody);
            if (textBody != null) {
                // A body that parses as a business card is kept as the body and also gets a
                // BusinessCard built from it.
                if (BusinessCard.canBeParsedFromTextMsg(textBody)) {
                    msgItem.setBody(textBody);
                    textBody.replaceAll("\n", "");
                    if (msgItem.getMsgType() != MsgType.EMMS) {
                        msgItem.setMsgType(MsgType.EBusinessCard);
                    }
                    BusinessCard businessCard = new BusinessCard(textBody);
                    msgItem.setBusinessCard(businessCard);
                } else {
                    if (msgItem.getMsgType() != MsgType.EMMS) {
                        msgItem.setMsgType(MsgType.EText);
                    }
                    msgItem.setBody(textBody);
                }
            }
        }

        if (indexDate > -1) {
            msgItem.setDate(cursor.getLong(indexDate));
        }

        if (indexType != -1) {
            // Type 1 marks an incoming message, 5 sets the failed status and 6 the sending status.
            // Any other type leaves the status as it is.
            int type = cursor.getInt(indexType);
            msgItem.setIncoming(type == 1);

            if (type == 5) {
                msgItem.setMsgStatus(MsgStatus.EFailed);
            } else if (type == 6) {
                msgItem.setMsgStatus(MsgStatus.ESending);
            }
        }

        // Runs after the type step, so a status of 0 wins: a row with type 5 and status 0 ends up
        // EDelivered.
        if (indexStatus != -1 && cursor.getInt(indexStatus) == 0)
            msgItem.setMsgStatus(MsgStatus.EDelivered);
        if (indexRead > -1) {
            int isRead = cursor.getInt(indexRead);
            // Only a value of 0 changes the flag; any other value keeps MsgItem's default.
            if (isRead == 0) {
                msgItem.setRead(false);
            }
        }

        return msgItem;
    }

    /**
     * Replaces the item's whole part list with one part that points at the attachment's file. A
     * null item or attachment, or a blank path, leaves the item unchanged.
     */
    public static void addFilePart(MsgItem item, Attachment attach) {
        if (item == null || attach == null || StringUtils.isWhitespaceOnly(attach.getFilePath())) {
            return;
        }

        List<MMSPartItem> mmsParts = new ArrayList<>(1);
        MMSPartItem filePart = new MMSPartItem();
        filePart.setUri("file://" + attach.getFilePath());
        if (attach.getType() == 1) {
            filePart.setMimeType("image/jpeg");
        } else {
            filePart.setMimeType(String.valueOf(attach.getType()));
        }
        mmsParts.add(filePart);
        item.setMmsPartList(mmsParts);
    }

    /**
     * Returns null for a blank id. Otherwise appends the id and ".jpg" to the upload directory for
     * 0, so "abc" gives that directory followed by "abc.jpg".
     */
    public static String buildJpgPath(String unique_id) {

        if (StringUtils.isBlank(unique_id)) {
            return null;
        }

        String mJpgPath = AttachmentManager.getUploadDir(0)
                + unique_id + ".jpg";
        return mJpgPath;
    }

    /**
     * 取彩信第一个附件的本地存储路径（去掉 file:// 前缀）
     */
    public static String getMmsFilePath(MsgItem localMsg) {
        String filePath = null;

        if (localMsg != null
                && localMsg.getMmsPartList() != null
                && localMsg.getMmsPartList().size() > 0) {
            filePath = localMsg.getMmsPartList().get(0).getUri();

            if (filePath != null) {
                if (filePath.startsWith("file://")) {
                    filePath = filePath.replaceFirst("file://", "");
                }
            }
        }

        return filePath;
    }

}
