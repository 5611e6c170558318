/*
 * Wraps one repeated field of Item2 messages (field 1) for protobuf encoding and decoding. writeTo
 * emits each non-null element in order and computeSerializedSize adds up the same elements, so
 * null slots take no space and are absent after decoding. mergeFields appends parsed elements to
 * the array already held, so a message reused without clearFields accumulates items.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ItemListMessage extends NanoMessage {
  public Item2[] items;

  public ItemListMessage() {
    clearFields();
  }

  public ItemListMessage clearFields() {
    this.items = Item2.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.items != null && this.items.length > 0) {
      for(int i = 0; i < this.items.length; ++i) {
        Item2 itemsMessage = this.items[i];
        if(itemsMessage != null) {
          output.a(1, itemsMessage);
        }
      }
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.items != null && this.items.length > 0) {
      for(int i = 0; i < this.items.length; ++i) {
        Item2 itemsMessage = this.items[i];
        if(itemsMessage != null) {
          size += CodedOutputByteBufferNano.b(1, itemsMessage);
        }
      }
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return this.mergeFields(input);
  }

  public ItemListMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          break;
        case 10:
          // The helper supplies the count. The loop fills the new slots, reading a tag between
          // items but not after the last, which is left to readTag at the top of the loop. With 1
          // item held and 2 new ones, the array grows to 3 and slots 1 and 2 are filled.
          int newItemsLength = WireFormat.getRepeatedFieldArrayLength(input, 10);
          int index = this.items == null?0:this.items.length;
          Item2[] newItems = new Item2[newItemsLength + index];
          if(index != 0) {
            System.arraycopy(this.items, 0, newItems, 0, index);
          }

          for(; index < newItems.length - 1; ++index) {
            newItems[index] = new Item2();
            input.readMessage(newItems[index]);
            input.readTag();
          }

          newItems[index] = new Item2();
          input.readMessage(newItems[index]);
          this.items = newItems;
          continue;
        default:
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
