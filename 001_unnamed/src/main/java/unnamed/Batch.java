/*
 * Holds a repeated list of Detail records under field 1. Reading appends to any records already
 * present rather than replacing them, and writeTo and computeSize both skip null entries so the
 * records counted are the ones written.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Batch extends NanoMessage {
  public Batch() {
    clearFields();
  }

  @Override
  public NanoMessage mergeFrom(CodedInput in) {
    return readFields(in);
  }

  public Batch clearFields() {
    this.records = Detail.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.records != null && this.records.length > 0) {
      for (int i = 0; i < this.records.length; i++) {
        Detail element = this.records[i];
        if (element != null) {
          output.a(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSize() {
    int size = super.computeSize();
    if (this.records != null && this.records.length > 0) {
      for (int i = 0; i < this.records.length; i++) {
        Detail element = this.records[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.b(1, element);
        }
      }
    }
    return size;
  }

  public Batch readFields(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Tag 10 is field 1 length-delimited. The new array is the old length plus arrayLength;
          // with 2 existing records and arrayLength 3 it has 5 slots, old entries are copied to 0
          // and 1, and slots 2 to 4 are filled in order.
          int arrayLength = WireFormat.arrayLength(in, 10);
          int i = this.records == null ? 0 : this.records.length;
          Detail[] newArray = new Detail[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.records, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = new Detail();
            in.readMessage(newArray[i]);
            // Consumes the tag between consecutive records; the last slot is filled after the loop
            // without reading a tag, so the outer readTag sees the next field.
            in.readTag();
            i++;
          }
          newArray[i] = new Detail();
          in.readMessage(newArray[i]);
          this.records = newArray;
          break;
        default:
          if (!WireFormat.skipField(in, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public Detail[] records;
}
