/*
 * Describes a room by id, 64-bit key, type and flags, with two optional nested messages: a
 * TypedValue state and an AckInfo extra. The nested fields are null until set or read, and writeTo
 * and computeSerializedSize include them only when non-null, each as a length-prefixed
 * sub-message. mergeFromInput overwrites scalars but merges repeated occurrences of a nested field
 * into the same object, so reading the state twice combines both.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomInfo extends NanoMessage {
  public int roomId;
  public long roomKey;
  public int type;
  public TypedValue roomState;
  public int flags;
  public AckInfo extra;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public RoomInfo() {
    clear();
  }
  
  public RoomInfo clear() {
    this.roomId = 0;
    this.roomKey = 0L;
    this.type = 0;
    // Nested messages default to null rather than to an empty instance, so a cleared room writes
    // neither field 4 nor field 6.
    this.roomState = null;
    this.flags = 0;
    this.extra = null;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(this.roomId != 0) {
      output.writeInt32(1,this.roomId);
    }
    if(this.roomKey != 0L) {
      output.writeInt64(2,this.roomKey);
    }
    if(this.type != 0) {
      output.writeInt32(3,this.type);
    }
    if(this.roomState != null) {
      output.writeMessage(4,this.roomState);
    }
    if(this.flags != 0) {
      output.writeInt32(5,this.flags);
    }
    if(this.extra != null) {
      output.writeMessage(6,this.extra);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.roomId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1,this.roomId);
    }
    if(this.roomKey != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2,this.roomKey);
    }
    if(this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3,this.type);
    }
    if(this.roomState != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4,this.roomState);
    }
    if(this.flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5,this.flags);
    }
    if(this.extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6,this.extra);
    }
    return size;
  }
  
  public RoomInfo mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint. roomKey at tag 16 is read as a 64-bit value, so keys
        // beyond the int range are kept intact.
        case 8:
          this.roomId = input.readInt32();
          continue;
        case 16:
          this.roomKey = input.readInt64();
          continue;
        case 24:
          this.type = input.readInt32();
          continue;
        case 34:
          // Tag 34 is field 4 as a length-delimited message. An existing roomState is reused so
          // the new bytes merge into it instead of replacing it, and a new one is created only
          // when none is present.
          if(this.roomState == null) {
            this.roomState = new TypedValue();
          }
          input.readMessage(this.roomState);
          continue;
        case 40:
          this.flags = input.readInt32();
          continue;
        case 50:
          if(this.extra == null) {
            this.extra = new AckInfo();
          }
          input.readMessage(this.extra);
          continue;
        default:
          break;
      }
      if(!WireFormat.parseUnknownField(input,tag)) {
        return this;
      }
    }
  }
  
  public static RoomInfo parseFrom(final byte[] buffer) {
    return NanoMessage.mergeFrom(new RoomInfo(),buffer);
  }
}
