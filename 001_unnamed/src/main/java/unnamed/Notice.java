/*
 * Wraps a single message string as protobuf field 1, omitted when empty in both writeTo and
 * computeSize; reading keeps the last value seen for that tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Notice extends NanoMessage {
  public Notice() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Notice clearFields() {
    this.message = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // message must not be null, since equals is called on it; the constructor sets it to an empty
    // string through clearFields.
    if (!this.message.equals("")) {
      output.writeString(1, this.message);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (!this.message.equals("")) {
      return size + CodedOutputByteBufferNano.computeStringSize(1, this.message);
    }
    return size;
  }

  public Notice readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with the length-delimited wire type.
        case 10:
          this.message = in.readString();
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public String message;
}
