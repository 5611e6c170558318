/*
 * Protocol buffer message with two optional sub-messages: a UserAccount in field 1 and a
 * ServerInfo in field 2. writeTo and computeSerializedSize emit and measure only the non-null
 * fields, and mergeFromInput reads them back by tag, creating each sub-message on first sight.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TalkRoomMemberEntry
        extends NanoMessage
{
    private static volatile TalkRoomMemberEntry[] cachedEmpty;
    public ServerInfo extra;
    public UserAccount info;

    @Override
    public NanoMessage mergeFrom(CodedInput paramCodedInput)
    {
        return mergeFromInput(paramCodedInput);
    }

    public static TalkRoomMemberEntry[] emptyArray()
    {
        // Double-checked lazy init: the volatile read skips the lock after the first call, and the
        // second check inside the lock stops two threads from each creating an array.
        if (cachedEmpty == null){
            synchronized (Locks.LAZY_INIT_LOCK)
            {
                if (cachedEmpty == null) {
                    cachedEmpty = new TalkRoomMemberEntry[0];
                }
            }
        }
        return cachedEmpty;
    }

    public TalkRoomMemberEntry()
    {
        clear();
    }

    public TalkRoomMemberEntry clear()
    {
        this.info = null;
        this.extra = null;
        // Marks the inherited size cache as unset after the fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano paramCodedOutputByteBufferNano)
            throws IOException
    {
        if (this.info != null) {
            paramCodedOutputByteBufferNano.writeMessage(1, this.info);
        }
        if (this.extra != null) {
            paramCodedOutputByteBufferNano.writeMessage(2, this.extra);
        }
        super.writeTo(paramCodedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.info != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
        }
        if (this.extra != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(2, this.extra);
        }
        return i;
    }

    public TalkRoomMemberEntry mergeFromInput(CodedInput paramCodedInput)
    {
        while (true) {
            int i = paramCodedInput.readTag();
            switch (i)
            {
                // Tag 0 means end of input; it and an unknown field that parseUnknownField rejects
                // both leave the loop through the return below.
                case 0:
                    break;
                // Tag 10 is field 1 with wire type 2 (1<<3|2); an existing info object is reused,
                // so a repeated field 1 merges into it rather than replacing it.
                case 10:
                    if (this.info == null) {
                        this.info = new UserAccount();
                    }
                    paramCodedInput.readMessage(this.info);
                    continue;
                case 18:
                    if (this.extra == null) {
                        this.extra = new ServerInfo();
                    }
                    paramCodedInput.readMessage(this.extra);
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
