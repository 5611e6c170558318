package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One yellow-page category as the server lists it: its position in the grid, name, icon and search keyword.
 */
public class SortInfo extends MessageNano {
    private static volatile SortInfo[] sEmpty;
    public int pos;
    public String name;
    public String photo;
    public String keyword;
    public int id;

    public static SortInfo[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new SortInfo[0];
                }
            }
        }
        return sEmpty;
    }

    public SortInfo() {
        clear();
    }

    public SortInfo clear() {
        pos = 0;
        name = "";
        photo = "";
        keyword = "";
        id = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pos != 0) {
            output.writeInt32(1, pos);
        }
        if (name != null && !name.equals("")) {
            output.writeString(2, name);
        }
        if (photo != null && !photo.equals("")) {
            output.writeString(3, photo);
        }
        if (keyword != null && !keyword.equals("")) {
            output.writeString(4, keyword);
        }
        if (id != 0) {
            output.writeInt32(5, id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (pos != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, pos);
        }
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (photo != null && !photo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, photo);
        }
        if (keyword != null && !keyword.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, keyword);
        }
        if (id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, id);
        }
        return size;
    }

    @Override
    public SortInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    pos = input.readInt32();
                    break;
                case 18:
                    name = input.readString();
                    break;
                case 26:
                    photo = input.readString();
                    break;
                case 34:
                    keyword = input.readString();
                    break;
                case 40:
                    id = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SortInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SortInfo(), data);
    }
}
