/*
 * Wraps a single text string as a protobuf-style message in field 1. An empty text is neither
 * written nor counted in the size, and mergeFromInput keeps the last text read when tag 10 appears
 * more than once, passing other tags to WireFormat.parseUnknownField.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Title extends NanoMessage {
  public String text;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public Title() {
    clear();
  }
  
  public Title clear() {
    this.text = "";
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(!this.text.equals("")) {
      output.writeString(1,this.text);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1,this.text);
    }
    return size;
  }
  
  public Title mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        // A tag of 0 ends the merge and returns this; field numbers start at 1, so no real field
        // has that tag.
        case 0:
          return this;
        case 10:
          this.text = input.readString();
          continue;
        default:
          break;
      }
      if(!WireFormat.parseUnknownField(input,tag)) {
        return this;
      }
    }
  }
}
