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
 * Message with three optional fields: deviceId (1), screenHeight1 (2) and screenHeight2 (3). Each
 * value has its own has-flag, so an explicit 0 can be told apart from unset.
 */
public final class ProtocolContacts$DeviceCallScreen extends GeneratedMessage
{
	private static final ProtocolContacts$DeviceCallScreen defaultInstance = new ProtocolContacts$DeviceCallScreen(true);
	/**
	 * Flags and values are package-private because the Builder writes them directly. The message
	 * itself has no setters.
	 */
	boolean hasDeviceId;
	public static final int DEVICEID_FIELD_NUMBER = 1;
	String deviceId_;
	boolean hasScreenHeight1;
	public static final int SCREENHEIGHT1_FIELD_NUMBER = 2;
	int screenHeight1_;
	boolean hasScreenHeight2;
	public static final int SCREENHEIGHT2_FIELD_NUMBER = 3;
	int screenHeight2_;

	/**
	 * Used by the Builder. All has-flags start false, and the values start at their defaults.
	 */
	ProtocolContacts$DeviceCallScreen()
	{
		this.deviceId_ = "";
		this.screenHeight1_ = 0;
		this.screenHeight2_ = 0;

		initFields();
	}

	/**
	 * Only for the default instance. Its initFields call is deferred to the static block so it
	 * runs after descriptor setup.
	 */
	private ProtocolContacts$DeviceCallScreen(boolean noInit)
	{
		this.deviceId_ = "";
		this.screenHeight1_ = 0;
		this.screenHeight2_ = 0;
	}

	public static ProtocolContacts$DeviceCallScreen getDefaultInstance()
	{
		return defaultInstance;
	}

	@Override
	public ProtocolContacts$DeviceCallScreen getDefaultInstanceForType()
	{
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor()
	{
		return ProtocolContacts.internal_static_qqcontacts_DeviceCallScreen_descriptor;
	}

	@Override
	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
	{
		return ProtocolContacts.internal_static_qqcontacts_DeviceCallScreen_fieldAccessorTable;
	}

	public boolean hasDeviceId()
	{
		return this.hasDeviceId;
	}

	/**
	 * Returns the default value when hasDeviceId() is false. Check the flag to tell unset apart
	 * from set-to-default.
	 */
	public String getDeviceId()
	{
		return this.deviceId_;
	}

	public boolean hasScreenHeight1()
	{
		return this.hasScreenHeight1;
	}

	/**
	 * Returns 0 both when the field is unset and when it was set to 0. Only hasScreenHeight1()
	 * separates the two cases.
	 */
	public int getScreenHeight1()
	{
		return this.screenHeight1_;
	}

	public boolean hasScreenHeight2()
	{
		return this.hasScreenHeight2;
	}

	public int getScreenHeight2()
	{
		return this.screenHeight2_;
	}

	private void initFields()
	{
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(ByteString data) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(byte[] data) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(data)).buildParsed();
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(InputStream input) throws IOException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
	}

	/**
	 * Null, not an empty message, when mergeDelimitedFrom reports that nothing was read.
	 */
	public static ProtocolContacts$DeviceCallScreen parseDelimitedFrom(InputStream input) throws IOException
	{
		ProtocolContacts$DeviceCallScreen$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input))
			return builder.buildParsed();
		return null;
	}

	public static ProtocolContacts$DeviceCallScreen parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
	{
		ProtocolContacts$DeviceCallScreen$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input, extensionRegistry))
			return builder.buildParsed();
		return null;
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(CodedInputStream input) throws IOException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(input)).buildParsed();
	}

	public static ProtocolContacts$DeviceCallScreen parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
	{
		return ((ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
	}

	public static ProtocolContacts$DeviceCallScreen$Builder newBuilder()
	{
		return ProtocolContacts$DeviceCallScreen$Builder.create();
	}

	@Override
	public ProtocolContacts$DeviceCallScreen$Builder newBuilderForType()
	{
		return newBuilder();
	}

	public static ProtocolContacts$DeviceCallScreen$Builder newBuilder(ProtocolContacts$DeviceCallScreen prototype)
	{
		return (ProtocolContacts$DeviceCallScreen$Builder) newBuilder().mergeFrom(prototype);
	}

	@Override
	public ProtocolContacts$DeviceCallScreen$Builder toBuilder()
	{
		return newBuilder(this);
	}

	/**
	 * Forces descriptor loading before finishing defaultInstance, which was created by the field
	 * initializer above.
	 */
	static
	{
		ProtocolContacts.internalForceInit();
		defaultInstance.initFields();
	}
}
