/*
 * Holds one repeated field of CardRef messages under field number 1 and writes it to and merges it
 * from protobuf bytes. Elements are written with writeMessage and sized with computeMessageSize,
 * and both methods skip null entries, so they agree on which elements count. Decoding appends to
 * the existing nodes array rather than replacing it, so reuse without clearFields accumulates
 * nodes.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class NodeListMessage extends NanoMessage {
  public CardRef[] nodes;

  public NodeListMessage() {
    clearFields();
  }

  public NodeListMessage clearFields() {
    this.nodes = CardRef.lazyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.nodes != null && this.nodes.length > 0) {
      for(int i  = 0; i < this.nodes.length; ++i) {
        CardRef nodesMessage = this.nodes[i];
        if(nodesMessage != null) {
          output.writeMessage(1, nodesMessage);
        }
      }
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.nodes != null && this.nodes.length > 0) {
      for(int i = 0; i < this.nodes.length; ++i) {
        CardRef nodesMessage = this.nodes[i];
        if(nodesMessage != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, nodesMessage);
        }
      }
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return this.mergeFields(input);
  }

  public NodeListMessage mergeFields(CodedInput input) {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          break;
        case 10:
          // Parsed CardRefs are placed after the current ones. The loop reads a tag between
          // elements but not after the last. With 0 held and a count of 1, the loop body never
          // runs and slot 0 is filled by the final readMessage, which reads no tag after it.
          int newNodesLength = WireFormat.getRepeatedFieldArrayLength(input, 10);
          int currentNodesLength = this.nodes == null?0:this.nodes.length;
          CardRef[] newNodes = new CardRef[newNodesLength + currentNodesLength];
          if(currentNodesLength != 0) {
            System.arraycopy(this.nodes, 0, newNodes, 0, currentNodesLength);
          }

          for(; currentNodesLength < newNodes.length - 1; ++currentNodesLength) {
            newNodes[currentNodesLength] = new CardRef();
            input.readMessage(newNodes[currentNodesLength]);
            input.readTag();
          }

          newNodes[currentNodesLength] = new CardRef();
          input.readMessage(newNodes[currentNodesLength]);
          this.nodes = newNodes;
          continue;
        default:
          // An unknown tag the helper declines ends parsing with the nodes read so far.
          if(WireFormat.parseUnknownField(input, tag)) {
            continue;
          }
      }

      return this;
    }
  }
}
