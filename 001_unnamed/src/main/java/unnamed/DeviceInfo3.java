/*
 * Carries 22 scalar, string and byte-array fields of one protobuf record and moves them between
 * objects and wire bytes. reset puts each field at its default: 0, an empty string or
 * WireFormat.EMPTY_BYTES. writeTo emits fields 1 to 22 in number order and leaves out any field
 * still at its default. computeSerializedSize adds up the same fields under the same tests, so a
 * size taken before writing matches the bytes written. mergeFields overwrites fields by tag until
 * input ends, and mergeFrom exposes it to the base class.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class DeviceInfo3 extends NanoMessage {
    public int appId;
    public int buildNumber;
    public int channelId;
    public int cmd;
    public int endTime;
    public int flags;
    public int flagsExt;
    /**
     * imei, imsi and versionName must be non-null when writing or sizing, since both paths call
     * equals on them; reset starts them as empty strings.
     */
    public String imei;
    public String imsi;
    public int ipType;
    public int locale;
    public int netType;
    public int osVersion;
    public int platform;
    public int screenWidth;
    public int sdkVersion;
    /**
     * signature and token are compared by content with Arrays.equals, so any array whose contents
     * match WireFormat.EMPTY_BYTES is left unwritten.
     */
    public byte[] signature;
    public int startTime;
    /**
     * Field 1 is sent as uint32: the int's 32 bits are encoded as unsigned, so -1 takes 5 bytes
     * rather than 10.
     */
    public int sequence;
    /**
     * The only 64-bit field is field 20, an int64 varint of up to 10 bytes.
     */
    public long timestamp;
    public byte[] token;
    public String versionName;

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public DeviceInfo3() {
        reset();
    }

    /**
     * Returns this so a reset can be chained into another call; the constructor also runs it.
     */
    public DeviceInfo3 reset() {
        this.sequence = 0;
        this.cmd = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.imei = "";
        this.imsi = "";
        this.screenWidth = 0;
        this.platform = 0;
        this.token = WireFormat.EMPTY_BYTES;
        this.ipType = 0;
        this.osVersion = 0;
        this.appId = 0;
        this.channelId = 0;
        this.buildNumber = 0;
        this.sdkVersion = 0;
        this.versionName = "";
        this.locale = 0;
        this.flagsExt = 0;
        this.netType = 0;
        this.timestamp = 0;
        this.flags = 0;
        this.signature = WireFormat.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The uint32 fields are 1, 3, 4, 7 and 18, and they encode the int's bits unsigned:
        // startTime = -1 writes 5 varint bytes, while an int32 field such as cmd = -1 writes 10.
        if (this.sequence != 0) {
            output.writeUInt32(1, this.sequence);
        }
        if (this.cmd != 0) {
            output.writeInt32(2, this.cmd);
        }
        if (this.startTime != 0) {
            output.writeUInt32(3, this.startTime);
        }
        if (this.endTime != 0) {
            output.writeUInt32(4, this.endTime);
        }
        // Strings and byte arrays are written with a length prefix under wire type 2, so an imei
        // of three characters takes 1 tag byte, 1 length byte and 3 payload bytes, 5 in all.
        if (!this.imei.equals("")) {
            output.writeString(5, this.imei);
        }
        if (!this.imsi.equals("")) {
            output.writeString(6, this.imsi);
        }
        if (this.screenWidth != 0) {
            output.writeUInt32(7, this.screenWidth);
        }
        if (this.platform != 0) {
            output.writeInt32(8, this.platform);
        }
        if (!Arrays.equals(this.token, WireFormat.EMPTY_BYTES)) {
            output.writeBytes(9, this.token);
        }
        if (this.ipType != 0) {
            output.writeInt32(10, this.ipType);
        }
        if (this.osVersion != 0) {
            output.writeInt32(11, this.osVersion);
        }
        if (this.appId != 0) {
            output.writeInt32(12, this.appId);
        }
        if (this.channelId != 0) {
            output.writeInt32(13, this.channelId);
        }
        if (this.buildNumber != 0) {
            output.writeInt32(14, this.buildNumber);
        }
        if (this.sdkVersion != 0) {
            output.writeInt32(15, this.sdkVersion);
        }
        // From field 16 on, the tag exceeds 127 and needs two varint bytes, so versionName costs
        // one byte more than a field-15 string of equal length.
        if (!this.versionName.equals("")) {
            output.writeString(16, this.versionName);
        }
        if (this.locale != 0) {
            output.writeInt32(17, this.locale);
        }
        if (this.flagsExt != 0) {
            output.writeUInt32(18, this.flagsExt);
        }
        if (this.netType != 0) {
            output.writeInt32(19, this.netType);
        }
        // timestamp is compared as a long, so any non-zero 64-bit value is written, including
        // negatives, which take 10 bytes.
        if (this.timestamp != 0) {
            output.writeInt64(20, this.timestamp);
        }
        if (this.flags != 0) {
            output.writeInt32(21, this.flags);
        }
        if (!Arrays.equals(this.signature, WireFormat.EMPTY_BYTES)) {
            output.writeBytes(22, this.signature);
        }
        // The superclass output follows all of this message's own fields, which matches
        // computeSerializedSize starting from the superclass count.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each test below mirrors one in writeTo; changing either side alone makes the computed
        // size disagree with the bytes written.
        int size = super.computeSerializedSize();
        if (this.sequence != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.sequence);
        }
        if (this.cmd != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.cmd);
        }
        if (this.startTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.startTime);
        }
        if (this.endTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.endTime);
        }
        if (!this.imei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.imei);
        }
        if (!this.imsi.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.imsi);
        }
        if (this.screenWidth != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.screenWidth);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.platform);
        }
        if (!Arrays.equals(this.token, WireFormat.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(9, this.token);
        }
        if (this.ipType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.ipType);
        }
        if (this.osVersion != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.osVersion);
        }
        if (this.appId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.appId);
        }
        if (this.channelId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.channelId);
        }
        if (this.buildNumber != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.buildNumber);
        }
        if (this.sdkVersion != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.sdkVersion);
        }
        if (!this.versionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.versionName);
        }
        if (this.locale != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.locale);
        }
        if (this.flagsExt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(18, this.flagsExt);
        }
        if (this.netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.netType);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(20, this.timestamp);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, this.flags);
        }
        // The test is inverted with an early return but gives the same result as the blocks above:
        // signature adds its size only when it differs from EMPTY_BYTES.
        if (Arrays.equals(this.signature, WireFormat.EMPTY_BYTES)) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeBytesSize(22, this.signature);
    }

    /**
     * Reading a field replaces its value, so when a tag repeats the last value wins; fields absent
     * from the input keep what they held before the call.
     */
    public DeviceInfo3 mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // No field can produce a zero tag, since field numbers start at 1, so a zero tag
                // ends the loop.
                case 0:
                    return this;
                // Placing default before the cases does not change matching, because Java takes it
                // only when no case label equals tag. An unknown tag is skipped, and a false
                // result from skipField stops parsing with the fields read so far.
                default:
                    if (WireFormat.skipField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                // Varint tags are the field number times 8, so 8 is field 1 and 168 is field 21.
                // Length-delimited tags add 2, so 42 is imei, field 5, and 178 is signature, field
                // 22.
                case 8:
                    this.sequence = input.readUInt32();
                    break;
                case 16:
                    this.cmd = input.readInt32();
                    break;
                case 24:
                    this.startTime = input.readUInt32();
                    break;
                case 32:
                    this.endTime = input.readUInt32();
                    break;
                case 42:
                    this.imei = input.readString();
                    break;
                case 50:
                    this.imsi = input.readString();
                    break;
                case 56:
                    this.screenWidth = input.readUInt32();
                    break;
                case 64:
                    this.platform = input.readInt32();
                    break;
                case 74:
                    this.token = input.readBytes();
                    break;
                case 80:
                    this.ipType = input.readInt32();
                    break;
                case 88:
                    this.osVersion = input.readInt32();
                    break;
                case 96:
                    this.appId = input.readInt32();
                    break;
                case 104:
                    this.channelId = input.readInt32();
                    break;
                case 112:
                    this.buildNumber = input.readInt32();
                    break;
                case 120:
                    this.sdkVersion = input.readInt32();
                    break;
                // 130 is 16 shifted left 3 bits ORed with 2, and it arrives as the two bytes 0x82
                // 0x01.
                case 130:
                    this.versionName = input.readString();
                    break;
                case 136:
                    this.locale = input.readInt32();
                    break;
                case 144:
                    this.flagsExt = input.readUInt32();
                    break;
                case 152:
                    this.netType = input.readInt32();
                    break;
                case 160:
                    this.timestamp = input.readInt64();
                    break;
                case 168:
                    this.flags = input.readInt32();
                    break;
                case 178:
                    this.signature = input.readBytes();
                    break;
            }
        }
    }
}
