/*
 * Defines protocol-buffer nano message types nested in one interface, several of which refer to
 * each other. Record holds an ItemList of Items, an Item may hold an Element, Range and Group hold
 * Elements, and an Element may carry a Card, a Rank and a Credits; Node also carries a Credits,
 * and Collection2 holds Options. Each mergeFrom loops over wire tags until readTag gives 0, so
 * decoding into a used instance merges: scalars are overwritten, nested messages merge into the
 * existing child, and repeated fields are appended. Several int fields keep only listed values on
 * read, and any other value is consumed and dropped.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the message classes that share one pattern: clear() sets the defaults, writeTo(output)
 * writes only fields that differ from them, computeSerializedSize() adds up the same fields, and
 * mergeFrom reads them back.
 * Writer and size method must stay in step in every class, or the computed size will not match the
 * bytes written.
 */
public interface CmdProtocol {
    /**
     * Two filtered ints and one string. Its defaults are 3 and 982 rather than zero, so a cleared
     * instance writes no field bytes of its own yet still reads back as 3 and 982.
     */
    public static final class Settings2 extends MessageNano {

        /**
         * Field 1. mergeFrom keeps only 3, 6, 7, 8 or 9 here, and leaves the field unchanged for
         * any other value it reads.
         */
        public int type;

        /**
         * Field 2. mergeFrom keeps only the values listed in its switch, and anything else leaves
         * the current value in place.
         */
        public int code;

        /**
         * Field 3. It must be non-null whenever the message is written or sized, because both
         * steps call label.equals("") and a null would throw NullPointerException.
         */
        public String label;

        /**
         * Running clear() here puts the non-zero defaults 3 and 982 in place before any merge;
         * without it the fields would start at Java's 0 and null, and the writer would send a type
         * of 0.
         */
        public Settings2() {
            clear();
        }

