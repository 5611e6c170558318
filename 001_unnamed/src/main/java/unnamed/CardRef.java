/*
 * Holds a card identifier and description as a protobuf-style message with two string fields.
 * writeTo and computeSerializedSize both skip empty strings, and they must apply the same checks
 * for the computed size to match the bytes written. mergeFromInput reads the fields back by wire
 * tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class CardRef extends NanoMessage {
  private static volatile CardRef[] cache;
  public String cardId;
  public String description;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  /**
   * Returns one shared zero-length array, built on the first call under Locks.lock. The volatile
   * field and the second null check let later calls skip the lock, and they stop two racing
   * threads from each creating an array.
   */
  public static CardRef[] lazyArray() {
    if(cache == null) {
      synchronized(Locks.lock) {
        if(cache == null) {
          cache = new CardRef[0];
        }
      }
    }
    return cache;
  }
  
  public CardRef() {
    clear();
  }
  
  public CardRef clear() {
    this.cardId = "";
    this.description = "";
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(!this.cardId.equals("")) {
      output.writeString(1,this.cardId);
    }
    if(!this.description.equals("")) {
      output.writeString(2,this.description);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.cardId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1,this.cardId);
    }
    if(!this.description.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2,this.description);
    }
    return size;
  }
  
  public CardRef mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited type that strings
        // use; 18 is field 2 in the same way.
        case 10:
          this.cardId = input.readString();
          continue;
        case 18:
          this.description = input.readString();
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
