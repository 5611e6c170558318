/*
 * Holds a repeated list of ChildMessage items plus latitude, longitude, a label and an unsigned
 * count, in protobuf fields 1 to 5. readFields appends newly read items after existing ones, while
 * scalar fields are overwritten; writeTo and computeSize skip null items and any scalar left at
 * its default, and must keep the same conditions.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Geo extends NanoMessage {
  public Geo() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Geo clearFields() {
    items = ChildMessage.emptyArray();
    lat = 0.0;
    lng = 0.0;
    label = "";
    count = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        ChildMessage element = this.items[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    // Doubles are compared by bit pattern, so 0.0 is skipped but -0.0 is written, since their bits
    // differ.
    if (Double.doubleToLongBits(this.lat) != Double.doubleToLongBits(0.0)) {
      output.writeDouble(2, this.lat);
    }
    if (Double.doubleToLongBits(this.lng) != Double.doubleToLongBits(0.0)) {
      output.writeDouble(3, this.lng);
    }
    if (!this.label.equals("")) {
      output.writeString(4, this.label);
    }
    if (this.count != 0) {
      output.writeUInt32(5, this.count);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        ChildMessage element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (Double.doubleToLongBits(this.lat) != Double.doubleToLongBits(0.0)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(2, this.lat);
    }
    if (Double.doubleToLongBits(this.lng) != Double.doubleToLongBits(0.0)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(3, this.lng);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
    }
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.count);
    }
    return size;
  }

  public Geo readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Tag 10 is field 1 length-delimited. With 1 existing item and arrayLength 2, the new
          // array has 3 slots: slot 0 is copied, slot 1 is read followed by the next tag, and slot
          // 2 is read after the loop so its following tag is left for the outer loop.
          int arrayLength = WireFormat.arrayLength(in, 10);
          int i = this.items == null ? 0 : this.items.length;
          ChildMessage[] newArray = new ChildMessage[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.items, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = new ChildMessage();
            in.readMessage(newArray[i]);
            in.readTag();
            i++;
          }
          newArray[i] = new ChildMessage();
          in.readMessage(newArray[i]);
          this.items = newArray;
          break;
        // Tags 17 and 25 use wire type 1, the fixed 64-bit form that doubles use; 34 is field 4
        // length-delimited and 40 is field 5 as a varint.
        case 17:
          this.lat = in.readDouble();
          break;
        case 25:
          this.lng = in.readDouble();
          break;
        case 34:
          this.label = in.readString();
          break;
        case 40:
          this.count = in.readUInt32();
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public ChildMessage[] items;
  public double lat;
  public double lng;
  public String label;
  public int count;
}
