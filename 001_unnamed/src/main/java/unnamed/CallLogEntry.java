/*
 * Holds one call log entry as a nano protocol buffer message, serialized under field numbers 1 to
 * 34. writeTo writes a field only when it differs from its default (empty string, 0 or false).
 * computeSerializedSize must apply exactly the same conditions so that the size it reports matches
 * the bytes written. mergeFrom delegates to parseFields, which reads tags until the end of input
 * or until an unrecognized field cannot be skipped. Any change to a field number has to be made in
 * all three methods.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public class CallLogEntry extends NanoMessage {

	public String number = "";

	public long date = 0;

	public int duration = 0;

	public int type = 0;

	public String countryIso = "";

	public String geocodedLocation = "";

	public int ringDuration = -1;

	public boolean isSelected = false;

	public int callType = 0;

	public String formattedNumber = "";

	public String normalizedNumber = "";

	public String lookupUri = "";

	public String name = "";

	public int numberPresentation = 0;

	public boolean isVoicemail = false;

	public String accountName = "";

	public String accountId = "";

	public String voicemailUri = "";

	public int transcriptionState = 0;

	public String cachedFormattedNumber = "";

	public String cachedLookupKey = "";

	public String cachedName = "";

	public int cachedLookupType = 0;

	public String cachedPhotoUri = "";

	public int features = 0;

	public boolean isNew = false;

	public String cachedLabel;

	public long dataUsage = 0;

	public boolean isRead = false;

	public String subscriptionId = "";

	public boolean hasContentValues = false;

	public boolean isNumberFromExchange = false;

	public int sortOrder = 0;

	public int presentationFlags = 0;

	public int simSlotPos = 0;

	public int rawSlotIndex = 0;

	public int mContactId = 0;

	/**
	 * Fills this object in place and returns it. Merging into an existing entry therefore
	 * overwrites only the fields present in the input.
	 */
	@Override
	public NanoMessage mergeFrom(CodedInput input) {
		return parseFields(input);
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields are written in ascending field-number order, and each uses the encoding that
		// parseFields reads back, e.g. date as int64 and callType as a varint.
		if (callType != 0) {
			output.writeUInt32(1, this.callType);
		}
		if (!number.equals("")) {
			output.writeString(2, this.number);
		}
		// date and dataUsage are longs written as int64. The int fields go out as uint32 and are
		// read back with readInt32; for non-negative values the varint bytes are identical.
		if (date != 0) {
			output.writeInt64(3, this.date);
		}
		if (duration != 0) {
			output.writeUInt32(4, this.duration);
		}
		if (type != 0) {
			output.writeUInt32(5, this.type);
		}
		if (!geocodedLocation.equals("")) {
			output.writeString(6, this.geocodedLocation);
		}
		if (!name.equals("")) {
			output.writeString(7, this.name);
		}
		if (!countryIso.equals("")) {
			output.writeString(8, this.countryIso);
		}
		if (!formattedNumber.equals("")) {
			output.writeString(9, this.formattedNumber);
		}
		if (!normalizedNumber.equals("")) {
			output.writeString(10, this.normalizedNumber);
		}
		if (numberPresentation != 0) {
			output.writeUInt32(11, this.numberPresentation);
		}
		if (this.mContactId != 0) {
			output.writeUInt32(12, this.mContactId);
		}
		if (isSelected) {
			output.writeBool(13, this.isSelected);
		}
		if (!accountId.equals("")) {
			output.writeString(14, this.accountId);
		}
		if (!accountName.equals("")) {
			output.writeString(15, this.accountName);
		}
		if (simSlotPos != 0) {
			output.writeUInt32(16, this.simSlotPos);
		}
		if (isVoicemail) {
			output.writeBool(17, this.isVoicemail);
		}
		if (transcriptionState != 0) {
			output.writeUInt32(18, this.transcriptionState);
		}
		if (!voicemailUri.equals("")) {
			output.writeString(19, this.voicemailUri);
		}
		if (!this.cachedPhotoUri.equals("")) {
			output.writeString(20, this.cachedPhotoUri);
		}
		if (cachedLookupType != 0) {
			output.writeUInt32(21, this.cachedLookupType);
		}
		if (features != 0) {
			output.writeUInt32(22, this.features);
		}
		if (!cachedLookupKey.equals("")) {
			output.writeString(23, this.cachedLookupKey);
		}
		if (dataUsage != 0) {
			output.writeInt64(24, this.dataUsage);
		}
		if (isRead) {
			output.writeBool(25, this.isRead);
		}
		if (!cachedName.equals("")) {
			output.writeString(26, this.cachedName);
		}
		if (!cachedFormattedNumber.equals("")) {
			output.writeString(27, this.cachedFormattedNumber);
		}
		if (!subscriptionId.equals("")) {
			output.writeString(28, this.subscriptionId);
		}
		if (presentationFlags != 0) {
			output.writeUInt32(29, this.presentationFlags);
		}
		if (hasContentValues) {
			output.writeBool(30, this.hasContentValues);
		}
		if (this.ringDuration != 0) {
			output.writeUInt32(31, this.ringDuration);
		}
		if (!lookupUri.equals("")) {
			output.writeString(32, this.lookupUri);
		}
		if (isNew) {
			output.writeBool(33, this.isNew);
		}
		// rawSlotIndex is written only when positive, so both 0 and negative values are left out.
		// computeSerializedSize uses the same test.
		if (this.rawSlotIndex > 0) {
			output.writeUInt32(34, this.rawSlotIndex);
		}
		// Superclass content is written after the known fields, just as computeSerializedSize
		// starts from the superclass size.
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Mirrors writeTo condition for condition. If one method gains or changes a field without
		// the other, the reported size no longer matches the bytes written.
		int size = super.computeSerializedSize();
		if (callType != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(1, this.callType);
		}
		if (!number.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, this.number);
		}
		if (date != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size(3, this.date);
		}
		if (duration != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(4, this.duration);
		}
		if (type != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(5, this.type);
		}
		if (!geocodedLocation.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(6, this.geocodedLocation);
		}
		if (!name.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(7, this.name);
		}
		if (!countryIso.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(8, this.countryIso);
		}
		if (!formattedNumber.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(9, this.formattedNumber);
		}
		if (!normalizedNumber.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(10, this.normalizedNumber);
		}
		if (numberPresentation != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(11, this.numberPresentation);
		}
		if (this.mContactId != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(12, this.mContactId);
		}
		if (isSelected) {
			size += CodedOutputByteBufferNano.computeBoolSize(13, this.isSelected);
		}
		if (!accountId.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(14, this.accountId);
		}
		if (!accountName.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(15, this.accountName);
		}
		if (simSlotPos != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(16, this.simSlotPos);
		}
		if (isVoicemail) {
			size += CodedOutputByteBufferNano.computeBoolSize(17, this.isVoicemail);
		}
		if (transcriptionState != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(18, this.transcriptionState);
		}
		if (!voicemailUri.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(19, this.voicemailUri);
		}
		if (!this.cachedPhotoUri.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(20, this.cachedPhotoUri);
		}
		if (cachedLookupType != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(21, this.cachedLookupType);
		}
		if (features != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(22, this.features);
		}
		if (!cachedLookupKey.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(23, this.cachedLookupKey);
		}
		if (dataUsage != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size(24, this.dataUsage);
		}
		if (isRead) {
			size += CodedOutputByteBufferNano.computeBoolSize(25, this.isRead);
		}
		if (!cachedName.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(26, this.cachedName);
		}
		if (!cachedFormattedNumber.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(27, this.cachedFormattedNumber);
		}
		if (!subscriptionId.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(28, this.subscriptionId);
		}
		if (presentationFlags != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(29, this.presentationFlags);
		}
		if (hasContentValues) {
			size += CodedOutputByteBufferNano.computeBoolSize(30, this.hasContentValues);
		}
		if (this.ringDuration != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(31, this.ringDuration);
		}
		if (!lookupUri.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(32, this.lookupUri);
		}
		if (isNew) {
			size += CodedOutputByteBufferNano.computeBoolSize(33, this.isNew);
		}
		if (this.rawSlotIndex > 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(34, this.rawSlotIndex);
		}
		return size;
	}

	/**
	 * Each case value is a full wire tag: the field number shifted left by 3, plus the wire type.
	 * For example, 8 is field 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2) and
	 * 258 is field 32 (32<<3|2). Fields absent from the input keep their current values.
	 */
	public CallLogEntry parseFields(CodedInput input) {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// Tag 0 marks the end of input. This break leaves the switch, and the break after the
			// switch leaves the loop.
			case 0:
				break;
			// continue goes straight to reading the next tag, skipping the loop-ending break below
			// the switch.
			case 8:
				callType = input.readInt32();
				continue;
			case 18:
				number = input.readString();
				continue;
			case 24:
				date = input.readInt64();
				continue;
			case 32:
				duration = input.readInt32();
				continue;
			case 40:
				type = input.readInt32();
				continue;
			case 50:
				geocodedLocation = input.readString();
				continue;
			case 58:
				name = input.readString();
				continue;
			case 66:
				countryIso = input.readString();
				continue;
			case 74:
				formattedNumber = input.readString();
				continue;
			case 82:
				normalizedNumber = input.readString();
				continue;
			case 88:
				numberPresentation = input.readInt32();
				continue;
			case 96:
				mContactId = input.readInt32();
				continue;
			case 104:
				isSelected = input.readBool();
				continue;
			case 114:
				accountId = input.readString();
				continue;
			case 122:
				accountName = input.readString();
				continue;
			// From field 16 on, the tag no longer fits in 7 bits (16<<3|0 = 128), so these tags
			// take two varint bytes on the wire.
			case 128:
				simSlotPos = input.readInt32();
				continue;
			case 136:
				isVoicemail = input.readBool();
				continue;
			case 144:
				transcriptionState = input.readInt32();
				continue;
			case 154:
				voicemailUri = input.readString();
				continue;
			case 162:
				cachedPhotoUri = input.readString();
				continue;
			case 168:
				cachedLookupType = input.readInt32();
				continue;
			case 176:
				features = input.readInt32();
				continue;
			case 186:
				cachedLookupKey = input.readString();
				continue;
			case 192:
				dataUsage = input.readInt64();
				continue;
			case 200:
				isRead = input.readBool();
				continue;
			case 210:
				cachedName = input.readString();
				continue;
			case 218:
				cachedFormattedNumber = input.readString();
				continue;
			case 226:
				subscriptionId = input.readString();
				continue;
			case 232:
				presentationFlags = input.readInt32();
				continue;
			case 240:
				hasContentValues = input.readBool();
				continue;
			case 248:
				ringDuration = input.readInt32();
				continue;
			case 258:
				lookupUri = input.readString();
				continue;
			case 264:
				isNew = input.readBool();
				continue;
			case 272:
				rawSlotIndex = input.readInt32();
				continue;
			default:
				// Unrecognized tags go to WireFormat.parseUnknownField. When it returns true
				// parsing continues; otherwise parsing stops and the entry is returned with what
				// was read so far.
				if (WireFormat.parseUnknownField(input, tag)) {
					continue;
				}
				break;
			}
			break;
		}
		return this;
	}
}
