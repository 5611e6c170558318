package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * The stored form of a call-log row (CallLogItem), a protobuf message: a field is written only when
 * it is not its default (0, false, null or ""), and reading fills the fields back by number.
 */
public class CallLogRecord extends ProtoMessage {

    public int subscriptId;
    public String number;
    public long date;
    public int duration;
    public int type;
    public String geocodedLocation;
    public String name;
    public int countryIso;
    public String formattedNumber;
    public String normalizedNumber;
    public int presentation;
    public int mContactId;
    public boolean isVoicemail;
    public String accountId;
    public String contactNameLabel;
    public int simSlotPos;
    public boolean isNew;
    public int featureFlags;
    public String voicemailUri;
    public String photoUri;
    public int pbType;
    public int flag;
    public String lookupKey;
    public long dataUsage;
    public boolean isRead;
    public String cachedName;
    public String cachedNumberLabel;
    public String geoDescription;
    public int numberType;
    public boolean talkRoomClosed;
    public int callerType;
    public String transcription;
    public String extraInfo;
    public String rawNumber;
    public boolean isBlocked;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (subscriptId != 0) {
            output.writeInt32(1, subscriptId);
        }
        if (number != null && number.length() > 0) {
            output.writeString(2, number);
        }
        if (date != 0) {
            output.writeInt64(3, date);
        }
        if (duration != 0) {
            output.writeInt32(4, duration);
        }
        if (type != 0) {
            output.writeInt32(5, type);
        }
        if (geocodedLocation != null && geocodedLocation.length() > 0) {
            output.writeString(6, geocodedLocation);
        }
        if (name != null && name.length() > 0) {
            output.writeString(7, name);
        }
        if (countryIso != 0) {
            output.writeInt32(8, countryIso);
        }
        if (formattedNumber != null && formattedNumber.length() > 0) {
            output.writeString(9, formattedNumber);
        }
        if (normalizedNumber != null && normalizedNumber.length() > 0) {
            output.writeString(10, normalizedNumber);
        }
        if (presentation != 0) {
            output.writeInt32(11, presentation);
        }
        if (mContactId != 0) {
            output.writeInt32(12, mContactId);
        }
        if (isVoicemail) {
            output.writeBool(13, isVoicemail);
        }
        if (accountId != null && accountId.length() > 0) {
            output.writeString(14, accountId);
        }
        if (contactNameLabel != null && contactNameLabel.length() > 0) {
            output.writeString(15, contactNameLabel);
        }
        if (simSlotPos != 0) {
            output.writeInt32(16, simSlotPos);
        }
        if (isNew) {
            output.writeBool(17, isNew);
        }
        if (featureFlags != 0) {
            output.writeInt32(18, featureFlags);
        }
        if (voicemailUri != null && voicemailUri.length() > 0) {
            output.writeString(19, voicemailUri);
        }
        if (photoUri != null && photoUri.length() > 0) {
            output.writeString(20, photoUri);
        }
        if (pbType != 0) {
            output.writeInt32(21, pbType);
        }
        if (flag != 0) {
            output.writeInt32(22, flag);
        }
        if (lookupKey != null && lookupKey.length() > 0) {
            output.writeString(23, lookupKey);
        }
        if (dataUsage != 0) {
            output.writeInt64(24, dataUsage);
        }
        if (isRead) {
            output.writeBool(25, isRead);
        }
        if (cachedName != null && cachedName.length() > 0) {
            output.writeString(26, cachedName);
        }
        if (cachedNumberLabel != null && cachedNumberLabel.length() > 0) {
            output.writeString(27, cachedNumberLabel);
        }
        if (geoDescription != null && geoDescription.length() > 0) {
            output.writeString(28, geoDescription);
        }
        if (numberType != 0) {
            output.writeInt32(29, numberType);
        }
        if (talkRoomClosed) {
            output.writeBool(30, talkRoomClosed);
        }
        if (callerType != 0) {
            output.writeInt32(31, callerType);
        }
        if (transcription != null && transcription.length() > 0) {
            output.writeString(32, transcription);
        }
        if (extraInfo != null && extraInfo.length() > 0) {
            output.writeString(33, extraInfo);
        }
        if (rawNumber != null && rawNumber.length() > 0) {
            output.writeString(34, rawNumber);
        }
        if (isBlocked) {
            output.writeBool(35, isBlocked);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (subscriptId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptId);
        }
        if (number != null && number.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, number);
        }
        if (date != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, date);
        }
        if (duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, duration);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, type);
        }
        if (geocodedLocation != null && geocodedLocation.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, geocodedLocation);
        }
        if (name != null && name.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, name);
        }
        if (countryIso != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, countryIso);
        }
        if (formattedNumber != null && formattedNumber.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, formattedNumber);
        }
        if (normalizedNumber != null && normalizedNumber.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, normalizedNumber);
        }
        if (presentation != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, presentation);
        }
        if (mContactId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, mContactId);
        }
        if (isVoicemail) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, isVoicemail);
        }
        if (accountId != null && accountId.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, accountId);
        }
        if (contactNameLabel != null && contactNameLabel.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(15, contactNameLabel);
        }
        if (simSlotPos != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, simSlotPos);
        }
        if (isNew) {
            size += CodedOutputByteBufferNano.computeBoolSize(17, isNew);
        }
        if (featureFlags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, featureFlags);
        }
        if (voicemailUri != null && voicemailUri.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(19, voicemailUri);
        }
        if (photoUri != null && photoUri.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(20, photoUri);
        }
        if (pbType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, pbType);
        }
        if (flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, flag);
        }
        if (lookupKey != null && lookupKey.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(23, lookupKey);
        }
        if (dataUsage != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(24, dataUsage);
        }
        if (isRead) {
            size += CodedOutputByteBufferNano.computeBoolSize(25, isRead);
        }
        if (cachedName != null && cachedName.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(26, cachedName);
        }
        if (cachedNumberLabel != null && cachedNumberLabel.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(27, cachedNumberLabel);
        }
        if (geoDescription != null && geoDescription.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(28, geoDescription);
        }
        if (numberType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(29, numberType);
        }
        if (talkRoomClosed) {
            size += CodedOutputByteBufferNano.computeBoolSize(30, talkRoomClosed);
        }
        if (callerType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(31, callerType);
        }
        if (transcription != null && transcription.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(32, transcription);
        }
        if (extraInfo != null && extraInfo.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(33, extraInfo);
        }
        if (rawNumber != null && rawNumber.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(34, rawNumber);
        }
        if (isBlocked) {
            size += CodedOutputByteBufferNano.computeBoolSize(35, isBlocked);
        }
        return size;
    }

    @Override
    public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag >>> 3) {
                case 0:
                    return this;
                case 1:
                    subscriptId = input.readInt32();
                    break;
                case 2:
                    number = input.readString();
                    break;
                case 3:
                    date = input.readInt64();
                    break;
                case 4:
                    duration = input.readInt32();
                    break;
                case 5:
                    type = input.readInt32();
                    break;
                case 6:
                    geocodedLocation = input.readString();
                    break;
                case 7:
                    name = input.readString();
                    break;
                case 8:
                    countryIso = input.readInt32();
                    break;
                case 9:
                    formattedNumber = input.readString();
                    break;
                case 10:
                    normalizedNumber = input.readString();
                    break;
                case 11:
                    presentation = input.readInt32();
                    break;
                case 12:
                    mContactId = input.readInt32();
                    break;
                case 13:
                    isVoicemail = input.readBool();
                    break;
                case 14:
                    accountId = input.readString();
                    break;
                case 15:
                    contactNameLabel = input.readString();
                    break;
                case 16:
                    simSlotPos = input.readInt32();
                    break;
                case 17:
                    isNew = input.readBool();
                    break;
                case 18:
                    featureFlags = input.readInt32();
                    break;
                case 19:
                    voicemailUri = input.readString();
                    break;
                case 20:
                    photoUri = input.readString();
                    break;
                case 21:
                    pbType = input.readInt32();
                    break;
                case 22:
                    flag = input.readInt32();
                    break;
                case 23:
                    lookupKey = input.readString();
                    break;
                case 24:
                    dataUsage = input.readInt64();
                    break;
                case 25:
                    isRead = input.readBool();
                    break;
                case 26:
                    cachedName = input.readString();
                    break;
                case 27:
                    cachedNumberLabel = input.readString();
                    break;
                case 28:
                    geoDescription = input.readString();
                    break;
                case 29:
                    numberType = input.readInt32();
                    break;
                case 30:
                    talkRoomClosed = input.readBool();
                    break;
                case 31:
                    callerType = input.readInt32();
                    break;
                case 32:
                    transcription = input.readString();
                    break;
                case 33:
                    extraInfo = input.readString();
                    break;
                case 34:
                    rawNumber = input.readString();
                    break;
                case 35:
                    isBlocked = input.readBool();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
