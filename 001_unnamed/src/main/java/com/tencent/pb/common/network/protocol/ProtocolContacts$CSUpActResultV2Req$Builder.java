package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Fills one CSUpActResultV2Req in place and returns that object on build; the builder cannot be
 * reused afterwards.
 */
public final class ProtocolContacts$CSUpActResultV2Req$Builder extends
		GeneratedMessage.Builder<ProtocolContacts$CSUpActResultV2Req$Builder> {

	private ProtocolContacts$CSUpActResultV2Req$Builder() {

	}

	static ProtocolContacts$CSUpActResultV2Req$Builder create() {
		ProtocolContacts$CSUpActResultV2Req$Builder builder = new ProtocolContacts$CSUpActResultV2Req$Builder();
		builder.result = new ProtocolContacts$CSUpActResultV2Req();
		return builder;
	}

	@Override
    protected ProtocolContacts$CSUpActResultV2Req internalGetResult() {
		return result;
	}

	@Override
	public ProtocolContacts$CSUpActResultV2Req$Builder clear() {
		if (result == null) {
			throw new IllegalStateException(
			"Cannot call clear() after build().");
		}
		result = new ProtocolContacts$CSUpActResultV2Req();
		return this;
	}

	@Override
    public ProtocolContacts$CSUpActResultV2Req$Builder clone() {
		return ProtocolContacts$CSUpActResultV2Req$Builder.create()
		.mergeFrom(result);
	}

	@Override
	public Descriptors.Descriptor getDescriptorForType() {
		return ProtocolContacts$CSUpActResultV2Req.getDescriptor();
	}

	@Override
    public ProtocolContacts$CSUpActResultV2Req getDefaultInstanceForType() {
		return ProtocolContacts$CSUpActResultV2Req.getDefaultInstance();
	}

	@Override
    public boolean isInitialized() {
		return result.isInitialized();
	}
	@Override
    public ProtocolContacts$CSUpActResultV2Req build() {
		// A repeated build skips isInitialized, which would throw NullPointerException, and gets
		// buildPartial's "already called" error.
		if (result != null && !isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return buildPartial();
	}

	/**
	 * Used on the parseFrom path: missing required fields become InvalidProtocolBufferException
	 * instead of the unchecked uninitialized error.
	 */
	final ProtocolContacts$CSUpActResultV2Req buildParsed()
			throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(result)
			.asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	@Override
    public ProtocolContacts$CSUpActResultV2Req buildPartial() {
		if (result == null) {
			throw new IllegalStateException(
			"build() has already been called on this Builder.");
		}
		ProtocolContacts$CSUpActResultV2Req returnMe = result;
		// Clearing the reference keeps later setters from changing a message already returned.
		result = null;
		return returnMe;
	}

	private ProtocolContacts$CSUpActResultV2Req result;

	// string code = 1;
	public boolean hasCode() {
		return result.hasCode();
	}
	public String getCode() {
		return result.getCode();
	}
	public ProtocolContacts$CSUpActResultV2Req$Builder setCode(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		result.hasCode = true;
		result.code_ = value;
		return this;
	}
	public ProtocolContacts$CSUpActResultV2Req$Builder clearCode() {
		result.hasCode = false;
		result.code_ = ProtocolContacts$CSUpActResultV2Req.getDefaultInstance().getCode();
		return this;
	}

	// bytes aesData = 2;
	public boolean hasAesData() {
		return result.hasAesData();
	}
	public ByteString getAesData() {
		return result.getAesData();
	}
	public ProtocolContacts$CSUpActResultV2Req$Builder setAesData(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// A ByteString is immutable, so storing the caller's reference is enough; the flag marks
		// presence even for an empty value.
		result.hasAesData = true;
		result.aesData_ = value;
		return this;
	}
	public ProtocolContacts$CSUpActResultV2Req$Builder clearAesData() {
		// Resets to the default instance's value, so getAesData never returns null after clearing.
		result.hasAesData = false;
		result.aesData_ = ProtocolContacts$CSUpActResultV2Req.getDefaultInstance().getAesData();
		return this;
	}
}
