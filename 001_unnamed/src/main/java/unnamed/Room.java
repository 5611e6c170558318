/*
 * Describes a room by id, key, url, name, three unsigned sizes and an int of flags, as protobuf
 * fields 1 to 8. Unlike the rest, roomId, roomKey and url are written every time, even at zero or
 * empty, and computeSize adds them unconditionally to match; the other five are left out at their
 * defaults.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Room extends NanoMessage {
  public Room() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Room clearFields() {
    this.roomId = 0;
    this.roomKey = 0L;
    this.url = "";
    this.name = "";
    this.width = 0;
    this.height = 0;
    this.depth = 0;
    this.flags = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields 1 to 3 are written with no default check, so even roomId 0 and an empty url produce
    // bytes; name, by contrast, must not be null because equals is called on it.
    output.writeInt32(1, this.roomId);
    output.writeInt64(2, this.roomKey);
    output.writeString(3, this.url);
    if (!this.name.equals("")) {
      output.writeString(4, this.name);
    }
    if (this.width != 0) {
      output.writeUInt32(5, this.width);
    }
    if (this.height != 0) {
      output.writeUInt32(6, this.height);
    }
    if (this.depth != 0) {
      output.writeUInt32(7, this.depth);
    }
    if (this.flags != 0) {
      output.writeInt32(8, this.flags);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    // The three unconditional fields are summed up front to mirror writeTo; for example roomId 0
    // still costs a one-byte tag plus a one-byte varint.
    int size = super.computeSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.roomId) + CodedOutputByteBufferNano.computeInt64Size(2, this.roomKey) + CodedOutputByteBufferNano.computeStringSize(3, this.url);
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
    }
    if (this.width != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.width);
    }
    if (this.height != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(6, this.height);
    }
    if (this.depth != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(7, this.depth);
    }
    if (this.flags != 0) {
      return size + CodedOutputByteBufferNano.computeInt32Size(8, this.flags);
    }
    return size;
  }

  public Room readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        // Tags 8, 16, 40, 48, 56 and 64 are varints for fields 1, 2, 5, 6, 7 and 8; 26 and 34 are
        // length-delimited strings for fields 3 and 4. Each read overwrites the field.
        case 0:
          return this;
        case 8:
          this.roomId = in.readInt32();
          break;
        case 16:
          this.roomKey = in.readInt64();
          break;
        case 26:
          this.url = in.readString();
          break;
        case 34:
          this.name = in.readString();
          break;
        case 40:
          this.width = in.readUInt32();
          break;
        case 48:
          this.height = in.readUInt32();
          break;
        case 56:
          this.depth = in.readUInt32();
          break;
        case 64:
          this.flags = in.readInt32();
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public int roomId;
  public long roomKey;
  public String url;
  public String name;
  public int width;
  public int height;
  public int depth;
  public int flags;
}
