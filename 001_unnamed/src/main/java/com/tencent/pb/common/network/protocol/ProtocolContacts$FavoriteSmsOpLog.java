package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Immutable message with one repeated bytes field, smsList, at field number 1. Instances come from
 * the builder or the parse methods.
 */
public final class ProtocolContacts$FavoriteSmsOpLog extends GeneratedMessage {

	ProtocolContacts$FavoriteSmsOpLog() {
		initFields();
	}

	// Used only for the default instance; fields are set up by the static initializer.
	private ProtocolContacts$FavoriteSmsOpLog(boolean noInit) {
	}

	public static ProtocolContacts$FavoriteSmsOpLog getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ProtocolContacts.internal_static_qqcontacts_FavoriteSmsOpLog_descriptor;
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		// Each parse starts from a fresh builder, so nothing from an earlier parse carries over
		// into the result.
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(
			InputStream input) throws IOException {
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(input, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseDelimitedFrom(
			InputStream input) throws IOException {
		ProtocolContacts$FavoriteSmsOpLog$Builder builder = newBuilder();
		// False means the stream ended before another message began, so null marks end of input
		// rather than an empty message.
		if (builder.mergeDelimitedFrom(input))
			return builder
					.buildParsed();
		return null;
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		ProtocolContacts$FavoriteSmsOpLog$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input,
				extensionRegistry))
			return builder
					.buildParsed();
		return null;
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(
			CodedInputStream input) throws IOException {
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ((ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder()
				.mergeFrom(input, extensionRegistry))
				.buildParsed();
	}

	public static ProtocolContacts$FavoriteSmsOpLog$Builder newBuilder() {
		return ProtocolContacts$FavoriteSmsOpLog$Builder.create();
	}

	public static ProtocolContacts$FavoriteSmsOpLog$Builder newBuilder(
			ProtocolContacts$FavoriteSmsOpLog prototype) {
		// Starts a new builder holding the prototype's fields; the prototype itself is not
		// changed.
		return (ProtocolContacts$FavoriteSmsOpLog$Builder) newBuilder().mergeFrom(prototype);
	}

	private void initFields() {
	}

	public ProtocolContacts$FavoriteSmsOpLog getDefaultInstanceForType() {
		return defaultInstance;
	}

	public ByteString getSmsList(int index) {
		// Throws IndexOutOfBoundsException unless 0 <= index < getSmsListCount(). The cast is
		// needed because the list is untyped.
		return (ByteString) this.smsList_.get(index);
	}

	public int getSmsListCount() {
		return this.smsList_.size();
	}

	public List getSmsListList() {
		// Returns the internal list itself, so callers must not modify it. While the field is
		// unset this is Collections.emptyList(), which throws UnsupportedOperationException on any
		// change.
		return this.smsList_;
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocolContacts.internal_static_qqcontacts_FavoriteSmsOpLog_fieldAccessorTable;
	}

	public ProtocolContacts$FavoriteSmsOpLog$Builder newBuilderForType() {
		return newBuilder();
	}

	public ProtocolContacts$FavoriteSmsOpLog$Builder toBuilder() {
		return newBuilder(this);
	}

	/**
	 * Package-private so the builder can replace the list. It defaults to the shared immutable
	 * empty list, so an unset field costs nothing.
	 */
	List smsList_ = Collections.emptyList();
	private static final ProtocolContacts$FavoriteSmsOpLog defaultInstance = new ProtocolContacts$FavoriteSmsOpLog(true);
	public static final int SMSLIST_FIELD_NUMBER = 1;

	static {
		// Loads the ProtocolContacts descriptors before the class is used, so getDescriptor() and
		// the accessor table are ready.
		ProtocolContacts.internalForceInit();
		// initFields has no body here. Instance field initializers run for every constructor, so
		// the default instance already holds the empty list.
		defaultInstance.initFields();
	}
}
