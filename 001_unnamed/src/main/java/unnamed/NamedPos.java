/*
 * Pairs a name and a label string with an integer position as a protobuf-style message, and offers
 * the same lazily built shared empty array through lazyArray. Fields at their default of empty or
 * zero are left out of both writing and sizing, so a cleared instance writes nothing beyond what
 * the base writeTo adds.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class NamedPos extends NanoMessage {
  private static volatile NamedPos[] cache;
  public String name;
  public int pos;
  public String label;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public static NamedPos[] lazyArray() {
    if(cache == null) {
      synchronized(Locks.lock) {
        if(cache == null) {
          cache = new NamedPos[0];
        }
      }
    }
    return cache;
  }
  
  public NamedPos() {
    clear();
  }
  
  public NamedPos clear() {
    this.name = "";
    this.pos = 0;
    this.label = "";
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(!this.name.equals("")) {
      output.writeString(1,this.name);
    }
    // Once written, a position of 0 looks the same as an absent one, since zero is never emitted
    // and reading leaves the default in place.
    if(this.pos != 0) {
      output.writeInt32(2,this.pos);
    }
    if(!this.label.equals("")) {
      output.writeString(3,this.label);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1,this.name);
    }
    if(this.pos != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2,this.pos);
    }
    if(!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3,this.label);
    }
    return size;
  }
  
  public NamedPos mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          this.name = input.readString();
          continue;
        case 16:
          this.pos = input.readInt32();
          continue;
        // Tag 26 is field 3, the label, as a length-delimited string (3 << 3 | 2).
        case 26:
          this.label = input.readString();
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
