/*
 * Holds one record of four optional fields, a signed code, a nested PayloadChunk, an unsigned
 * offset and a text label, and writes, sizes and parses them in field order 1 to 4. A field at its
 * default (zero, null or empty) is omitted on write, and readFrom merges into the current values.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class DeviceRecord extends NanoMessage {

  /* cached empty array */
  private static volatile DeviceRecord[] cache;

  /**
   * Returns the empty object array.
   */
  public static DeviceRecord[] emptyArray() {
    // Double-checked locking on the volatile field builds the zero-length array once, and every
    // caller then shares that same instance.
    if (cache == null) {
      synchronized (Locks.LAZY_INIT_LOCK) {
        if (cache == null) {
          cache = new DeviceRecord[0];
        }
      }
    }
    return cache;
  }

  public int code;

  public PayloadChunk detail;

  public int offset;

  public String label;


  public DeviceRecord() {
    clear();
  }


  public DeviceRecord clear() {
    this.code = 0;
    this.detail = null;
    this.offset = 0;
    // Label defaults to the empty string, the value that writeTo and computeSerializedSize treat
    // as absent.
    this.label = "";
    this.cachedSize = -1;
    return this;
  }


  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.code != 0) {
      // writeInt32 sign-extends a negative code to a ten-byte varint, whereas offset below uses
      // the unsigned encoding.
      output.writeInt32(1, this.code);
    }
    if (this.detail != null) {
      output.writeMessage(2, this.detail);
    }
    if (this.offset != 0) {
      output.writeUInt32(3, this.offset);
    }
    if (!this.label.equals("")) {
      output.writeString(4, this.label);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();

    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    }
    if (this.detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
    }
    if (this.offset != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.offset);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return readFrom(input);
  }

  public DeviceRecord readFrom(CodedInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.code = input.readInt32();
          break;
        }

        case 18: {
          // A repeated field-2 entry is merged into the existing PayloadChunk instead of replacing
          // it.
          if (this.detail == null) {
            this.detail = new PayloadChunk();
          }

          input.readMessage(this.detail);
          break;
        }

        case 24: {
          this.offset = input.readUInt32();
          break;
        }

        case 34: {
          this.label = input.readString();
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
