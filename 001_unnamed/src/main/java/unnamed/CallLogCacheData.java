/*
 * Holds a list of call-log records as a protobuf-nano message and converts it to and from bytes.
 * writeTo and computeSerializedSize walk items in the same order and skip the same null entries,
 * so the computed size matches the bytes written. mergeFrom appends parsed records after any
 * records already present. parseFrom runs that parsing on a fresh instance through
 * ProtoMessage.parseInto.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public final class CallLogCacheData extends ProtoMessage {

	/**
	 * Repeated field 1. Null and an empty array both produce no output.
	 */
	public CallLogItem[] items;

	public CallLogCacheData() {
		resetSize();
	}

	public CallLogCacheData resetSize() {
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				CallLogItem element = items[i];
				if (element != null) {
					output.writeMessage(1, element);
				}
			}
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				CallLogItem element = items[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, element);
				}
			}
		}
		return size;
	}

	@Override
	public CallLogCacheData mergeFrom(CodedInputReader input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!WireUtil.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			// Tag 10 is field 1 with a length-delimited payload. j counts this tag plus the run of
			// identical tags right after it, so three records in a row grow the array by three
			// with one copy. Every record except the last is followed by a readTag that consumes
			// the next repeated tag. The tag after the last record is read at the top of the loop.
			case 10: {
				int j = WireUtil.getRepeatedFieldArrayLength(input, 10);
				int i = items == null ? 0 : items.length;
				CallLogItem[] t = new CallLogItem[i + j];
				if (i != 0) {
					System.arraycopy(items, 0, t, 0, i);
				}
				for (; i < t.length - 1; i++) {
					t[i] = new CallLogItem();
					input.readMessage(t[i]);
					input.readTag();
				}
				t[i] = new CallLogItem();
				input.readMessage(t[i]);
				items = t;
				break;
			}
			}
		}
	}

	public static CallLogCacheData parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return ProtoMessage.parseInto(new CallLogCacheData(), data);
	}

}
