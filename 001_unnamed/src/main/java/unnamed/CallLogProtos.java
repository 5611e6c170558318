/*
 * Defines a nano-protobuf message that holds one call record's flag and durations, with
 * hand-written serialization. writeTo and computeSerializedSize emit the same fields under the
 * same rule, skipping any field at its default, so the two must change together. mergeFields reads
 * the fields back by tag, and parseFrom wraps it for a byte array.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface CallLogProtos {

  /**
   * Six scalar fields numbered 1 to 6 in declaration order; a record with every field at its
   * default adds nothing of its own to the output.
   */
  static final class CallLogRecord extends ProtoMessage {

    public boolean answered;
    public int direction;
    public int duration;
    public int talkDuration;
    public int wifiDuration;
    public int recordType;

    @Override
    public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
      return mergeFields(input);
    }

    public CallLogRecord() {
      clear();
    }

    /**
     * Called by the constructor, so a new record starts with every field at its default and
     * cachedSize at -1.
     */
    public CallLogRecord clear() {
      answered = false;
      direction = 0;
      duration = 0;
      talkDuration = 0;
      wifiDuration = 0;
      recordType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // false and 0 are omitted, so a reader sees them as absent and keeps its own defaults.
      if (answered) {
        output.writeBool(1, answered);
      }
      if (direction != 0) {
        output.writeInt32(2, direction);
      }
      if (duration != 0) {
        output.writeInt32(3, duration);
      }
      if (talkDuration != 0) {
        output.writeInt32(4, talkDuration);
      }
      if (wifiDuration != 0) {
        output.writeInt32(5, wifiDuration);
      }
      if (recordType != 0) {
        output.writeInt32(6, recordType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base size and adds one term per field under exactly the conditions writeTo
      // uses.
      int size = super.computeSerializedSize();
      if (answered) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, answered);
      }
      if (direction != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, direction);
      }
      if (duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, duration);
      }
      if (talkDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, talkDuration);
      }
      if (wifiDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, wifiDuration);
      }
      if (recordType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, recordType);
      }
      return size;
    }

    public CallLogRecord mergeFields(CodedInputReader input) throws IOException {
      while (true) {
        // Each tag is the field number shifted left three bits plus the wire type. All six fields
        // are varints (type 0), so field 3 gives 3 << 3 = 24, and tag 0 marks the end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped; a false result from skipField ends parsing with the fields
            // read so far kept.
            if (!WireUtil.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            answered = input.readBool();
            break;
          }
          case 16: {
            direction = input.readInt32();
            break;
          }
          case 24: {
            duration = input.readInt32();
            break;
          }
          case 32: {
            talkDuration = input.readInt32();
            break;
          }
          case 40: {
            wifiDuration = input.readInt32();
            break;
          }
          case 48: {
            recordType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh record, so fields absent from data keep their cleared defaults.
     */
    public static CallLogRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return ProtoMessage.<CallLogRecord>mergeFromBytes(new CallLogRecord(), data);
    }
  }
}
