package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Setters write straight into one result object. After build or buildPartial hands it out, that
 * object is no longer reachable from this builder.
 */
public final class ProtocolContacts$CSUserFeedBackReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSUserFeedBackReq result;

  private ProtocolContacts$CSUserFeedBackReq$Builder()
  {
  }

  static ProtocolContacts$CSUserFeedBackReq$Builder create()
  {
    ProtocolContacts$CSUserFeedBackReq$Builder builder = new ProtocolContacts$CSUserFeedBackReq$Builder();
    builder.result = new ProtocolContacts$CSUserFeedBackReq();
    return builder;
  }

  protected ProtocolContacts$CSUserFeedBackReq internalGetResult()
  {
    return this.result;
  }

  /**
   * Gives the builder a new empty result. It is refused once build has taken the old one.
   */
  public ProtocolContacts$CSUserFeedBackReq$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSUserFeedBackReq();
    return this;
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder clone()
  {
    return (ProtocolContacts$CSUserFeedBackReq$Builder)create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSUserFeedBackReq.getDescriptor();
  }

  public ProtocolContacts$CSUserFeedBackReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSUserFeedBackReq.getDefaultInstance();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  /**
   * When result is already null, the initialized check is skipped and buildPartial throws
   * IllegalStateException.
   */
  public ProtocolContacts$CSUserFeedBackReq build()
  {
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  /**
   * Used by the parse methods. A failed initialized check is reported as
   * InvalidProtocolBufferException instead of the unchecked exception build throws.
   */
  final ProtocolContacts$CSUserFeedBackReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  /**
   * Nulling result lets the returned message no longer be changed through this builder. Later
   * setters dereference null and throw.
   */
  public ProtocolContacts$CSUserFeedBackReq buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSUserFeedBackReq built = this.result;
    this.result = null;
    return built;
  }

  public boolean hasFeedback()
  {
    return this.result.hasFeedback();
  }

  public String getFeedback()
  {
    return this.result.getFeedback();
  }

  /**
   * Null is rejected. An empty string is accepted and still sets hasFeedback.
   */
  public ProtocolContacts$CSUserFeedBackReq$Builder setFeedback(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasFeedback = true;
    this.result.feedback_ = value;
    return this;
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder clearFeedback()
  {
    this.result.hasFeedback = false;
    // Takes the value from the default instance, which is the empty string, so getFeedback never
    // returns null after clearing.
    this.result.feedback_ = ProtocolContacts$CSUserFeedBackReq.getDefaultInstance().getFeedback();
    return this;
  }

  public boolean hasContactInfo()
  {
    return this.result.hasContactInfo();
  }

  public String getContactInfo()
  {
    return this.result.getContactInfo();
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder setContactInfo(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasContactInfo = true;
    this.result.contactInfo_ = value;
    return this;
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder clearContactInfo()
  {
    this.result.hasContactInfo = false;
    this.result.contactInfo_ = ProtocolContacts$CSUserFeedBackReq.getDefaultInstance().getContactInfo();
    return this;
  }

  public boolean hasMachineInfo()
  {
    return this.result.hasMachineInfo();
  }

  public ProtocolContacts$DeviceInfo getMachineInfo()
  {
    return this.result.getMachineInfo();
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder setMachineInfo(ProtocolContacts$DeviceInfo deviceInfo)
  {
    if (deviceInfo == null)
      throw new NullPointerException();
    this.result.hasMachineInfo = true;
    this.result.machineInfo_ = deviceInfo;
    return this;
  }

  /**
   * The nested builder is built here. Passing null fails on the build call, since there is no
   * explicit check.
   */
  public ProtocolContacts$CSUserFeedBackReq$Builder setMachineInfo(ProtocolContacts$DeviceInfo$Builder builderForValue)
  {
    this.result.hasMachineInfo = true;
    this.result.machineInfo_ = builderForValue.build();
    return this;
  }

  /**
   * Merges field by field only when a non-default value is already held. Otherwise the argument is
   * stored by reference, not copied.
   */
  public ProtocolContacts$CSUserFeedBackReq$Builder mergeMachineInfo(ProtocolContacts$DeviceInfo deviceInfo)
  {
    // Compares by identity with the DeviceInfo default instance, the same object clearMachineInfo
    // and initFields store.
    if ((this.result.hasMachineInfo()) && (this.result.machineInfo_ != ProtocolContacts$DeviceInfo.getDefaultInstance()))
      this.result.machineInfo_ = ((ProtocolContacts$DeviceInfo$Builder)ProtocolContacts$DeviceInfo.newBuilder(this.result.machineInfo_).mergeFrom(deviceInfo)).buildPartial();
    else
      this.result.machineInfo_ = deviceInfo;
    this.result.hasMachineInfo = true;
    return this;
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder clearMachineInfo()
  {
    this.result.hasMachineInfo = false;
    // Restores the shared default instance rather than null, which keeps the identity check in
    // mergeMachineInfo valid.
    this.result.machineInfo_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
    return this;
  }

  public boolean hasOpenid()
  {
    return this.result.hasOpenid();
  }

  public String getOpenid()
  {
    return this.result.getOpenid();
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder setOpenid(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasOpenid = true;
    this.result.openid_ = value;
    return this;
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder clearOpenid()
  {
    this.result.hasOpenid = false;
    this.result.openid_ = ProtocolContacts$CSUserFeedBackReq.getDefaultInstance().getOpenid();
    return this;
  }
}
