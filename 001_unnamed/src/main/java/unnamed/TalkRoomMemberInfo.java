/*
 * Protocol buffer message with a name, display name, type, a UserProfile2 photo, a repeated list
 * of TalkRoomMemberEntry members, and flags, as fields 1 through 6. writeTo skips fields at their
 * default (empty string, 0, null, empty array), so defaults cost no bytes and cannot be told apart
 * from absent fields; computeSerializedSize adds up the same fields under the same conditions and
 * must stay in step with it. mergeFromInput reads tags until end of input, appending repeated
 * members onto the existing array.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TalkRoomMemberInfo
        extends NanoMessage
{
    private static volatile TalkRoomMemberInfo[] cachedEmpty;
    public TalkRoomMemberEntry[] members;
    public UserProfile2 photo;
    public String displayName;
    public int type;
    public String name;
    public int flags;

    @Override
    public NanoMessage mergeFrom(CodedInput paramCodedInput)
    {
        return mergeFromInput(paramCodedInput);
    }

    public static TalkRoomMemberInfo[] emptyArray()
    {
        if (cachedEmpty == null) {
            synchronized (Locks.LAZY_INIT_LOCK)
            {
                if (cachedEmpty == null) {
                    cachedEmpty = new TalkRoomMemberInfo[0];
                }
            }
        }
        return cachedEmpty;
    }

    public TalkRoomMemberInfo()
    {
        clear();
    }

    public TalkRoomMemberInfo clear()
    {
        // Strings default to "" rather than null, which writeTo and computeSerializedSize depend
        // on when calling equals on them.
        this.name = "";
        this.displayName = "";
        this.type = 0;
        this.photo = null;
        // Uses the shared empty array, so clearing allocates nothing.
        this.members = TalkRoomMemberEntry.emptyArray();
        this.flags = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano paramCodedOutputByteBufferNano)
            throws IOException
    {
        if (!this.name.equals("")) {
            paramCodedOutputByteBufferNano.writeString(1, this.name);
        }
        if (!this.displayName.equals("")) {
            paramCodedOutputByteBufferNano.writeString(2, this.displayName);
        }
        if (this.type != 0) {
            paramCodedOutputByteBufferNano.writeUInt32(3, this.type);
        }
        if (this.photo != null) {
            paramCodedOutputByteBufferNano.a(4, this.photo);
        }
        if ((this.members != null) && (this.members.length > 0)) {
            for (int index = 0; index < this.members.length; index++) {
                TalkRoomMemberEntry entry = this.members[index];
                // Null slots in the array are skipped, so they are neither written nor counted by
                // computeSerializedSize.
                if (entry != null) {
                    paramCodedOutputByteBufferNano.writeMessage(5, entry);
                }
            }
        }
        if (this.flags != 0) {
            paramCodedOutputByteBufferNano.writeInt32(6, this.flags);
        }
        super.writeTo(paramCodedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (!this.name.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.displayName.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
        }
        if (this.type != 0) {
            i += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
        }
        if (this.photo != null) {
            i += CodedOutputByteBufferNano.b(4, this.photo);
        }
        if ((this.members != null) && (this.members.length > 0)) {
            for (int index = 0; index < this.members.length; index++) {
                TalkRoomMemberEntry localObject = this.members[index];
                if (localObject == null) {
                    continue;
                }
                i += CodedOutputByteBufferNano.computeMessageSize(5, localObject);
            }
        }
        if (this.flags != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(6, this.flags);
        }
        return i;
    }

    public TalkRoomMemberInfo mergeFromInput(CodedInput paramCodedInput)
    {
        while (true) {
            int i = paramCodedInput.readTag();
            switch (i)
            {
                case 0:
                    break;
                // Tag is field number << 3 | wire type: 10 and 18 are fields 1 and 2
                // length-delimited, 24 field 3 varint, 34 and 42 fields 4 and 5 length-delimited,
                // 48 field 6 varint.
                case 10:
                    this.name = paramCodedInput.readString();
                    continue;
                case 18:
                    this.displayName = paramCodedInput.readString();
                    continue;
                case 24:
                    this.type = paramCodedInput.readInt32();
                    continue;
                case 34:
                    // An existing photo is reused, so repeated occurrences of field 4 merge into
                    // one object.
                    if (this.photo == null) {
                        this.photo = new UserProfile2();
                    }
                    paramCodedInput.readMessage(this.photo);
                    continue;
                case 42:
                {
                    // The batch below reads j entries and consumes j-1 further tags, so j must
                    // count this entry and the field-5 entries directly following it.
                    int j = WireFormat.getRepeatedFieldArrayLength(paramCodedInput, 42);
                    if (this.members == null) {
                        i = 0;
                    } else {
                        i = this.members.length;
                    }
                    // Grows by appending: with 2 members already held and j = 3, a 5-slot array
                    // keeps the old 2 in slots 0 and 1 and fills slots 2 to 4 with new entries.
                    TalkRoomMemberEntry[] arrayOfTalkRoomMemberEntry = new TalkRoomMemberEntry[i + j];
                    if (i != 0) {
                        System.arraycopy(this.members, 0, arrayOfTalkRoomMemberEntry, 0, i);
                    }
                    // Each iteration parses one entry and then consumes the tag of the next; the
                    // last entry is read after the loop without taking a tag, so the outer readTag
                    // sees whatever follows the batch.
                    for (; i < arrayOfTalkRoomMemberEntry.length - 1; i++)
                    {
                        arrayOfTalkRoomMemberEntry[i] = new TalkRoomMemberEntry();
                        paramCodedInput.readMessage(arrayOfTalkRoomMemberEntry[i]);
                        paramCodedInput.readTag();
                    }

                    arrayOfTalkRoomMemberEntry[i] = new TalkRoomMemberEntry();
                    paramCodedInput.readMessage(arrayOfTalkRoomMemberEntry[i]);
                    this.members = arrayOfTalkRoomMemberEntry;
                    continue;
                }
                case 48:
                    this.flags = paramCodedInput.readUInt32();
                    continue;
                default:
                    if (!WireFormat.parseUnknownField(paramCodedInput, i)) {
                        break;
                    }
                    continue;
            }
            return this;
        }

    }
}
