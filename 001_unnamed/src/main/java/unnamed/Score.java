/*
 * Records a named score with a timestamp, level and note, as protobuf fields 1 to 5. Each field is
 * omitted from output while at its default, zero or an empty string, and computeSize applies the
 * same tests so its total matches what writeTo emits. Reading overwrites fields as tags arrive.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Score extends NanoMessage {
  public Score() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Score clearFields() {
    this.name = "";
    this.score = 0;
    this.timestamp = 0L;
    this.level = 0;
    this.note = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // name and note must not be null, as equals is called on both.
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (this.score != 0) {
      output.writeInt32(2, this.score);
    }
    if (this.timestamp != 0) {
      output.writeInt64(3, this.timestamp);
    }
    if (this.level != 0) {
      output.writeInt32(4, this.level);
    }
    if (!this.note.equals("")) {
      output.writeString(5, this.note);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (this.score != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.score);
    }
    if (this.timestamp != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
    }
    if (this.level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
    }
    if (!this.note.equals("")) {
      return size + CodedOutputByteBufferNano.computeStringSize(5, this.note);
    }
    return size;
  }

  public Score readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10 and 42 are length-delimited strings for fields 1 and 5; 16, 24 and 32 are
        // varints for fields 2, 3 and 4.
        case 10:
          this.name = in.readString();
          break;
        case 16:
          this.score = in.readInt32();
          break;
        case 24:
          this.timestamp = in.readInt64();
          break;
        case 32:
          this.level = in.readInt32();
          break;
        case 42:
          this.note = in.readString();
          break;
        default:
          // An unrecognized tag is passed to skipField; a false result ends reading and returns
          // the message as filled so far.
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public String name;
  public int score;
  public long timestamp;
  public int level;
  public String note;
}
