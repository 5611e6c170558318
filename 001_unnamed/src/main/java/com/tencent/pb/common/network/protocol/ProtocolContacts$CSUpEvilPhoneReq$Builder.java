package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for CSUpEvilPhoneReq and its repeated upEvilPhoneItemList; build hands out the same
 * object and spends the builder.
 */
public final class ProtocolContacts$CSUpEvilPhoneReq$Builder extends
		GeneratedMessage.Builder<ProtocolContacts$CSUpEvilPhoneReq$Builder> {

	private ProtocolContacts$CSUpEvilPhoneReq$Builder() {

	}

	static ProtocolContacts$CSUpEvilPhoneReq$Builder create() {
		ProtocolContacts$CSUpEvilPhoneReq$Builder builder = new ProtocolContacts$CSUpEvilPhoneReq$Builder();
		builder.result = new ProtocolContacts$CSUpEvilPhoneReq();
		return builder;
	}

	@Override
    protected ProtocolContacts$CSUpEvilPhoneReq internalGetResult() {
		return result;
	}

	@Override
	public ProtocolContacts$CSUpEvilPhoneReq$Builder clear() {
		if (result == null) {
			throw new IllegalStateException(
			"Cannot call clear() after build().");
		}
		result = new ProtocolContacts$CSUpEvilPhoneReq();
		return this;
	}

	@Override
    public ProtocolContacts$CSUpEvilPhoneReq$Builder clone() {
		return ProtocolContacts$CSUpEvilPhoneReq$Builder.create()
		.mergeFrom(result);
	}

	@Override
	public Descriptors.Descriptor getDescriptorForType() {
		return ProtocolContacts$CSUpEvilPhoneReq.getDescriptor();
	}

	@Override
    public ProtocolContacts$CSUpEvilPhoneReq getDefaultInstanceForType() {
		return ProtocolContacts$CSUpEvilPhoneReq.getDefaultInstance();
	}

	@Override
    public boolean isInitialized() {
		return result.isInitialized();
	}
	@Override
    public ProtocolContacts$CSUpEvilPhoneReq build() {
		if (result != null && !isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return buildPartial();
	}

	final ProtocolContacts$CSUpEvilPhoneReq buildParsed()
			throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(result)
			.asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	@Override
    public ProtocolContacts$CSUpEvilPhoneReq buildPartial() {
		if (result == null) {
			throw new IllegalStateException(
			"build() has already been called on this Builder.");
		}
		// The shared empty list is left as is; any list the builder grew is wrapped so the built
		// message's list cannot be changed through it.
		if (result.upEvilPhoneItemList_ != Collections.EMPTY_LIST) {
			result.upEvilPhoneItemList_ =
				Collections.unmodifiableList(result.upEvilPhoneItemList_);
		}
		ProtocolContacts$CSUpEvilPhoneReq returnMe = result;
		result = null;
		return returnMe;
	}

	private ProtocolContacts$CSUpEvilPhoneReq result;

	// repeated UpEvilPhoneItem upEvilPhoneItemList
	public List getUpEvilPhoneItemListList() {
		// A read-only view over the live list, so it shows later adds until the list is replaced.
		return Collections.unmodifiableList(result.upEvilPhoneItemList_);
	}
	public int getUpEvilPhoneItemListCount() {
		return result.getUpEvilPhoneItemListCount();
	}
	public ProtocolContacts$UpEvilPhoneItem getUpEvilPhoneItemList(int index) {
		return result.getUpEvilPhoneItemList(index);
	}
	public ProtocolContacts$CSUpEvilPhoneReq$Builder setUpEvilPhoneItemList(
			int index, ProtocolContacts$UpEvilPhoneItem value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Index must be within the current count; the shared empty list set by clearing cannot be
		// written at all.
		result.upEvilPhoneItemList_.set(index, value);
		return this;
	}
	public ProtocolContacts$CSUpEvilPhoneReq$Builder setUpEvilPhoneItemList(
			int index, ProtocolContacts$UpEvilPhoneItem$Builder builderForValue) {
		// Calls build on builderForValue, so that builder cannot be used again.
		result.upEvilPhoneItemList_.set(index, builderForValue.build());
		return this;
	}
	public ProtocolContacts$CSUpEvilPhoneReq$Builder addUpEvilPhoneItemList(ProtocolContacts$UpEvilPhoneItem value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// An empty list may be the shared immutable one set by clearUpEvilPhoneItemList, so it is
		// swapped for a fresh ArrayList before adding.
		if (result.upEvilPhoneItemList_.isEmpty()) {
			result.upEvilPhoneItemList_ = new ArrayList<ProtocolContacts$UpEvilPhoneItem>();
		}
		result.upEvilPhoneItemList_.add(value);
		return this;
	}
	public ProtocolContacts$CSUpEvilPhoneReq$Builder addUpEvilPhoneItemList(ProtocolContacts$UpEvilPhoneItem$Builder builderForValue) {
		if (result.upEvilPhoneItemList_.isEmpty()) {
			result.upEvilPhoneItemList_ = new ArrayList<ProtocolContacts$UpEvilPhoneItem>();
		}
		result.upEvilPhoneItemList_.add(builderForValue.build());
		return this;
	}
	public ProtocolContacts$CSUpEvilPhoneReq$Builder addAllUpEvilPhoneItemList(
			Iterable values) {
		if (result.upEvilPhoneItemList_.isEmpty()) {
			result.upEvilPhoneItemList_ = new ArrayList<ProtocolContacts$UpEvilPhoneItem>();
		}
		GeneratedMessage.Builder.addAll(values, result.upEvilPhoneItemList_);
		return this;
	}
	public ProtocolContacts$CSUpEvilPhoneReq$Builder clearUpEvilPhoneItemList() {
		// Points back to the shared empty list, which buildPartial recognizes by identity and does
		// not wrap.
		result.upEvilPhoneItemList_ = Collections.emptyList();
		return this;
	}
}