        /**
         * The writer and computeSerializedSize skip exactly these defaults, and a skipped field
         * reads back as whatever the receiving instance holds. Changing a default here without
         * changing the matching comparisons in writeTo(output) and computeSerializedSize would
         * change what a round trip yields.
         */
        public Settings2 clear() {
            type = 3;
            code = 982;
            label = "";
            // A cachedSize of -1 marks the cached size as unknown, so the next getCachedSize or
            // getSerializedSize recomputes it instead of reusing a size taken before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Only non-default values are written. These checks and the ones in
            // computeSerializedSize must stay identical.
            if (type != 3) {
                // Tag 8 followed by a varint; a type of 6, for example, goes out as the two bytes
                // 8 and 6.
                output.writeInt32(1, type);
            }
            if (code != 982) {
                // A code of 983 needs a two-byte varint, so computeInt32Size(2, 983) is 3: one tag
                // byte, 16, plus two value bytes.
                output.writeInt32(2, code);
            }
            if (!label.equals("")) {
                // Written as tag 26, a varint length and the UTF-8 bytes; a label of "ab" takes 4
                // bytes in all.
                output.writeString(3, label);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from super.computeSerializedSize() to pair with the super.writeTo(output) call
            // that ends the writer.
            int size = super.computeSerializedSize();
            if (type != 3) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, type);
            }
            if (code != 982) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, code);
            }
            if (!label.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, label);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of the input or of the current limit, and
         * assigns each known field as it appears. A field seen twice keeps its last accepted
         * value, and fields absent from the input keep whatever this instance already held.
         */
        public Settings2 mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // A tag packs the field number and wire type as number * 8 + type, so 8 is field 1
                // as a varint, 16 is field 2 as a varint, and 26 is field 3 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        // The value is consumed from the input in every case, but it is stored
                        // only when listed; reading 5 into a fresh instance leaves type at 3.
                        switch (value) {
                            case 3:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                type = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // The same filter applied to code: reading 1000, which is not listed,
                        // leaves code as it was, which on a fresh instance is 982.
                        switch (value) {
                            case 982:
                            case 983:
                            case 984:
                            case 985:
                            case 986:
                            case 987:
                            case 988:
                            case 989:
                            case 990:
                            case 991:
                            case 992:
                            case 993:
                            case 994:
                            case 995:
                            case 996:
                            case 997:
                            case 998:
                            case 999:
                            case 2001:
                            case 2002:
                            case 2003:
                            case 2004:
                            case 2005:
                            case 2006:
                            case 2007:
                            case 2008:
                            case 2009:
                            case 2010:
                            case 2011:
                            case 2012:
                            case 2013:
                            case 2014:
                            case 2015:
                            case 2016:
                            case 2017:
                            case 2018:
                            case 2019:
                            case 2020:
                            case 2021:
                            case 2022:
                            case 3000:
                            case 3010:
                            case 3020:
                                code = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        // Unlike type and code, any string is accepted here and replaces the
                        // previous label, including an empty one.
                        label = input.readString();
                        break;
                    }
                    default: {
                        // When WireFormatNano.parseUnknownField(input, tag) returns false, the merge
                        // stops and returns with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a complete byte array into a fresh instance, and malformed input surfaces as
         * InvalidProtocolBufferNanoException. An empty array yields an instance holding the
         * defaults 3, 982 and "".
         */
        public static Settings2 parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Settings2(), data);
        }

    }

    /**
     * Shares Settings2's type and code defaults and read filters, but carries an int level in
     * field 3 instead of a string, and level has no value filter.
     */
    public static final class ConnectionConfig extends MessageNano {

        public int type;

        public int code;

        /**
         * Field 3. It is compared with 0, not with 3 or 982 like its siblings, so a level of 0 is
         * never sent.
         */
        public int level;

        public ConnectionConfig() {
            clear();
        }

        /**
         * 3 and 982 are the values the writer and the size method skip. A cleared instance
         * therefore encodes to an empty array, and decoding that empty array gives back 3 and 982.
         */
        public ConnectionConfig clear() {
            type = 3;
            code = 982;
            level = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (type != 3) {
                output.writeInt32(1, type);
            }
            if (code != 982) {
                output.writeInt32(2, code);
            }
            // A negative level is sign-extended to a 10-byte varint, so writing -1 costs 11 bytes
            // with its tag.
            if (level != 0) {
                output.writeInt32(3, level);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 3) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, type);
            }
            if (code != 982) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, code);
            }
            if (level != 0) {
                // Sized the same way as written: computeInt32Size(3, -1) is 11, while
                // computeInt32Size(3, 5) is 2.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, level);
            }
            return size;
        }

        /**
         * Same loop as Settings2.mergeFrom. Only field 3 differs: it arrives with tag 24 (field 3,
         * varint) and is read as an int.
         */
        public ConnectionConfig mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        // Values other than 3, 6, 7, 8 and 9 are dropped here too, so type keeps
                        // its previous value.
                        switch (value) {
                            case 3:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                type = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Accepts exactly the same code set as Settings2, so a code that Settings2
                        // accepts is also kept here.
                        switch (value) {
                            case 982:
                            case 983:
                            case 984:
                            case 985:
                            case 986:
                            case 987:
                            case 988:
                            case 989:
                            case 990:
                            case 991:
                            case 992:
                            case 993:
                            case 994:
                            case 995:
                            case 996:
                            case 997:
                            case 998:
                            case 999:
                            case 2001:
                            case 2002:
                            case 2003:
                            case 2004:
                            case 2005:
                            case 2006:
                            case 2007:
                            case 2008:
                            case 2009:
                            case 2010:
                            case 2011:
                            case 2012:
                            case 2013:
                            case 2014:
                            case 2015:
                            case 2016:
                            case 2017:
                            case 2018:
                            case 2019:
                            case 2020:
                            case 2021:
                            case 2022:
                            case 3000:
                            case 3010:
                            case 3020:
                                code = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        // level takes any int32, including negatives, with no set of allowed
                        // values.
                        level = input.readInt32();
                        break;
                    }
                    default: {
                        // Unknown fields are skipped and not kept in any field, so writing this
                        // instance back out does not reproduce them.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole array into a new instance; fields missing from the data read as 3, 982
         * and 0.
         */
        public static ConnectionConfig parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConnectionConfig(), data);
        }

    }

    /**
     * Three floats, each compared bit for bit with 0F, so -0.0F and NaN count as set and are
     * written, while +0.0F is not.
     */
    public static final class Vector3 extends MessageNano {

        public float x;

        public float y;

        public float z;

        public Vector3() {
            clear();
        }

        /**
         * Resets to +0.0F, whose bit pattern is the one the writer and the size method treat as
         * unset.
         */
        public Vector3 clear() {
            x = 0F;
            y = 0F;
            z = 0F;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // floatToIntBits tells -0.0F from 0F, which == would not: x = -0.0F has bits
            // 0x80000000, so it is written as 5 bytes, tag 13 and four little-endian bytes.
            if (Float.floatToIntBits(x)
                    != Float.floatToIntBits(0F)) {
                output.writeFloat(1, x);
            }
            if (Float.floatToIntBits(y)
                    != Float.floatToIntBits(0F)) {
                output.writeFloat(2, y);
            }
            if (Float.floatToIntBits(z)
                    != Float.floatToIntBits(0F)) {
                output.writeFloat(3, z);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(x)
                    != Float.floatToIntBits(0F)) {
                // computeFloatSize is always 5 here, one tag byte plus four fixed bytes, whatever
                // the value.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(1, x);
            }
            if (Float.floatToIntBits(y)
                    != Float.floatToIntBits(0F)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(2, y);
            }
            if (Float.floatToIntBits(z)
                    != Float.floatToIntBits(0F)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(3, z);
            }
            return size;
        }

        /**
         * Tags 13, 21 and 29 are fields 1, 2 and 3 with wire type 5 (32-bit). A float that arrives
         * with any other wire type falls into default and is skipped.
         */
        public Vector3 mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // readFloat consumes exactly four bytes and replaces x, so a repeated field 1
                    // leaves the last value read.
                    case 13: {
                        x = input.readFloat();
                        break;
                    }
                    case 21: {
                        y = input.readFloat();
                        break;
                    }
                    case 29: {
                        z = input.readFloat();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * An int kind and a string name, both zero-default and not filtered on read.
     */
    public static final class Attribute extends MessageNano {

        public int kind;

        /**
         * Must be non-null before writing or sizing, since both call name.equals("").
         */
        public String name;

        public Attribute() {
            clear();
        }

        public Attribute clear() {
            kind = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, kind);
            }
            if (!name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, name);
            }
            return size;
        }

        /**
         * Tag 8 reads kind and tag 18 (field 2, length-delimited) reads name; repeated occurrences
         * overwrite the earlier value.
         */
        public Attribute mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        kind = input.readInt32();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * One optional ItemList plus four ints. child stays null until a caller sets it or a tag-10
     * field is decoded.
     */
    public static final class Record extends MessageNano {

        /**
         * Field 1, a nested message. null means absent, while a non-null but empty ItemList is
         * still written.
         */
        public ItemList child;

        public int width;

        public int count;

        public int height;

        public int depth;

        public Record() {
            clear();
        }

        public Record clear() {
            // child is set to null rather than cleared in place, so a caller still holding the old
            // ItemList keeps its contents.
            child = null;
            width = 0;
            count = 0;
            height = 0;
            depth = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A null child writes nothing. A non-null one, even with all defaults, is written as
            // tag 10 and length 0, which is 2 bytes.
            if (child != null) {
                output.writeMessage(1, child);
            }
            if (width != 0) {
                output.writeInt32(2, width);
            }
            if (count != 0) {
                output.writeInt32(3, count);
            }
            if (height != 0) {
                output.writeInt32(4, height);
            }
            if (depth != 0) {
                output.writeInt32(5, depth);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (child != null) {
                // computeMessageSize calls the child's getSerializedSize, which computes and
                // caches the nested size. writeMessage then uses that cached size as the length
                // prefix, so the child must not change between sizing and writing.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, child);
            }
            if (width != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, width);
            }
            if (count != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, count);
            }
            if (height != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, height);
            }
            if (depth != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(5, depth);
            }
            return size;
        }

        public Record mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A second tag-10 field merges into the same ItemList instead of replacing it,
                    // so items from both occurrences end up appended together.
                    case 10: {
                        if (child == null) {
                            child = new ItemList();
                        }
                        // readMessage reads the length prefix and limits input to that many bytes
                        // while child.mergeFrom runs, so the child's loop sees readTag return 0 at
                        // the end of its bytes.
                        input.readMessage(child);
                        break;
                    }
                    case 16: {
                        width = input.readInt32();
                        break;
                    }
                    case 24: {
                        count = input.readInt32();
                        break;
                    }
                    case 32: {
                        height = input.readInt32();
                        break;
                    }
                    case 40: {
                        depth = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * An index that defaults to -1 and a type that defaults to 0, each accepted on read only from
     * a small set.
     */
    public static final class Selection extends MessageNano {

        public int index;

        public int type;

        public Selection() {
            clear();
        }

        public Selection clear() {
            // -1 is the unset value. It is skipped on write and also accepted on read, so an
            // explicit -1 on the wire decodes the same as an absent field.
            index = -1;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Only an index other than -1 is written; an index of 0 is sent as 2 bytes, tag 8 and
            // value 0.
            if (index != -1) {
                output.writeInt32(1, index);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (index != -1) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, index);
            }
            if (type != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, type);
            }
            return size;
        }

        public Selection mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        // Accepts -1 through 4, and reading 5 leaves index unchanged. A -1 on the
                        // wire is a 10-byte varint that readInt32 returns as -1, which passes the
                        // filter.
                        switch (value) {
                            case -1:
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                index = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // type accepts only 0 and 1; any other value is consumed and dropped.
                        switch (value) {
                            case 0:
                            case 1:
                                type = value;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole array into a new instance; an empty array gives index -1 and type 0.
         */
        public static Selection parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Selection(), data);
        }

    }

    /**
     * Repeated Item messages in field 1 plus an int total in field 2. Nothing in this code sets
     * total from items.length, so the two can disagree.
     */
    public static final class ItemList extends MessageNano {

        /**
         * Starts as the shared empty array from Item.emptyArray(). Merges swap in a new, longer
         * array and never write into the shared one.
         */
        public Item[] items;

        /**
         * Field 2; zero is not sent, and any int32 is accepted on read.
         */
        public int total;

        public ItemList() {
            clear();
        }

        public ItemList clear() {
            items = Item.emptyArray();
            total = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Null elements are skipped here and in computeSerializedSize alike. If only one of
            // them skipped nulls, the size would disagree with the bytes written.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Item element = items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (total != 0) {
                output.writeInt32(2, total);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each element adds its own tag, length varint and body. For one Item with index 5 the
            // body is 2 bytes, so the entry costs 4.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Item element = items[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                              .computeMessageSize(1, element);
                    }
                }
            }
            if (total != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, total);
            }
            return size;
        }

        /**
         * A tag-10 run is appended after any items already present, so merging twice accumulates
         * items instead of replacing them.
         */
        public ItemList mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts how many consecutive tag-10 fields
                        // start here and then rewinds to the current position, so the array is
                        // sized once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // The starting offset is the existing length, or 0 if a caller set items
                        // to null.
                        int i = items == null ? 0 : items.length;
                        Item[] newArray =
                                new Item[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(items, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by readTag, which consumes the
                        // next tag 10 of the run. With 2 existing items and a run of 3, indexes 2
                        // and 3 are read in this loop and index 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Item();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final element of the run is read with no readTag after it, leaving
                        // the next field's tag for the outer loop.
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    }
                    case 16: {
                        total = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole array; repeated tag-10 runs separated by other fields all end up in one
         * items array, in input order.
         */
        public static ItemList parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemList(), data);
        }

    }

    /**
     * Two ints and an optional Element. It also supplies the shared zero-length array that
     * ItemList starts from.
     */
    public static final class Item extends MessageNano {
        /**
         * emptyArray lazily creates one zero-length Item[] and returns that same instance on every
         * call. The volatile field and the second null check inside the lock mean only one array
         * is ever assigned, even if two threads arrive together.
         */
        private static volatile Item[] cache;
        public static Item[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Item[0];
                    }
                }
            }
            return cache;
        }

        public int index;

        public int status;

        public Element details;

        public Item() {
            clear();
        }

        /**
         * details is set to null, so a previously merged Element is detached rather than cleared.
         */
        public Item clear() {
            index = 0;
            status = 0;
            details = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (index != 0) {
                output.writeInt32(1, index);
            }
            if (status != 0) {
                output.writeInt32(2, status);
            }
            // A non-null details is written even when all its fields are default. Because Element
            // always writes id and title, that costs at least 6 bytes: tag 26, length 4 and the
            // 4-byte body.
            if (details != null) {
                output.writeMessage(3, details);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (index != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, index);
            }
            if (status != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, status);
            }
            if (details != null) {
                // Matches writeTo's null check; a null details adds nothing to the size.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, details);
            }
            return size;
        }

        public Item mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        index = input.readInt32();
                        break;
                    }
                    case 16: {
                        status = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Repeated field-3 occurrences merge into the one Element instead of
                        // replacing it.
                        if (details == null) {
                            details = new Element();
                        }
                        input.readMessage(details);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Five scalar fields read without filters. It also supplies the shared empty array that
     * Collection2 starts from.
     */
    public static final class Option extends MessageNano {
        private static volatile Option[] cache;
        /**
         * Same lazy, single-instance pattern as Item.emptyArray, guarded by the shared
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static Option[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Option[0];
                    }
                }
            }
            return cache;
        }

        public int index;

        public String name;

        public String url;

        public String hint;

        public boolean enabled;

        public Option() {
            clear();
        }

        public Option clear() {
            index = 0;
            name = "";
            url = "";
            hint = "";
            enabled = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (index != 0) {
                output.writeInt32(1, index);
            }
            // name, url and hint must all be non-null, since each is tested with equals before
            // being written or sized.
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!url.equals("")) {
                output.writeString(3, url);
            }
            if (!hint.equals("")) {
                output.writeString(4, hint);
            }
            // enabled is written only when true, as tag 40 and byte 1, 2 bytes in all. false is
            // never sent, so a decoded false cannot be told apart from an absent field.
            if (enabled != false) {
                output.writeBool(5, enabled);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (index != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, index);
            }
            if (!name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, name);
            }
            if (!url.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, url);
            }
            if (!hint.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, hint);
            }
            if (enabled != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(5, enabled);
            }
            return size;
        }

        /**
         * Tags 8, 18, 26, 34 and 40 map to fields 1 through 5. A received empty string sets its
         * field to "", which the next write then skips.
         */
        public Option mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        index = input.readInt32();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        url = input.readString();
                        break;
                    }
                    case 34: {
                        hint = input.readString();
                        break;
                    }
                    case 40: {
                        // readBool treats any non-zero varint as true, so a value of 2 on the wire
                        // decodes as true.
                        enabled = input.readBool();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Repeated Option messages in field 1 plus an int count in field 2. This code never derives
     * count from entries.
     */
    public static final class Collection2 extends MessageNano {

        public Option[] entries;

        public int count;

        public Collection2() {
            clear();
        }

        public Collection2 clear() {
            // Shares Option's cached empty array; merges never write into it, they swap in a new
            // array.
            entries = Option.emptyArray();
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Null entries are skipped here and in computeSerializedSize alike, so they vanish on a
            // round trip.
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    Option element = entries[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (count != 0) {
                output.writeInt32(2, count);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null entry adds its tag, length varint and body. An Option with only
            // enabled = true has a 2-byte body, so its entry costs 4 bytes.
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    Option element = entries[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                              .computeMessageSize(1, element);
                    }
                }
            }
            if (count != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, count);
            }
            return size;
        }

        public Collection2 mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The run is counted ahead, so entries grows by one allocation per run of
                        // consecutive tag-10 fields, not per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = entries == null ? 0 : entries.length;
                        Option[] newArray =
                                new Option[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(entries, 0, newArray, 0, i);
                        }
                        // readTag between elements consumes the repeated tag; after the last
                        // element of the run no tag is consumed.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Option();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Option();
                        input.readMessage(newArray[i]);
                        // The new array replaces the field only after every element of the run has
                        // been read; if a read throws, entries keeps its earlier array.
                        entries = newArray;
                        break;
                    }
                    case 16: {
                        count = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * An int type and a byte array. Any zero-length array counts as empty, because the checks
     * compare content with Arrays.equals rather than identity.
     */
    public static final class Blob extends MessageNano {

        public int type;

        public byte[] data;

        public Blob() {
            clear();
        }

        public Blob clear() {
            type = 0;
            // data starts as WireFormatNano.EMPTY_BYTES; the writer and computeSerializedSize
            // compare against the same array.
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            // A caller-supplied new byte[0] is skipped here too. A 3-byte array is written as tag
            // 18, length 3 and the bytes, 5 bytes in all.
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, type);
            }
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(2, data);
            }
            return size;
        }

        public Blob mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 18: {
                        // A repeated field-2 occurrence replaces data; byte fields are not joined
                        // together across occurrences.
                        data = input.readBytes();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * A repeated int32 in field 1 and repeated Element messages in field 2. Ints are written
     * unpacked but read in either the unpacked or the packed form.
     */
    public static final class Range extends MessageNano {

        public int[] values;

        public Element[] entries;

        public Range() {
            clear();
        }

        public Range clear() {
            // Both arrays start as shared empty constants; mergeFrom allocates new arrays rather
            // than filling these.
            values = WireFormatNano.EMPTY_INT_ARRAY;
            entries = Element.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each value gets its own tag 8, the unpacked form, which is why the size method adds
            // one tag byte per value.
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    output.writeInt32(1, values[i]);
                }
            }
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    Element element = entries[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes the same unpacked layout. For values {1, -1}, dataSize is 1 + 10 = 11, since a
            // negative int32 is sign-extended to a 10-byte varint; adding 2 tag bytes gives 13.
            if (values != null && values.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32SizeNoTag(values[i]);
                }
                size += dataSize;
                // One byte per tag, because tag 8 fits in a single varint byte.
                size += 1 * values.length;
            }
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    Element element = entries[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                              .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        public Range mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unpacked form: tag 8 (field 1, varint). Consecutive tag-8 fields are counted
                    // ahead and appended after the existing values.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = values == null ? 0 : values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(values, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // The last value of the run is read without consuming a following tag,
                        // which belongs to the next field.
                        newArray[i] = input.readInt32();
                        values = newArray;
                        break;
                    }
                    case 10: {
                        // packed values: count them first, then rewind and read
                        int length = input.pushLimit(input.readRawVarint32());
                        // length holds the limit in force before pushLimit. popLimit(length) at
                        // the end restores it so the outer loop can read past the packed block.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Counts varints up to the limit; a 3-byte packed payload holding 1, 2 and
                        // 3 gives an arrayLength of 3.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // rewindToPosition returns to the first packed byte so the values can be
                        // read a second time into the sized array.
                        input.rewindToPosition(startPos);
                        int i = values == null ? 0 : values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(values, 0, newArray, 0, i);
                        }
                        // Packed values have no tag between them, so every value is read in this
                        // one loop, unlike the unpacked case.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        values = newArray;
                        input.popLimit(length);
                        break;
                    }
                    case 18: {
                        // Field 2 Elements arrive with tag 18, and each run is appended after the
                        // existing entries.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = entries == null ? 0 : entries.length;
                        Element[] newArray =
                                new Element[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(entries, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Element();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Element();
                        input.readMessage(newArray[i]);
                        entries = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Range parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Range(), data);
        }

    }

    /**
     * A single int kind in field 1. A cleared Level writes nothing and decodes from an empty
     * array.
     */
    public static final class Level extends MessageNano {

        public int kind;

        public Level() {
            clear();
        }

        public Level clear() {
            kind = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A kind of 0 is not sent, so a Level with kind 0 and one never set encode
            // identically, as zero bytes.
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, kind);
            }
            return size;
        }

        public Level mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        kind = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * An empty array parses to kind 0; any field other than tag 8 is skipped.
         */
        public static Level parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Level(), data);
        }

    }

    /**
     * An int kind and a boolean flag, each written only when it differs from 0 or false.
     */
    public static final class Toggle extends MessageNano {

        public int kind;

        public boolean flag;

        public Toggle() {
            clear();
        }

        public Toggle clear() {
            kind = 0;
            flag = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            // true is written as tag 16 and byte 1, so a Toggle with kind 2 and flag true is 4
            // bytes in all.
            if (flag != false) {
                output.writeBool(2, flag);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, kind);
            }
            if (flag != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(2, flag);
            }
            return size;
        }

        public Toggle mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        kind = input.readInt32();
                        break;
                    }
                    case 16: {
                        // Any non-zero varint reads as true.
                        flag = input.readBool();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Toggle parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Toggle(), data);
        }

    }

    /**
     * A single boolean that, unlike Toggle's flag, is sent even when false, so the receiver always
     * finds an explicit field 1.
     */
    public static final class BoolValue extends MessageNano {

        public boolean value;

        public BoolValue() {
            clear();
        }

        public BoolValue clear() {
            value = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // always written, even when false
            output.writeBool(1, value);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Always adds computeBoolSize(1, value), 2 bytes for tag 8 and one value byte; the
            // result does not depend on value.
            return super.computeSerializedSize() + com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(1, value);
        }

        public BoolValue mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // An absent field leaves value as it was, false on a fresh instance, the
                        // same result as an explicit false.
                        value = input.readBool();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static BoolValue parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BoolValue(), data);
        }

    }

    /**
     * An int kind and a byte array, laid out like Blob; the array is compared by content against
     * WireFormatNano.EMPTY_BYTES.
     */
    public static final class Chunk extends MessageNano {

        public int kind;

        public byte[] bytes;

        public Chunk() {
            clear();
        }

        public Chunk clear() {
            kind = 0;
            bytes = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            // bytes is sent only when it has content; a zero-length array of any identity is
            // skipped.
            if (!java.util.Arrays.equals(bytes, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, bytes);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, kind);
            }
            if (!java.util.Arrays.equals(bytes, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(2, bytes);
            }
            return size;
        }

        public Chunk mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        kind = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Replaces bytes with what was read; an occurrence of length 0 sets an
                        // empty array, which the next write skips.
                        bytes = input.readBytes();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * A single byte array under field 1. If it equals WireFormatNano.EMPTY_BYTES in content, the message writes no
     * fields of its own.
     */
    public static final class Payload extends MessageNano {

        public byte[] payload;

        public Payload() {
            clear();
        }

        public Payload clear() {
            payload = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A 200-byte payload needs a two-byte length varint, so computeBytesSize(1, payload)
            // is 1 + 2 + 200 = 203.
            if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(1, payload);
            }
            return size;
        }

        public Payload mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1 length-delimited; a later occurrence replaces an
                        // earlier one.
                        payload = input.readBytes();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Payload parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Payload(), data);
        }

    }

    /**
     * Three independent strings in fields 1 to 3, each skipped when empty.
     */
    public static final class Names extends MessageNano {

        public String first;

        public String second;

        public String third;

        public Names() {
            clear();
        }

        public Names clear() {
            first = "";
            second = "";
            third = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // first, second and third must be non-null before writing or sizing, since each is
            // tested with equals.
            if (!first.equals("")) {
                output.writeString(1, first);
            }
            if (!second.equals("")) {
                output.writeString(2, second);
            }
            if (!third.equals("")) {
                output.writeString(3, third);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!first.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, first);
            }
            if (!second.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, second);
            }
            if (!third.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, third);
            }
            return size;
        }

        public Names mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        first = input.readString();
                        break;
                    }
                    case 18: {
                        second = input.readString();
                        break;
                    }
                    case 26: {
                        third = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * An empty array parses to three empty strings.
         */
        public static Names parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Names(), data);
        }

    }

    /**
     * A repeated string in field 1. Unlike the single-string messages, elements are written even
     * when empty, and only null elements are skipped.
     */
    public static final class StringList extends MessageNano {

        public String[] list;

        public StringList() {
            clear();
        }

        public StringList clear() {
            list = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // An empty string element is still written, as tag 10 and length 0, so it survives a
            // round trip as "".
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    String element = list[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (list != null && list.length > 0) {
                // dataCount counts only non-null elements, so the tag bytes match what writeTo
                // emits. For {"ab", null, ""}, dataSize is (1+2) + (1+0) = 4, plus 2 tag bytes, 6
                // in all.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < list.length; i++) {
                    String element = list[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One byte per tag, since tag 10 fits in a single varint byte.
                size += 1 * dataCount;
            }
            return size;
        }

        public StringList mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = list == null ? 0 : list.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(list, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // readTag after each string but the last consumes the next tag 10 of
                            // the run; strings are appended after any already present.
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        list = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static StringList parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StringList(), data);
        }

    }

    /**
     * A single string in field 1; an empty text encodes to nothing.
     */
    public static final class Label extends MessageNano {

        public String text;

        public Label() {
            clear();
        }

        public Label clear() {
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!text.equals("")) {
                output.writeString(1, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!text.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, text);
            }
            return size;
        }

        public Label mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A later field-1 occurrence replaces text.
                        text = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Label parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Label(), data);
        }

    }

    /**
     * Same wire layout as Tag: int kind in field 1 and string text in field 2, neither filtered,
     * so bytes written by one decode as the other.
     */
    public static final class Entry extends MessageNano {

        public int kind;

        public String text;

        public Entry() {
            clear();
        }

        public Entry clear() {
            kind = 0;
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            // text must be non-null before writing or sizing, since both call text.equals("").
            if (!text.equals("")) {
                output.writeString(2, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, kind);
            }
            if (!text.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, text);
            }
            return size;
        }

        public Entry mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        kind = input.readInt32();
                        break;
                    }
                    case 18: {
                        text = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * An int kind in field 1 and a string text in field 2; an empty text and a kind of 0 are both
     * omitted.
     */
    public static final class Tag extends MessageNano {

        public int kind;

        public String text;

        public Tag() {
            clear();
        }

        public Tag clear() {
            kind = 0;
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (!text.equals("")) {
                output.writeString(2, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, kind);
            }
            if (!text.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, text);
            }
            return size;
        }

        public Tag mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        kind = input.readInt32();
                        break;
                    }
                    case 18: {
                        text = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * An empty array parses to kind 0 and "".
         */
        public static Tag parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Tag(), data);
        }

    }

    /**
     * Four fields: an int flag, a filtered priority that defaults to 100, a byte array and a
     * 64-bit timestamp.
     */
    public static final class Event extends MessageNano {

        public int flag;

        public int priority;

        public byte[] payload;

        public long timestamp;

        public Event() {
            clear();
        }

        public Event clear() {
            flag = 0;
            // priority defaults to 100, which is also in mergeFrom's accepted set, so an explicit
            // 100 on the wire and an absent field both give 100.
            priority = 100;
            payload = WireFormatNano.EMPTY_BYTES;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A flag of 0 is not sent; any other int32, negatives included, is.
            if (flag != 0) {
                output.writeInt32(1, flag);
            }
            // Skips only 100; the matching check in computeSerializedSize must use the same
            // value.
            if (priority != 100) {
                output.writeInt32(2, priority);
            }
            if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, payload);
            }
            // timestamp is a 64-bit varint; any value from 2^28 to 2^35 - 1 takes 5 bytes, 6 with
            // the tag.
            if (timestamp != 0L) {
                output.writeInt64(4, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (flag != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, flag);
            }
            if (priority != 100) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, priority);
            }
            if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(3, payload);
            }
            if (timestamp != 0L) {
                // computeInt64Size matches writeInt64, and a negative timestamp takes 10 value
                // bytes.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(4, timestamp);
            }
            return size;
        }

        public Event mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        flag = input.readInt32();
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Values outside the listed set are consumed and dropped; reading 110,
                        // which is not listed, leaves priority at its previous value.
                        switch (value) {
                            case 100:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 108:
                            case 109:
                            case 200:
                            case 201:
                            case 202:
                            case 203:
                            case 204:
                            case 205:
                            case 206:
                            case 207:
                            case 208:
                            case 209:
                            case 210:
                            case 211:
                            case 212:
                            case 213:
                            case 214:
                            case 215:
                            case 216:
                            case 217:
                            case 218:
                            case 219:
                            case 220:
                            case 221:
                            case 222:
                            case 250:
                            case 251:
                            case 252:
                            case 253:
                            case 254:
                            case 255:
                            case 256:
                            case 257:
                            case 258:
                            case 259:
                            case 260:
                            case 261:
                            case 262:
                            case 263:
                            case 264:
                            case 300:
                            case 301:
                            case 302:
                            case 400:
                            case 401:
                            case 500:
                            case 501:
                            case 502:
                            case 503:
                            case 504:
                            case 505:
                            case 520:
                            case 530:
                            case 540:
                            case 600:
                            case 601:
                            case 700:
                            case 701:
                            case 702:
                            case 703:
                            case 800:
                            case 801:
                            case 802:
                            case 803:
                            case 804:
                            case 810:
                            case 900:
                            case 901:
                            case 902:
                            case 903:
                            case 904:
                            case 905:
                            case 906:
                            case 907:
                            case 950:
                            case 951:
                            case 952:
                            case 953:
                            case 954:
                            case 956:
                            case 957:
                            case 1000:
                            case 1001:
                                priority = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        payload = input.readBytes();
                        break;
                    }
                    case 32: {
                        // readInt64 keeps the full 64-bit value; no filter applies.
                        timestamp = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Event parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Event(), data);
        }

    }

    /**
     * A string name, an int level and an optional Credits in field 3.
     */
    public static final class Node extends MessageNano {

        public String name;

        public int level;

        public Credits info;

        public Node() {
            clear();
        }

        public Node clear() {
            name = "";
            level = 0;
            // info is set to null, so a Credits held elsewhere is left untouched.
            info = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (level != 0) {
                output.writeInt32(2, level);
            }
            // A null info writes nothing; a non-null Credits with all defaults still costs 2
            // bytes, tag 26 and length 0.
            if (info != null) {
                output.writeMessage(3, info);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, name);
            }
            if (level != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, level);
            }
            if (info != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, info);
            }
            return size;
        }

        public Node mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readString();
                        break;
                    }
                    case 16: {
                        level = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Repeated field-3 occurrences merge into the same Credits.
                        if (info == null) {
                            info = new Credits();
                        }
                        input.readMessage(info);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Node parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Node(), data);
        }

    }

    /**
     * Two ints, major and minor, both unfiltered; with both at 0 the message encodes to zero
     * bytes.
     */
    public static final class Version extends MessageNano {

        public int major;

        public int minor;

        public Version() {
            clear();
        }

        public Version clear() {
            major = 0;
            minor = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each is skipped only at 0, so a version with major 1 and minor 0 sends just field 1.
            if (major != 0) {
                output.writeInt32(1, major);
            }
            if (minor != 0) {
                output.writeInt32(2, minor);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (major != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, major);
            }
            if (minor != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, minor);
            }
            return size;
        }

        public Version mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        major = input.readInt32();
                        break;
                    }
                    case 16: {
                        minor = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * A string label and a float weight.
     */
    public static final class Weight extends MessageNano {

        public String label;

        public float weight;

        public Weight() {
            clear();
        }

        public Weight clear() {
            label = "";
            weight = 0F;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!label.equals("")) {
                output.writeString(1, label);
            }
            // Bit comparison, as in Vector3; it must match the check in computeSerializedSize.
            if (Float.floatToIntBits(weight)
                    != Float.floatToIntBits(0F)) {
                output.writeFloat(2, weight);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!label.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, label);
            }
            if (Float.floatToIntBits(weight)
                    != Float.floatToIntBits(0F)) {
                // When weight is set it costs 5 bytes, tag 21 and four fixed bytes.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(2, weight);
            }
            return size;
        }

        public Weight mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        label = input.readString();
                        break;
                    }
                    // Tag 21 is field 2 with wire type 5; a weight sent as a varint lands in
                    // default and is skipped.
                    case 21: {
                        weight = input.readFloat();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Weight parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Weight(), data);
        }

    }

    /**
     * Only a repeated Element field. A Group whose array is empty or holds only nulls encodes to
     * zero bytes.
     */
    public static final class Group extends MessageNano {

        public Element[] items;

        public Group() {
            clear();
        }

        public Group clear() {
            items = Element.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Null elements are skipped here and in computeSerializedSize alike, so they are not
            // counted or written.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Element element = items[i];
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
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Element element = items[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                              .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public Group mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Each tag-10 run is counted ahead and appended after the existing items.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = items == null ? 0 : items.length;
                        Element[] newArray =
                                new Element[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Element();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Element();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * An int kind and an int order, each filtered on read, with a byte array between them in field
     * 2.
     */
    public static final class Setting extends MessageNano {

        public int kind;

        public byte[] data;

        public int order;

        public Setting() {
            clear();
        }

        public Setting clear() {
            kind = 0;
            data = WireFormatNano.EMPTY_BYTES;
            order = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            // A zero-length data array is skipped, whichever array instance it is.
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, data);
            }
            if (order != 0) {
                output.writeInt32(3, order);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, kind);
            }
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(2, data);
            }
            if (order != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, order);
            }
            return size;
        }

        public Setting mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        // kind accepts 0 to 6, 20, 30, 40 and 41; reading 7 leaves kind as it was.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 20:
                            case 30:
                            case 40:
                            case 41:
                                kind = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        data = input.readBytes();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // order accepts only 0 to 6; any other value is consumed and dropped.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                order = value;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Setting parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Setting(), data);
        }

    }

    /**
     * Eight fields; it is the only message here that writes two of them unconditionally. It also
     * supplies the shared empty Element[] used by Range and Group.
     */
    public static final class Element extends MessageNano {
        /**
         * Lazily created once under InternalNano.LAZY_INIT_LOCK and then returned on every call.
         */
        private static volatile Element[] cache;
        public static Element[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Element[0];
                    }
                }
            }
            return cache;
        }

        public int id;

        /**
         * Must be non-null: writeTo and computeSerializedSize pass it on even when empty, and
         * clear() sets it to "" rather than null.
         */
        public String title;

        public String name;

        public String summary;

        public int flags;

        public Card video;

        public Rank image;

        public Credits link;

        public Element() {
            clear();
        }

        public Element clear() {
            id = 0;
            title = "";
            name = "";
            summary = "";
            flags = 0;
            video = null;
            image = null;
            link = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // id and title are always written
            output.writeInt32(1, id);
            output.writeString(2, title);
            // name and summary must be non-null, since each is tested with equals before writing
            // and sizing.
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            if (!summary.equals("")) {
                output.writeString(4, summary);
            }
            if (flags != 0) {
                output.writeInt32(5, flags);
            }
            // video, image and link are each written only when non-null, as length-delimited
            // fields 6, 7 and 8.
            if (video != null) {
                output.writeMessage(6, video);
            }
            if (image != null) {
                output.writeMessage(7, image);
            }
            if (link != null) {
                output.writeMessage(8, link);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Unconditional, to mirror writeTo: a cleared Element still sizes to 4 bytes, 2 for id
            // 0 and 2 for the empty title.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, id);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, title);
            if (!name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, name);
            }
            if (!summary.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, summary);
            }
            if (flags != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(5, flags);
            }
            if (video != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(6, video);
            }
            if (image != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(7, image);
            }
            if (link != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(8, link);
            }
            return size;
        }

        public Element mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        id = input.readInt32();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        summary = input.readString();
                        break;
                    }
                    case 40: {
                        flags = input.readInt32();
                        break;
                    }
                    case 50: {
                        // A repeated field 6 merges into the existing Card; the same holds for
                        // image and link below.
                        if (video == null) {
                            video = new Card();
                        }
                        input.readMessage(video);
                        break;
                    }
                    case 58: {
                        if (image == null) {
                            image = new Rank();
                        }
                        input.readMessage(image);
                        break;
                    }
                    case 66: {
                        if (link == null) {
                            link = new Credits();
                        }
                        input.readMessage(link);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * An int id and an int rank. rank is sent even when 0, so a cleared Rank encodes to 2 bytes.
     */
    public static final class Rank extends MessageNano {

        public int id;

        public int rank;

        public Rank() {
            clear();
        }

        public Rank clear() {
            id = 0;
            rank = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            // Written unconditionally; computeSerializedSize counts it the same way.
            output.writeInt32(2, rank);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, id);
            }
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, rank);
            return size;
        }

        public Rank mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        id = input.readInt32();
                        break;
                    }
                    case 16: {
                        // Any int32 is accepted; an absent field 2 leaves rank unchanged.
                        rank = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * An int id and six strings in fields 2 to 7; its field named tag is hidden inside mergeFrom.
     */
    public static final class Credits extends MessageNano {

        public int id;

        public String authorName;

        public String authorUrl;

        public String sourceName;

        public String sourceUrl;

        /**
         * Field 6. Inside mergeFrom the local int tag hides this field, so that method must refer
         * to it as this.tag.
         */
        public String tag;

        public String note;

        public Credits() {
            clear();
        }

        public Credits clear() {
            id = 0;
            authorName = "";
            authorUrl = "";
            sourceName = "";
            sourceUrl = "";
            tag = "";
            note = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            if (!authorName.equals("")) {
                output.writeString(2, authorName);
            }
            if (!authorUrl.equals("")) {
                output.writeString(3, authorUrl);
            }
            if (!sourceName.equals("")) {
                output.writeString(4, sourceName);
            }
            if (!sourceUrl.equals("")) {
                output.writeString(5, sourceUrl);
            }
            // Here tag names the String field, because writeTo declares no local of that name.
            if (!tag.equals("")) {
                output.writeString(6, tag);
            }
            if (!note.equals("")) {
                output.writeString(7, note);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, id);
            }
            if (!authorName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, authorName);
            }
            if (!authorUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, authorUrl);
            }
            if (!sourceName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, sourceName);
            }
            if (!sourceUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, sourceUrl);
            }
            if (!tag.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, tag);
            }
            if (!note.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, note);
            }
            return size;
        }

        public Credits mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        id = input.readInt32();
                        break;
                    }
                    case 18: {
                        authorName = input.readString();
                        break;
                    }
                    case 26: {
                        authorUrl = input.readString();
                        break;
                    }
                    case 34: {
                        sourceName = input.readString();
                        break;
                    }
                    case 42: {
                        sourceUrl = input.readString();
                        break;
                    }
                    case 50: {
                        // this. is required here: a plain tag would name the local int read by
                        // readTag, and assigning a String to it would not compile.
                        this.tag = input.readString();
                        break;
                    }
                    case 58: {
                        note = input.readString();
                        break;
                    }
                    default: {
                        // This tag is the local int, the wire tag just read, not the String field.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Credits parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Credits(), data);
        }

    }

    /**
     * An int id and four strings; Element holds one of these in field 6.
     */
    public static final class Card extends MessageNano {

        public int id;

        public String title;

        public String subtitle;

        public String caption;

        public String footer;

        public Card() {
            clear();
        }

        public Card clear() {
            id = 0;
            title = "";
            subtitle = "";
            caption = "";
            footer = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            // title, subtitle, caption and footer must be non-null, as each is tested with equals
            // before writing and sizing.
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (!subtitle.equals("")) {
                output.writeString(3, subtitle);
            }
            if (!caption.equals("")) {
                output.writeString(4, caption);
            }
            if (!footer.equals("")) {
                output.writeString(5, footer);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, id);
            }
            if (!title.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, title);
            }
            if (!subtitle.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, subtitle);
            }
            if (!caption.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, caption);
            }
            if (!footer.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, footer);
            }
            return size;
        }

        public Card mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        id = input.readInt32();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        subtitle = input.readString();
                        break;
                    }
                    case 34: {
                        caption = input.readString();
                        break;
                    }
                    case 42: {
                        footer = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Two strings, message and detail, in fields 1 and 2. Because this class is named Error,
     * inside CmdProtocol the simple name Error refers to it, and java.lang.Error must be written
     * in full there.
     */
    public static final class Error extends MessageNano {

        public String message;

        public String detail;

        public Error() {
            clear();
        }

        public Error clear() {
            message = "";
            detail = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!message.equals("")) {
                output.writeString(1, message);
            }
            if (!detail.equals("")) {
                output.writeString(2, detail);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, message);
            }
            if (!detail.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, detail);
            }
            return size;
        }

        public Error mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        message = input.readString();
                        break;
                    }
                    case 18: {
                        detail = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * An empty array parses to two empty strings; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static Error parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Error(), data);
        }

    }
}
