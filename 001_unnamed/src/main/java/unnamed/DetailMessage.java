/*
 * Holds a nested Detail message and two int32 values, and writes them to and merges them from
 * protobuf wire format. Fields still at their defaults (null, 0) are left out. writeTo and
 * computeSerializedSize test the same conditions in the same field order, so a change to one needs
 * the same change to the other. mergeFields reads tags until the input ends or the helper declines
 * an unknown field. Scalars are overwritten, and new bytes are merged into an existing Detail.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class DetailMessage extends NanoMessage {
  public Detail detail;
  public int offset;
  public int length;

  public DetailMessage() {
    clearFields();
  }

  public DetailMessage clearFields() {
    this.detail = null;
    this.offset = 0;
    this.length = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.detail != null) {
      output.a(1, this.detail);
    }

    if(this.offset != 0) {
      output.writeInt32(2, this.offset);
    }

    if(this.length != 0) {
      output.writeInt32(3, this.length);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.detail != null) {
      size += CodedOutputByteBufferNano.b(1, this.detail);
    }

    if(this.offset != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.offset);
    }

    if(this.length != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.length);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return this.mergeFields(input);
  }

  public DetailMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        // A tag of 0 marks the end of input; break leaves the switch and the method returns this.
        case 0:
          break;
        // Tag 10 is field 1 with the length-delimited wire type. Reading into an existing detail
        // merges the new bytes into it instead of replacing it.
        case 10:
          if(this.detail == null) {
            this.detail = new Detail();
          }

          input.readMessage(this.detail);
          continue;
        case 16:
          this.offset = input.readInt32();
          continue;
        case 24:
          this.length = input.readInt32();
          continue;
        default:
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
