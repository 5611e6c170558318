/*
 * Carries a mode, payload and digest byte arrays, a 64-bit sequence, and retries and priority
 * counts, in protobuf fields 1 to 6. Reading overwrites each field as its tag arrives, so a
 * repeated tag keeps the last value; writing and size computation skip every field still at its
 * default.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class Blob extends NanoMessage {
  public Blob() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Blob clearFields() {
    this.mode = 0;
    // Byte fields start as the shared EMPTY_BYTES array; writeTo compares by content with
    // Arrays.equals, so any zero-length array is left out, not only that instance.
    this.payload = WireFormat.EMPTY_BYTES;
    this.digest = WireFormat.EMPTY_BYTES;
    this.sequence = 0L;
    this.retries = 0;
    this.priority = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.mode != 0) {
      output.writeInt32(1, this.mode);
    }
    if (!Arrays.equals(this.payload, WireFormat.EMPTY_BYTES)) {
      output.writeBytes(2, this.payload);
    }
    if (!Arrays.equals(this.digest, WireFormat.EMPTY_BYTES)) {
      output.writeBytes(3, this.digest);
    }
    if (this.sequence != 0) {
      output.writeInt64(4, this.sequence);
    }
    if (this.retries != 0) {
      output.writeInt32(5, this.retries);
    }
    if (this.priority != 0) {
      output.writeInt32(6, this.priority);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (this.mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
    }
    // Each skip condition here must mirror the one in writeTo, field by field, or the size
    // reported will differ from the bytes produced.
    if (!Arrays.equals(this.payload, WireFormat.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
    }
    if (!Arrays.equals(this.digest, WireFormat.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.digest);
    }
    if (this.sequence != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.sequence);
    }
    if (this.retries != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.retries);
    }
    if (this.priority != 0) {
      return size + CodedOutputByteBufferNano.computeInt32Size(6, this.priority);
    }
    return size;
  }

  public Blob readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      // Tags 8, 32, 40 and 48 are varints for fields 1, 4, 5 and 6; 18 and 26 are length-delimited
      // bytes for fields 2 and 3.
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.mode = in.readInt32();
          break;
        case 18:
          this.payload = in.readBytes();
          break;
        case 26:
          this.digest = in.readBytes();
          break;
        case 32:
          this.sequence = in.readUInt64();
          break;
        case 40:
          this.retries = in.readInt32();
          break;
        case 48:
          this.priority = in.readInt32();
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public int mode;
  public byte[] payload;
  public byte[] digest;
  public long sequence;
  public int retries;
  public int priority;
}
