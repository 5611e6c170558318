package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builds a Head by writing straight into one mutable instance. After build() or buildPartial()
 * hands that instance out, result is null and every other call on this builder fails.
 */
public final class ProtocolContacts$Head$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$Head result;
  
  private ProtocolContacts$Head$Builder() {}
  
  static ProtocolContacts$Head$Builder create()
  {
    ProtocolContacts$Head$Builder localBuilder = new ProtocolContacts$Head$Builder();
    // Only create() gives a builder a non-null result; the private constructor leaves it null.
    localBuilder.result = new ProtocolContacts$Head();
    return localBuilder;
  }
  
  protected ProtocolContacts$Head internalGetResult()
  {
    return result;
  }
  
  public ProtocolContacts$Head$Builder clear()
  {
    // Only clear() checks for a spent builder. The setters and getters dereference result
    // directly, so after build() they throw NullPointerException instead.
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new ProtocolContacts$Head();
    return this;
  }
  
  public ProtocolContacts$Head$Builder clone()
  {
    // Copies the current field values into a new builder, so later edits to either builder do not
    // affect the other.
    return (ProtocolContacts$Head$Builder) create().mergeFrom(result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$Head.getDescriptor();
  }
  
  public ProtocolContacts$Head getDefaultInstanceForType()
  {
    return ProtocolContacts$Head.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return result.isInitialized();
  }
  
  public ProtocolContacts$Head build()
  {
    // A null result skips the initialization check, so buildPartial() raises the "already called"
    // error rather than isInitialized() throwing NullPointerException.
    if ((result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$Head buildParsed()
    throws InvalidProtocolBufferException
  {
    // Used by the parse methods on a fresh builder. A missing required field becomes a checked
    // InvalidProtocolBufferException, so parse callers see it as bad input.
    if (!isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$Head buildPartial()
  {
    if (result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Nulling result before returning means this builder can never change a message that has
    // already been handed out. A second call throws.
    ProtocolContacts$Head localHead = result;
    result = null;
    return localHead;
  }
  
  public boolean hasUuid()
  {
    return result.hasUuid();
  }
  
  public int getUuid()
  {
    return result.getUuid();
  }
  
  public ProtocolContacts$Head$Builder setUuid(int value)
  {
    // Every setter raises the has flag together with the value, so an explicit 0 still counts as
    // present.
    result.hasUuid = true;
    result.uuid_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearUuid()
  {
    result.hasUuid = false;
    // Each clear lowers the flag and restores the field's initial value, matching the default
    // instance.
    result.uuid_ = 0;
    return this;
  }
  
  public boolean hasCmd()
  {
    return result.hasCmd();
  }
  
  public int getCmd()
  {
    return result.getCmd();
  }
  
  public ProtocolContacts$Head$Builder setCmd(int value)
  {
    result.hasCmd = true;
    result.cmd_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearCmd()
  {
    result.hasCmd = false;
    result.cmd_ = 0;
    return this;
  }
  
  public boolean hasSeqNo()
  {
    return result.hasSeqNo();
  }
  
  public int getSeqNo()
  {
    return result.getSeqNo();
  }
  
  public ProtocolContacts$Head$Builder setSeqNo(int value)
  {
    result.hasSeqNo = true;
    result.seqNo_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearSeqNo()
  {
    result.hasSeqNo = false;
    result.seqNo_ = 0;
    return this;
  }
  
  public boolean hasClientVer()
  {
    return result.hasClientVer();
  }
  
  public int getClientVer()
  {
    return result.getClientVer();
  }
  
  public ProtocolContacts$Head$Builder setClientVer(int value)
  {
    result.hasClientVer = true;
    result.clientVer_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearClientVer()
  {
    result.hasClientVer = false;
    result.clientVer_ = 0;
    return this;
  }
  
  public boolean hasDeviceId()
  {
    return result.hasDeviceId();
  }
  
  public String getDeviceId()
  {
    return result.getDeviceId();
  }
  
  public ProtocolContacts$Head$Builder setDeviceId(String value)
  {
    // String and ByteString setters reject null, so a built message never holds a null in these
    // fields.
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasDeviceId = true;
    result.deviceId_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearDeviceId()
  {
    result.hasDeviceId = false;
    // Resets the field to the default instance's value for it rather than to a literal.
    result.deviceId_ = ProtocolContacts$Head.getDefaultInstance().getDeviceId();
    return this;
  }
  
  public boolean hasInstallId()
  {
    return result.hasInstallId();
  }
  
  public String getInstallId()
  {
    return result.getInstallId();
  }
  
  public ProtocolContacts$Head$Builder setInstallId(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasInstallId = true;
    result.installId_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearInstallId()
  {
    result.hasInstallId = false;
    result.installId_ = ProtocolContacts$Head.getDefaultInstance().getInstallId();
    return this;
  }
  
  public boolean hasLocaleId()
  {
    return result.hasLocaleId();
  }
  
  public int getLocaleId()
  {
    return result.getLocaleId();
  }
  
  public ProtocolContacts$Head$Builder setLocaleId(int value)
  {
    result.hasLocaleId = true;
    result.localeId_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearLocaleId()
  {
    result.hasLocaleId = false;
    result.localeId_ = 0;
    return this;
  }
  
  public boolean hasPlatform()
  {
    return result.hasPlatform();
  }
  
  public int getPlatform()
  {
    return result.getPlatform();
  }
  
  public ProtocolContacts$Head$Builder setPlatform(int value)
  {
    result.hasPlatform = true;
    result.platform_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearPlatform()
  {
    result.hasPlatform = false;
    result.platform_ = 0;
    return this;
  }
  
  public boolean hasPackCookie()
  {
    return result.hasPackCookie();
  }
  
  public ByteString getPackCookie()
  {
    return result.getPackCookie();
  }
  
  public ProtocolContacts$Head$Builder setPackCookie(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasPackCookie = true;
    result.packCookie_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearPackCookie()
  {
    result.hasPackCookie = false;
    result.packCookie_ = ProtocolContacts$Head.getDefaultInstance().getPackCookie();
    return this;
  }
  
  public boolean hasRet()
  {
    return result.hasRet();
  }
  
  public int getRet()
  {
    return result.getRet();
  }
  
  public ProtocolContacts$Head$Builder setRet(int value)
  {
    result.hasRet = true;
    result.ret_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearRet()
  {
    result.hasRet = false;
    result.ret_ = 0;
    return this;
  }
  
  public boolean hasCompressMethod()
  {
    return result.hasCompressMethod();
  }
  
  public int getCompressMethod()
  {
    return result.getCompressMethod();
  }
  
  public ProtocolContacts$Head$Builder setCompressMethod(int value)
  {
    result.hasCompressMethod = true;
    result.compressMethod_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearCompressMethod()
  {
    result.hasCompressMethod = false;
    result.compressMethod_ = 0;
    return this;
  }
  
  public boolean hasCryptMethod()
  {
    return result.hasCryptMethod();
  }
  
  public int getCryptMethod()
  {
    return result.getCryptMethod();
  }
  
  public ProtocolContacts$Head$Builder setCryptMethod(int value)
  {
    result.hasCryptMethod = true;
    result.cryptMethod_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearCryptMethod()
  {
    result.hasCryptMethod = false;
    result.cryptMethod_ = 0;
    return this;
  }
  
  public boolean hasUncompressedLen()
  {
    return result.hasUncompressedLen();
  }
  
  public int getUncompressedLen()
  {
    return result.getUncompressedLen();
  }
  
  public ProtocolContacts$Head$Builder setUncompressedLen(int value)
  {
    result.hasUncompressedLen = true;
    result.uncompressedLen_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearUncompressedLen()
  {
    result.hasUncompressedLen = false;
    result.uncompressedLen_ = 0;
    return this;
  }
  
  public boolean hasChannelId()
  {
    return result.hasChannelId();
  }
  
  public int getChannelId()
  {
    return result.getChannelId();
  }
  
  public ProtocolContacts$Head$Builder setChannelId(int value)
  {
    result.hasChannelId = true;
    result.channelId_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearChannelId()
  {
    result.hasChannelId = false;
    result.channelId_ = 0;
    return this;
  }
  
  public boolean hasDebugCode()
  {
    return result.hasDebugCode();
  }
  
  public int getDebugCode()
  {
    return result.getDebugCode();
  }
  
  public ProtocolContacts$Head$Builder setDebugCode(int value)
  {
    result.hasDebugCode = true;
    result.debugCode_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearDebugCode()
  {
    result.hasDebugCode = false;
    result.debugCode_ = 0;
    return this;
  }
  
  public boolean hasVersionName()
  {
    return result.hasVersionName();
  }
  
  public String getVersionName()
  {
    return result.getVersionName();
  }
  
  public ProtocolContacts$Head$Builder setVersionName(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasVersionName = true;
    result.versionName_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearVersionName()
  {
    result.hasVersionName = false;
    result.versionName_ = ProtocolContacts$Head.getDefaultInstance().getVersionName();
    return this;
  }
  
  public boolean hasProtoVer()
  {
    return result.hasProtoVer();
  }
  
  public int getProtoVer()
  {
    return result.getProtoVer();
  }
  
  public ProtocolContacts$Head$Builder setProtoVer(int value)
  {
    result.hasProtoVer = true;
    result.protoVer_ = value;
    return this;
  }
  
  public ProtocolContacts$Head$Builder clearProtoVer()
  {
    result.hasProtoVer = false;
    result.protoVer_ = 0;
    return this;
  }
}
