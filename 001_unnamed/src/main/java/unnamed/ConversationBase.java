/*
 * Holds the serialized fields of a conversation and reads and writes them in the protobuf wire
 * format using the nano library. reset gives every field its default. writeTo and
 * computeSerializedSize both skip any field still at its default, so an unset field takes no bytes
 * and reads back as its default. Fields are written in number order from 1 to 19, with the
 * repeated address strings last. onBeforeSerialize and onArrayParsed are empty hooks that a
 * subclass uses to sync the address array just before writing or sizing and just after each parsed
 * batch. readFrom merges into the current values and does not clear them.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public class ConversationBase extends ProtoMessage {

    /**
     * Fields 1 to 6 on the wire. The writer calls equals on these strings, so they must not be
     * null when writing.
     */
    public String name;
    public String number;
    public String date;
    public String alias;
    public String remark;
    public String avatar;
    public boolean isSelected;
    public boolean pinned;
    public boolean error;
    public int messageCount;
    public int pbType;
    public int subType;
    public int unreadCount;
    public int status;
    public long id;
    public long time;
    public long folderId;
    public long seqNumber;
    /**
     * Field 19, repeated. reset points it at WireUtil.EMPTY_STRING_ARRAY, so it starts empty but
     * not null.
     */
    public String[] addressArray;
    @Override
    public ProtoMessage mergeFrom(CodedInputReader paramCodedInputReader)
            throws IOException {
        // Delegates to readFrom, so fields absent from the input keep their current values.
        return this.readFrom(paramCodedInputReader);
    }
    public ConversationBase() {
        this.reset();
    }

    public ConversationBase reset() {
        this.name = "";
        this.number = "";
        this.date = "";
        this.alias = "";
        this.remark = "";
        this.avatar = "";
        this.isSelected = false;
        this.pinned = false;
        this.error = false;
        this.messageCount = 0;
        this.pbType = 0;
        this.subType = 0;
        this.unreadCount = 0;
        this.status = 0;
        this.id = 0L;
        this.time = 0L;
        this.folderId = 0L;
        this.seqNumber = 0L;
        this.addressArray = WireUtil.EMPTY_STRING_ARRAY;
        // Cleared to -1 together with the field defaults.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Default values are skipped: an empty string, false or zero writes nothing. A
        // conversation with only id 5 set writes just field 15.
        if(!this.name.equals("")) {
            output.writeString(1, this.name);
        }

        if(!this.number.equals("")) {
            output.writeString(2, this.number);
        }

        if(!this.date.equals("")) {
            output.writeString(3, this.date);
        }

        if(!this.alias.equals("")) {
            output.writeString(4, this.alias);
        }

        if(!this.remark.equals("")) {
            output.writeString(5, this.remark);
        }

        if(!this.avatar.equals("")) {
            output.writeString(6, this.avatar);
        }

        if(this.isSelected) {
            output.writeBool(7, this.isSelected);
        }

        if(this.pinned) {
            output.writeBool(8, this.pinned);
        }

        if(this.error) {
            output.writeBool(9, this.error);
        }

        if(this.messageCount != 0) {
            output.writeInt32(10, this.messageCount);
        }

        if(this.pbType != 0) {
            output.writeInt32(11, this.pbType);
        }

        if(this.subType != 0) {
            output.writeInt32(12, this.subType);
        }

        if(this.unreadCount != 0) {
            output.writeInt32(13, this.unreadCount);
        }

        if(this.status != 0) {
            output.writeInt32(14, this.status);
        }

        if(this.id != 0L) {
            output.writeInt64(15, this.id);
        }

        if(this.time != 0L) {
            output.writeInt64(16, this.time);
        }

        if(this.folderId != 0L) {
            output.writeInt64(17, this.folderId);
        }

        if(this.seqNumber != 0L) {
            output.writeInt64(18, this.seqNumber);
        }

        // Runs before the array check, so a subclass can fill addressArray from its own list in
        // time for it to be written. computeSerializedSize calls it at the same point, so the two
        // agree.
        this.onBeforeSerialize();
        if(this.addressArray != null && this.addressArray.length > 0) {
            for(int i = 0; i<this.addressArray.length; ++i) {
                String e = this.addressArray[i];
                // Null entries are skipped here and in the size count alike.
                if(e != null) {
                    output.writeString(19, e);
                }
            }
        }
        super.writeTo(output);
    }

    protected void onBeforeSerialize() {
    }

    @Override
    protected int computeSerializedSize() {
        // Must add the same fields under the same conditions as writeTo, or the computed size and
        // the bytes written will disagree.
        int size = super.computeSerializedSize();
        if(!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }

        if(!this.number.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.number);
        }

        if(!this.date.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.date);
        }

        if(!this.alias.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.alias);
        }

        if(!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.remark);
        }

        if(!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.avatar);
        }

        if(this.isSelected) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.isSelected);
        }

        if(this.pinned) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.pinned);
        }

        if(this.error) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.error);
        }

        if(this.messageCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.messageCount);
        }

        if(this.pbType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.pbType);
        }

        if(this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.subType);
        }

        if(this.unreadCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.unreadCount);
        }

        if(this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.status);
        }

        if(this.id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.id);
        }

        if(this.time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, this.time);
        }

        if(this.folderId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, this.folderId);
        }

        if(this.seqNumber != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, this.seqNumber);
        }

        this.onBeforeSerialize();
        if(this.addressArray != null && this.addressArray.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for(int i = 0; i < this.addressArray.length; ++i) {
                String e = this.addressArray[i];
                if(e != null) {
                    ++dataCount;
                    // Counts a length prefix plus the string's bytes: "abc" counts 4, and with its
                    // 2-byte tag added below, 6 in all.
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(e);
                }
            }
            size += dataSize;
            // each tag of field 19 takes two bytes
            size += 2 * dataCount;
        }
        return size;
    }

    public ConversationBase
    readFrom(CodedInputReader input)
            throws IOException {
        int tag;
        // A tag of 0 ends the input. Each case label is a wire tag, the field number times 8 plus
        // the wire type: 10 is field 1 as a length-delimited string, and 56 is field 7 as a
        // varint.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 10:
                    this.name = input.readString();
                    continue;
                case 18:
                    this.number = input.readString();
                    continue;
                case 26:
                    this.date = input.readString();
                    continue;
                case 34:
                    this.alias = input.readString();
                    continue;
                case 42:
                    this.remark = input.readString();
                    continue;
                case 50:
                    this.avatar = input.readString();
                    continue;
                case 56:
                    this.isSelected = input.readBool();
                    continue;
                case 64:
                    this.pinned = input.readBool();
                    continue;
                case 72:
                    this.error = input.readBool();
                    continue;
                case 80:
                    this.messageCount = input.readInt32();
                    continue;
                case 88:
                    this.pbType = input.readInt32();
                    continue;
                case 96:
                    this.subType = input.readInt32();
                    continue;
                case 104:
                    this.unreadCount = input.readInt32();
                    continue;
                case 112:
                    this.status = input.readInt32();
                    continue;
                case 120:
                    this.id = input.readInt64();
                    continue;
                case 128:
                    // From field 16 on, the tag takes two varint bytes; 128 is field 16 with wire
                    // type 0.
                    this.time = input.readInt64();
                    continue;
                case 136:
                    this.folderId = input.readInt64();
                    continue;
                case 144:
                    this.seqNumber = input.readInt64();
                    continue;
                case 154:{
                    // Field 19 gives tag 19*8+2 = 154. The helper returns how many field-19
                    // entries to take as one batch. They are appended after any addresses already
                    // held, not put in their place.
                    int arrlen = WireUtil.getRepeatedFieldArrayLength(input, 154);
                    int len = this.addressArray == null?0:this.addressArray.length;
                    String[] newArray = new String[len + arrlen];
                    if(len != 0) {
                        System.arraycopy(this.addressArray, 0, newArray, 0, len);
                    }
                    int addressArrayLen = newArray.length;
                    // Reads each string and then takes the next tag, which belongs to the next
                    // entry. The last string is read without taking a tag, so the outer loop reads
                    // the tag that follows the batch.
                    for(;len < addressArrayLen - 1; ++len) {
                        newArray[len] = input.readString();
                        input.readTag();
                    }
                    newArray[len] = input.readString();
                    this.addressArray = newArray;
                    // Runs after every batch, so the subclass sees the whole array so far each
                    // time.
                    this.onArrayParsed();
                }
                continue;
                default:{
                    // Unknown tags are skipped. When the helper reports it cannot go on, parsing
                    // stops and the fields read so far are kept.
                    if(WireUtil.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
        return this;
    }

    protected void onArrayParsed() {
    }
}
