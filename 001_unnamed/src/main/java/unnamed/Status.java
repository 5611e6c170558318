/*
 * Wraps one int code as protobuf field 1, written and counted only when nonzero, so a code of 0
 * produces no bytes of its own.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Status extends NanoMessage {
  public Status() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Status clearFields() {
    this.code = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (this.code != 0) {
      return size + CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    }
    return size;
  }

  public Status readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with the varint wire type; a later occurrence of the same tag
        // overwrites an earlier one, and tag 0 ends the read.
        case 8:
          this.code = in.readInt32();
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public int code;
}
