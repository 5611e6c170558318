package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the yellow-page engine keeps between runs: categories and their sync key, search history, chosen and located city, last position.
 */
public class YellowCacheData extends MessageNano {
    private static volatile YellowCacheData[] sEmpty;
    public CatagoryBase[] catagories;
    public byte[] syncKey;
    public String[] history;
    public String city;
    public String locatedCity;
    public double latitude;
    public double longitude;

    public static YellowCacheData[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new YellowCacheData[0];
                }
            }
        }
        return sEmpty;
    }

    public YellowCacheData() {
        clear();
    }

    public YellowCacheData clear() {
        catagories = CatagoryBase.emptyArray();
        syncKey = WireFormat.EMPTY_BYTES;
        history = WireFormat.EMPTY_STRING_ARRAY;
        city = "";
        locatedCity = "";
        latitude = 0.0;
        longitude = 0.0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (catagories != null) {
            for (CatagoryBase element : catagories) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (syncKey != null && syncKey.length > 0) {
            output.writeBytes(2, syncKey);
        }
        if (history != null) {
            for (String element : history) {
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        if (city != null && !city.equals("")) {
            output.writeString(4, city);
        }
        if (locatedCity != null && !locatedCity.equals("")) {
            output.writeString(5, locatedCity);
        }
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(6, latitude);
        }
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(7, longitude);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (catagories != null) {
            for (CatagoryBase element : catagories) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (syncKey != null && syncKey.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, syncKey);
        }
        if (history != null) {
            for (String element : history) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, element);
                }
            }
        }
        if (city != null && !city.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, city);
        }
        if (locatedCity != null && !locatedCity.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, locatedCity);
        }
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(6, latitude);
        }
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(7, longitude);
        }
        return size;
    }

    @Override
    public YellowCacheData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    CatagoryBase element = new CatagoryItem();
                    input.readMessage(element);
                    catagories = NanoArrays.append(catagories, element);
                    break;
                }
                case 18:
                    syncKey = input.readBytes();
                    break;
                case 26:
                    history = NanoArrays.append(history, input.readString());
                    break;
                case 34:
                    city = input.readString();
                    break;
                case 42:
                    locatedCity = input.readString();
                    break;
                case 49:
                    latitude = input.readDouble();
                    break;
                case 57:
                    longitude = input.readDouble();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static YellowCacheData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new YellowCacheData(), data);
    }
}
