package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Payload of a type-1 callcollect:// link (SaveCardActivity): the cloud group to add, the WeChat
 * group id of its admin (must be the account's own) and the group's id to show in the list.
 */
public class CloudGroupData extends MessageNano {
    public CloudGrpProto.Detail2 groupInfo;
    public String wxGroupId;
    public long groupId;

    public CloudGroupData() {
        clear();
    }

    public CloudGroupData clear() {
        groupInfo = null;
        wxGroupId = "";
        groupId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (groupInfo != null) {
            output.writeMessage(1, groupInfo);
        }
        if (wxGroupId != null && !wxGroupId.equals("")) {
            output.writeString(2, wxGroupId);
        }
        if (groupId != 0L) {
            output.writeInt64(3, groupId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (groupInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, groupInfo);
        }
        if (wxGroupId != null && !wxGroupId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, wxGroupId);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, groupId);
        }
        return size;
    }

    @Override
    public CloudGroupData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (groupInfo == null) {
                        groupInfo = new CloudGrpProto.Detail2();
                    }
                    input.readMessage(groupInfo);
                    break;
                case 18:
                    wxGroupId = input.readString();
                    break;
                case 24:
                    groupId = input.readInt64();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CloudGroupData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CloudGroupData(), data);
    }
}
