package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class CloudGrpInfo extends lq {
    private static volatile CloudGrpInfo[] sEmpty;
    public String adminWxGrpId;
    public String announcement;
    public String comment;
    public String createFlag;
    public long createTime;
    public String creatorId;
    public String extInfo;
    public String groupDesc;
    public String groupName;
    public long grpId;
    public String headUrl;
    public int memberCount;
    public String memberWxGrpId;
    public int opType;
    public String ownerId;
    public int personGrpAttr;
    public int privateLevel;
    public String title;

    public static CloudGrpInfo[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
                if (sEmpty == null) {
                    sEmpty = new CloudGrpInfo[0];
                }
            }
        }
        return sEmpty;
    }

    public CloudGrpInfo() {
        clear();
    }

    public CloudGrpInfo clear() {
        adminWxGrpId = "";
        announcement = "";
        comment = "";
        createFlag = "";
        createTime = 0L;
        creatorId = "";
        extInfo = "";
        groupDesc = "";
        groupName = "";
        grpId = 0L;
        headUrl = "";
        memberCount = 0;
        memberWxGrpId = "";
        opType = 0;
        ownerId = "";
        personGrpAttr = 0;
        privateLevel = 0;
        title = "";
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (adminWxGrpId != null && adminWxGrpId.length() > 0) {
            output.writeString(1, adminWxGrpId);
        }
        if (announcement != null && announcement.length() > 0) {
            output.writeString(2, announcement);
        }
        if (comment != null && comment.length() > 0) {
            output.writeString(3, comment);
        }
        if (createFlag != null && createFlag.length() > 0) {
            output.writeString(4, createFlag);
        }
        if (createTime != 0L) {
            output.writeInt64(5, createTime);
        }
        if (creatorId != null && creatorId.length() > 0) {
            output.writeString(6, creatorId);
        }
        if (extInfo != null && extInfo.length() > 0) {
            output.writeString(7, extInfo);
        }
        if (groupDesc != null && groupDesc.length() > 0) {
            output.writeString(8, groupDesc);
        }
        if (groupName != null && groupName.length() > 0) {
            output.writeString(9, groupName);
        }
        if (grpId != 0L) {
            output.writeInt64(10, grpId);
        }
        if (headUrl != null && headUrl.length() > 0) {
            output.writeString(11, headUrl);
        }
        if (memberCount != 0) {
            output.writeInt32(12, memberCount);
        }
        if (memberWxGrpId != null && memberWxGrpId.length() > 0) {
            output.writeString(13, memberWxGrpId);
        }
        if (opType != 0) {
            output.writeInt32(14, opType);
        }
        if (ownerId != null && ownerId.length() > 0) {
            output.writeString(15, ownerId);
        }
        if (personGrpAttr != 0) {
            output.writeInt32(16, personGrpAttr);
        }
        if (privateLevel != 0) {
            output.writeInt32(17, privateLevel);
        }
        if (title != null && title.length() > 0) {
            output.writeString(18, title);
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        if (adminWxGrpId != null && adminWxGrpId.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, adminWxGrpId);
        }
        if (announcement != null && announcement.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, announcement);
        }
        if (comment != null && comment.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, comment);
        }
        if (createFlag != null && createFlag.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, createFlag);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, createTime);
        }
        if (creatorId != null && creatorId.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, creatorId);
        }
        if (extInfo != null && extInfo.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, extInfo);
        }
        if (groupDesc != null && groupDesc.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, groupDesc);
        }
        if (groupName != null && groupName.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, groupName);
        }
        if (grpId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, grpId);
        }
        if (headUrl != null && headUrl.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, headUrl);
        }
        if (memberCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, memberCount);
        }
        if (memberWxGrpId != null && memberWxGrpId.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(13, memberWxGrpId);
        }
        if (opType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, opType);
        }
        if (ownerId != null && ownerId.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(15, ownerId);
        }
        if (personGrpAttr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, personGrpAttr);
        }
        if (privateLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, privateLevel);
        }
        if (title != null && title.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(18, title);
        }
        return size;
    }

    @Override
    public CloudGrpInfo a(lk input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    adminWxGrpId = input.readString();
                    break;
                case 18:
                    announcement = input.readString();
                    break;
                case 26:
                    comment = input.readString();
                    break;
                case 34:
                    createFlag = input.readString();
                    break;
                case 40:
                    createTime = input.readInt64();
                    break;
                case 50:
                    creatorId = input.readString();
                    break;
                case 58:
                    extInfo = input.readString();
                    break;
                case 66:
                    groupDesc = input.readString();
                    break;
                case 74:
                    groupName = input.readString();
                    break;
                case 80:
                    grpId = input.readInt64();
                    break;
                case 90:
                    headUrl = input.readString();
                    break;
                case 96:
                    memberCount = input.readInt32();
                    break;
                case 106:
                    memberWxGrpId = input.readString();
                    break;
                case 112:
                    opType = input.readInt32();
                    break;
                case 122:
                    ownerId = input.readString();
                    break;
                case 128:
                    personGrpAttr = input.readInt32();
                    break;
                case 136:
                    privateLevel = input.readInt32();
                    break;
                case 146:
                    title = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CloudGrpInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return lq.a(new CloudGrpInfo(), data);
    }
}
