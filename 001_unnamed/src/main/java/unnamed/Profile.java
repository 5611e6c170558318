/*
 * Pairs a name string with an optional nested UserProfile2 held in detail, which is null until set
 * or read. When tag 18 arrives the existing detail is reused if present, so repeated occurrences
 * are read into the same object instead of replacing it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Profile extends NanoMessage {
  public Profile() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Profile clearFields() {
    name = "";
    detail = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    // A null detail is left out both here and in computeSize, which must test the same condition.
    if (this.detail != null) {
      output.a(2, this.detail);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (this.detail != null) {
      size += CodedOutputByteBufferNano.b(2, this.detail);
    }
    return size;
  }

  public Profile readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
        case 10:
          this.name = in.readString();
          break;
        case 18:
          if (this.detail == null) {
              this.detail = new UserProfile2();
          }
          in.readMessage(this.detail);
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public String name;
  public UserProfile2 detail;
}
