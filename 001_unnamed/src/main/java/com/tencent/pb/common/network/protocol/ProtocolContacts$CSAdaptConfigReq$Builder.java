package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Wraps one mutable message. After build() or buildPartial() the builder holds null and later
 * calls fail.
 */
public final class ProtocolContacts$CSAdaptConfigReq$Builder
  extends GeneratedMessage.Builder<ProtocolContacts$CSAdaptConfigReq$Builder>
{
  private ProtocolContacts$CSAdaptConfigReq result;
  
  private ProtocolContacts$CSAdaptConfigReq$Builder() {}
  
  static ProtocolContacts$CSAdaptConfigReq$Builder create()
  {
    ProtocolContacts$CSAdaptConfigReq$Builder builder = new ProtocolContacts$CSAdaptConfigReq$Builder();
    builder.result = new ProtocolContacts$CSAdaptConfigReq();
    return builder;
  }
  
  protected ProtocolContacts$CSAdaptConfigReq internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder clear()
  {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$CSAdaptConfigReq();
    return this;
  }
  
  /**
   * The copy starts from a fresh builder, so later edits to the clone never reach this builder.
   */
  public ProtocolContacts$CSAdaptConfigReq$Builder clone()
  {
    return create().mergeFrom(this.result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSAdaptConfigReq.getDescriptor();
  }
  
  public ProtocolContacts$CSAdaptConfigReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSAdaptConfigReq.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$CSAdaptConfigReq build()
  {
    // The null check sends a second build() on to buildPartial, which reports it as
    // IllegalStateException rather than a NullPointerException.
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  /**
   * The parseFrom methods use this, so a message failing the check surfaces as
   * InvalidProtocolBufferException, the type parsers declare.
   */
  final ProtocolContacts$CSAdaptConfigReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$CSAdaptConfigReq buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // The message is handed over without a copy. Dropping the reference stops this builder from
    // changing it afterwards.
    ProtocolContacts$CSAdaptConfigReq built = this.result;
    this.result = null;
    return built;
  }
  
  public boolean hasManuFactory()
  {
    return this.result.hasManuFactory();
  }
  
  public String getManuFactory()
  {
    return this.result.getManuFactory();
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder setManuFactory(String value)
  {
    // Null is rejected. Use clearManuFactory() to unset the field.
    if (value == null) {
      throw new NullPointerException();
    }
    // The flag is set even for "", so an explicitly empty value still counts as present.
    this.result.hasManuFactory = true;
    this.result.manuFactory_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder clearManuFactory()
  {
    this.result.hasManuFactory = false;
    // Resets to the default instance's value, which is "".
    this.result.manuFactory_ = ProtocolContacts$CSAdaptConfigReq.getDefaultInstance().getManuFactory();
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
  
  public ProtocolContacts$CSAdaptConfigReq$Builder setModel(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasModel = true;
    this.result.model_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder clearModel()
  {
    this.result.hasModel = false;
    this.result.model_ = ProtocolContacts$CSAdaptConfigReq.getDefaultInstance().getModel();
    return this;
  }
  
  public boolean hasSystemVer()
  {
    return this.result.hasSystemVer();
  }
  
  public String getSystemVer()
  {
    return this.result.getSystemVer();
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder setSystemVer(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasSystemVer = true;
    this.result.systemVer_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder clearSystemVer()
  {
    this.result.hasSystemVer = false;
    this.result.systemVer_ = ProtocolContacts$CSAdaptConfigReq.getDefaultInstance().getSystemVer();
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
  
  public ProtocolContacts$CSAdaptConfigReq$Builder setJarVer(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasJarVer = true;
    this.result.jarVer_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder clearJarVer()
  {
    this.result.hasJarVer = false;
    this.result.jarVer_ = ProtocolContacts$CSAdaptConfigReq.getDefaultInstance().getJarVer();
    return this;
  }
}
