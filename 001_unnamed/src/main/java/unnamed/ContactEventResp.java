package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The contact-event answer of the push channel (WxAccountManager): its events name a peer (cmdId = uuid), the peer's network type and its client address.
 */
public final class ContactEventResp extends MessageNano {
    private static volatile ContactEventResp[] sEmpty;
    public NetEntry[] events;

    public static ContactEventResp[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new ContactEventResp[0];
                }
            }
        }
        return sEmpty;
    }

    public ContactEventResp() {
        clear();
    }

    public ContactEventResp clear() {
        events = NetEntry.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (events != null) {
            for (NetEntry element : events) {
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
        if (events != null) {
            for (NetEntry element : events) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ContactEventResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    NetEntry element = new NetEntry();
                    input.readMessage(element);
                    events = NanoArrays.append(events, element);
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

    public static ContactEventResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ContactEventResp(), data);
    }
}
