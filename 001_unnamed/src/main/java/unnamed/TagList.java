/*
 * Holds two byte arrays, a repeated list of string labels and an int limit as a protobuf-style
 * message. The byte fields are compared by content with WireFormat.EMPTY_BYTES and written only
 * when they differ from it. Labels are written as one field-3 entry per non-null element, and
 * computeSerializedSize counts the same elements. On reading, each run of consecutive label
 * entries is appended to the existing array rather than replacing it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class TagList extends NanoMessage {
  public byte[] rawKey;
  public byte[] rawValue;
  public String[] labels;
  public int limit;
  
  @Override
  public NanoMessage mergeFrom(final CodedInput input) {
    return mergeFromInput(input);
  }
  
  public TagList() {
    clear();
  }
  
  public TagList clear() {
    this.rawKey = WireFormat.EMPTY_BYTES;
    this.rawValue = WireFormat.EMPTY_BYTES;
    this.labels = WireFormat.EMPTY_STRING_ARRAY;
    this.limit = 0;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if(!Arrays.equals(this.rawKey,WireFormat.EMPTY_BYTES)) {
      output.writeBytes(1,this.rawKey);
    }
    if(!Arrays.equals(this.rawValue,WireFormat.EMPTY_BYTES)) {
      output.writeBytes(2,this.rawValue);
    }
    // Null elements are skipped without error, so an array of ["a", null, "b"] writes two labels
    // and reads back as a two-element array.
    if(this.labels != null && this.labels.length > 0) {
      for(int i = 0;i < this.labels.length;i++) {
        final String element = this.labels[i];
        if(element != null) {
          output.writeString(3,element);
        }
      }
    }
    if(this.limit != 0) {
      output.writeInt32(4,this.limit);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!Arrays.equals(this.rawKey,WireFormat.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1,this.rawKey);
    }
    if(!Arrays.equals(this.rawValue,WireFormat.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2,this.rawValue);
    }
    if(this.labels != null && this.labels.length > 0) {
      int dataSize = 0;
      int count = 0;
      for(int i = 0;i < this.labels.length;i++) {
        final String element = this.labels[i];
        if(element != null) {
          count++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      // one tag byte per non-null element
      size = size + dataSize + 1 * count;
    }
    if(this.limit != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4,this.limit);
    }
    return size;
  }
  
  public TagList mergeFromInput(final CodedInput input) {
    int tag;
    while(true) {
      tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          this.rawKey = input.readBytes();
          continue;
        case 18:
          this.rawValue = input.readBytes();
          continue;
        case 26:
          // grow the array by the run of consecutive elements with this tag
          final int arrayLength = WireFormat.repeatedFieldArrayLength(input,26);
          // i starts at the current length, so existing labels are kept: with 2 labels already
          // held and a run of 3, newArray has 5 slots and reading fills indexes 2 to 4.
          int i = (this.labels == null) ? 0 : this.labels.length;
          final String[] newArray = new String[i + arrayLength];
          if(i != 0) {
            System.arraycopy(this.labels,0,newArray,0,i);
          }
          // Each element except the last is followed by a readTag that consumes the next tag-26
          // header of the same run. The last string is read after the loop, so the tag that
          // follows the run is left for the outer switch.
          while(i < newArray.length - 1) {
            newArray[i] = input.readString();
            input.readTag();
            i++;
          }
          newArray[i] = input.readString();
          this.labels = newArray;
          continue;
        case 32:
          this.limit = input.readInt32();
          continue;
        default:
          break;
      }
      if(!WireFormat.parseUnknownField(input,tag)) {
        return this;
      }
    }
  }
}
