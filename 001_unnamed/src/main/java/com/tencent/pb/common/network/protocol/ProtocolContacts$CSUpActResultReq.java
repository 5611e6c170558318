package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with one optional string field, code. Instances are filled only through the builder,
 * which writes the package-private fields directly.
 */
public final class ProtocolContacts$CSUpActResultReq extends
		GeneratedMessage
{

	// Use ProtocolContacts$CSUpActResultReq.newBuilder() to construct.
	ProtocolContacts$CSUpActResultReq()
	{
		initFields();
	}

	/**
	 * Skips initFields; used only for the shared default instance, which the static block
	 * initializes later.
	 */
	private ProtocolContacts$CSUpActResultReq(boolean noInit) {}

	private static final ProtocolContacts$CSUpActResultReq defaultInstance = new ProtocolContacts$CSUpActResultReq(true);
	public static ProtocolContacts$CSUpActResultReq getDefaultInstance() {
		return defaultInstance;
	}

	public ProtocolContacts$CSUpActResultReq getDefaultInstanceForType() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor
	getDescriptor() {
		return ProtocolContacts.internal_static_qqcontacts_CSUpActResultReq_descriptor;
	}

	@Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocolContacts.internal_static_qqcontacts_CSUpActResultReq_fieldAccessorTable;
	}

	// string code = 1;
	public static final int CODE_FIELD_NUMBER = 1;
	/**
	 * Kept apart from code_ so an explicitly set value equal to the default still counts as
	 * present.
	 */
	boolean hasCode;
	String code_ = "";
	public boolean hasCode() {
		return hasCode;
	}
	public String getCode() {
		return code_;
	}

	private void initFields() {
	}

	static {
		// Forces the outer ProtocolContacts descriptors to load before the default instance is
		// finished, since getDescriptor reads them.
		ProtocolContacts.internalForceInit();
		// Runs after defaultInstance is assigned, because static field initializers execute in
		// textual order before this block.
		defaultInstance.initFields();
	}


	public static ProtocolContacts$CSUpActResultReq parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultReq.newBuilder().mergeFrom(data).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultReq parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultReq.newBuilder()
		.mergeFrom(data, extensionRegistry)
		.buildParsed();
	}

	public static ProtocolContacts$CSUpActResultReq parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultReq.newBuilder().mergeFrom(data).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultReq parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultReq.newBuilder()
		.mergeFrom(data, extensionRegistry)
		.buildParsed();
	}

	public static ProtocolContacts$CSUpActResultReq parseFrom(
			InputStream input) throws IOException {
		return ProtocolContacts$CSUpActResultReq.newBuilder().mergeFrom(input).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultReq parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ProtocolContacts$CSUpActResultReq.newBuilder()
		.mergeFrom(input, extensionRegistry)
		.buildParsed();
	}

	/**
	 * Returns null, not an empty message, when the stream ends before any message starts; any
	 * other failure throws.
	 */
	public static ProtocolContacts$CSUpActResultReq parseDelimitedFrom(
			InputStream input)
			throws IOException {
		ProtocolContacts$CSUpActResultReq$Builder builder = ProtocolContacts$CSUpActResultReq.newBuilder();
		if (builder.mergeDelimitedFrom(input)) {
			return builder.buildParsed();
		} else {
			return null;
		}
	}

	public static ProtocolContacts$CSUpActResultReq parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		ProtocolContacts$CSUpActResultReq$Builder builder = ProtocolContacts$CSUpActResultReq.newBuilder();
		if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
			return builder.buildParsed();
		} else {
			return null;
		}
	}

	public static ProtocolContacts$CSUpActResultReq parseFrom(
			CodedInputStream input) throws IOException {
		return ProtocolContacts$CSUpActResultReq.newBuilder().mergeFrom(input).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultReq parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ProtocolContacts$CSUpActResultReq.newBuilder()
		.mergeFrom(input, extensionRegistry)
		.buildParsed();
	}

	public static ProtocolContacts$CSUpActResultReq$Builder newBuilder() {
		return ProtocolContacts$CSUpActResultReq$Builder.create();
	}

	public ProtocolContacts$CSUpActResultReq$Builder newBuilderForType() {
		return ProtocolContacts$CSUpActResultReq.newBuilder();
	}

	/**
	 * The returned builder starts from prototype's fields; prototype itself is not changed.
	 */
	public static ProtocolContacts$CSUpActResultReq$Builder newBuilder(ProtocolContacts$CSUpActResultReq prototype) {
		return ProtocolContacts$CSUpActResultReq.newBuilder().mergeFrom(prototype);
	}

	public ProtocolContacts$CSUpActResultReq$Builder toBuilder() {
		return ProtocolContacts$CSUpActResultReq.newBuilder(this);
	}

}
