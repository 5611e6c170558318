/*
 * Holds five int32 measurements, timestamp, rate, bytesIn, bytesOut and level, as protocol buffer
 * fields 1 to 5. writeTo, computeSerializedSize and readFrom handle them in the same order. Zero
 * values are omitted on write, and readFrom overwrites each field it finds while keeping those
 * absent from the input.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class StatsSample extends NanoMessage {

  /* cached empty array */
  private static volatile StatsSample[] cache;

  /**
   * Returns the empty object array.
   */
  public static StatsSample[] emptyArray() {
    // Uses the same lazy, double-checked creation as DeviceRecord and LinkMetric, sharing
    // Locks.LAZY_INIT_LOCK with them.
    if (cache == null) {
      synchronized (Locks.LAZY_INIT_LOCK) {
        if (cache == null) {
          cache = new StatsSample[0];
        }
      }
    }
    return cache;
  }

  public int timestamp;

  public int rate;

  public int bytesIn;

  public int bytesOut;

  public int level;


  /**
   * clear() runs from the constructor, so each new sample starts with every field at zero.
   */
  public StatsSample() {
    clear();
  }


  public StatsSample clear() {
    this.timestamp = 0;
    this.rate = 0;
    this.bytesIn = 0;
    this.bytesOut = 0;
    this.level = 0;
    this.cachedSize = -1;
    return this;
  }


  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.timestamp != 0) {
      output.writeInt32(1, this.timestamp);
    }
    if (this.rate != 0) {
      output.writeInt32(2, this.rate);
    }
    if (this.bytesIn != 0) {
      // bytesIn and bytesOut are signed int32 here, so a negative count would encode as ten bytes.
      output.writeInt32(3, this.bytesIn);
    }
    if (this.bytesOut != 0) {
      output.writeInt32(4, this.bytesOut);
    }
    if (this.level != 0) {
      output.writeInt32(5, this.level);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the superclass size so that whatever super.writeTo adds is counted too.
    int size = super.computeSerializedSize();

    if (this.timestamp != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.timestamp);
    }
    if (this.rate != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.rate);
    }
    if (this.bytesIn != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.bytesIn);
    }
    if (this.bytesOut != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.bytesOut);
    }
    if (this.level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return readFrom(input);
  }

  public StatsSample readFrom(CodedInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.timestamp = input.readInt32();
          break;
        }

        case 16: {
          this.rate = input.readInt32();
          break;
        }

        case 24: {
          this.bytesIn = input.readInt32();
          break;
        }

        case 32: {
          this.bytesOut = input.readInt32();
          break;
        }

        // Tag 40 is field 5 with wire type 0 (5 * 8 + 0).
        case 40: {
          this.level = input.readInt32();
          break;
        }

        default:
          // An unknown field is skipped and parsing continues. A false result from skipField
          // returns the sample as filled so far.
          if (!WireFormat.skipField(input, tag)) {
            return this;
          }
      }
    }
  }
}
