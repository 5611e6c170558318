package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The multi-play data list (games and TV programmes) as the server sends it and the cache file keeps it; a nano message, field numbers in alphabetical order of the field names.
 */
public final class PlayDataResponse extends MessageNano {
    private static volatile PlayDataResponse[] sEmpty;
    public RawPlayItem[] items;
    /** The list's version (the push side keeps the newest: MultiPlayEngine.setCurrDataVersion). */
    public int version;

    public static PlayDataResponse[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new PlayDataResponse[0];
                }
            }
        }
        return sEmpty;
    }

    public PlayDataResponse() {
        clear();
    }

    public PlayDataResponse clear() {
        items = RawPlayItem.emptyArray();
        version = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null) {
            for (RawPlayItem element : items) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (version != 0) {
            output.writeInt32(2, version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (items != null) {
            for (RawPlayItem element : items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, version);
        }
        return size;
    }

    @Override
    public PlayDataResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    RawPlayItem element = new RawPlayItem();
                    input.readMessage(element);
                    items = NanoArrays.append(items, element);
                    break;
                }
                case 16:
                    version = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PlayDataResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PlayDataResponse(), data);
    }

    public static PlayDataResponse parse(byte[] data) throws InvalidProtocolBufferNanoException {
        return parseFrom(data);
    }
}
