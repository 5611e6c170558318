/*
 * Carries two strings and a byte payload as protobuf fields 1 to 3. Fields holding their
 * clearFields defaults are left out of both the output and the computed size. mergeFields
 * overwrites each field when its tag is read, so a later occurrence replaces an earlier one.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class StringPairBytesMessage extends NanoMessage {
  public String label;
  public String description;
  public byte[] payload;

  public StringPairBytesMessage() {
    clearFields();
  }

  public StringPairBytesMessage clearFields() {
    this.label = "";
    this.description = "";
    this.payload = WireFormat.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(!this.label.equals("")) {
      output.writeString(1, this.label);
    }

    if(!this.description.equals("")) {
      output.writeString(2, this.description);
    }

    // Arrays.equals compares contents, so any payload equal to WireFormat.EMPTY_BYTES is skipped,
    // not just that shared instance.
    if(!Arrays.equals(this.payload, WireFormat.EMPTY_BYTES)) {
      output.writeBytes(3, this.payload);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
    }

    if(!this.description.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
    }

    if(!Arrays.equals(this.payload, WireFormat.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.payload);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return this.mergeFields(input);
  }

  public StringPairBytesMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          break;
        case 10:
          this.label = input.readString();
          continue;
        case 18:
          this.description = input.readString();
          continue;
        case 26:
          // The payload is replaced outright by the bytes read, not appended to.
          this.payload = input.readBytes();
          continue;
        default:
          // Unknown tags are skipped while the helper accepts them; otherwise decoding stops here.
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
