/*
 * Wraps a repeated Conversation message, field 1, so a whole list of conversations can be written
 * or parsed at once. parseFrom merges bytes into a new list. readFrom appends each batch of nested
 * messages to the array. writeTo and computeSerializedSize both skip null entries, so their counts
 * agree.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public class ConversationList extends ProtoMessage {

    public Conversation[] conversations;
    @Override
    public ProtoMessage mergeFrom(CodedInputReader paramCodedInputReader)
            throws IOException {
        return this.readFrom(paramCodedInputReader);
    }
    public ConversationList() {
        this.reset();
    }

    public ConversationList reset() {
        // Set to an empty array, not null, so readFrom's copy step and the writers start from a
        // valid array.
        this.conversations = new Conversation[0];
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if(this.conversations != null && this.conversations.length > 0) {
            for(int i = 0; i <this.conversations.length; ++i) {
                Conversation e = this.conversations[i];
                if(e != null) {
                    output.writeMessage(1, e);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.conversations != null && this.conversations.length > 0) {
            for(int i = 0; i < this.conversations.length; ++i) {
                Conversation e = this.conversations[i];
                if(e != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                }
            }
        }
        return size;
    }

    public ConversationList
    readFrom(CodedInputReader input)
            throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 10:{
                    // Tag 10 is field 1 as a length-delimited message. Each entry is parsed into a
                    // new Conversation, whose onArrayParsed hook rebuilds its address list.
                    int arrlen = WireUtil.getRepeatedFieldArrayLength(input, 10);
                    int len = this.conversations == null?0:this.conversations.length;
                    Conversation[] newArray = new Conversation[len + arrlen];
                    if(len != 0) {
                        System.arraycopy(this.conversations, 0, newArray, 0, len);
                    }
                    for(; len < newArray.length - 1; ++len) {
                        newArray[len] = new Conversation();
                        input.readMessage(newArray[len]);
                        // Takes the tag of the next entry. The last entry's following tag is left
                        // for the outer loop, as with the address strings in ConversationBase.
                        input.readTag();
                    }
                    newArray[len] = new Conversation();
                    input.readMessage(newArray[len]);
                    this.conversations = newArray;
                }
                continue;
                default:
                    if (!WireUtil.parseUnknownField(input, tag)) return this;
            }
        }
        return this;
    }

    public static ConversationList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Starts from a new list, so the result holds only what the bytes contain.
        return ProtoMessage.mergeFromBytes(new ConversationList(), data);
    }
}
