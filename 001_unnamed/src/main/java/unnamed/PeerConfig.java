/*
 * Holds a peer's settings as protocol buffer fields 1 to 8: two nested TypedValue addresses, two
 * Endpoint lists, several int32 values and a repeated int32 flags field. writeTo emits flags
 * unpacked, one tag per value. readFrom accepts both the unpacked form (tag 56) and the packed
 * form (tag 58) and appends to any flags already present. computeSerializedSize must stay in step
 * with writeTo. parseFrom builds a fresh instance and fills it through NanoMessage.mergeFrom.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class PeerConfig extends NanoMessage {

  public TypedValue remoteAddress;

  public TypedValue localAddress;

  public int mode;

  public Endpoint[] inbound;

  public Endpoint[] outbound;

  public int window;

  public int[] flags;

  public int peerAbility;


  public PeerConfig() {
    clear();
  }


  public PeerConfig clear() {
    this.remoteAddress = null;
    this.localAddress = null;
    this.mode = 0;
    this.inbound = Endpoint.emptyArray();
    this.outbound = Endpoint.emptyArray();
    this.window = 0;
    // The lists start as empty arrays rather than null, so a freshly cleared config writes no list
    // fields and parsing starts appending from index 0.
    this.flags = WireFormat.EMPTY_INT_ARRAY;
    this.peerAbility = 0;
    this.cachedSize = -1;
    return this;
  }


  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.remoteAddress != null) {
      output.writeMessage(1, this.remoteAddress);
    }
    if (this.localAddress != null) {
      output.writeMessage(2, this.localAddress);
    }
    if (this.mode != 0) {
      output.writeInt32(3, this.mode);
    }
    if (this.inbound != null && this.inbound.length > 0) {
      for (int i = 0; i < this.inbound.length; i++) {
        Endpoint element = this.inbound[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    if (this.outbound != null && this.outbound.length > 0) {
      for (int i = 0; i < this.outbound.length; i++) {
        Endpoint element = this.outbound[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    if (this.window != 0) {
      output.writeInt32(6, this.window);
    }
    // Each flag is written with its own field-7 tag. Zero values inside the array are still
    // written, unlike the zero-valued scalar fields.
    if (this.flags != null && this.flags.length > 0) {
      for (int i = 0; i < this.flags.length; i++) {
        output.writeInt32(7, this.flags[i]);
      }
    }
    if (this.peerAbility != 0) {
      output.writeInt32(8, this.peerAbility);
    }

    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();

    if (this.remoteAddress != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.remoteAddress);
    }
    if (this.localAddress != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.localAddress);
    }
    if (this.mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.mode);
    }
    if (this.inbound != null && this.inbound.length > 0) {
      for (int i = 0; i < this.inbound.length; i++) {
        Endpoint element = this.inbound[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    if (this.outbound != null && this.outbound.length > 0) {
      for (int i = 0; i < this.outbound.length; i++) {
        Endpoint element = this.outbound[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (this.window != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.window);
    }
    // Sizes the unpacked form that writeTo uses. The field-7 tag (56) fits in one byte, hence
    // length * 1; e.g. flags {1, -1} cost 1 + 10 data bytes plus 2 tag bytes, 13 in all.
    if (this.flags != null && this.flags.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.flags.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.flags[i]);
      }
      size += dataSize;
      size += this.flags.length * 1;
    }
    if (this.peerAbility != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.peerAbility);
    }

    return size;
  }

  @Override
  public NanoMessage mergeFrom(CodedInput input) {
    return readFrom(input);
  }

  public PeerConfig readFrom(CodedInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Repeated occurrences of field 1 merge into the same TypedValue rather than replacing
          // it, and field 2 below does the same.
          if (this.remoteAddress == null) {
            this.remoteAddress = new TypedValue();
          }

          input.readMessage(this.remoteAddress);
          break;
        }

        case 18: {
          if (this.localAddress == null) {
            this.localAddress = new TypedValue();
          }

          input.readMessage(this.localAddress);
          break;
        }

        case 24: {
          this.mode = input.readInt32();
          break;
        }

        // Field-4 entries on consecutive tags are read in one pass and appended after any existing
        // inbound endpoints. Field 5 follows the same pattern for outbound.
        case 34: {
          int length = WireFormat.repeatedFieldArrayLength(input, 34);
          int i = this.inbound == null ? 0 : this.inbound.length;
          Endpoint[] target = new Endpoint[i + length];

          if (i != 0) {
            System.arraycopy(this.inbound, 0, target, 0, i);
          }
          // The readTag after each entry but the last consumes the next repeated tag. The final
          // entry leaves the following tag for the outer switch.
          for (; i < target.length - 1; i++) {
            target[i] = new Endpoint();
            input.readMessage(target[i]);
            input.readTag();
          }
          target[i] = new Endpoint();
          input.readMessage(target[i]);
          this.inbound = target;
          break;
        }

        case 42: {
          int length = WireFormat.repeatedFieldArrayLength(input, 42);
          int i = this.outbound == null ? 0 : this.outbound.length;
          Endpoint[] target = new Endpoint[i + length];

          if (i != 0) {
            System.arraycopy(this.outbound, 0, target, 0, i);
          }
          for (; i < target.length - 1; i++) {
            target[i] = new Endpoint();
            input.readMessage(target[i]);
            input.readTag();
          }
          target[i] = new Endpoint();
          input.readMessage(target[i]);
          this.outbound = target;
          break;
        }

        case 48: {
          this.window = input.readInt32();
          break;
        }

        // unpacked repeated values of field 7
        case 56: {
          // Unpacked flags arrive one value per tag 56 and are appended in the same way as the
          // endpoint lists.
          int length = WireFormat.repeatedFieldArrayLength(input, 56);
          int i = this.flags == null ? 0 : this.flags.length;
          int[] target = new int[i + length];

          if (i != 0) {
            System.arraycopy(this.flags, 0, target, 0, i);
          }
          for (; i < target.length - 1; i++) {
            target[i] = input.readInt32();
            input.readTag();
          }
          target[i] = input.readInt32();
          this.flags = target;
          break;
        }

        // packed values of field 7: count them first, then rewind and read
        case 58: {
          // pushLimit confines reads to the packed byte length, so the counting loop stops at its
          // end. The limit it returns is restored by popLimit after the second pass.
          int limit = input.pushLimit(input.readRawVarint32());
          int length = 0;
          int startPos = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            input.readInt32();
            length++;
          }
          // Rewinding lets the array be sized exactly before values are stored, e.g. payload bytes
          // 01 02 03 count as three values and, with two flags already held, give an array of
          // five.
          input.rewindToPosition(startPos);
          int i = this.flags == null ? 0 : this.flags.length;
          int[] target = new int[i + length];

          if (i != 0) {
            System.arraycopy(this.flags, 0, target, 0, i);
          }
          for (; i < target.length; i++) {
            target[i] = input.readInt32();
          }
          this.flags = target;
          input.popLimit(limit);
          break;
        }

        case 64: {
          this.peerAbility = input.readInt32();
          break;
        }

        default:
          // Unknown tags are skipped. When skipField returns false, parsing stops and the fields
          // read so far are kept.
          if (!WireFormat.skipField(input, tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Parses a complete byte array into a new PeerConfig through the shared NanoMessage.mergeFrom
   * helper.
   */
  public static PeerConfig parseFrom(byte[] data) {
    return NanoMessage.mergeFrom(new PeerConfig(), data);
  }
}
