package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * CallLogCache's file: the call-log rows as one message, each row a CallLogItem in field 1.
 */
public class CallLogItemList extends ProtoMessage {
    public CallLogItem[] items = new CallLogItem[0];

    public static CallLogItemList parseFrom(byte[] data) {
        return ProtoMessage.parseInto(new CallLogItemList(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null) {
            for (CallLogItem item : items) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (items != null) {
            for (CallLogItem item : items) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        return size;
    }

    @Override
    public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
        List<CallLogItem> read = new ArrayList<CallLogItem>();
        if (items != null) {
            for (CallLogItem item : items) {
                read.add(item);
            }
        }
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 10) {
                CallLogItem item = new CallLogItem();
                input.readMessage(item);
                read.add(item);
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        items = read.toArray(new CallLogItem[read.size()]);
        return this;
    }
}
