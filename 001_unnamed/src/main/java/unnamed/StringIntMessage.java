/*
 * Pairs a string (field 1) with an int32 (field 2) in protobuf wire format. Default values are
 * omitted on write and by the matching size computation. mergeFields overwrites each field as its
 * tag arrives, so the last occurrence of a field wins.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class StringIntMessage extends NanoMessage {
  public String value;
  public int count;

  public StringIntMessage() {
    clearFields();
  }

  public StringIntMessage clearFields() {
    this.value = "";
    this.count = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(!this.value.equals("")) {
      output.writeString(1, this.value);
    }

    // After decoding, a count of 0 cannot be told apart from an absent count. A negative count
    // takes ten bytes as an int32 varint.
    if(this.count != 0) {
      output.writeInt32(2, this.count);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.value);
    }

    if(this.count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return this.mergeFields(input);
  }

  public StringIntMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          break;
        case 10:
          this.value = input.readString();
          continue;
        case 16:
          this.count = input.readInt32();
          continue;
        default:
          // An unknown tag the helper declines stops parsing and returns the fields read so far.
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
