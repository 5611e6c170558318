/*
 * Holds a count and a list of DeviceRecord entries and converts them to and from the protocol
 * buffer wire format, with count as field 1 and each record as field 2. writeTo and
 * computeSerializedSize test the fields in the same order and under the same conditions, so the
 * reported size matches the bytes written. readFrom merges parsed values into the current object
 * instead of resetting it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class DeviceList extends NanoMessage {

  public int count;

  public DeviceRecord[] items;


  public DeviceList() {
    clear();
  }


  public DeviceList clear() {
    this.count = 0;
    this.items = DeviceRecord.emptyArray();
    this.cachedSize = -1;
    return this;
  }


  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the default and is left off the wire, so a parsed list without field 1 also ends
    // with count 0; the value uses the unsigned varint encoding.
    if (this.count != 0) {
      output.writeUInt32(1, this.count);
    }
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        DeviceRecord element = this.items[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();

    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
    }
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        DeviceRecord element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return readFrom(input);
  }

  public DeviceList readFrom(CodedInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.count = input.readUInt32();
          break;
        }

        // Tag 18 is field 2 with wire type 2. Existing items are kept and new records are
        // appended, e.g. two held and three read give an array of five, filled at indices 2 to 4.
        case 18: {
          int length = WireFormat.repeatedFieldArrayLength(input, 18);
          int i = this.items == null ? 0 : this.items.length;
          DeviceRecord[] target = new DeviceRecord[i + length];

          if (i != 0) {
            System.arraycopy(this.items, 0, target, 0, i);
          }
          // Every record but the last consumes the repeated tag that follows it, while the last
          // leaves the next tag for the outer loop.
          for (; i < target.length - 1; i++) {
            target[i] = new DeviceRecord();
            input.readMessage(target[i]);
            input.readTag();
          }
          target[i] = new DeviceRecord();
          input.readMessage(target[i]);
          this.items = target;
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
