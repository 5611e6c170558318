package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder. It owns one mutable DeviceCallScreen and returns that same object on build.
 */
public final class ProtocolContacts$DeviceCallScreen$Builder extends GeneratedMessage.Builder
{
	/**
	 * Becomes null after buildPartial. The getters and setters below dereference it, so they throw
	 * NullPointerException once the message has been built.
	 */
	private ProtocolContacts$DeviceCallScreen result;

	private ProtocolContacts$DeviceCallScreen$Builder()
	{
	}

	static ProtocolContacts$DeviceCallScreen$Builder create()
	{
		ProtocolContacts$DeviceCallScreen$Builder builder = new ProtocolContacts$DeviceCallScreen$Builder();
		builder.result = new ProtocolContacts$DeviceCallScreen();
		return builder;
	}

	@Override
	protected ProtocolContacts$DeviceCallScreen internalGetResult()
	{
		return this.result;
	}

	@Override
	public ProtocolContacts$DeviceCallScreen$Builder clear()
	{
		if (this.result == null)
			throw new IllegalStateException("Cannot call clear() after build().");
		this.result = new ProtocolContacts$DeviceCallScreen();
		return this;
	}

	@Override
	public ProtocolContacts$DeviceCallScreen$Builder clone()
	{
		return (ProtocolContacts$DeviceCallScreen$Builder) create().mergeFrom(this.result);
	}

	@Override
	public Descriptors.Descriptor getDescriptorForType()
	{
		return ProtocolContacts$DeviceCallScreen.getDescriptor();
	}

	@Override
	public ProtocolContacts$DeviceCallScreen getDefaultInstanceForType()
	{
		return ProtocolContacts$DeviceCallScreen.getDefaultInstance();
	}

	@Override
	public boolean isInitialized()
	{
		return this.result.isInitialized();
	}

	@Override
	public ProtocolContacts$DeviceCallScreen build()
	{
		// When result is already null the check is skipped, so buildPartial can report the reuse
		// with IllegalStateException.
		if ((this.result != null) && (!(isInitialized())))
		{
			throw newUninitializedMessageException(this.result);
		}
		return buildPartial();
	}

	/**
	 * Used by the parse methods. A missing required field becomes the checked
	 * InvalidProtocolBufferException that the parse signatures declare.
	 */
	final ProtocolContacts$DeviceCallScreen buildParsed() throws InvalidProtocolBufferException
	{
		if (!(isInitialized()))
		{
			throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
		}

		return buildPartial();
	}

	@Override
	public ProtocolContacts$DeviceCallScreen buildPartial()
	{
		if (this.result == null)
		{
			throw new IllegalStateException("build() has already been called on this Builder.");
		}

		// Hands over the object without copying. Nulling the field keeps later setters from
		// changing a message that has already been handed out.
		ProtocolContacts$DeviceCallScreen returnMe = this.result;
		this.result = null;
		return returnMe;
	}

	public boolean hasDeviceId()
	{
		return this.result.hasDeviceId();
	}

	public String getDeviceId()
	{
		return this.result.getDeviceId();
	}

	/**
	 * Null is rejected here, so deviceId_ never holds null. Use clearDeviceId to unset the field.
	 */
	public ProtocolContacts$DeviceCallScreen$Builder setDeviceId(String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		this.result.hasDeviceId = true;
		this.result.deviceId_ = value;
		return this;
	}

	public ProtocolContacts$DeviceCallScreen$Builder clearDeviceId()
	{
		this.result.hasDeviceId = false;
		this.result.deviceId_ = ProtocolContacts$DeviceCallScreen.getDefaultInstance().getDeviceId();
		return this;
	}

	public boolean hasScreenHeight1()
	{
		return this.result.hasScreenHeight1();
	}

	public int getScreenHeight1()
	{
		return this.result.getScreenHeight1();
	}

	/**
	 * Any int, including 0, marks the field present, because the presence flag and the value are
	 * tracked separately.
	 */
	public ProtocolContacts$DeviceCallScreen$Builder setScreenHeight1(int value)
	{
		this.result.hasScreenHeight1 = true;
		this.result.screenHeight1_ = value;
		return this;
	}

	public ProtocolContacts$DeviceCallScreen$Builder clearScreenHeight1()
	{
		this.result.hasScreenHeight1 = false;
		this.result.screenHeight1_ = 0;
		return this;
	}

	public boolean hasScreenHeight2()
	{
		return this.result.hasScreenHeight2();
	}

	public int getScreenHeight2()
	{
		return this.result.getScreenHeight2();
	}

	public ProtocolContacts$DeviceCallScreen$Builder setScreenHeight2(int value)
	{
		this.result.hasScreenHeight2 = true;
		this.result.screenHeight2_ = value;
		return this;
	}

	public ProtocolContacts$DeviceCallScreen$Builder clearScreenHeight2()
	{
		this.result.hasScreenHeight2 = false;
		this.result.screenHeight2_ = 0;
		return this;
	}
}
