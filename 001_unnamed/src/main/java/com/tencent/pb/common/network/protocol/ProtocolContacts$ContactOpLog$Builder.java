package com.tencent.pb.common.network.protocol;

/**
 * Single-use builder for ContactOpLog. Each item is an opaque byte string that this class never
 * reads.
 */
public final class ProtocolContacts$ContactOpLog$Builder extends com.google.protobuf.GeneratedMessage.Builder<ProtocolContacts$ContactOpLog$Builder> {
	
	private ProtocolContacts$ContactOpLog result;
	
	private ProtocolContacts$ContactOpLog$Builder() {}
	
	static ProtocolContacts$ContactOpLog$Builder create() {
		ProtocolContacts$ContactOpLog$Builder builder = new ProtocolContacts$ContactOpLog$Builder();
		builder.result = new ProtocolContacts$ContactOpLog();
		return builder;
	}
	
	protected ProtocolContacts$ContactOpLog internalGetResult() {
		return result;
	}
	
	public ProtocolContacts$ContactOpLog$Builder clear() {
		if (result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		result = new ProtocolContacts$ContactOpLog();
		return this;
	}
	
	public ProtocolContacts$ContactOpLog$Builder clone() {
		return create().mergeFrom(result);
	}
	
	public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
		return ProtocolContacts$ContactOpLog.getDescriptor();
	}
	
	public ProtocolContacts$ContactOpLog getDefaultInstanceForType() {
		return ProtocolContacts$ContactOpLog.getDefaultInstance();
	}
	
	public boolean isInitialized() {
		return result.isInitialized();
	}
	
	public ProtocolContacts$ContactOpLog build() {
		if (result != null && !isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return buildPartial();
	}
	
	final ProtocolContacts$ContactOpLog buildParsed()
	throws com.google.protobuf.InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(
					result).asInvalidProtocolBufferException();
		}
		return buildPartial();
	}
	
	public ProtocolContacts$ContactOpLog buildPartial() {
		if (result == null) {
			throw new IllegalStateException(
					"build() has already been called on this Builder.");
		}
		// The shared empty list stays as it is. Any other list is made read-only before the
		// message is handed out.
		if (result.itemList_ != java.util.Collections.EMPTY_LIST) {
			result.itemList_ =
				java.util.Collections.unmodifiableList(result.itemList_);
		}
		ProtocolContacts$ContactOpLog returnMe = result;
		// From here on the builder is spent: setters throw NullPointerException and clear throws
		// IllegalStateException.
		result = null;
		return returnMe;
	}
	
	// repeated bytes itemList = 1;
	public java.util.List<com.google.protobuf.ByteString> getItemListList() {
		// A view taken while empty is not updated once the first add replaces the list.
		return java.util.Collections.unmodifiableList(result.itemList_);
	}
	public int getItemListCount() {
		return result.getItemListCount();
	}
	public com.google.protobuf.ByteString getItemList(int index) {
		return result.getItemList(index);
	}
	public ProtocolContacts$ContactOpLog$Builder setItemList(int index, com.google.protobuf.ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// The index must already exist. Setting on the shared empty list throws.
		result.itemList_.set(index, value);
		return this;
	}
	public ProtocolContacts$ContactOpLog$Builder addItemList(com.google.protobuf.ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Swaps the immutable shared empty list for an ArrayList before adding.
		if (result.itemList_.isEmpty()) {
			result.itemList_ = new java.util.ArrayList<com.google.protobuf.ByteString>();
		}
		result.itemList_.add(value);
		return this;
	}
	public ProtocolContacts$ContactOpLog$Builder addAllItemList(
			Iterable<? extends com.google.protobuf.ByteString> values) {
		if (result.itemList_.isEmpty()) {
			result.itemList_ = new java.util.ArrayList<com.google.protobuf.ByteString>();
		}
		super.addAll(values, result.itemList_);
		return this;
	}
	public ProtocolContacts$ContactOpLog$Builder clearItemList() {
		// Returns to the shared empty list, like a new message.
		result.itemList_ = java.util.Collections.emptyList();
		return this;
	}
}
