package com.tencent.pb.common.network.protocol;

/**
 * Message with optype (1), fieldItemList (3), mask (4) and guid (5). Field number 2 is not used
 * here. Builders write the package-private fields directly.
 */
public final class ProtocolContacts$ContactItem extends com.google.protobuf.GeneratedMessage {
	
	// Use ProtocolContacts$ContactItem.newBuilder() to construct.
	ProtocolContacts$ContactItem() {
		initFields();
	}
	
	/**
	 * Only for the default instance. It skips initFields until the static block has forced the
	 * outer file to initialize.
	 */
	private ProtocolContacts$ContactItem(boolean noInit) {}
	
	private static final ProtocolContacts$ContactItem defaultInstance;
	
	public static ProtocolContacts$ContactItem getDefaultInstance() {
		return defaultInstance;
	}
	
	public ProtocolContacts$ContactItem getDefaultInstanceForType() {
		return defaultInstance;
	}
	
	public static final com.google.protobuf.Descriptors.Descriptor
	getDescriptor() {
		return ProtocolContacts.internal_static_qqcontacts_ContactItem_descriptor;
	}
	
	protected FieldAccessorTable
	internalGetFieldAccessorTable() {
		return ProtocolContacts.internal_static_qqcontacts_ContactItem_fieldAccessorTable;
	}
	
	// optype = 1;
	public static final int OPTYPE_FIELD_NUMBER = 1;
	/**
	 * Presence is kept apart from the value, so an explicit 0 can be told from an unset field.
	 */
	boolean hasOptype;
	int optype_ = 0;
	public boolean hasOptype() {
		return hasOptype;
	}
	public int getOptype() {
		return optype_;
	}
	
	// repeated .qqcontacts.ContactFieldItem fieldItemList = 3;
	public static final int FIELDITEMLIST_FIELD_NUMBER = 3;
	/**
	 * The shared immutable empty list is the default. The Builder checks identity against it to
	 * decide whether to wrap the list.
	 */
	java.util.List<ProtocolContacts$ContactFieldItem> fieldItemList_ =
			java.util.Collections.emptyList();
	public java.util.List<ProtocolContacts$ContactFieldItem> getFieldItemListList() {
		// Returns the stored list itself. On a built message this is either the empty list or an
		// unmodifiable wrapper.
		return fieldItemList_;
	}
	public int getFieldItemListCount() {
		return fieldItemList_.size();
	}
	public ProtocolContacts$ContactFieldItem getFieldItemList(int index) {
		return fieldItemList_.get(index);
	}
	
	// mask = 4;
	public static final int MASK_FIELD_NUMBER = 4;
	boolean hasMask;
	long mask_ = 0L;
	public boolean hasMask() {
		return hasMask;
	}
	public long getMask() {
		return mask_;
	}
	
	// guid = 5;
	public static final int GUID_FIELD_NUMBER = 5;
	boolean hasGuid;
	long guid_ = 0L;
	public boolean hasGuid() {
		return hasGuid;
	}
	public long getGuid() {
		return guid_;
	}
	
	private void initFields() {}
	
	public static ProtocolContacts$ContactItem parseFrom(
			com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		// Every parseFrom merges into a fresh builder and then calls buildParsed, so a missing
		// required field becomes InvalidProtocolBufferException.
		return newBuilder().mergeFrom(data).buildParsed();
	}
	public static ProtocolContacts$ContactItem parseFrom(
			com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry)
				.buildParsed();
	}
	public static ProtocolContacts$ContactItem parseFrom(byte[] data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}
	public static ProtocolContacts$ContactItem parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry)
				.buildParsed();
	}
	public static ProtocolContacts$ContactItem parseFrom(java.io.InputStream input)
			throws java.io.IOException {
		return newBuilder().mergeFrom(input).buildParsed();
	}
	public static ProtocolContacts$ContactItem parseFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return newBuilder().mergeFrom(input, extensionRegistry)
				.buildParsed();
	}
	public static ProtocolContacts$ContactItem parseDelimitedFrom(java.io.InputStream input)
			throws java.io.IOException {
		ProtocolContacts$ContactItem$Builder builder = newBuilder();
		// Returns null when the stream ends before any message starts.
		if (builder.mergeDelimitedFrom(input)) {
			return builder.buildParsed();
		} else {
			return null;
		}
	}
	public static ProtocolContacts$ContactItem parseDelimitedFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		ProtocolContacts$ContactItem$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
			return builder.buildParsed();
		} else {
			return null;
		}
	}
	public static ProtocolContacts$ContactItem parseFrom(
			com.google.protobuf.CodedInputStream input)
			throws java.io.IOException {
		return newBuilder().mergeFrom(input).buildParsed();
	}
	public static ProtocolContacts$ContactItem parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return newBuilder().mergeFrom(input, extensionRegistry)
				.buildParsed();
	}
	
	public static ProtocolContacts$ContactItem$Builder newBuilder() {
		return ProtocolContacts$ContactItem$Builder.create();
	}
	public ProtocolContacts$ContactItem$Builder newBuilderForType() {
		return newBuilder();
	}
	public static ProtocolContacts$ContactItem$Builder newBuilder(ProtocolContacts$ContactItem prototype) {
		// Starts from a copy of prototype's fields. The prototype itself is not changed.
		return newBuilder().mergeFrom(prototype);
	}
	public ProtocolContacts$ContactItem$Builder toBuilder() {
		return newBuilder(this);
	}
	
	static {
		// Order matters: the instance is created first, then the outer descriptors are forced,
		// then fields are set up.
		defaultInstance = new ProtocolContacts$ContactItem(true);
		ProtocolContacts.internalForceInit();
		defaultInstance.initFields();
	}
}
