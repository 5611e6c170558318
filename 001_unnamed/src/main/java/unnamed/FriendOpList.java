package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Sync type 8 (ContactSyncManager): the friend operations of one sync, each a
 * ContactProto.RangeInfo (ContactEngine.getWecallOpList2 fills them, doWecallSyncCmdList applies
 * the server's), repeated in field 1.
 */
public class FriendOpList extends MessageNano {
    public ContactProto.RangeInfo[] items;

    public FriendOpList() {
        clear();
    }

    public FriendOpList clear() {
        items = new ContactProto.RangeInfo[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null) {
            for (ContactProto.RangeInfo element : items) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (items != null) {
            for (ContactProto.RangeInfo element : items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public FriendOpList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    ContactProto.RangeInfo element = new ContactProto.RangeInfo();
                    input.readMessage(element);
                    items = NanoArrays.append(items, element);
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FriendOpList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FriendOpList(), data);
    }
}
