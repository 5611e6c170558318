package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for a message with an int uuid and a nested IdList message. Like the other builders
 * here, it yields one message and then nulls its result.
 */
public final class ProtocolContacts$SCAuthResp$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCAuthResp result;

  private ProtocolContacts$SCAuthResp$Builder()
  {
  }

  static ProtocolContacts$SCAuthResp$Builder create()
  {
    ProtocolContacts$SCAuthResp$Builder builder = new ProtocolContacts$SCAuthResp$Builder();
    builder.result = new ProtocolContacts$SCAuthResp();
    return builder;
  }

  protected ProtocolContacts$SCAuthResp internalGetResult()
  {
    return this.result;
  }

  public ProtocolContacts$SCAuthResp$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$SCAuthResp();
    return this;
  }

  public ProtocolContacts$SCAuthResp$Builder clone()
  {
    return (ProtocolContacts$SCAuthResp$Builder)create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCAuthResp.getDescriptor();
  }

  public ProtocolContacts$SCAuthResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCAuthResp.getDefaultInstance();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$SCAuthResp build()
  {
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$SCAuthResp buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$SCAuthResp buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$SCAuthResp built = this.result;
    this.result = null;
    return built;
  }

  public boolean hasUuid()
  {
    return this.result.hasUuid();
  }

  public int getUuid()
  {
    return this.result.getUuid();
  }

  /**
   * Being a primitive, uuid needs no null check. Setting 0 still marks the field as present,
   * unlike clearUuid, which also stores 0 but clears the flag.
   */
  public ProtocolContacts$SCAuthResp$Builder setUuid(int value)
  {
    this.result.hasUuid = true;
    this.result.uuid_ = value;
    return this;
  }

  public ProtocolContacts$SCAuthResp$Builder clearUuid()
  {
    this.result.hasUuid = false;
    this.result.uuid_ = 0;
    return this;
  }

  public boolean hasIdList()
  {
    return this.result.hasIdList();
  }

  public ProtocolContacts$IdList getIdList()
  {
    return this.result.getIdList();
  }

  public ProtocolContacts$SCAuthResp$Builder setIdList(ProtocolContacts$IdList value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasIdList = true;
    this.result.idList_ = value;
    return this;
  }

  public ProtocolContacts$SCAuthResp$Builder setIdList(ProtocolContacts$IdList$Builder builderForValue)
  {
    this.result.hasIdList = true;
    // This calls build on the given builder, so missing required fields throw here, and that
    // builder cannot build again afterwards.
    this.result.idList_ = builderForValue.build();
    return this;
  }

  public ProtocolContacts$SCAuthResp$Builder mergeIdList(ProtocolContacts$IdList value)
  {
    // If a non-default IdList is already set, value is merged into a fresh copy of it by the usual
    // protobuf merge rules. Otherwise value replaces it outright.
    if ((this.result.hasIdList()) && (this.result.idList_ != ProtocolContacts$IdList.getDefaultInstance()))
      this.result.idList_ = ((ProtocolContacts$IdList$Builder)ProtocolContacts$IdList.newBuilder(this.result.idList_).mergeFrom(value)).buildPartial();
    else
      this.result.idList_ = value;
    // The flag is set in both branches, so idList counts as present after any merge.
    this.result.hasIdList = true;
    return this;
  }

  public ProtocolContacts$SCAuthResp$Builder clearIdList()
  {
    this.result.hasIdList = false;
    // Clearing stores the shared default instance, which the identity check in mergeIdList treats
    // as no existing value.
    this.result.idList_ = ProtocolContacts$IdList.getDefaultInstance();
    return this;
  }
}
