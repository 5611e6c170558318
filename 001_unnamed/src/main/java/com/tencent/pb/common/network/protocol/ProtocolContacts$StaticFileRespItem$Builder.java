package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Writes straight into one result instance. Once build or buildPartial hands that instance out,
 * the builder is spent.
 */
public final class ProtocolContacts$StaticFileRespItem$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$StaticFileRespItem result;

  private ProtocolContacts$StaticFileRespItem$Builder()
  {
  }

  static ProtocolContacts$StaticFileRespItem$Builder create()
  {
    ProtocolContacts$StaticFileRespItem$Builder builder = new ProtocolContacts$StaticFileRespItem$Builder();
    builder.result = new ProtocolContacts$StaticFileRespItem();
    return builder;
  }

  public ProtocolContacts$StaticFileRespItem$Builder clear()
  {
    // result is null only after a build, so clear cannot revive a spent builder.
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$StaticFileRespItem();
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder clearNwMd5()
  {
    this.result.hasNwMd5 = false;
    // Takes the value from the default instance, so the field stays non-null after clearing.
    this.result.nwMd5_ = ProtocolContacts$StaticFileRespItem.getDefaultInstance().getNwMd5();
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder clearNwUrl()
  {
    this.result.hasNwUrl = false;
    this.result.nwUrl_ = ProtocolContacts$StaticFileRespItem.getDefaultInstance().getNwUrl();
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder clearNwVer()
  {
    this.result.hasNwVer = false;
    this.result.nwVer_ = 0;
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder clearRespType()
  {
    this.result.hasRespType = false;
    this.result.respType_ = 0;
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder clone()
  {
    return (ProtocolContacts$StaticFileRespItem$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$StaticFileRespItem getDefaultInstanceForType()
  {
    return ProtocolContacts$StaticFileRespItem.getDefaultInstance();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$StaticFileRespItem.getDescriptor();
  }

  public ProtocolContacts$StaticFileRespItem build()
  {
    // When result is already null the check is skipped, so buildPartial reports the reuse with its
    // own message instead of failing inside isInitialized.
    if (this.result != null && !isInitialized())
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$StaticFileRespItem buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$StaticFileRespItem buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$StaticFileRespItem built = this.result;
    // Dropping the reference stops later setters from changing a message that has already been
    // handed out.
    this.result = null;
    return built;
  }

  public String getNwMd5()
  {
    return this.result.getNwMd5();
  }

  public String getNwUrl()
  {
    return this.result.getNwUrl();
  }

  public int getNwVer()
  {
    return this.result.getNwVer();
  }

  public int getRespType()
  {
    return this.result.getRespType();
  }

  public boolean hasNwMd5()
  {
    return this.result.hasNwMd5();
  }

  public boolean hasNwUrl()
  {
    return this.result.hasNwUrl();
  }

  public boolean hasNwVer()
  {
    return this.result.hasNwVer();
  }

  public boolean hasRespType()
  {
    return this.result.hasRespType();
  }

  protected ProtocolContacts$StaticFileRespItem internalGetResult()
  {
    return this.result;
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$StaticFileRespItem$Builder setNwMd5(String value)
  {
    // Rejecting null keeps string fields non-null, so getNwMd5 never returns null.
    if (value == null)
      throw new NullPointerException();
    this.result.hasNwMd5 = true;
    this.result.nwMd5_ = value;
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder setNwUrl(String value)
  {
    // Same null rule as setNwMd5, so getNwUrl never returns null.
    if (value == null)
      throw new NullPointerException();
    this.result.hasNwUrl = true;
    this.result.nwUrl_ = value;
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder setNwVer(int value)
  {
    this.result.hasNwVer = true;
    this.result.nwVer_ = value;
    return this;
  }

  public ProtocolContacts$StaticFileRespItem$Builder setRespType(int value)
  {
    this.result.hasRespType = true;
    this.result.respType_ = value;
    return this;
  }
}
