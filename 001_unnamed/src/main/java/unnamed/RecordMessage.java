/*
 * Encodes and decodes a record in protobuf wire format. It holds a nested header, a repeated
 * unsigned id list, more nested messages, scalar flags, two strings and two repeated lists.
 * writeTo and computeSerializedSize walk the fields in the same order under the same default
 * checks, so a field added to one must be added to the other. mergeFields accepts ids either as
 * one tag per value (tag 16) or as a packed block (tag 18), and both forms append to the ids
 * already held. Repeated tags and children also append, while nested messages are merged into any
 * instance present.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RecordMessage extends NanoMessage {
  public UserProfile2 header;
  public int[] ids;
  public TypedValue info;
  public int flags;
  public int mode;
  public TimeSync extra;
  public String text;
  public String note;
  public String[] tags;
  public Child[] children;

  public RecordMessage() {
    clearFields();
  }

  public RecordMessage clearFields() {
    this.header = null;
    this.ids = WireFormat.EMPTY_INT_ARRAY;
    this.info = null;
    this.flags = 0;
    this.mode = 0;
    this.extra = null;
    this.text = "";
    this.note = "";
    this.tags = WireFormat.EMPTY_STRING_ARRAY;
    this.children = Child.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.header != null) {
      output.a(1, this.header);
    }

    int i;
    // ids are always written unpacked, one field-2 tag per value, even though mergeFields also
    // reads the packed form.
    if(this.ids != null && this.ids.length > 0) {
      for(i = 0; i < this.ids.length; ++i) {
        output.writeUInt32(2, this.ids[i]);
      }
    }

    if(this.info != null) {
      output.writeMessage(3, this.info);
    }

    // flags and mode use unsigned varints on both write and read, so a negative int takes five
    // bytes rather than ten.
    if(this.flags != 0) {
      output.writeUInt32(4, this.flags);
    }

    if(this.mode != 0) {
      output.writeUInt32(5, this.mode);
    }

    if(this.extra != null) {
      output.a(6, this.extra);
    }

    if(!this.text.equals("")) {
      output.writeString(7, this.text);
    }

    if(!this.note.equals("")) {
      output.writeString(8, this.note);
    }

    if(this.tags != null && this.tags.length > 0) {
      for(i = 0; i < this.tags.length; ++i) {
        String element = this.tags[i];
        if(element != null) {
          output.writeString(100, element);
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
    if(this.header != null) {
      size += CodedOutputByteBufferNano.b(1, this.header);
    }

    int uin32Count;
    if(this.ids != null && this.ids.length > 0) {
      uin32Count = 0;

      for(int i = 0; i < this.ids.length; ++i) {
        uin32Count = uin32Count + CodedOutputByteBufferNano.computeRawVarint32Size(this.ids[i]);
      }

      // Tag 16 fits in one byte, so each id adds one tag byte plus its varint. For example, ids
      // {1, 300} give 1 + 2 + 2×1 = 5 bytes.
      size = size + uin32Count + 1 * this.ids.length;
    }

    if(this.info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.info);
    }

    if(this.flags != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.flags);
    }

    if(this.mode != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.mode);
    }

    if(this.extra != null) {
      size += CodedOutputByteBufferNano.b(6, this.extra);
    }

    if(!this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.text);
    }

    if(!this.note.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.note);
    }

    if(this.tags != null && this.tags.length > 0) {
      uin32Count = 0;
      int nonNullCount = 0;

      for(int i = 0; i < this.tags.length; ++i) {
        String element = this.tags[i];
        if(element != null) {
          ++nonNullCount;
          uin32Count += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }

      // Tag 802 for field 100 needs two varint bytes, hence 2 per non-null tag. A null entry is
      // neither written nor counted.
      size = size + uin32Count + 2 * nonNullCount;
    }

    if(this.children != null && this.children.length > 0) {
      for(int i = 0; i < this.children.length; ++i) {
        Child child = this.children[i];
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

  public RecordMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      int newLength;
      int index;
      int oldLimit;
      int position;
      int count;
      switch(tag) {
        // Tag 0 ends the input; the switch breaks and the method returns this.
        case 0:
          break;
        case 10:
          if(this.header == null) {
            this.header = new UserProfile2();
          }

          input.readMessage(this.header);
          continue;
        case 16:
          // Unpacked ids grow the array by the counted run, and the loop reads a tag between
          // values but not after the last. With 2 ids held and a count of 2, slots 2 and 3 are
          // filled.
          newLength = WireFormat.getRepeatedFieldArrayLength(input, 16);
          index = this.ids == null?0:this.ids.length;
          int[] grownIds = new int[newLength + index];
          if(index != 0) {
            System.arraycopy(this.ids, 0, grownIds, 0, index);
          }

          for(; index < grownIds.length - 1; ++index) {
            grownIds[index] = input.readUInt32();
            input.readTag();
          }

          grownIds[index] = input.readUInt32();
          this.ids = grownIds;
          continue;
        case 18:
          // Packed encoding: count the values first, then read them.
          oldLimit = input.pushLimit(input.readRawVarint32());
          // The position is kept so the counting pass can be undone. The limit pushed above
          // confines both passes to this block's bytes.
          position = input.getPosition();

          // Counting decodes each varint only to step over it. For example, a 3-byte block holding
          // 1, 2 and 3 gives a count of 3.
          for(count = 0; input.getBytesUntilLimit() > 0; ++count) {
            input.readUInt32();
          }

          input.rewindToPosition(position);
          index = this.ids == null?0:this.ids.length;
          int[] newIds = new int[count + index];
          if(index != 0) {
            System.arraycopy(this.ids, 0, newIds, 0, index);
          }

          while(index < newIds.length) {
            newIds[index] = input.readUInt32();
            ++index;
          }

          this.ids = newIds;
          // Popping the limit restores the bound saved from pushLimit, so reading resumes against
          // the enclosing limit before the next readTag.
          input.popLimit(oldLimit);
          continue;
        case 26:
          if(this.info == null) {
            this.info = new TypedValue();
          }

          input.readMessage(this.info);
          continue;
        case 32:
          this.flags = input.readUInt32();
          continue;
        case 40:
          this.mode = input.readUInt32();
          continue;
        case 50:
          if(this.extra == null) {
            this.extra = new TimeSync();
          }

          input.readMessage(this.extra);
          continue;
        case 58:
          this.text = input.readString();
          continue;
        case 66:
          this.note = input.readString();
          continue;
        // Tag 802 is field 100. Strings append after the existing tags, with a tag read between
        // them but not after the last.
        case 802:
          newLength = WireFormat.getRepeatedFieldArrayLength(input, 802);
          index = this.tags == null?0:this.tags.length;
          String[] newTags = new String[newLength + index];
          if(index != 0) {
            System.arraycopy(this.tags, 0, newTags, 0, index);
          }

          for(; index < newTags.length - 1; ++index) {
            newTags[index] = input.readString();
            input.readTag();
          }

          newTags[index] = input.readString();
          this.tags = newTags;
          continue;
        // Children use tag 1618 (field 202) and are appended as freshly built Child messages.
        case 1618:
          newLength = WireFormat.getRepeatedFieldArrayLength(input, 1618);
          index = this.children == null?0:this.children.length;
          Child[] newChildren = new Child[newLength + index];
          if(index != 0) {
            System.arraycopy(this.children, 0, newChildren, 0, index);
          }

          for(; index < newChildren.length - 1; ++index) {
            newChildren[index] = new Child();
            input.readMessage(newChildren[index]);
            input.readTag();
          }

          newChildren[index] = new Child();
          input.readMessage(newChildren[index]);
          this.children = newChildren;
          continue;
        default:
          // Unknown fields are skipped while the helper returns true; false ends parsing with the
          // fields read so far.
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
