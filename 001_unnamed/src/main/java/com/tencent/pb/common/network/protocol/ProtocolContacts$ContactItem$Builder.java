package com.tencent.pb.common.network.protocol;

/**
 * Builds one ContactItem by writing into a single instance. Once build or buildPartial runs,
 * result is null and the builder cannot be used again.
 */
public final class ProtocolContacts$ContactItem$Builder extends com.google.protobuf.GeneratedMessage.Builder<ProtocolContacts$ContactItem$Builder> {
	
	private ProtocolContacts$ContactItem result;
	
	private ProtocolContacts$ContactItem$Builder() {}
	
	static ProtocolContacts$ContactItem$Builder create() {
		ProtocolContacts$ContactItem$Builder builder = new ProtocolContacts$ContactItem$Builder();
		builder.result = new ProtocolContacts$ContactItem();
		return builder;
	}
	
	protected ProtocolContacts$ContactItem internalGetResult() {
		return result;
	}
	
	public ProtocolContacts$ContactItem$Builder clear() {
		if (result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		result = new ProtocolContacts$ContactItem();
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder clone() {
		return create().mergeFrom(result);
	}
	
	public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
		return ProtocolContacts$ContactItem.getDescriptor();
	}
	
	public ProtocolContacts$ContactItem getDefaultInstanceForType() {
		return ProtocolContacts$ContactItem.getDefaultInstance();
	}
	
	public boolean isInitialized() {
		return result.isInitialized();
	}
	
	public ProtocolContacts$ContactItem build() {
		// The null case skips the check here so that buildPartial reports that the builder was
		// already built.
		if (result != null && !isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return buildPartial();
	}
	
	final ProtocolContacts$ContactItem buildParsed()
	throws com.google.protobuf.InvalidProtocolBufferException {
		// Used by the parse paths on a fresh builder, so a missing required field surfaces as
		// InvalidProtocolBufferException rather than an unchecked exception.
		if (!isInitialized()) {
			throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
		}
		return buildPartial();
	}
	
	public ProtocolContacts$ContactItem buildPartial() {
		if (result == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		// The shared empty list is left as it is. Any other list is wrapped so the built message
		// cannot be changed through its getter.
		if (result.fieldItemList_ != java.util.Collections.EMPTY_LIST) {
			result.fieldItemList_ = java.util.Collections.unmodifiableList(result.fieldItemList_);
		}
		ProtocolContacts$ContactItem returnMe = result;
		// Dropping result makes the builder single-use. Later setters throw NullPointerException
		// and clear throws IllegalStateException.
		result = null;
		return returnMe;
	}
	
	// optype = 1;
	public boolean hasOptype() {
		return result.hasOptype();
	}
	
	public int getOptype() {
		return result.getOptype();
	}
	
	public ProtocolContacts$ContactItem$Builder setOptype(int value) {
		result.hasOptype = true;
		result.optype_ = value;
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder clearOptype() {
		result.hasOptype = false;
		// The default 0 is restored along with the flag, so getOptype matches a fresh message.
		result.optype_ = 0;
		return this;
	}
	
	// repeated .qqcontacts.ContactFieldItem fieldItemList = 3;
	public java.util.List<ProtocolContacts$ContactFieldItem> getFieldItemListList() {
		// A read-only view of the current list. A view taken while the list is empty stays empty,
		// because the first add swaps in a new ArrayList.
		return java.util.Collections.unmodifiableList(result.fieldItemList_);
	}
	
	public int getFieldItemListCount() {
		return result.getFieldItemListCount();
	}
	
	public ProtocolContacts$ContactFieldItem getFieldItemList(int index) {
		return result.getFieldItemList(index);
	}
	
	public ProtocolContacts$ContactItem$Builder setFieldItemList(int index, ProtocolContacts$ContactFieldItem value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Only replaces an existing position. It throws rather than growing the list, including on
		// the shared empty list.
		result.fieldItemList_.set(index, value);
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder setFieldItemList(int index,
			ProtocolContacts$ContactFieldItem$Builder builderForValue) {
		// The given builder is built here and is spent by this call.
		result.fieldItemList_.set(index, builderForValue.build());
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder addFieldItemList(ProtocolContacts$ContactFieldItem value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// The list starts as the immutable shared empty list, so a fresh ArrayList is put in
		// before the first add.
		if (result.fieldItemList_.isEmpty()) {
			result.fieldItemList_ = new java.util.ArrayList<ProtocolContacts$ContactFieldItem>();
		}
		result.fieldItemList_.add(value);
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder addFieldItemList(ProtocolContacts$ContactFieldItem$Builder builderForValue) {
		if (result.fieldItemList_.isEmpty()) {
			result.fieldItemList_ = new java.util.ArrayList<ProtocolContacts$ContactFieldItem>();
		}
		result.fieldItemList_.add(builderForValue.build());
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder addAllFieldItemList(
			Iterable<? extends ProtocolContacts$ContactFieldItem> values) {
		if (result.fieldItemList_.isEmpty()) {
			result.fieldItemList_ = new java.util.ArrayList<ProtocolContacts$ContactFieldItem>();
		}
		// Appends values to the list in iteration order.
		super.addAll(values, result.fieldItemList_);
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder clearFieldItemList() {
		// Goes back to the shared empty list, so buildPartial leaves it unwrapped, as on a new
		// message.
		result.fieldItemList_ = java.util.Collections.emptyList();
		return this;
	}
	
	// mask = 4;
	public boolean hasMask() {
		return result.hasMask();
	}
	
	public long getMask() {
		return result.getMask();
	}
	
	public ProtocolContacts$ContactItem$Builder setMask(long value) {
		result.hasMask = true;
		result.mask_ = value;
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder clearMask() {
		result.hasMask = false;
		result.mask_ = 0L;
		return this;
	}
	
	// guid = 5;
	public boolean hasGuid() {
		return result.hasGuid();
	}
	
	public long getGuid() {
		return result.getGuid();
	}
	
	public ProtocolContacts$ContactItem$Builder setGuid(long value) {
		result.hasGuid = true;
		result.guid_ = value;
		return this;
	}
	
	public ProtocolContacts$ContactItem$Builder clearGuid() {
		result.hasGuid = false;
		result.guid_ = 0L;
		return this;
	}
}
