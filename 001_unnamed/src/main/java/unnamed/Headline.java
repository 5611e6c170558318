/*
 * Wraps a single title string as protobuf field 1, left out when empty; readFields stores the last
 * title seen and passes any other tag to skipField.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Headline extends NanoMessage {
  public Headline() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Headline clearFields() {
    this.title = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // title must not be null, since equals is called on it; clearFields starts it as an empty
    // string.
    if (!this.title.equals("")) {
      output.writeString(1, this.title);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (!this.title.equals("")) {
      return size + CodedOutputByteBufferNano.computeStringSize(1, this.title);
    }
    return size;
  }

  public Headline readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with the length-delimited wire type.
        case 10:
          this.title = in.readString();
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public String title;
}
