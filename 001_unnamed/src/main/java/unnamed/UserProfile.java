/*
 * Holds four strings and a level as fields 1 to 5 and converts them to and from protocol buffer
 * wire form. Each string is written only when non-empty and level only when non-zero.
 * computeSerializedSize repeats these tests in the same order so the measured size matches what
 * writeTo emits. readFrom overwrites fields as their tags arrive and never clears the others.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class UserProfile extends NanoMessage {

    public String title;
    public String label;
    public int level;
    public String tag;
    public String note;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public UserProfile() {
        clear();
    }

    /**
     * All string fields start as the empty string. They must stay non-null because both output
     * methods call equals on them.
     */
    public UserProfile clear() {
        title = "";
        label = "";
        level = 0;
        tag = "";
        note = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.label.equals("")) {
            output.writeString(2, this.label);
        }
        // level is written as an unsigned varint and read back with readUInt32 in case 24.
        if (this.level != 0) {
            output.writeUInt32(3, this.level);
        }
        if (!this.tag.equals("")) {
            output.writeString(4, this.tag);
        }
        if (!this.note.equals("")) {
            output.writeString(5, this.note);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.level);
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.tag);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.note);
        }
        return size;
    }

    public UserProfile readFrom(CodedInput input) {
        while (true) {
            // This local tag shadows the tag field, so case 34 must assign the field through
            // this.tag.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                // Tags 10, 18, 34 and 42 are length-delimited strings for fields 1, 2, 4 and 5;
                // tag 24 is field 3 as a varint.
                case 10:
                    this.title = input.readString();
                    continue;
                case 18:
                    this.label = input.readString();
                    continue;
                case 24:
                    this.level = input.readUInt32();
                    continue;
                case 34:
                    this.tag = input.readString();
                    continue;
                case 42:
                    this.note = input.readString();
                    continue;
            }
        }
    }

    public static UserProfile parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new UserProfile(), data);
    }
}
