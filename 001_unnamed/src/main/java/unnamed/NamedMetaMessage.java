/*
 * Carries three strings and a nested DeviceInfo2 message as protobuf fields 1 to 4. Empty strings
 * and a null meta are not written, and computeSerializedSize mirrors those checks one for one so
 * the two methods agree. In mergeFields each string tag overwrites its field, while tag 26 merges
 * into an existing meta. Decoding twice into the same instance therefore keeps earlier meta
 * contents unless clearFields runs first.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class NamedMetaMessage extends NanoMessage {
  public String title;
  public String subtitle;
  public CsProto.DeviceInfo2 meta;
  public String name;

  public NamedMetaMessage() {
    clearFields();
  }

  public NamedMetaMessage clearFields() {
    this.title = "";
    this.subtitle = "";
    this.meta = null;
    this.name = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A string equal to the default set in clearFields is not written, so after decoding it cannot
    // be told apart from an unset one.
    if(!this.title.equals("")) {
      output.writeString(1, this.title);
    }

    if(!this.subtitle.equals("")) {
      output.writeString(2, this.subtitle);
    }

    if(this.meta != null) {
      output.writeMessage(3, this.meta);
    }

    if(!this.name.equals("")) {
      output.writeString(4, this.name);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
    }

    if(!this.subtitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
    }

    if(this.meta != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.meta);
    }

    if(!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return this.mergeFields(input);
  }

  public NamedMetaMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          break;
        case 10:
          this.title = input.readString();
          continue;
        case 18:
          this.subtitle = input.readString();
          continue;
        case 26:
          if(this.meta == null) {
            this.meta = new CsProto.DeviceInfo2();
          }

          input.readMessage(this.meta);
          continue;
        case 34:
          this.name = input.readString();
          continue;
        default:
          // Unknown tags the helper accepts are skipped; otherwise parsing stops and returns the
          // message as filled so far.
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
