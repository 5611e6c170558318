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
 * Message with an optional string code and optional bytes aesData; the builder writes the
 * package-private fields directly, so there are no setters here.
 */
public final class ProtocolContacts$CSUpActResultV2Req extends
		GeneratedMessage
{

	// Use ProtocolContacts$CSUpActResultV2Req.newBuilder() to construct.
	ProtocolContacts$CSUpActResultV2Req()
	{
		initFields();
	}

	/**
	 * Skips initFields and serves only the shared default instance, which the static block
	 * initializes once the descriptors are loaded.
	 */
	private ProtocolContacts$CSUpActResultV2Req(boolean noInit) {}

	private static final ProtocolContacts$CSUpActResultV2Req defaultInstance = new ProtocolContacts$CSUpActResultV2Req(true);
	public static ProtocolContacts$CSUpActResultV2Req getDefaultInstance() {
		return defaultInstance;
	}

	public ProtocolContacts$CSUpActResultV2Req getDefaultInstanceForType() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor
	getDescriptor() {
		return ProtocolContacts.internal_static_qqcontacts_CSUpActResultV2Req_descriptor;
	}

	@Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocolContacts.internal_static_qqcontacts_CSUpActResultV2Req_fieldAccessorTable;
	}

	// string code = 1;
	public static final int CODE_FIELD_NUMBER = 1;
	/**
	 * Presence flags are separate from the values, so a field explicitly set to its default still
	 * reports as present.
	 */
	boolean hasCode;
	String code_ = "";
	public boolean hasCode() {
		return hasCode;
	}
	public String getCode() {
		return code_;
	}

	// bytes aesData = 2;
	public static final int AESDATA_FIELD_NUMBER = 2;
	boolean hasAesData;
	/**
	 * Defaults to the empty ByteString rather than null, so getAesData never returns null on an
	 * unset message.
	 */
	ByteString aesData_ = ByteString.EMPTY;
	public boolean hasAesData() {
		return hasAesData;
	}
	public ByteString getAesData() {
		return aesData_;
	}

	private void initFields() {
	}

	static {
		// The outer descriptors must load before this class is used, because getDescriptor and the
		// accessor table read ProtocolContacts' static fields.
		ProtocolContacts.internalForceInit();
		defaultInstance.initFields();
	}


	/**
	 * Each parseFrom fills a fresh builder and fails with InvalidProtocolBufferException if the
	 * data leaves a required field unset.
	 */
	public static ProtocolContacts$CSUpActResultV2Req parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder().mergeFrom(data).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultV2Req parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder()
		.mergeFrom(data, extensionRegistry)
		.buildParsed();
	}

	public static ProtocolContacts$CSUpActResultV2Req parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder().mergeFrom(data).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultV2Req parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder()
		.mergeFrom(data, extensionRegistry)
		.buildParsed();
	}

	public static ProtocolContacts$CSUpActResultV2Req parseFrom(
			InputStream input) throws IOException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder().mergeFrom(input).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultV2Req parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder()
		.mergeFrom(input, extensionRegistry)
		.buildParsed();
	}

	/**
	 * Returns null when the stream is already at its end; a message cut off partway still throws.
	 */
	public static ProtocolContacts$CSUpActResultV2Req parseDelimitedFrom(
			InputStream input)
			throws IOException {
		ProtocolContacts$CSUpActResultV2Req$Builder builder = ProtocolContacts$CSUpActResultV2Req.newBuilder();
		if (builder.mergeDelimitedFrom(input)) {
			return builder.buildParsed();
		} else {
			return null;
		}
	}

	public static ProtocolContacts$CSUpActResultV2Req parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		ProtocolContacts$CSUpActResultV2Req$Builder builder = ProtocolContacts$CSUpActResultV2Req.newBuilder();
		if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
			return builder.buildParsed();
		} else {
			return null;
		}
	}

	public static ProtocolContacts$CSUpActResultV2Req parseFrom(
			CodedInputStream input) throws IOException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder().mergeFrom(input).buildParsed();
	}

	public static ProtocolContacts$CSUpActResultV2Req parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder()
		.mergeFrom(input, extensionRegistry)
		.buildParsed();
	}

	public static ProtocolContacts$CSUpActResultV2Req$Builder newBuilder() {
		return ProtocolContacts$CSUpActResultV2Req$Builder.create();
	}

	public ProtocolContacts$CSUpActResultV2Req$Builder newBuilderForType() {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder();
	}

	public static ProtocolContacts$CSUpActResultV2Req$Builder newBuilder(ProtocolContacts$CSUpActResultV2Req prototype) {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder().mergeFrom(prototype);
	}

	/**
	 * The builder starts as a copy of this message's fields; this message stays unchanged.
	 */
	public ProtocolContacts$CSUpActResultV2Req$Builder toBuilder() {
		return ProtocolContacts$CSUpActResultV2Req.newBuilder(this);
	}

}
