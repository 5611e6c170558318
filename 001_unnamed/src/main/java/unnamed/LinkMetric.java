/*
 * Holds four int32 values, type, sequence, priority and weight, as protocol buffer fields 1 to 4,
 * and serializes, sizes and parses them. A field equal to zero is skipped on write and stays zero
 * on read, so a message with all four at zero writes only what super.writeTo adds.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class LinkMetric extends NanoMessage {

  /* cached empty array */
  private static volatile LinkMetric[] cache;

  /**
   * Returns the empty object array.
   */
  public static LinkMetric[] emptyArray() {
    // Lazily creates one shared zero-length array under Locks.LAZY_INIT_LOCK. The second null
    // check stops a thread that waited on the lock from creating another array.
    if (cache == null) {
      synchronized (Locks.LAZY_INIT_LOCK) {
        if (cache == null) {
          cache = new LinkMetric[0];
        }
      }
    }
    return cache;
  }

  public int type;

  public int sequence;

  public int priority;

  public int weight;


  public LinkMetric() {
    clear();
  }


  public LinkMetric clear() {
    this.type = 0;
    this.sequence = 0;
    this.priority = 0;
    this.weight = 0;
    this.cachedSize = -1;
    return this;
  }


  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.type != 0) {
      output.writeInt32(1, this.type);
    }
    if (this.sequence != 0) {
      output.writeInt32(2, this.sequence);
    }
    if (this.priority != 0) {
      output.writeInt32(3, this.priority);
    }
    if (this.weight != 0) {
      output.writeInt32(4, this.weight);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();

    // Each term must match its writeTo branch. computeInt32Size counts the tag plus the varint, so
    // type 300 costs one tag byte and two value bytes.
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    }
    if (this.sequence != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.sequence);
    }
    if (this.priority != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.priority);
    }
    if (this.weight != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.weight);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return readFrom(input);
  }

  public LinkMetric readFrom(CodedInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each tag is the field number times eight plus wire type 0, so 8, 16, 24 and 32 are
        // fields 1 to 4. A later duplicate overwrites an earlier value.
        case 8: {
          this.type = input.readInt32();
          break;
        }

        case 16: {
          this.sequence = input.readInt32();
          break;
        }

        case 24: {
          this.priority = input.readInt32();
          break;
        }

        case 32: {
          this.weight = input.readInt32();
          break;
        }

        default:
          if (!WireFormat.skipField(input, tag)) {
            return this;
          }
      }
    }
  }
}
