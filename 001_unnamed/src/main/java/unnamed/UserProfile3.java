/*
 * Holds a user's session bytes, nickname, avatar URL, level, score and a repeated list of Item
 * messages as a protobuf-style message. writeTo and computeSerializedSize walk the same fields
 * under the same conditions, skipping byte arrays equal to WireFormat.EMPTY_BYTES, empty strings,
 * zeros and null items, so the size matches the bytes written. mergeFromInput overwrites singular
 * fields by tag and appends each run of item entries to the existing array. parseFrom fills a
 * fresh instance through NanoMessage.mergeFrom.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class UserProfile3 extends NanoMessage {
  public byte[] sessionToken;
  public byte[] sessionSecret;
  public String nickname;
  public String avatarUrl;
  public int level;
  public int score;
  public Item[] items;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public UserProfile3() {
    clear();
  }
  
  public static UserProfile3 parseFrom(final byte[] buffer) {
    return NanoMessage.mergeFrom(new UserProfile3(),buffer);
  }
  
  public UserProfile3 clear() {
    // Byte fields reset to the shared WireFormat.EMPTY_BYTES and items to Item.emptyArray(), so no
    // field starts null and a cleared profile writes none of its fields.
    this.sessionToken = WireFormat.EMPTY_BYTES;
    this.sessionSecret = WireFormat.EMPTY_BYTES;
    this.nickname = "";
    this.avatarUrl = "";
    this.level = 0;
    this.score = 0;
    this.items = Item.emptyArray();
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    // Byte arrays are compared with WireFormat.EMPTY_BYTES by content rather than by reference, so
    // an equal array built elsewhere is also omitted.
    if(!Arrays.equals(this.sessionToken,WireFormat.EMPTY_BYTES)) {
      output.writeBytes(1,this.sessionToken);
    }
    if(!Arrays.equals(this.sessionSecret,WireFormat.EMPTY_BYTES)) {
      output.writeBytes(2,this.sessionSecret);
    }
    if(!this.nickname.equals("")) {
      output.writeString(3,this.nickname);
    }
    if(!this.avatarUrl.equals("")) {
      output.writeString(4,this.avatarUrl);
    }
    // level and score use unsigned 32-bit varints, so a negative Java int is sent as its bit
    // pattern in five bytes and reads back as the same int.
    if(this.level != 0) {
      output.writeUInt32(5,this.level);
    }
    if(this.score != 0) {
      output.writeUInt32(6,this.score);
    }
    // Each non-null item is written as its own field-7 entry. Null slots are skipped, so the array
    // read back can be shorter than the one written.
    if(this.items != null && this.items.length > 0) {
      for(int i = 0;i < this.items.length;i++) {
        final Item element = this.items[i];
        if(element != null) {
          output.a(7,element);
        }
      }
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!Arrays.equals(this.sessionToken,WireFormat.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1,this.sessionToken);
    }
    if(!Arrays.equals(this.sessionSecret,WireFormat.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2,this.sessionSecret);
    }
    if(!this.nickname.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3,this.nickname);
    }
    if(!this.avatarUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4,this.avatarUrl);
    }
    if(this.level != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5,this.level);
    }
    if(this.score != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(6,this.score);
    }
    if(this.items != null && this.items.length > 0) {
      for(int i = 0;i < this.items.length;i++) {
        final Item element = this.items[i];
        if(element != null) {
          size += CodedOutputByteBufferNano.b(7,element);
        }
      }
    }
    return size;
  }
  
  public UserProfile3 mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          this.sessionToken = input.readBytes();
          continue;
        case 18:
          this.sessionSecret = input.readBytes();
          continue;
        case 26:
          this.nickname = input.readString();
          continue;
        case 34:
          this.avatarUrl = input.readString();
          continue;
        case 40:
          this.level = input.readUInt32();
          continue;
        case 48:
          this.score = input.readUInt32();
          continue;
        case 58:
          // grow the array by the run of consecutive elements with this tag
          final int arrayLength = WireFormat.repeatedFieldArrayLength(input,58);
          // Existing items are copied first, so a second run of tag 58 appends: 1 item held plus a
          // run of 2 gives a 3-slot array filled at indexes 1 and 2.
          int i = (this.items == null) ? 0 : this.items.length;
          final Item[] newArray = new Item[i + arrayLength];
          if(i != 0) {
            System.arraycopy(this.items,0,newArray,0,i);
          }
          // Each slot gets a new Item that readMessage fills, and the readTag between elements
          // consumes the next tag-58 header. The last item is read after the loop, so the tag
          // after the run reaches the outer switch.
          while(i < newArray.length - 1) {
            input.readMessage(newArray[i] = new Item());
            input.readTag();
            i++;
          }
          input.readMessage(newArray[i] = new Item());
          this.items = newArray;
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
