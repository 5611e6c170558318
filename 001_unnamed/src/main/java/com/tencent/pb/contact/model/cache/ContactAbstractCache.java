/*
 * Defines protocol-buffer message classes for caching contact data: ContactData holds one contact
 * with its organizations and linked contacts, and ContactList, StringList and EntryList wrap
 * repeated ContactAbstract records, strings and StringPair entries. The messages share one
 * pattern: computeSerializedSize and writeTo visit fields in the same order under the same
 * conditions and emit only non-default values, while mergeFrom reads tags until end of input,
 * overwriting scalar fields and appending repeated entries to existing arrays. Most classes fill
 * their fields with defaults from the constructor through clear or reset; ContactList has none, so
 * its array starts null. The static parseFrom helpers build a fresh message from a byte array, and
 * CacheOrganization can also travel through an Android Parcel. Zero-length arrays come from
 * shared, lazily created instances guarded by ProtoLocks.LAZY_INIT_LOCK.
 */
package com.tencent.pb.contact.model.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.contact.model.ContactAbstract;

import java.io.IOException;
import java.util.Arrays;

import unnamed.CacheOrganizationCreator;
import unnamed.CodedInputReader;
import unnamed.ProtoLocks;
import unnamed.ProtoMessage;
import unnamed.WireUtil;

/**
 * Classes nested in an interface are implicitly public and static, so each message type here is
 * created on its own with no outer instance.
 */
public interface ContactAbstractCache {

    /**
     * Field numbers run from 1 to 21, and field 17 holds further ContactData messages, so
     * serialization and parsing recurse into linked contacts as deep as the data goes.
     */
    class ContactData extends ProtoMessage {

        /**
         * Scalar fields at 0, false or the empty string are left off the wire and come back as
         * those same defaults, so after parsing a default value cannot be told apart from an
         * absent one.
         */
        public int type;
        public int mContactId;
        public long timestamp;
        public int source;
        public String alias;
        /**
         * Repeated field 6; each non-null entry is written under its own tag.
         */
        public String[] phones;
        public String mName;
        public String mNotes;
        public int groupId;
        /**
         * Repeated message field 10, each entry written as a nested length-prefixed message.
         */
        public CacheOrganization[] organizations;
        public int mask;
        public String mHeadUrl;
        public boolean starred;
        /**
         * Field 14, written only when the array has at least one byte.
         */
        public byte[] photo;
        public String mAccountName;
        public String mAccountType;
        /**
         * Repeated field 17 of nested ContactData messages.
         */
        public ContactData[] linked;
        public boolean hidden;
        public int sortOrder;
        public String ringtone;
        /**
         * Field 21 is written one tag per value, but mergeFrom accepts it both that way (tag 168)
         * and as a packed block (tag 170).
         */
        public int[] groupIds;

        /**
         * Shared zero-length array handed out by emptyArray; volatile makes a thread that reads a
         * non-null value also see the finished array.
         */
        private volatile static ContactData[] cachedArray;

        /**
         * Double-checked locking: the first caller allocates the array under the lock and every
         * later call returns that same instance; sharing it is harmless because a zero-length
         * array has no elements to change.
         */
        public static ContactData[] emptyArray() {
            if (cachedArray == null) {
                synchronized (ProtoLocks.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ContactData[0];
                    }
                }
            }
            return cachedArray;
        }

        /**
         * Running clear here means no string or array field is null after construction, which
         * writeTo and computeSerializedSize rely on because they call equals on the strings.
         */
        public ContactData() {
            clear();
        }

