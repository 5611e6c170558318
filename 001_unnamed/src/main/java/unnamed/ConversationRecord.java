/*
 * Holds one conversation's fields as a protocol-buffer message and converts it to and from the
 * wire format. Fields are numbered 1 to 19 in declaration order. writeTo and computeSerializedSize
 * visit them in the same order and skip the same default values, so the computed size matches the
 * bytes written. mergeFromStream reads tagged values until it stops, overwriting scalar fields and
 * appending to the tags array, and clear restores the defaults that writing treats as absent.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public class ConversationRecord extends NanoMessage {
    /**
     * These strings must stay non-null, since both writeTo and computeSerializedSize call equals
     * on them.
     */
    public String name;
    public String subject;
    public String sender;
    public String recipient;
    public String location;
    public String remark;
    public boolean isSelected;
    public boolean isStarred;
    public boolean isHidden;
    public int status;
    public int pbType;
    public int direction;
    public int priority;
    public int count;
    public long id;
    public long time;
    public long expireTime;
    public long updateTime;
    /**
     * Repeated field 19; null elements are skipped when writing and sizing.
     */
    public String[] tags;

    @Override
    public ConversationRecord mergeFrom(CodedInput input) {
        return mergeFromStream(input);
    }

    public ConversationRecord() {
        // Starts from defaults so that no string field is null before the first write.
        clear();
    }

    public ConversationRecord clear() {
        this.name = "";
        this.subject = "";
        this.sender = "";
        this.recipient = "";
        this.location = "";
        this.remark = "";
        this.isSelected = false;
        this.isStarred = false;
        this.isHidden = false;
        this.status = 0;
        this.pbType = 0;
        this.direction = 0;
        this.priority = 0;
        this.count = 0;
        this.id = 0L;
        this.time = 0L;
        this.expireTime = 0L;
        this.updateTime = 0L;
        // Tags start empty, so a later merge sees length 0 and copies nothing before appending.
        this.tags = WireFormat.EMPTY_STRING_ARRAY;

        // 重置缓存的序列化大小
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Defaults are left off the wire, so an empty string, false or zero reads back as the
        // default set by clear.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.subject.equals("")) {
            output.writeString(2, this.subject);
        }
        if (!this.sender.equals("")) {
            output.writeString(3, this.sender);
        }
        if (!this.recipient.equals("")) {
            output.writeString(4, this.recipient);
        }
        if (!this.location.equals("")) {
            output.writeString(5, this.location);
        }
        if (!this.remark.equals("")) {
            output.writeString(6, this.remark);
        }
        if (this.isSelected) {
            output.writeBool(7, this.isSelected);
        }
        if (this.isStarred) {
            output.writeBool(8, this.isStarred);
        }
        if (this.isHidden) {
            output.writeBool(9, this.isHidden);
        }
        if (this.status != 0) {
            // Int fields 10 to 14 are written as unsigned varints, and mergeFromStream reads them
            // back with readInt32.
            output.writeUInt32(10, this.status);
        }
        if (this.pbType != 0) {
            output.writeUInt32(11, this.pbType);
        }
        if (this.direction != 0) {
            output.writeUInt32(12, this.direction);
        }
        if (this.priority != 0) {
            output.writeUInt32(13, this.priority);
        }
        if (this.count != 0) {
            output.writeUInt32(14, this.count);
        }
        if (this.id != 0) {
            output.writeInt64(15, this.id);
        }
        if (this.time != 0) {
            output.writeInt64(16, this.time);
        }
        if (this.expireTime != 0) {
            output.writeInt64(17, this.expireTime);
        }
        if (this.updateTime != 0) {
            output.writeInt64(18, this.updateTime);
        }
        // Runs just before the repeated field, and again at the same point in
        // computeSerializedSize; it does nothing here.
        beforeWrite();
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    output.writeString(19, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size, then adds each field under the same conditions writeTo
        // uses; any drift between the two would make the size disagree with the bytes actually
        // written.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.subject.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.subject);
        }
        if (!this.sender.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.sender);
        }
        if (!this.recipient.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.recipient);
        }
        if (!this.location.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.location);
        }
        if (!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.remark);
        }
        if (this.isSelected) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.isSelected);
        }
        if (this.isStarred) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.isStarred);
        }
        if (this.isHidden) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.isHidden);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.status);
        }
        if (this.pbType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, this.pbType);
        }
        if (this.direction != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.direction);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, this.priority);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.count);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.id);
        }
        if (this.time != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, this.time);
        }
        if (this.expireTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, this.expireTime);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, this.updateTime);
        }
        beforeWrite();
        if (this.tags != null && this.tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // Field 19 with wire type 2 has tag 154, which takes two varint bytes, so each
            // non-null element costs two tag bytes. For tags {"a", null, "bc"}: dataCount is 2,
            // dataSize is (1+1)+(1+2) = 5, and the total added is 5 + 4 = 9 bytes.
            size += 2 * dataCount;
        }
        return size;
    }

    public ConversationRecord mergeFromStream(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 as a string (1*8+2), 56 is field 7 as a varint (7*8+0), and 154 is field 19 as a
            // string (19*8+2).
            switch (tag) {
                case 0:
                    // Tag 0 ends parsing and returns the record as filled so far.
                    return this;
                case 10:
                    // A repeated occurrence of a scalar field overwrites the earlier value.
                    this.name = input.readString();
                    break;
                case 18:
                    this.subject = input.readString();
                    break;
                case 26:
                    this.sender = input.readString();
                    break;
                case 34:
                    this.recipient = input.readString();
                    break;
                case 42:
                    this.location = input.readString();
                    break;
                case 50:
                    this.remark = input.readString();
                    break;
                case 56:
                    this.isSelected = input.readBool();
                    break;
                case 64:
                    this.isStarred = input.readBool();
                    break;
                case 72:
                    this.isHidden = input.readBool();
                    break;
                case 80:
                    this.status = input.readInt32();
                    break;
                case 88:
                    this.pbType = input.readInt32();
                    break;
                case 96:
                    this.direction = input.readInt32();
                    break;
                case 104:
                    this.priority = input.readInt32();
                    break;
                case 112:
                    this.count = input.readInt32();
                    break;
                case 120:
                    this.id = input.readInt64();
                    break;
                case 128:
                    this.time = input.readInt64();
                    break;
                case 136:
                    this.expireTime = input.readInt64();
                    break;
                case 144:
                    this.updateTime = input.readInt64();
                    break;
                case 154:
                {
                    int arrayLength =
                            WireFormat.getRepeatedFieldArrayLength(input, 154);
                    int i =
                            this.tags == null ? 0
                                    : this.tags.length;
                    // New values go after the existing ones: with 2 tags already held and
                    // arrayLength 3, the new array has 5 slots, slots 0 and 1 are copied, and
                    // slots 2 to 4 are read.
                    String[] newArray = new String[arrayLength + i];
                    // System.arraycopy(源数组，源数组开始复制的位置，目标数组，目标数组开始复制的位置，要复制的数据长度);
                    if (i != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        // Skips the tag that comes before the next element; no tag is read after
                        // the last element, so the outer loop reads the next field's tag.
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.tags = newArray;
                    afterArrayRead();
                    break;
                }
                // A false result from parseUnknownField ends parsing and keeps the fields already
                // read.
                default: if (!WireFormat.parseUnknownField(input, tag)) {
                    return this;
                }
                    break;
            }
        }
    }

    /**
     * Hook called before the repeated field is written or sized; it is empty here.
     */
    protected void beforeWrite() {
    }

    /**
     * Hook called after tags is replaced by the merged array; it is empty here.
     */
    protected void afterArrayRead() {
    }
}
