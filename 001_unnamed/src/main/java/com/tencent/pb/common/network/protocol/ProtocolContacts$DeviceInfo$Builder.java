package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder for DeviceInfo. It has six string fields (system, manufactory, model, imei,
 * imsi, cpuType) and four int fields (screenWidth, screenHeight, isRooted, isDualCard). Each field
 * has its own presence flag.
 */
public final class ProtocolContacts$DeviceInfo$Builder extends GeneratedMessage.Builder
{
	/**
	 * Becomes null after buildPartial. From then on every accessor and setter throws
	 * NullPointerException, while clear() throws IllegalStateException.
	 */
	private ProtocolContacts$DeviceInfo result;

	private ProtocolContacts$DeviceInfo$Builder()
	{
	}

	static ProtocolContacts$DeviceInfo$Builder create()
	{
		ProtocolContacts$DeviceInfo$Builder builder = new ProtocolContacts$DeviceInfo$Builder();
		builder.result = new ProtocolContacts$DeviceInfo();
		return builder;
	}

	@Override
	protected ProtocolContacts$DeviceInfo internalGetResult()
	{
		return this.result;
	}

	@Override
	public ProtocolContacts$DeviceInfo$Builder clear()
	{
		if (this.result == null)
			throw new IllegalStateException("Cannot call clear() after build().");
		// Discards every set field and presence flag by swapping in a new empty message.
		this.result = new ProtocolContacts$DeviceInfo();
		return this;
	}

	@Override
	public ProtocolContacts$DeviceInfo$Builder clone()
	{
		// Starts from a fresh result and merges this one into it, so the clone has its own message
		// object.
		return (ProtocolContacts$DeviceInfo$Builder) create().mergeFrom(this.result);
	}

	@Override
	public Descriptors.Descriptor getDescriptorForType()
	{
		return ProtocolContacts$DeviceInfo.getDescriptor();
	}

	@Override
	public ProtocolContacts$DeviceInfo getDefaultInstanceForType()
	{
		return ProtocolContacts$DeviceInfo.getDefaultInstance();
	}

	@Override
	public boolean isInitialized()
	{
		return this.result.isInitialized();
	}

	@Override
	public ProtocolContacts$DeviceInfo build()
	{
		// A null result skips the check so buildPartial can raise IllegalStateException for reuse.
		if ((this.result != null) && (!(isInitialized())))
		{
			throw newUninitializedMessageException(this.result);
		}
		return buildPartial();
	}

	/**
	 * Reached from parsing. An uninitialized message is rethrown as InvalidProtocolBufferException
	 * instead of the unchecked exception build() uses.
	 */
	final ProtocolContacts$DeviceInfo buildParsed() throws InvalidProtocolBufferException
	{
		if (!(isInitialized()))
		{
			throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
		}

		return buildPartial();
	}

	@Override
	public ProtocolContacts$DeviceInfo buildPartial()
	{
		if (this.result == null)
		{
			throw new IllegalStateException("build() has already been called on this Builder.");
		}

		// The built message is the builder's own object, not a copy. Nulling result stops the
		// builder from altering it afterwards.
		ProtocolContacts$DeviceInfo returnMe = this.result;
		this.result = null;
		return returnMe;
	}

	public boolean hasSystem()
	{
		return this.result.hasSystem();
	}

	public String getSystem()
	{
		return this.result.getSystem();
	}

