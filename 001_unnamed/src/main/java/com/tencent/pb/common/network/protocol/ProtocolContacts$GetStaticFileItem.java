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
 * Immutable message with three fields, each paired with a presence flag: reqType (1), currentMd5
 * (2) and currentVer (3).
 */
public final class ProtocolContacts$GetStaticFileItem extends GeneratedMessage {

	ProtocolContacts$GetStaticFileItem() {
		initFields();
	}

	// Used only for the default instance; fields are set up by the static initializer.
	private ProtocolContacts$GetStaticFileItem(boolean noInit) {
	}

	public static ProtocolContacts$GetStaticFileItem getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ProtocolContacts.internal_static_qqcontacts_GetStaticFileItem_descriptor;
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		// Every parse method goes through buildParsed, so input lacking required fields raises
		// InvalidProtocolBufferException instead of returning a partial message.
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(
			InputStream input) throws IOException {
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(input, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem parseDelimitedFrom(
			InputStream input) throws IOException {
		ProtocolContacts$GetStaticFileItem$Builder builder = newBuilder();
		// Returns null when the stream holds no further message.
		if (builder.mergeDelimitedFrom(input))
			return builder
					.buildParsed();
		return null;
	}

	public static ProtocolContacts$GetStaticFileItem parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		ProtocolContacts$GetStaticFileItem$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input,
				extensionRegistry))
			return builder
					.buildParsed();
		return null;
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(
			CodedInputStream input) throws IOException {
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ((ProtocolContacts$GetStaticFileItem$Builder) newBuilder()
				.mergeFrom(input, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$GetStaticFileItem$Builder newBuilder() {
		return ProtocolContacts$GetStaticFileItem$Builder.create();
	}

	public static ProtocolContacts$GetStaticFileItem$Builder newBuilder(
			ProtocolContacts$GetStaticFileItem prototype) {
		// The new builder starts as a copy of the prototype's fields.
		return (ProtocolContacts$GetStaticFileItem$Builder) newBuilder().mergeFrom(prototype);
	}

	private void initFields() {
	}

	public String getCurrentMd5() {
		// An unset field reads as its default ("" here, 0 for the ints). Use hasCurrentMd5() and
		// the other has methods to tell "unset" from "set to the default".
		return this.currentMd5_;
	}

	public int getCurrentVer() {
		return this.currentVer_;
	}

	public ProtocolContacts$GetStaticFileItem getDefaultInstanceForType() {
		return defaultInstance;
	}

	public int getReqType() {
		return this.reqType_;
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocolContacts.internal_static_qqcontacts_GetStaticFileItem_fieldAccessorTable;
	}

	public boolean hasCurrentMd5() {
		return this.hasCurrentMd5;
	}

	public boolean hasCurrentVer() {
		return this.hasCurrentVer;
	}

	public boolean hasReqType() {
		return this.hasReqType;
	}

	public ProtocolContacts$GetStaticFileItem$Builder newBuilderForType() {
		return newBuilder();
	}

	public ProtocolContacts$GetStaticFileItem$Builder toBuilder() {
		return newBuilder(this);
	}

	/**
	 * Package-private so the builder writes fields directly. Every setter and clear method updates
	 * a value together with its has flag.
	 */
	String currentMd5_ = "";
	int currentVer_ = 0;
	boolean hasCurrentMd5;
	boolean hasCurrentVer;
	boolean hasReqType;
	int reqType_ = 0;

	/**
	 * Built with the constructor that skips initFields. Field initializers still run, so it holds
	 * "", 0 and all flags false.
	 */
	private static final ProtocolContacts$GetStaticFileItem defaultInstance = new ProtocolContacts$GetStaticFileItem(true);
	public static final int CURRENTMD5_FIELD_NUMBER = 2;
	public static final int CURRENTVER_FIELD_NUMBER = 3;
	/**
	 * These numbers are the wire tags. Changing one breaks reading of data already encoded with
	 * the old numbers.
	 */
	public static final int REQTYPE_FIELD_NUMBER = 1;

	static {
		// Loads the outer descriptors before the descriptor or accessor table is requested.
		ProtocolContacts.internalForceInit();
		defaultInstance.initFields();
	}
}
