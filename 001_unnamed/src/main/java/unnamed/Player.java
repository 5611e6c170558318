/*
 * Describes a player with identifiers, a seat number, display details and a region, encoded as a
 * protobuf-style message of five strings and one int32. parseFrom creates a blank Player and lets
 * NanoMessage.mergeFrom fill it through mergeFromInput, which assigns each known field by its tag.
 * writeTo emits fields in field-number order and skips any still at their default, and
 * computeSerializedSize must add exactly the same fields for the size to agree.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Player extends NanoMessage {
  public String playerId;
  public String sessionId;
  public int seat;
  public String displayName;
  public String avatarUrl;
  public String region;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public Player() {
    clear();
  }
  
  /**
   * Resets every field to its empty or zero default and returns this for chaining. The constructor
   * relies on it so that no string field starts null, which the equals checks in writeTo and
   * computeSerializedSize require.
   */
  public Player clear() {
    this.playerId = "";
    this.sessionId = "";
    this.seat = 0;
    this.displayName = "";
    this.avatarUrl = "";
    this.region = "";
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(!this.playerId.equals("")) {
      output.writeString(1,this.playerId);
    }
    if(!this.sessionId.equals("")) {
      output.writeString(2,this.sessionId);
    }
    if(this.seat != 0) {
      output.writeInt32(3,this.seat);
    }
    if(!this.displayName.equals("")) {
      output.writeString(4,this.displayName);
    }
    if(!this.avatarUrl.equals("")) {
      output.writeString(5,this.avatarUrl);
    }
    if(!this.region.equals("")) {
      output.writeString(6,this.region);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.playerId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1,this.playerId);
    }
    if(!this.sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2,this.sessionId);
    }
    if(this.seat != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3,this.seat);
    }
    if(!this.displayName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4,this.displayName);
    }
    if(!this.avatarUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5,this.avatarUrl);
    }
    if(!this.region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6,this.region);
    }
    return size;
  }
  
  public Player mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          this.playerId = input.readString();
          continue;
        case 18:
          this.sessionId = input.readString();
          continue;
        // Tag 24 is field 3, the seat, as a varint (3 << 3 | 0); tags 34, 42 and 50 are fields 4
        // to 6 as length-delimited strings.
        case 24:
          this.seat = input.readInt32();
          continue;
        case 34:
          this.displayName = input.readString();
          continue;
        case 42:
          this.avatarUrl = input.readString();
          continue;
        case 50:
          this.region = input.readString();
          continue;
        default:
          break;
      }
      // Any tag not listed is passed to WireFormat.parseUnknownField, and parsing stops with the
      // fields read so far when it returns false.
      if(!WireFormat.parseUnknownField(input,tag)) {
        return this;
      }
    }
  }
  
  public static Player parseFrom(final byte[] buffer) {
    return NanoMessage.mergeFrom(new Player(),buffer);
  }
}
