/*
 * Carries an error message string and three integer fields as a protobuf-style message. Each field
 * is written and sized only when it differs from its default of empty or zero. mergeFromInput
 * overwrites any field whose tag appears, so a field read twice keeps the last value. parseFrom
 * builds a fresh instance and hands it, with the bytes, to NanoMessage.mergeFrom.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ErrorInfo extends NanoMessage {
  private static volatile ErrorInfo[] cache;
  public String message;
  public int code;
  public int status;
  public int flags;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public static ErrorInfo[] lazyArray() {
    if(cache == null) {
      synchronized(Locks.lock) {
        if(cache == null) {
          cache = new ErrorInfo[0];
        }
      }
    }
    return cache;
  }
  
  public ErrorInfo() {
    clear();
  }
  
  public ErrorInfo clear() {
    this.message = "";
    this.code = 0;
    this.status = 0;
    this.flags = 0;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(!this.message.equals("")) {
      output.writeString(1,this.message);
    }
    // code is written as an unsigned 32-bit varint while status and flags use signed int32, so a
    // negative status such as -1 takes a ten-byte varint, whereas the same bit pattern in code
    // takes five.
    if(this.code != 0) {
      output.writeUInt32(2,this.code);
    }
    if(this.status != 0) {
      output.writeInt32(3,this.status);
    }
    if(this.flags != 0) {
      output.writeInt32(4,this.flags);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1,this.message);
    }
    if(this.code != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2,this.code);
    }
    if(this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3,this.status);
    }
    if(this.flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4,this.flags);
    }
    return size;
  }
  
  public ErrorInfo mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          this.message = input.readString();
          continue;
        // Varint fields use wire type 0, so field 2 arrives as tag 16 (2 << 3), field 3 as 24 and
        // field 4 as 32.
        case 16:
          this.code = input.readUInt32();
          continue;
        case 24:
          this.status = input.readInt32();
          continue;
        case 32:
          this.flags = input.readInt32();
          continue;
        default:
          break;
      }
      if(!WireFormat.parseUnknownField(input,tag)) {
        return this;
      }
    }
  }
  
  public static ErrorInfo parseFrom(final byte[] buffer) {
    return NanoMessage.mergeFrom(new ErrorInfo(),buffer);
  }
}
