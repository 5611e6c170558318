package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Fills one CSUpActResultReq in place and returns that same object on build; the builder is spent
 * afterwards.
 */
public final class ProtocolContacts$CSUpActResultReq$Builder extends GeneratedMessage.Builder<ProtocolContacts$CSUpActResultReq$Builder> {

	private ProtocolContacts$CSUpActResultReq$Builder() {

	}

	static ProtocolContacts$CSUpActResultReq$Builder create() {
		ProtocolContacts$CSUpActResultReq$Builder builder = new ProtocolContacts$CSUpActResultReq$Builder();
		builder.result = new ProtocolContacts$CSUpActResultReq();
		return builder;
	}

	@Override
    protected ProtocolContacts$CSUpActResultReq internalGetResult() {
		return result;
	}

	@Override
	public ProtocolContacts$CSUpActResultReq$Builder clear() {
		if (result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		result = new ProtocolContacts$CSUpActResultReq();
		return this;
	}

	@Override
    public ProtocolContacts$CSUpActResultReq$Builder clone() {
		return ProtocolContacts$CSUpActResultReq$Builder.create().mergeFrom(result);
	}

	@Override
	public Descriptors.Descriptor getDescriptorForType() {
		return ProtocolContacts$CSUpActResultReq.getDescriptor();
	}

	@Override
    public ProtocolContacts$CSUpActResultReq getDefaultInstanceForType() {
		return ProtocolContacts$CSUpActResultReq.getDefaultInstance();
	}

	@Override
    public boolean isInitialized() {
		return result.isInitialized();
	}
	@Override
    public ProtocolContacts$CSUpActResultReq build() {
		// The null check sends a repeated build to buildPartial's "already called" error rather
		// than a NullPointerException in isInitialized.
		if (result != null && !isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return buildPartial();
	}

	/**
	 * Lets parseFrom report missing required fields as the checked InvalidProtocolBufferException.
	 */
	final ProtocolContacts$CSUpActResultReq buildParsed()
			throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(result)
			.asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	@Override
    public ProtocolContacts$CSUpActResultReq buildPartial() {
		if (result == null) {
			throw new IllegalStateException(
			"build() has already been called on this Builder.");
		}
		ProtocolContacts$CSUpActResultReq returnMe = result;
		// Dropping the reference stops the builder from changing a message it has already
		// returned.
		result = null;
		return returnMe;
	}

	private ProtocolContacts$CSUpActResultReq result;

	public boolean hasCode() {
		return result.hasCode();
	}
	public String getCode() {
		return result.getCode();
	}
	public ProtocolContacts$CSUpActResultReq$Builder setCode(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Flag and value are set together, so hasCode is true even when the value equals the
		// default.
		result.hasCode = true;
		result.code_ = value;
		return this;
	}
	public ProtocolContacts$CSUpActResultReq$Builder clearCode() {
		result.hasCode = false;
		result.code_ = ProtocolContacts$CSUpActResultReq.getDefaultInstance().getCode();
		return this;
	}
}
