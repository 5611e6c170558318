/*
 * Pairs an int32 type with an optional nested PayloadChunk as a protobuf-style message, which
 * RoomInfo embeds as its room state. The payload stays null until assigned or read, and it is
 * written as a length-prefixed sub-message only when present. parseFrom fills a new instance from
 * a byte buffer through NanoMessage.mergeFrom.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TypedValue extends NanoMessage {
  public int type;
  public PayloadChunk payload;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public TypedValue() {
    clear();
  }
  
  public TypedValue clear() {
    this.type = 0;
    this.payload = null;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(this.type != 0) {
      output.writeInt32(1,this.type);
    }
    if(this.payload != null) {
      output.writeMessage(2,this.payload);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1,this.type);
    }
    if(this.payload != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2,this.payload);
    }
    return size;
  }
  
  public TypedValue mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 8:
          this.type = input.readInt32();
          continue;
        case 18:
          // Tag 18 is field 2 as a length-delimited message. Reading merges into any existing
          // payload and creates one only if it is null.
          if(this.payload == null) {
            this.payload = new PayloadChunk();
          }
          input.readMessage(this.payload);
          continue;
        default:
          break;
      }
      if(!WireFormat.parseUnknownField(input,tag)) {
        return this;
      }
    }
  }
  
  public static TypedValue parseFrom(final byte[] buffer) {
    return NanoMessage.mergeFrom(new TypedValue(),buffer);
  }
}
