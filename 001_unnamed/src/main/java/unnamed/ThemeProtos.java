/*
 * Defines two nano-protobuf messages for call themes: ThemeListMessage holds a repeated ThemeItem,
 * and ThemeItem holds a default flag and a nested CsProto.DeviceRecord. In each, writeTo and
 * computeSerializedSize must cover the same fields under the same conditions. A mergeFields loop
 * reads tags until the end of input and skips unknown ones. getDefaultThemes supplies one shared
 * empty array as the list's initial value, so themes is empty rather than null after construction.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface ThemeProtos {

    /**
     * Repeated field 1 of ThemeItem messages.
     */
    static final class ThemeListMessage extends ProtoMessage {

        public ThemeItem[] themes;

        @Override
        public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
            return mergeFields(input);
        }

        public ThemeListMessage() {
            clear();
        }

        public ThemeListMessage clear() {
            // Shares the single empty array from getDefaultThemes instead of allocating; merging
            // replaces it with a new array rather than writing into it.
            themes = ThemeItem.getDefaultThemes();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped, so the number written can be smaller than themes.length.
            if (this.themes != null && themes.length > 0) {
                for (int i = 0; i < themes.length; i++) {
                    ThemeItem element = themes[i];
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
            // Adds one length-prefixed entry per non-null element, matching writeTo.
            if (this.themes != null && themes.length > 0) {
                for (int i = 0; i < themes.length; i++) {
                    ThemeItem element = themes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public ThemeListMessage mergeFields(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireUtil.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message.
                    case 10: {
                        // Appends to any elements already present. This relies on length being at
                        // least 1 and counting this entry plus the consecutive tag-10 entries that
                        // follow it.
                        int length = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        int newSize = this.themes == null ? 0 : this.themes.length;
                        ThemeItem[] newArray = new ThemeItem[newSize + length];
                        if (newSize != 0) {
                            System.arraycopy(themes, 0, newArray, 0, newSize);
                        }
                        // Each pass reads one message, then reads the next tag, which belongs to
                        // the following element. The last element is read outside the loop without
                        // consuming a tag, so the outer readTag sees whatever comes next. Example:
                        // 2 existing themes and length 3 give an array of 5, with slots 0 and 1
                        // copied, slots 2 and 3 filled here, and slot 4 read last.
                        for (int i = newSize; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeItem();
                            input.readMessage(newArray[i]);
                            tag = input.readTag();
                        }
                        newArray[newArray.length - 1] = new ThemeItem();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.themes = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses into a fresh message, so with no tag-10 entries themes stays the shared empty
         * array.
         */
        public static ThemeListMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ProtoMessage.<ThemeListMessage>mergeFromBytes(new ThemeListMessage(), data);
        }
    }

    /**
     * A single theme entry: bool field 1 and message field 2.
     */
    static final class ThemeItem extends ProtoMessage {

        private static volatile ThemeItem[] defaultThemes;

        /**
         * Double-checked lazy init: the volatile field and the lock make the empty array be
         * created once and seen by all threads, and every ThemeListMessage.clear shares it.
         */
        public static ThemeItem[] getDefaultThemes() {
            if (defaultThemes == null) {
                synchronized (ProtoLocks.LAZY_INIT_LOCK) {
                    if (defaultThemes == null) {
                        defaultThemes = new ThemeItem[0];
                    }
                }
            }
            return defaultThemes;
        }

        public boolean isDefault;
        public CsProto.DeviceRecord themeInfo;

        @Override
        public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
            return mergeFields(input);
        }

        public ThemeItem() {
            clear();
        }

        public ThemeItem clear() {
            isDefault = false;
            themeInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A false flag and a null themeInfo are omitted from the output.
            if (isDefault) {
                output.writeBool(1, isDefault);
            }
            if (this.themeInfo != null) {
                output.writeMessage(2, themeInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isDefault) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isDefault);
            }
            if (this.themeInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, themeInfo);
            }
            return size;
        }

        public ThemeItem mergeFields(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireUtil.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is field 1 as a varint, and 18 is field 2 length-delimited (2 << 3 | 2).
                    case 8: {
                        isDefault = input.readBool();
                        break;
                    }
                    case 18: {
                        // Reuses an existing themeInfo, so repeated field-2 entries merge into one
                        // record rather than replacing it.
                        if (this.themeInfo == null) {
                            themeInfo = new CsProto.DeviceRecord();
                        }
                        input.readMessage(themeInfo);
                        break;
                    }
                }
            }
        }
    }
}
