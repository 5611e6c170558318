package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * The contact-event answer of the push channel (WxAccountManager): its events name a peer (cmdId = uuid), the peer's network type and its client address.
 */
public final class ContactEventResp extends lq {
    private static volatile ContactEventResp[] sEmpty;
    public NetEntry[] events;

    public static ContactEventResp[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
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
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (events != null) {
            for (NetEntry element : events) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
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
    public ContactEventResp a(lk input) throws IOException {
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
        return lq.a(new ContactEventResp(), data);
    }
}
