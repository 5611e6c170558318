package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for CSDownActCodeReq with two string fields and a nested DeviceInfo. It is single-use
 * like the other builders.
 */
public final class ProtocolContacts$CSDownActCodeReq$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSDownActCodeReq result;
  
  private ProtocolContacts$CSDownActCodeReq$Builder() {}
  
  static ProtocolContacts$CSDownActCodeReq$Builder create()
  {
    ProtocolContacts$CSDownActCodeReq$Builder builder = new ProtocolContacts$CSDownActCodeReq$Builder();
    builder.result = new ProtocolContacts$CSDownActCodeReq();
    return builder;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder clear()
  {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new ProtocolContacts$CSDownActCodeReq();
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder clearArea()
  {
    result.hasArea = false;
    // Resets the field to the default instance's value, so a cleared field reads the same as one
    // never set.
    result.area_ = ProtocolContacts$CSDownActCodeReq.getDefaultInstance().getArea();
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder clearInfo()
  {
    result.hasInfo = false;
    // The field holds the default DeviceInfo after clearing, not null.
    result.info_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder clearMid()
  {
    result.hasMid = false;
    result.mid_ = ProtocolContacts$CSDownActCodeReq.getDefaultInstance().getMid();
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder clone()
  {
    return (ProtocolContacts$CSDownActCodeReq$Builder)create().mergeFrom(result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSDownActCodeReq.getDescriptor();
  }
  
  public ProtocolContacts$CSDownActCodeReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSDownActCodeReq.getDefaultInstance();
  }
  
  public ProtocolContacts$CSDownActCodeReq build()
  {
    // The guard lets buildPartial report reuse instead of failing inside isInitialized.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$CSDownActCodeReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$CSDownActCodeReq buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    ProtocolContacts$CSDownActCodeReq built = this.result;
    // With the reference gone, later build, clear or setter calls fail instead of changing the
    // returned message.
    this.result = null;
    return built;
  }
  
  public String getArea()
  {
    return result.getArea();
  }
  
  public ProtocolContacts$DeviceInfo getInfo()
  {
    return result.getInfo();
  }
  
  public String getMid()
  {
    return result.getMid();
  }
  
  public boolean hasArea()
  {
    return result.hasArea();
  }
  
  public boolean hasInfo()
  {
    return result.hasInfo();
  }
  
  public boolean hasMid()
  {
    return result.hasMid();
  }
  
  protected ProtocolContacts$CSDownActCodeReq internalGetResult()
  {
    return result;
  }
  
  public boolean isInitialized()
  {
    return result.isInitialized();
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder mergeInfo(ProtocolContacts$DeviceInfo value)
  {
    // Merge into an existing non-default value, otherwise just take the new one
    if ((result.hasInfo()) && (result.info_ != ProtocolContacts$DeviceInfo.getDefaultInstance())) {
      // Merging uses buildPartial, so required fields of the combined DeviceInfo are not checked
      // here.
      result.info_ = ((ProtocolContacts$DeviceInfo$Builder)ProtocolContacts$DeviceInfo.newBuilder(result.info_).mergeFrom(value)).buildPartial();
    } else {
      // An unset or default value is replaced outright, and the passed instance becomes the stored
      // one.
      result.info_ = value;
    }
    result.hasInfo = true;
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder setArea(String value)
  {
    // Null is rejected; call clearArea to unset the field.
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasArea = true;
    result.area_ = value;
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder setInfo(ProtocolContacts$DeviceInfo value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasInfo = true;
    result.info_ = value;
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder setInfo(ProtocolContacts$DeviceInfo$Builder builderForValue)
  {
    result.hasInfo = true;
    // build() throws if the nested builder's message lacks required fields, and that builder
    // cannot be reused afterwards.
    result.info_ = builderForValue.build();
    return this;
  }
  
  public ProtocolContacts$CSDownActCodeReq$Builder setMid(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasMid = true;
    result.mid_ = value;
    return this;
  }
}
