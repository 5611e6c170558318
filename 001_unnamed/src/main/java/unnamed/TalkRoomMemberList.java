/*
 * Protocol buffer message holding only a repeated field 1 of TalkRoomMemberInfo entries. parseFrom
 * hands a byte array and a fresh instance to NanoMessage.mergeFrom, which comes back through
 * mergeFromInput; that loop reads tags until end of input and appends each run of field-1 entries
 * onto the entries array. writeTo and computeSerializedSize walk the same array and both skip null
 * slots.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TalkRoomMemberList
        extends NanoMessage
{
    public TalkRoomMemberInfo[] entries;

    @Override
    public NanoMessage mergeFrom(CodedInput paramCodedInput)
    {
        return mergeFromInput(paramCodedInput);
    }

    public TalkRoomMemberList()
    {
        clear();
    }

    public TalkRoomMemberList clear()
    {
        // Starts as the shared empty array from TalkRoomMemberInfo, so a fresh list holds zero
        // entries rather than null.
        this.entries = TalkRoomMemberInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano paramCodedOutputByteBufferNano)
            throws IOException
    {
        if ((this.entries != null) && (this.entries.length > 0)) {
            for (int index = 0; index < this.entries.length; index++) {
                TalkRoomMemberInfo entry = this.entries[index];
                if (entry != null) {
                    paramCodedOutputByteBufferNano.writeMessage(1, entry);
                }
            }
        }
        super.writeTo(paramCodedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((this.entries != null) && (this.entries.length > 0)) {
            for (int index = 0; index < this.entries.length; index++){
                TalkRoomMemberInfo localObject = this.entries[index];
                if (localObject == null) {
                    continue;
                }
                i += CodedOutputByteBufferNano.computeMessageSize(1, localObject);
            }
        }

        return i;
    }

    public TalkRoomMemberList mergeFromInput(CodedInput paramCodedInput)
    {
        while (true) {
            int i = paramCodedInput.readTag();
            switch (i)
            {
                case 0:
                    break;
                case 10:
                {
                    // Tag 10 is field 1, length-delimited (1<<3|2); j must cover this entry and
                    // the field-1 entries right after it, since the batch below reads j entries
                    // and j-1 further tags.
                    int j = WireFormat.getRepeatedFieldArrayLength(paramCodedInput, 10);
                    if (this.entries == null) {
                        i = 0;
                    } else {
                        i = this.entries.length;
                    }
                    // Appends rather than replaces: a list already holding 1 entry that meets a
                    // run of 2 ends with 3, the old one first.
                    TalkRoomMemberInfo[] arrayOfTalkRoomMemberInfo = new TalkRoomMemberInfo[i + j];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, arrayOfTalkRoomMemberInfo, 0, i);
                    }
                    for (; i < arrayOfTalkRoomMemberInfo.length - 1; i++)
                    {
                        arrayOfTalkRoomMemberInfo[i] = new TalkRoomMemberInfo();
                        paramCodedInput.readMessage(arrayOfTalkRoomMemberInfo[i]);
                        // Consumes the next entry's tag; the final entry after the loop is read
                        // without one, so the outer readTag sees the next field.
                        paramCodedInput.readTag();
                    }

                    arrayOfTalkRoomMemberInfo[i] = new TalkRoomMemberInfo();
                    paramCodedInput.readMessage(arrayOfTalkRoomMemberInfo[i]);
                    this.entries = arrayOfTalkRoomMemberInfo;
                    continue;
                }
                default:
                    // A false result from parseUnknownField ends parsing and returns the message
                    // as read so far.
                    if (!WireFormat.parseUnknownField(paramCodedInput, i)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public static TalkRoomMemberList parseFrom(byte[] paramArrayOfByte)
    {
        return NanoMessage.mergeFrom(new TalkRoomMemberList(), paramArrayOfByte);
    }
}
