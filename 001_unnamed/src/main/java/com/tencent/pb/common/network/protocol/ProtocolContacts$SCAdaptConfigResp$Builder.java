package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * The builder owns one mutable result that the setters write into directly. Building hands that
 * object over and nulls the reference, so each builder yields at most one message.
 */
public final class ProtocolContacts$SCAdaptConfigResp$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCAdaptConfigResp result;

  private ProtocolContacts$SCAdaptConfigResp$Builder()
  {
  }

  static ProtocolContacts$SCAdaptConfigResp$Builder create()
  {
    ProtocolContacts$SCAdaptConfigResp$Builder builder = new ProtocolContacts$SCAdaptConfigResp$Builder();
    builder.result = new ProtocolContacts$SCAdaptConfigResp();
    return builder;
  }

  protected ProtocolContacts$SCAdaptConfigResp internalGetResult()
  {
    return this.result;
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder clear()
  {
    // After build, result is null, so clear fails with this message. Before build, clear swaps in
    // a new result, which resets all four fields and their has flags at once.
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$SCAdaptConfigResp();
    return this;
  }

  /**
   * The clone gets its own result object with the set fields merged in. Later setters on either
   * builder do not affect the other.
   */
  public ProtocolContacts$SCAdaptConfigResp$Builder clone()
  {
    return (ProtocolContacts$SCAdaptConfigResp$Builder)create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCAdaptConfigResp.getDescriptor();
  }

  public ProtocolContacts$SCAdaptConfigResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCAdaptConfigResp.getDefaultInstance();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$SCAdaptConfigResp build()
  {
    // The required-field check runs only while a result exists. After a build, buildPartial raises
    // the already-built IllegalStateException instead.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$SCAdaptConfigResp buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$SCAdaptConfigResp buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    // Once result is nulled, the accessors here have no object to work on. Only clear and build
    // check for this and report it clearly.
    ProtocolContacts$SCAdaptConfigResp built = this.result;
    this.result = null;
    return built;
  }

  public boolean hasJarPkg()
  {
    return this.result.hasJarPkg();
  }

  public ByteString getJarPkg()
  {
    return this.result.getJarPkg();
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder setJarPkg(ByteString value)
  {
    // Null is rejected; use clearJarPkg to unset the field instead.
    if (value == null)
      throw new NullPointerException();
    this.result.hasJarPkg = true;
    this.result.jarPkg_ = value;
    return this;
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder clearJarPkg()
  {
    this.result.hasJarPkg = false;
    // Resetting to the default instance's value makes getJarPkg after clearing return the same
    // value as for a field that was never set.
    this.result.jarPkg_ = ProtocolContacts$SCAdaptConfigResp.getDefaultInstance().getJarPkg();
    return this;
  }

  public boolean hasJarName()
  {
    return this.result.hasJarName();
  }

  public String getJarName()
  {
    return this.result.getJarName();
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder setJarName(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasJarName = true;
    this.result.jarName_ = value;
    return this;
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder clearJarName()
  {
    this.result.hasJarName = false;
    this.result.jarName_ = ProtocolContacts$SCAdaptConfigResp.getDefaultInstance().getJarName();
    return this;
  }

  public boolean hasJarVer()
  {
    return this.result.hasJarVer();
  }

  public String getJarVer()
  {
    return this.result.getJarVer();
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder setJarVer(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasJarVer = true;
    this.result.jarVer_ = value;
    return this;
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder clearJarVer()
  {
    this.result.hasJarVer = false;
    this.result.jarVer_ = ProtocolContacts$SCAdaptConfigResp.getDefaultInstance().getJarVer();
    return this;
  }

  public boolean hasJarMD5()
  {
    return this.result.hasJarMD5();
  }

  public String getJarMD5()
  {
    return this.result.getJarMD5();
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder setJarMD5(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasJarMD5 = true;
    this.result.jarMD5_ = value;
    return this;
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder clearJarMD5()
  {
    this.result.hasJarMD5 = false;
    this.result.jarMD5_ = ProtocolContacts$SCAdaptConfigResp.getDefaultInstance().getJarMD5();
    return this;
  }
}