	/**
	 * All string setters reject null with NullPointerException. Use the matching clear method to
	 * unset a field instead.
	 */
	public ProtocolContacts$DeviceInfo$Builder setSystem(String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		this.result.hasSystem = true;
		this.result.system_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearSystem()
	{
		this.result.hasSystem = false;
		// Restores the default instance's value, never null, and drops the presence flag.
		this.result.system_ = ProtocolContacts$DeviceInfo.getDefaultInstance().getSystem();
		return this;
	}

	public boolean hasManufactory()
	{
		return this.result.hasManufactory();
	}

	public String getManufactory()
	{
		return this.result.getManufactory();
	}

	public ProtocolContacts$DeviceInfo$Builder setManufactory(String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		this.result.hasManufactory = true;
		this.result.manufactory_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearManufactory()
	{
		this.result.hasManufactory = false;
		this.result.manufactory_ = ProtocolContacts$DeviceInfo.getDefaultInstance().getManufactory();
		return this;
	}

	public boolean hasModel()
	{
		return this.result.hasModel();
	}

	public String getModel()
	{
		return this.result.getModel();
	}

	public ProtocolContacts$DeviceInfo$Builder setModel(String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		this.result.hasModel = true;
		this.result.model_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearModel()
	{
		this.result.hasModel = false;
		this.result.model_ = ProtocolContacts$DeviceInfo.getDefaultInstance().getModel();
		return this;
	}

	public boolean hasScreenWidth()
	{
		return this.result.hasScreenWidth();
	}

	public int getScreenWidth()
	{
		return this.result.getScreenWidth();
	}

	/**
	 * Int setters accept any value, including 0 and negatives, and always mark the field present.
	 */
	public ProtocolContacts$DeviceInfo$Builder setScreenWidth(int value)
	{
		this.result.hasScreenWidth = true;
		this.result.screenWidth_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearScreenWidth()
	{
		// Resetting to 0 alone would not unset the field. The flag must be cleared too.
		this.result.hasScreenWidth = false;
		this.result.screenWidth_ = 0;
		return this;
	}

	public boolean hasScreenHeight()
	{
		return this.result.hasScreenHeight();
	}

	public int getScreenHeight()
	{
		return this.result.getScreenHeight();
	}

	public ProtocolContacts$DeviceInfo$Builder setScreenHeight(int value)
	{
		this.result.hasScreenHeight = true;
		this.result.screenHeight_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearScreenHeight()
	{
		this.result.hasScreenHeight = false;
		this.result.screenHeight_ = 0;
		return this;
	}

	public boolean hasImei()
	{
		return this.result.hasImei();
	}

	public String getImei()
	{
		return this.result.getImei();
	}

	public ProtocolContacts$DeviceInfo$Builder setImei(String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		this.result.hasImei = true;
		this.result.imei_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearImei()
	{
		this.result.hasImei = false;
		this.result.imei_ = ProtocolContacts$DeviceInfo.getDefaultInstance().getImei();
		return this;
	}

	public boolean hasIsRooted()
	{
		return this.result.hasIsRooted();
	}

	public int getIsRooted()
	{
		return this.result.getIsRooted();
	}

	/**
	 * Stored as an int, not a boolean. Any value is kept exactly as given.
	 */
	public ProtocolContacts$DeviceInfo$Builder setIsRooted(int value)
	{
		this.result.hasIsRooted = true;
		this.result.isRooted_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearIsRooted()
	{
		this.result.hasIsRooted = false;
		this.result.isRooted_ = 0;
		return this;
	}

	public boolean hasIsDualCard()
	{
		return this.result.hasIsDualCard();
	}

	public int getIsDualCard()
	{
		return this.result.getIsDualCard();
	}

	public ProtocolContacts$DeviceInfo$Builder setIsDualCard(int value)
	{
		this.result.hasIsDualCard = true;
		this.result.isDualCard_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearIsDualCard()
	{
		this.result.hasIsDualCard = false;
		this.result.isDualCard_ = 0;
		return this;
	}

	public boolean hasImsi()
	{
		return this.result.hasImsi();
	}

	public String getImsi()
	{
		return this.result.getImsi();
	}

	public ProtocolContacts$DeviceInfo$Builder setImsi(String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		this.result.hasImsi = true;
		this.result.imsi_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearImsi()
	{
		this.result.hasImsi = false;
		this.result.imsi_ = ProtocolContacts$DeviceInfo.getDefaultInstance().getImsi();
		return this;
	}

	public boolean hasCpuType()
	{
		return this.result.hasCpuType();
	}

	public String getCpuType()
	{
		return this.result.getCpuType();
	}

	public ProtocolContacts$DeviceInfo$Builder setCpuType(String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		this.result.hasCpuType = true;
		this.result.cpuType_ = value;
		return this;
	}

	public ProtocolContacts$DeviceInfo$Builder clearCpuType()
	{
		this.result.hasCpuType = false;
		this.result.cpuType_ = ProtocolContacts$DeviceInfo.getDefaultInstance().getCpuType();
		return this;
	}
}
