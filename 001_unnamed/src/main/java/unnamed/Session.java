/*
 * Holds a room id and key, a state, a timestamp and a token string as protobuf fields 1 to 5, each
 * left out of the output at its default. The constructor calls clearFields, declared last, so
 * token starts as an empty string before writeTo or computeSize call equals on it. computeSize
 * must keep the same per-field tests as writeTo.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Session extends NanoMessage {
  public Session() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.roomId != 0) {
      output.writeInt32(1, this.roomId);
    }
    if (this.roomKey != 0) {
      output.writeInt64(2, this.roomKey);
    }
    if (this.state != 0) {
      output.writeInt32(3, this.state);
    }
    if (this.timestamp != 0) {
      output.writeInt64(4, this.timestamp);
    }
    if (!this.token.equals("")) {
      output.writeString(5, this.token);
    }
    super.writeTo(output);
  }

  public Session readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 8, 16, 24 and 32 are varints for fields 1 to 4; 42 is field 5 length-delimited.
        // Scalar fields are overwritten, so a repeated tag keeps its last value.
        case 8:
          this.roomId = in.readInt32();
          break;
        case 16:
          this.roomKey = in.readInt64();
          break;
        case 24:
          this.state = in.readInt32();
          break;
        case 32:
          this.timestamp = in.readUInt64();
          break;
        case 42:
          this.token = in.readString();
          break;
        default:
          // A false result from skipField ends reading and returns the message as filled so far.
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (this.roomId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
    }
    if (this.roomKey != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomKey);
    }
    if (this.state != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.state);
    }
    if (this.timestamp != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
    }
    if (!this.token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.token);
    }
    return size;
  }

  public Session clearFields() {
    this.roomId = 0;
    this.roomKey = 0L;
    this.state = 0;
    this.timestamp = 0L;
    this.token = "";
    this.cachedSize = -1;
    return this;
  }

  public int roomId;
  public long roomKey;
  public int state;
  public long timestamp;
  public String token;
}
