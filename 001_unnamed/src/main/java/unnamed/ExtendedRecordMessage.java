/*
 * Writes a record of a string key, numeric fields, two nested messages and two repeated lists to
 * protobuf wire format, and merges it back from a CodedInput. A field is emitted only when it
 * differs from the default set in clearFields. computeSerializedSize repeats the conditions of
 * writeTo, so a change to one needs the same change to the other. The header and the two lists use
 * field numbers 200 to 202, whose tags take two bytes each. Parsing appends to the repeated arrays
 * and merges into existing nested messages, so calling clearFields first gives a fresh decode.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ExtendedRecordMessage extends NanoMessage {
  public String key;
  public int rank;
  public long stamp;
  public TypedValue info;
  public int level;
  public int mode;
  public UserProfile2 header;
  public String[] tags;
  public Child[] children;

  public ExtendedRecordMessage() {
    clearFields();
  }

  public ExtendedRecordMessage clearFields() {
    this.key = "";
    this.rank = 0;
    this.stamp = 0L;
    this.info = null;
    this.level = 0;
    this.mode = 0;
    this.header = null;
    this.tags = WireFormat.EMPTY_STRING_ARRAY;
    this.children = Child.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    int i;
    if(!this.key.equals("")) {
      output.writeString(1, this.key);
    }

    if(this.rank != 0) {
      output.writeInt32(2, this.rank);
    }

    if(this.stamp != 0L) {
      output.writeInt64(3, this.stamp);
    }

    if(this.info != null) {
      output.writeMessage(4, this.info);
    }

    if(this.level != 0) {
      output.writeInt32(5, this.level);
    }

    // mode is written as unsigned and read back with readUInt32. level uses int32, where a
    // negative value costs ten bytes on the wire.
    if(this.mode != 0) {
      output.writeUInt32(6, this.mode);
    }

    if(this.header != null) {
      output.a(200, this.header);
    }

    // Null entries are skipped, so a tags array containing nulls comes back shorter after a round
    // trip.
    if(this.tags != null && this.tags.length > 0) {
      for(i = 0; i < this.tags.length; ++i) {
        String element = this.tags[i];
        if(element != null) {
          output.writeString(201, element);
        }
      }
    }

    if(this.children != null && this.children.length > 0) {
      for(i = 0; i < this.children.length; ++i) {
        Child child = this.children[i];
        if(child != null) {
          output.a(202, child);
        }
      }
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    }

    if(this.rank != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
    }

    if(this.stamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.stamp);
    }

    if(this.info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.info);
    }

    if(this.level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
    }

    if(this.mode != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(6, this.mode);
    }

    if(this.header != null) {
      size += CodedOutputByteBufferNano.b(200, this.header);
    }

    if(this.tags != null && this.tags.length > 0) {
      int i = 0;
      int nonNullCount = 0;

      for(int i1 = 0; i1 < this.tags.length; ++i1) {
        String element = this.tags[i1];
        if(element != null) {
          ++nonNullCount;
          i += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }

      // Each tag for field 201 (value 1610) is a two-byte varint, hence 2 per non-null element.
      // For example, two ASCII tags of 3 and 5 characters add (1+3) + (1+5) + 2×2 = 14 bytes.
      size = size + i + 2 * nonNullCount;
    }

    if(this.children != null && this.children.length > 0) {
      for(int index = 0; index < this.children.length; ++index) {
        Child child = this.children[index];
        if(child != null) {
          size += CodedOutputByteBufferNano.b(202, child);
        }
      }
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return this.mergeFields(input);
  }

  public ExtendedRecordMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      int newChildrenLength;
      int currentChildrenLength;
      int newTagsLength;
      int currentTagsLength;
      switch(tag) {
        case 0:
          break;
        case 10:
          this.key = input.readString();
          continue;
        case 16:
          this.rank = input.readInt32();
          continue;
        case 24:
          this.stamp = input.readInt64();
          continue;
        // Nested messages under tags 34 and 1602 are merged into any instance already present, so
        // a repeated occurrence combines with the earlier one.
        case 34:
          if(this.info == null) {
            this.info = new TypedValue();
          }

          input.readMessage(this.info);
          continue;
        case 40:
          this.level = input.readInt32();
          continue;
        case 48:
          this.mode = input.readUInt32();
          continue;
        case 1602:
          if(this.header == null) {
            this.header = new UserProfile2();
          }

          input.readMessage(this.header);
          continue;
        case 1610:
          // Strings for field 201 are appended after any existing entries. The loop consumes the
          // repeated tag between consecutive strings but not after the last, leaving the next tag
          // to readTag at the top of the loop. For example, with 2 tags held and a count of 3, the
          // array grows to 5: indices 2 and 3 are each read with a tag after them, and index 4 is
          // read last.
          newTagsLength = WireFormat.getRepeatedFieldArrayLength(input, 1610);
          currentTagsLength = this.tags == null?0:this.tags.length;
          String[] newTags = new String[newTagsLength + currentTagsLength];
          if(currentTagsLength != 0) {
            System.arraycopy(this.tags, 0, newTags, 0, currentTagsLength);
          }

          for(; currentTagsLength < newTags.length - 1; ++currentTagsLength) {
            newTags[currentTagsLength] = input.readString();
            input.readTag();
          }

          newTags[currentTagsLength] = input.readString();
          this.tags = newTags;
          continue;
        case 1618:
          // Children follow the same append scheme, each element a fresh Child filled by
          // readMessage.
          newChildrenLength = WireFormat.getRepeatedFieldArrayLength(input, 1618);
          currentChildrenLength = this.children == null?0:this.children.length;
          Child[] newChildren = new Child[newChildrenLength + currentChildrenLength];
          if(currentChildrenLength != 0) {
            System.arraycopy(this.children, 0, newChildren, 0, currentChildrenLength);
          }

          for(; currentChildrenLength < newChildren.length - 1; ++currentChildrenLength) {
            newChildren[currentChildrenLength] = new Child();
            input.readMessage(newChildren[currentChildrenLength]);
            input.readTag();
          }

          newChildren[currentChildrenLength] = new Child();
          input.readMessage(newChildren[currentChildrenLength]);
          this.children = newChildren;
          continue;
        default:
          // When the helper declines an unknown tag, control drops out of the switch and parsing
          // stops, returning what has been read so far.
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
