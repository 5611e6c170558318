/*
 * Holds an unsigned kind number and a text label and moves them to and from protobuf wire form.
 * writeTo and computeSize both leave out any field still at its default, so the two must change
 * together or the computed size will not match the bytes written.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Badge extends NanoMessage {
  public Badge() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Badge clearFields() {
    this.kind = 0;
    this.label = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.kind != 0) {
      output.writeUInt32(1, this.kind);
    }
    if (!this.label.equals("")) {
      output.writeString(2, this.label);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (this.kind != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.kind);
    }
    if (!this.label.equals("")) {
      return size + CodedOutputByteBufferNano.computeStringSize(2, this.label);
    }
    return size;
  }

  public Badge readFields(CodedInput in) {
    while (true) {
      // A tag is the field number shifted left three bits plus the wire type: 8 is field 1 as a
      // varint, 18 is field 2 length-delimited, and 0 stops reading.
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.kind = in.readUInt32();
          break;
        case 18:
          this.label = in.readString();
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public int kind;
  public String label;
}
