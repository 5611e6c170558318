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
 * Message holding a repeated list of DeviceCallScreen entries under field number 3. Instances come
 * from the Builder or the parse methods.
 */
public final class ProtocolContacts$DeviceAllConf extends GeneratedMessage
{
	/**
	 * Built with the no-init constructor so creating it does not depend on descriptor setup. The
	 * static block at the end finishes it.
	 */
	private static final ProtocolContacts$DeviceAllConf defaultInstance = new ProtocolContacts$DeviceAllConf(true);
	public static final int DEVCALLSCREENLIST_FIELD_NUMBER = 3;
	/**
	 * Package-private so the Builder can replace it. It starts as the shared immutable empty list,
	 * so an unpopulated message never holds null here.
	 */
	List<ProtocolContacts$DeviceCallScreen> devCallScreenList_;

	ProtocolContacts$DeviceAllConf()
	{
		this.devCallScreenList_ = Collections.emptyList();

		initFields();
	}

	private ProtocolContacts$DeviceAllConf(boolean noInit)
	{
		this.devCallScreenList_ = Collections.emptyList();
	}

	public static ProtocolContacts$DeviceAllConf getDefaultInstance()
	{
		return defaultInstance;
	}

	@Override
	public ProtocolContacts$DeviceAllConf getDefaultInstanceForType()
	{
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor()
	{
		return ProtocolContacts.internal_static_qqcontacts_DeviceAllConf_descriptor;
	}

	@Override
	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
	{
		return ProtocolContacts.internal_static_qqcontacts_DeviceAllConf_fieldAccessorTable;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers must not modify it.
	 */
	public List<ProtocolContacts$DeviceCallScreen> getDevCallScreenListList()
	{
		return devCallScreenList_;
	}

	public int getDevCallScreenListCount()
	{
		return devCallScreenList_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException unless 0 <= index < getDevCallScreenListCount(). On an
	 * empty list every index throws.
	 */
	public ProtocolContacts$DeviceCallScreen getDevCallScreenList(int index)
	{
		return devCallScreenList_.get(index);
	}

	private void initFields()
	{
	}

	/**
	 * Every parseFrom overload finishes through buildParsed, so a message with a required field
	 * unset is reported as InvalidProtocolBufferException.
	 */
	public static ProtocolContacts$DeviceAllConf parseFrom(ByteString data) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$DeviceAllConf parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
	}

	public static ProtocolContacts$DeviceAllConf parseFrom(byte[] data) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$DeviceAllConf parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
	}

	public static ProtocolContacts$DeviceAllConf parseFrom(InputStream input) throws IOException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$DeviceAllConf parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
	}

	/**
	 * Returns null, not an empty message, when mergeDelimitedFrom reports that no message was
	 * read.
	 */
	public static ProtocolContacts$DeviceAllConf parseDelimitedFrom(InputStream input) throws IOException
	{
		ProtocolContacts$DeviceAllConf$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input))
			return builder.buildParsed();
		return null;
	}

	public static ProtocolContacts$DeviceAllConf parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
	{
		ProtocolContacts$DeviceAllConf$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input, extensionRegistry))
			return builder.buildParsed();
		return null;
	}

	public static ProtocolContacts$DeviceAllConf parseFrom(CodedInputStream input) throws IOException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$DeviceAllConf parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
	{
		return ((ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
	}

	public static ProtocolContacts$DeviceAllConf$Builder newBuilder()
	{
		return ProtocolContacts$DeviceAllConf$Builder.create();
	}

	@Override
	public ProtocolContacts$DeviceAllConf$Builder newBuilderForType()
	{
		return newBuilder();
	}

	public static ProtocolContacts$DeviceAllConf$Builder newBuilder(ProtocolContacts$DeviceAllConf prototype)
	{
		return (ProtocolContacts$DeviceAllConf$Builder) newBuilder().mergeFrom(prototype);
	}

	@Override
	public ProtocolContacts$DeviceAllConf$Builder toBuilder()
	{
		return newBuilder(this);
	}

	/**
	 * Runs after the field initializers, so defaultInstance already exists here. internalForceInit
	 * comes first so the descriptor tables are loaded before the default instance is finished.
	 */
	static
	{
		ProtocolContacts.internalForceInit();
		defaultInstance.initFields();
	}
}
