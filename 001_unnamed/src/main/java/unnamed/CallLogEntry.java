package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.UnsupportedEncodingException;

/**
 * Call log record serialized by hand in protobuf nano format. A field is written only when it
 * differs from its default (0, false or empty string). computeSerializedSize must test the same
 * conditions for the same field numbers, or the precomputed size will not match the bytes written.
 */
public class CallLogEntry extends NanoMessage {

	public String number = "";

	public long date = 0;

	public int duration = 0;

	public int type = 0;

	public String countryIso = "";

	public String geocodedLocation = "";

	/**
	 * Defaults to -1, but writeTo and computeSerializedSize skip it only at 0, so an untouched
	 * entry still carries field 31.
	 */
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
	 * Same merge behaviour as parseFields.
	 */
	@Override
	public NanoMessage mergeFrom(CodedInput input) {
		return parseFields(input);
	}

	/**
	 * Every String field must be non-null here, since each is tested with equals. Fields go out in
	 * field-number order, followed by whatever super.writeTo adds.
	 */
	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException,
			UnsupportedEncodingException {
		if (callType != 0) {
			output.b(1, this.callType);
		}
		if (!number.equals("")) {
			output.a(2, this.number);
		}
		if (date != 0) {
			output.a(3, this.date);
		}
		if (duration != 0) {
			output.b(4, this.duration);
		}
		if (type != 0) {
			output.b(5, this.type);
		}
		if (!geocodedLocation.equals("")) {
			output.a(6, this.geocodedLocation);
		}
		if (!name.equals("")) {
			output.a(7, this.name);
		}
		if (!countryIso.equals("")) {
			output.a(8, this.countryIso);
		}
		if (!formattedNumber.equals("")) {
			output.a(9, this.formattedNumber);
		}
		if (!normalizedNumber.equals("")) {
			output.a(10, this.normalizedNumber);
		}
		if (numberPresentation != 0) {
			output.b(11, this.numberPresentation);
		}
		if (this.mContactId != 0) {
			output.b(12, this.mContactId);
		}
		if (isSelected) {
			output.a(13, this.isSelected);
		}
		if (!accountId.equals("")) {
			output.a(14, this.accountId);
		}
		if (!accountName.equals("")) {
			output.a(15, this.accountName);
		}
		if (simSlotPos != 0) {
			output.b(16, this.simSlotPos);
		}
		if (isVoicemail) {
			output.a(17, this.isVoicemail);
		}
		if (transcriptionState != 0) {
			output.b(18, this.transcriptionState);
		}
		if (!voicemailUri.equals("")) {
			output.a(19, this.voicemailUri);
		}
		if (!this.cachedPhotoUri.equals("")) {
			output.a(20, this.cachedPhotoUri);
		}
		if (cachedLookupType != 0) {
			output.b(21, this.cachedLookupType);
		}
		if (features != 0) {
			output.b(22, this.features);
		}
		if (!cachedLookupKey.equals("")) {
			output.a(23, this.cachedLookupKey);
		}
		if (dataUsage != 0) {
			output.a(24, this.dataUsage);
		}
		if (isRead) {
			output.a(25, this.isRead);
		}
		if (!cachedName.equals("")) {
			output.a(26, this.cachedName);
		}
		if (!cachedFormattedNumber.equals("")) {
			output.a(27, this.cachedFormattedNumber);
		}
		if (!subscriptionId.equals("")) {
			output.a(28, this.subscriptionId);
		}
		if (presentationFlags != 0) {
			output.b(29, this.presentationFlags);
		}
		if (hasContentValues) {
			output.a(30, this.hasContentValues);
		}
		if (this.ringDuration != 0) {
			output.b(31, this.ringDuration);
		}
		if (!lookupUri.equals("")) {
			output.a(32, this.lookupUri);
		}
		if (isNew) {
			output.a(33, this.isNew);
		}
		// Unlike the other ints, only positive values are written; 0 and negatives are dropped,
		// and computeSerializedSize uses the same test.
		if (this.rawSlotIndex > 0) {
			output.b(34, this.rawSlotIndex);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Starts from the base class size so that anything super.writeTo emits is counted.
		int size = super.computeSerializedSize();
		if (callType != 0) {
			size += CodedOutputByteBufferNano.d(1, this.callType);
		}
		if (!number.equals("")) {
			size += CodedOutputByteBufferNano.b(2, this.number);
		}
		if (date != 0) {
			size += CodedOutputByteBufferNano.c(3, this.date);
		}
		if (duration != 0) {
			size += CodedOutputByteBufferNano.d(4, this.duration);
		}
		if (type != 0) {
			size += CodedOutputByteBufferNano.d(5, this.type);
		}
		if (!geocodedLocation.equals("")) {
			size += CodedOutputByteBufferNano.b(6, this.geocodedLocation);
		}
		if (!name.equals("")) {
			size += CodedOutputByteBufferNano.b(7, this.name);
		}
		if (!countryIso.equals("")) {
			size += CodedOutputByteBufferNano.b(8, this.countryIso);
		}
		if (!formattedNumber.equals("")) {
			size += CodedOutputByteBufferNano.b(9, this.formattedNumber);
		}
		if (!normalizedNumber.equals("")) {
			size += CodedOutputByteBufferNano.b(10, this.normalizedNumber);
		}
		if (numberPresentation != 0) {
			size += CodedOutputByteBufferNano.d(11, this.numberPresentation);
		}
		if (this.mContactId != 0) {
			size += CodedOutputByteBufferNano.d(12, this.mContactId);
		}
		if (isSelected) {
			size += CodedOutputByteBufferNano.b(13, this.isSelected);
		}
		if (!accountId.equals("")) {
			size += CodedOutputByteBufferNano.b(14, this.accountId);
		}
		if (!accountName.equals("")) {
			size += CodedOutputByteBufferNano.b(15, this.accountName);
		}
		if (simSlotPos != 0) {
			size += CodedOutputByteBufferNano.d(16, this.simSlotPos);
		}
		if (isVoicemail) {
			size += CodedOutputByteBufferNano.b(17, this.isVoicemail);
		}
		if (transcriptionState != 0) {
			size += CodedOutputByteBufferNano.d(18, this.transcriptionState);
		}
		if (!voicemailUri.equals("")) {
			size += CodedOutputByteBufferNano.b(19, this.voicemailUri);
		}
		if (!this.cachedPhotoUri.equals("")) {
			size += CodedOutputByteBufferNano.b(20, this.cachedPhotoUri);
		}
		if (cachedLookupType != 0) {
			size += CodedOutputByteBufferNano.d(21, this.cachedLookupType);
		}
		if (features != 0) {
			size += CodedOutputByteBufferNano.d(22, this.features);
		}
		if (!cachedLookupKey.equals("")) {
			size += CodedOutputByteBufferNano.b(23, this.cachedLookupKey);
		}
		if (dataUsage != 0) {
			size += CodedOutputByteBufferNano.c(24, this.dataUsage);
		}
		if (isRead) {
			size += CodedOutputByteBufferNano.b(25, this.isRead);
		}
		if (!cachedName.equals("")) {
			size += CodedOutputByteBufferNano.b(26, this.cachedName);
		}
		if (!cachedFormattedNumber.equals("")) {
			size += CodedOutputByteBufferNano.b(27, this.cachedFormattedNumber);
		}
		if (!subscriptionId.equals("")) {
			size += CodedOutputByteBufferNano.b(28, this.subscriptionId);
		}
		if (presentationFlags != 0) {
			size += CodedOutputByteBufferNano.d(29, this.presentationFlags);
		}
		if (hasContentValues) {
			size += CodedOutputByteBufferNano.b(30, this.hasContentValues);
		}
		if (this.ringDuration != 0) {
			size += CodedOutputByteBufferNano.d(31, this.ringDuration);
		}
		if (!lookupUri.equals("")) {
			size += CodedOutputByteBufferNano.b(32, this.lookupUri);
		}
		if (isNew) {
			size += CodedOutputByteBufferNano.b(33, this.isNew);
		}
		if (this.rawSlotIndex > 0) {
			size += CodedOutputByteBufferNano.d(34, this.rawSlotIndex);
		}
		return size;
	}

	/**
	 * Reads tags until 0 (end of input) or an unknown field that cannot be skipped. Fields absent
	 * from the input keep their current values, so parsing into a used entry merges. Each case tag
	 * is the field number shifted left by 3, ORed with the wire type: field 2 as a
	 * length-delimited string is 2<<3|2 = 18, field 16 as a varint is 16<<3 = 128, and field 32 as
	 * a string is 258.
	 */
	public CallLogEntry parseFields(CodedInput input) {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				break;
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
				// Unknown tags are skipped when this returns true, so extra fields do not stop
				// parsing.
				if (WireFormat.parseUnknownField(input, tag)) {
					continue;
				}
				break;
			}
			// Reached only from tag 0 or an unskippable unknown tag; every handled field continues
			// the loop.
			break;
		}
		return this;
	}
}
