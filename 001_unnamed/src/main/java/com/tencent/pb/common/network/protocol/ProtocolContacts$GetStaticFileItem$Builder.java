package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builds a GetStaticFileItem by writing directly into one result object. buildPartial hands that
 * object to the caller and leaves the builder spent, with result null.
 */
public final class ProtocolContacts$GetStaticFileItem$Builder extends
		GeneratedMessage.Builder {

	private ProtocolContacts$GetStaticFileItem$Builder() {
	}

	static ProtocolContacts$GetStaticFileItem$Builder create() {
		ProtocolContacts$GetStaticFileItem$Builder builder = new ProtocolContacts$GetStaticFileItem$Builder();
		builder.result = new ProtocolContacts$GetStaticFileItem();
		return builder;
	}

	public ProtocolContacts$GetStaticFileItem$Builder clear() {
		// After build, result is null; clear refuses with an error instead of quietly starting a
		// new message.
		if (this.result == null)
			throw new IllegalStateException(
					"Cannot call clear() after build().");
		this.result = new ProtocolContacts$GetStaticFileItem();
		return this;
	}

	public ProtocolContacts$GetStaticFileItem$Builder clearCurrentMd5() {
		this.result.hasCurrentMd5 = false;
		// Resets to the default instance's value, which is "" from the field initializer.
		this.result.currentMd5_ = ProtocolContacts$GetStaticFileItem
				.getDefaultInstance().getCurrentMd5();
		return this;
	}

	public ProtocolContacts$GetStaticFileItem$Builder clearCurrentVer() {
		this.result.hasCurrentVer = false;
		this.result.currentVer_ = 0;
		return this;
	}

	public ProtocolContacts$GetStaticFileItem$Builder clearReqType() {
		this.result.hasReqType = false;
		this.result.reqType_ = 0;
		return this;
	}

	public ProtocolContacts$GetStaticFileItem$Builder clone() {
		// Copies the current fields into a new builder. The fields are Strings and ints, so later
		// edits to either builder do not affect the other.
		return (ProtocolContacts$GetStaticFileItem$Builder) create().mergeFrom(this.result);
	}

	public ProtocolContacts$GetStaticFileItem build() {
		// The null check leaves a second build() to buildPartial, which reports "already called"
		// rather than failing inside isInitialized().
		if ((this.result != null) && (!(isInitialized())))
			throw newUninitializedMessageException(this.result);
		return buildPartial();
	}

	final ProtocolContacts$GetStaticFileItem buildParsed()
			throws InvalidProtocolBufferException {
		// Turns a missing-required-field failure into InvalidProtocolBufferException, so parse
		// callers only have to handle that checked type.
		if (!(isInitialized()))
			throw newUninitializedMessageException(this.result)
					.asInvalidProtocolBufferException();
		return buildPartial();
	}

	public ProtocolContacts$GetStaticFileItem buildPartial() {
		if (this.result == null)
			throw new IllegalStateException(
					"build() has already been called on this Builder.");
		ProtocolContacts$GetStaticFileItem builtItem = this.result;
		// Dropping the reference gives the caller sole ownership, so this builder can no longer
		// change the returned message.
		this.result = null;
		return builtItem;
	}

	public String getCurrentMd5() {
		return this.result.getCurrentMd5();
	}

	public int getCurrentVer() {
		return this.result.getCurrentVer();
	}

	public ProtocolContacts$GetStaticFileItem getDefaultInstanceForType() {
		return ProtocolContacts$GetStaticFileItem.getDefaultInstance();
	}

	public Descriptors.Descriptor getDescriptorForType() {
		return ProtocolContacts$GetStaticFileItem.getDescriptor();
	}

	public int getReqType() {
		return this.result.getReqType();
	}

	public boolean hasCurrentMd5() {
		return this.result.hasCurrentMd5();
	}

	public boolean hasCurrentVer() {
		return this.result.hasCurrentVer();
	}

	public boolean hasReqType() {
		return this.result.hasReqType();
	}

	protected ProtocolContacts$GetStaticFileItem internalGetResult() {
		return this.result;
	}

	public boolean isInitialized() {
		return this.result.isInitialized();
	}

	public ProtocolContacts$GetStaticFileItem$Builder setCurrentMd5(String value) {
		// Rejecting null keeps hasCurrentMd5 true from ever pairing with a null value.
		if (value == null)
			throw new NullPointerException();
		this.result.hasCurrentMd5 = true;
		this.result.currentMd5_ = value;
		return this;
	}

	public ProtocolContacts$GetStaticFileItem$Builder setCurrentVer(int value) {
		// The has flag records presence even when the value equals the default 0.
		this.result.hasCurrentVer = true;
		this.result.currentVer_ = value;
		return this;
	}

	public ProtocolContacts$GetStaticFileItem$Builder setReqType(int value) {
		this.result.hasReqType = true;
		this.result.reqType_ = value;
		return this;
	}

	private ProtocolContacts$GetStaticFileItem result;
}
