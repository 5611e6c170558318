package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A yellow-page entry (a business or service) as the cloud returns it: name, main phone, the other numbers, address, position and rating.
 */
public class CloudContactInfo2 extends MessageNano {
    private static volatile CloudContactInfo2[] sEmpty;
    public String name;
    public String phone;
    public NumberInfo[] numberInfos;
    public String address;
    public String addressText;
    public String description;
    public int category;
    public String groupName;
    public int groupCount;
    public String headUrl;
    public String url;
    public double latitude;
    public double longitude;
    public double distance;
    public int rating;

    public static CloudContactInfo2[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new CloudContactInfo2[0];
                }
            }
        }
        return sEmpty;
    }

    public CloudContactInfo2() {
        clear();
    }

    public CloudContactInfo2 clear() {
        name = "";
        phone = "";
        numberInfos = NumberInfo.emptyArray();
        address = "";
        addressText = "";
        description = "";
        category = 0;
        groupName = "";
        groupCount = 0;
        headUrl = "";
        url = "";
        latitude = 0.0;
        longitude = 0.0;
        distance = 0.0;
        rating = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (phone != null && !phone.equals("")) {
            output.writeString(2, phone);
        }
        if (numberInfos != null) {
            for (NumberInfo element : numberInfos) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (address != null && !address.equals("")) {
            output.writeString(4, address);
        }
        if (addressText != null && !addressText.equals("")) {
            output.writeString(5, addressText);
        }
        if (description != null && !description.equals("")) {
            output.writeString(6, description);
        }
        if (category != 0) {
            output.writeInt32(7, category);
        }
        if (groupName != null && !groupName.equals("")) {
            output.writeString(8, groupName);
        }
        if (groupCount != 0) {
            output.writeInt32(9, groupCount);
        }
        if (headUrl != null && !headUrl.equals("")) {
            output.writeString(10, headUrl);
        }
        if (url != null && !url.equals("")) {
            output.writeString(11, url);
        }
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(12, latitude);
        }
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(13, longitude);
        }
        if (Double.doubleToLongBits(distance) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(14, distance);
        }
        if (rating != 0) {
            output.writeInt32(15, rating);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (phone != null && !phone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, phone);
        }
        if (numberInfos != null) {
            for (NumberInfo element : numberInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (address != null && !address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, address);
        }
        if (addressText != null && !addressText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, addressText);
        }
        if (description != null && !description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, description);
        }
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, category);
        }
        if (groupName != null && !groupName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, groupName);
        }
        if (groupCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, groupCount);
        }
        if (headUrl != null && !headUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, headUrl);
        }
        if (url != null && !url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, url);
        }
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(12, latitude);
        }
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(13, longitude);
        }
        if (Double.doubleToLongBits(distance) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(14, distance);
        }
        if (rating != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, rating);
        }
        return size;
    }

    @Override
    public CloudContactInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    phone = input.readString();
                    break;
                case 26: {
                    NumberInfo element = new NumberInfo();
                    input.readMessage(element);
                    numberInfos = NanoArrays.append(numberInfos, element);
                    break;
                }
                case 34:
                    address = input.readString();
                    break;
                case 42:
                    addressText = input.readString();
                    break;
                case 50:
                    description = input.readString();
                    break;
                case 56:
                    category = input.readInt32();
                    break;
                case 66:
                    groupName = input.readString();
                    break;
                case 72:
                    groupCount = input.readInt32();
                    break;
                case 82:
                    headUrl = input.readString();
                    break;
                case 90:
                    url = input.readString();
                    break;
                case 97:
                    latitude = input.readDouble();
                    break;
                case 105:
                    longitude = input.readDouble();
                    break;
                case 113:
                    distance = input.readDouble();
                    break;
                case 120:
                    rating = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CloudContactInfo2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CloudContactInfo2(), data);
    }
}