        /**
         * Returns this so a reset can be chained, and lets one instance be reused for another
         * parse by clearing it first, since mergeFrom appends to arrays rather than replacing
         * them.
         */
        public ContactData clear() {
            type = 0;
            mContactId = 0;
            timestamp = 0L;
            source = 0;
            alias = "";
            phones = WireUtil.EMPTY_STRING_ARRAY;
            mName = "";
            mNotes = "";
            groupId = 0;
            organizations = CacheOrganization.emptyArray();
            mask = 0;
            mHeadUrl = "";
            starred = false;
            photo = WireUtil.EMPTY_BYTES;
            mAccountName = "";
            mAccountType = "";
            linked = emptyArray();
            hidden = false;
            sortOrder = 0;
            ringtone = "";
            groupIds = WireUtil.EMPTY_INT_ARRAY;
            // -1 marks the cached size as not yet computed, because the fields it was based on
            // have just changed.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (mContactId != 0) {
                output.writeInt32(2, mContactId);
            }
            if (timestamp != 0L) {
                output.writeInt64(3, timestamp);
            }
            if (source != 0) {
                output.writeInt32(4, source);
            }
            // The string fields must be non-null here, because equals is called on them and a null
            // would throw NullPointerException.
            if (!alias.equals("")) {
                output.writeString(5, alias);
            }
            // Null entries are skipped, so phones of {"a", null, "b"} writes two field-6 entries
            // and parses back as {"a", "b"}.
            if (phones != null && phones.length > 0) {
                for (int i = 0; i < phones.length; i++) {
                    String element = phones[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            if (!mName.equals("")) {
                output.writeString(7, mName);
            }
            if (!mNotes.equals("")) {
                output.writeString(8, mNotes);
            }
            if (groupId != 0) {
                output.writeInt32(9, groupId);
            }
            if (organizations != null && organizations.length > 0) {
                for (int i = 0; i < organizations.length; i++) {
                    CacheOrganization element = organizations[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (mask != 0) {
                output.writeInt32(11, mask);
            }
            if (!mHeadUrl.equals("")) {
                output.writeString(12, mHeadUrl);
            }
            if (starred != false) {
                output.writeBool(13, starred);
            }
            // Compared by content, so any zero-length array counts as empty and is not written.
            if (!Arrays.equals(photo, WireUtil.EMPTY_BYTES)) {
                output.writeBytes(14, photo);
            }
            if (!mAccountName.equals("")) {
                output.writeString(15, mAccountName);
            }
            if (!mAccountType.equals("")) {
                output.writeString(16, mAccountType);
            }
            if (linked != null && linked.length > 0) {
                for (int i = 0; i < linked.length; i++) {
                    ContactData element = linked[i];
                    if (element != null) {
                        output.writeMessage(17, element);
                    }
                }
            }
            if (hidden != false) {
                output.writeBool(18, hidden);
            }
            if (sortOrder != 0) {
                output.writeInt32(19, sortOrder);
            }
            if (!ringtone.equals("")) {
                output.writeString(20, ringtone);
            }
            // Each value gets its own two-byte tag 168 rather than one packed block.
            if (groupIds != null && groupIds.length > 0) {
                for (int i = 0; i < groupIds.length; i++) {
                    output.writeInt32(21, groupIds[i]);
                }
            }
            // The base class writes after the known fields, so its output always follows field 21.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (mContactId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, mContactId);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            }
            if (source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, source);
            }
            if (!alias.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, alias);
            }
            if (phones != null && phones.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < phones.length; i++) {
                    String element = phones[i];
                    if (element != null) {
                        dataCount++;
                        // computeStringSizeNoTag counts the UTF-8 bytes plus the varint length
                        // prefix, without the tag.
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tag 50 is below 128 and fits in one varint byte, so each non-null phone adds one
                // byte; phones {"12345", null} gives dataSize 1 + 5 = 6 plus 1 tag byte, total 7.
                size += 1 * dataCount;
            }
            if (!mName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, mName);
            }
            if (!mNotes.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, mNotes);
            }
            if (groupId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, groupId);
            }
            if (organizations != null && organizations.length > 0) {
                for (int i = 0; i < organizations.length; i++) {
                    CacheOrganization element = organizations[i];
                    if (element != null) {
                        // computeMessageSize covers the tag, the length prefix and the nested
                        // message's own size.
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (mask != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, mask);
            }
            if (!mHeadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, mHeadUrl);
            }
            if (starred != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, starred);
            }
            if (!Arrays.equals(photo, WireUtil.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(14, photo);
            }
            if (!mAccountName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, mAccountName);
            }
            if (!mAccountType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, mAccountType);
            }
            if (linked != null && linked.length > 0) {
                for (int i = 0; i < linked.length; i++) {
                    ContactData element = linked[i];
                    if (element != null) {
                        // Recurses into each linked contact's computeSerializedSize.
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                    }
                }
            }
            if (hidden != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(18, hidden);
            }
            if (sortOrder != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, sortOrder);
            }
            if (!ringtone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, ringtone);
            }
            if (groupIds != null && groupIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < groupIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(groupIds[i]);
                }
                size += dataSize;
                // Tag 168 is at least 128 and needs two varint bytes; groupIds {5, 300} gives
                // dataSize 1 + 2 = 3 (300 needs two varint bytes) plus 2 * 2 = 4 tag bytes, total
                // 7.
                size += 2 * groupIds.length;
            }
            return size;
        }

        /** Reads a field that a subclass keeps beside these; false leaves the tag to be skipped. */
        protected boolean mergeExtraField(CodedInputReader input, int tag) throws IOException {
            // The base version claims no tag, so for a plain ContactData every tag not listed
            // below goes straight to WireUtil.parseUnknownField.
            return false;
        }

        @Override
        public ContactData mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: // end of input
                        return this;
                    default: {
                        // A subclass gets the first chance at an unlisted tag; if neither it nor
                        // parseUnknownField takes the tag, parsing stops and the message keeps
                        // what was read so far.
                        if (!mergeExtraField(input, tag) && !WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 16: {
                        mContactId = input.readInt32();
                        break;
                    }
                    case 24: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 32: {
                        source = input.readInt32();
                        break;
                    }
                    case 42: {
                        alias = input.readString();
                        break;
                    }
                    case 50: {
                        // The loop below reads one element, then consumes the next tag, so it
                        // treats length as the number of back-to-back field-6 entries starting at
                        // the one whose tag was just read.
                        final int length = WireUtil.getRepeatedFieldArrayLength(input, 50);
                        final int scale = (phones == null ? 0 : phones.length);
                        String[] j = new String[scale + length];
                        if (scale != 0) {
                            System.arraycopy(phones, 0, j, 0, scale);
                        }
                        // The last element is read without consuming another tag, so the outer
                        // loop's readTag sees whatever field follows the run; e.g. one existing
                        // phone and a run of three gives a four-element array with indexes 1 to 3
                        // newly filled.
                        for (int i = scale; i < j.length - 1; ++i) {
                            j[i] = input.readString();
                            input.readTag();
                        }
                        j[j.length - 1] = input.readString();
                        phones = j;
                        break;
                    }
                    case 58: {
                        mName = input.readString();
                        break;
                    }
                    case 66: {
                        mNotes = input.readString();
                        break;
                    }
                    case 72: {
                        groupId = input.readInt32();
                        break;
                    }
                    case 82: {
                        final int length = WireUtil.getRepeatedFieldArrayLength(input, 82);
                        final int scale = (organizations == null ? 0 : organizations.length);
                        CacheOrganization[] j = new CacheOrganization[scale + length];
                        if (scale != 0) {
                            System.arraycopy(organizations, 0, j, 0, scale);
                        }
                        for (int i = scale; i < j.length - 1; ++i) {
                            // Each organization is parsed into a fresh instance, and readMessage
                            // reads the length prefix so the nested parse stops at the entry's
                            // end.
                            j[i] = new CacheOrganization();
                            input.readMessage(j[i]);
                            input.readTag();
                        }
                        j[j.length - 1] = new CacheOrganization();
                        input.readMessage(j[j.length - 1]);
                        organizations = j;
                        break;
                    }
                    case 88: {
                        mask = input.readInt32();
                        break;
                    }
                    case 98: {
                        mHeadUrl = input.readString();
                        break;
                    }
                    case 104: {
                        starred = input.readBool();
                        break;
                    }
                    case 114: {
                        photo = input.readBytes();
                        break;
                    }
                    case 122: {
                        mAccountName = input.readString();
                        break;
                    }
                    case 130: {
                        mAccountType = input.readString();
                        break;
                    }
                    case 138: {
                        final int length = WireUtil.getRepeatedFieldArrayLength(input, 138);
                        // A count of zero or less leaves linked as it was and moves on to the next
                        // tag.
                        if (length <= 0) {
                            break;
                        }
                        final int scale = (linked == null ? 0 : linked.length);
                        final ContactData[] contacts = new ContactData[scale + length];
                        if (scale != 0) {
                            System.arraycopy(linked, 0, contacts, 0, scale);
                        }
                        for (int i = scale; i < contacts.length - 1; ++i) {
                            // Nested entries are plain ContactData instances, so an override of
                            // mergeExtraField in a subclass does not apply to them.
                            contacts[i] = new ContactData();
                            input.readMessage(contacts[i]);
                            input.readTag();
                        }
                        contacts[contacts.length - 1] = new ContactData();
                        input.readMessage(contacts[contacts.length - 1]);
                        linked = contacts;
                        break;
                    }
                    case 144: {
                        hidden = input.readBool();
                        break;
                    }
                    case 152: {
                        sortOrder = input.readInt32();
                        break;
                    }
                    case 162: {
                        ringtone = input.readString();
                        break;
                    }
                    case 168: {
                        // Same run-counting scheme as phones, for the unpacked form of field 21.
                        final int length = WireUtil.getRepeatedFieldArrayLength(input, 168);
                        if (length <= 0) {
                            break;
                        }
                        final int scale = (groupIds == null ? 0 : groupIds.length);
                        final int[] ids = new int[scale + length];
                        if (scale != 0) {
                            System.arraycopy(groupIds, 0, ids, 0, scale);
                        }
                        for (int i = scale; i < ids.length - 1; ++i) {
                            ids[i] = input.readInt32();
                            input.readTag();
                        }
                        ids[ids.length - 1] = input.readInt32();
                        groupIds = ids;
                        break;
                    }
                    case 170: {
                        // packed form of field 21
                        final int limit = input.pushLimit(input.readRawVarint32());
                        final int start = input.getPosition();
                        int dataCount = 0;
                        // First pass reads the values only to count them, so the new array can be
                        // sized exactly.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            ++dataCount;
                        }
                        // An empty packed block leaves groupIds unchanged.
                        if (dataCount <= 0) {
                            break;
                        }
                        // Rewinds to the block's first value so the second pass can read them into
                        // the array.
                        input.rewindToPosition(start);
                        final int scale = (groupIds == null ? 0 : groupIds.length);
                        // Existing ids stay in front; groupIds {7} followed by a packed block of 2
                        // and 3 becomes {7, 2, 3}.
                        final int[] ids = new int[dataCount + scale];
                        if (scale != 0) {
                            System.arraycopy(groupIds, 0, ids, 0, scale);
                        }
                        int i = scale;
                        while (i < ids.length) {
                            ids[i] = input.readInt32();
                            ++i;
                        }
                        groupIds = ids;
                        // Restores the outer limit so fields after the packed block can be read.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

    }

    /**
     * <pre>
     * cache the list of contacts
     * </pre>
     */
    final class ContactList extends ProtoMessage {

        /**
         * No constructor sets this, so it stays null until parsed or assigned; every loop over it
         * checks for null first.
         */
        public ContactAbstract[] contacts;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null record is written as a nested message under field 1; nulls are
            // dropped.
            if (contacts != null && contacts.length > 0) {
                for (int i = 0; i < contacts.length; i++) {
                    ContactAbstract contact = contacts[i];
                    if (contact != null) {
                        output.writeMessage(1, contact);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (contacts != null && contacts.length > 0) {
                for (int i = 0; i < contacts.length; i++) {
                    ContactAbstract contact = contacts[i];
                    if (contact != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, contact);
                    }
                }
            }
            return size;
        }

        @Override
        public ContactList mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: // end of input
                        return this;
                    default: {
                        if (!WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        final int length = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        final int scale = (contacts == null ? 0 : contacts.length);
                        // Sized to the existing records plus the run counted by
                        // getRepeatedFieldArrayLength, with old entries copied in front.
                        ContactAbstract[] j = new ContactAbstract[scale + length];
                        if (scale != 0) {
                            System.arraycopy(contacts, 0, j, 0, scale);
                        }
                        for (int i = scale; i < j.length - 1; ++i) {
                            // Each record gets a fresh ContactAbstract and readMessage bounds its
                            // parse by the record's length prefix.
                            j[i] = new ContactAbstract();
                            input.readMessage(j[i]);
                            input.readTag();
                        }
                        j[j.length - 1] = new ContactAbstract();
                        input.readMessage(j[j.length - 1]);
                        contacts = j;
                        break;
                    }
                }
            }
        }

        /**
         * Merges the bytes into a new instance, so the result holds only what the bytes carry.
         */
        public static ContactList parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return ProtoMessage.mergeFrom(new ContactList(), input);
        }

    }

    /**
     * <pre>
     * cache the list of string
     * </pre>
     */
    final class StringList extends ProtoMessage {

        /**
         * Repeated field 1; the constructor sets it to the shared empty array, not null.
         */
        public String[] values;

        public StringList() {
            clear();
        }

        /**
         * Returns this for chaining; -1 marks the cached size as not yet computed.
         */
        public StringList clear() {
            values = WireUtil.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped, so they are lost on a write and read cycle.
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    String element = values[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (values != null && values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    String element = values[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tag 10 takes one byte, so values {"ab", "c"} gives dataSize (1 + 2) + (1 + 1) =
                // 5 plus 2 tag bytes, total 7.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public StringList mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: // end of input
                        return this;
                    default: {
                        if (!WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts the back-to-back field-1 strings; the loop consumes the tag
                        // between elements and leaves the tag after the last one for the outer
                        // loop.
                        final int length = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        final int scale = (values == null ? 0 : values.length);
                        String[] j = new String[scale + length];
                        if (scale != 0) {
                            System.arraycopy(values, 0, j, 0, scale);
                        }
                        for (int i = scale; i < j.length - 1; ++i) {
                            j[i] = input.readString();
                            input.readTag();
                        }
                        j[j.length - 1] = input.readString();
                        values = j;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new StringList, so the result holds only the strings in the given bytes.
         */
        public static StringList parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return ProtoMessage.mergeFrom(new StringList(), input);
        }

    }

    /**
     * <pre>
     * cache the list of string pair
     * </pre>
     */
    final class EntryList extends ProtoMessage {

        /**
         * Repeated field 1 of nested StringPair messages.
         */
        public StringPair[] entries;

        public EntryList() {
            reset();
        }

        /**
         * Plays the part clear plays in the other classes: sets the shared empty array and marks
         * the cached size as not yet computed.
         */
        public EntryList reset() {
            entries = StringPair.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    StringPair element = entries[i];
                    if (element != null) {
                        // Each non-null pair becomes a length-prefixed nested message; nulls are
                        // dropped.
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    StringPair element = entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public EntryList mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: // end of input
                        return this;
                    default: {
                        if (!WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Same run-counting scheme as the other repeated message fields, one fresh
                        // StringPair per entry.
                        final int length = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        final int scale = (entries == null ? 0 : entries.length);
                        StringPair[] j = new StringPair[scale + length];
                        if (scale != 0) {
                            System.arraycopy(entries, 0, j, 0, scale);
                        }
                        for (int i = scale; i < j.length - 1; ++i) {
                            j[i] = new StringPair();
                            input.readMessage(j[i]);
                            input.readTag();
                        }
                        j[j.length - 1] = new StringPair();
                        input.readMessage(j[j.length - 1]);
                        entries = j;
                        break;
                    }
                }
            }
        }

        /**
         * Merges the bytes into a fresh EntryList, starting from an empty entries array.
         */
        public static EntryList parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return ProtoMessage.mergeFrom(new EntryList(), input);
        }

    }

    /**
     * A pair of strings: key (field 1) and value (field 2).
     */
    final class StringPair extends ProtoMessage {

        /**
         * Field 1; empty string is its default and is not written.
         */
        public String key;
        /**
         * Field 2; empty string is its default and is not written.
         */
        public String value;

        private volatile static StringPair[] cachedArray;

        /**
         * Same lazy double-checked scheme as ContactData.emptyArray, holding its own separate
         * StringPair instance.
         */
        public static StringPair[] emptyArray() {
            if (cachedArray == null) {
                synchronized (ProtoLocks.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StringPair[0];
                    }
                }
            }
            return cachedArray;
        }

        public StringPair() {
            clear();
        }

        /**
         * Both strings go back to empty, so a cleared pair serializes to no bytes of its own.
         */
        public StringPair clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // key and value must be non-null here because equals is called on them.
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (!value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The two conditions match writeTo, so a pair with only a key counts just field 1.
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public StringPair mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: // end of input
                        return this;
                    default: {
                        if (!WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    case 18: {
                        value = input.readString();
                        break;
                    }
                }
            }
        }

    }

    /**
     * <pre>
     * organization of contact
     * </pre>
     */
    final class CacheOrganization extends ProtoMessage implements Parcelable {

        /**
         * Android looks up this CREATOR to rebuild instances from a Parcel. It must read the two
         * strings in the order writeToParcel writes them: key (the company) first, then value (the title).
         */
        public static final Creator<CacheOrganization> CREATOR = new CacheOrganizationCreator();

        /**
         * Field 1 on the wire and the first string in the Parcel.
         */
        public String key;
        /**
         * Field 2 on the wire and the second string in the Parcel.
         */
        public String value;

        private volatile static CacheOrganization[] cachedArray;

        /**
         * Used by ContactData.clear, so every cleared contact shares this one zero-length
         * instance.
         */
        public static CacheOrganization[] emptyArray() {
            if (cachedArray == null) {
                synchronized (ProtoLocks.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new CacheOrganization[0];
                    }
                }
            }
            return cachedArray;
        }

        /**
         * Returns exactly what emptyArray returns, the same shared instance.
         */
        public static CacheOrganization[] getEmptyArray() {
            return emptyArray();
        }

        public CacheOrganization() {
            clear();
        }

        /**
         * Empty strings are the defaults, so a cleared organization writes nothing of its own.
         */
        public CacheOrganization clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (!value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public CacheOrganization mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: // end of input
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        value = input.readString();
                        break;
                    default:
                        if (!WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }
    }

}
