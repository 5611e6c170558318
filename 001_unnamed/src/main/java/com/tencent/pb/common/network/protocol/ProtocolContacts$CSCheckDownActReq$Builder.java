package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for the three-string message. It owns result until buildPartial() returns it and nulls
 * the field. Every has, get, set and clear method dereferences result, so all of them need a
 * builder that has not been built yet.
 */
public final class ProtocolContacts$CSCheckDownActReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSCheckDownActReq result;

  private ProtocolContacts$CSCheckDownActReq$Builder()
  {
  }

  static ProtocolContacts$CSCheckDownActReq$Builder create()
  {
    ProtocolContacts$CSCheckDownActReq$Builder localBuilder = new ProtocolContacts$CSCheckDownActReq$Builder();
    localBuilder.result = new ProtocolContacts$CSCheckDownActReq();
    return localBuilder;
  }

  protected ProtocolContacts$CSCheckDownActReq internalGetResult()
  {
    return this.result;
  }

  public ProtocolContacts$CSCheckDownActReq$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSCheckDownActReq();
    return this;
  }

  public ProtocolContacts$CSCheckDownActReq$Builder clone()
  {
    return (ProtocolContacts$CSCheckDownActReq$Builder) create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSCheckDownActReq.getDescriptor();
  }

  public ProtocolContacts$CSCheckDownActReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSCheckDownActReq.getDefaultInstance();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$CSCheckDownActReq build()
  {
    // Testing result first makes a repeated build() fail in buildPartial() with
    // IllegalStateException rather than with a NullPointerException.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$CSCheckDownActReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      // Rewrapped so parse callers see the same exception type they get for malformed input.
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  public ProtocolContacts$CSCheckDownActReq buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSCheckDownActReq localCSCheckDownActReq = this.result;
    this.result = null;
    return localCSCheckDownActReq;
  }

  public boolean hasMid()
  {
    return this.result.hasMid();
  }

  public String getMid()
  {
    return this.result.getMid();
  }

  public ProtocolContacts$CSCheckDownActReq$Builder setMid(String value)
  {
    // Checked before the has flag is set, so a null argument never leaves hasMid true beside a
    // stale value.
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasMid = true;
    this.result.mid_ = value;
    return this;
  }

  public ProtocolContacts$CSCheckDownActReq$Builder clearMid()
  {
    this.result.hasMid = false;
    // Restores the value an unset field reads as, so getMid() after clearMid() matches getMid() on
    // a new builder.
    this.result.mid_ = ProtocolContacts$CSCheckDownActReq.getDefaultInstance().getMid();
    return this;
  }

  public boolean hasArea()
  {
    return this.result.hasArea();
  }

  public String getArea()
  {
    return this.result.getArea();
  }

  public ProtocolContacts$CSCheckDownActReq$Builder setArea(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasArea = true;
    this.result.area_ = value;
    return this;
  }

  public ProtocolContacts$CSCheckDownActReq$Builder clearArea()
  {
    this.result.hasArea = false;
    this.result.area_ = ProtocolContacts$CSCheckDownActReq.getDefaultInstance().getArea();
    return this;
  }

  public boolean hasCode()
  {
    return this.result.hasCode();
  }

  public String getCode()
  {
    return this.result.getCode();
  }

  public ProtocolContacts$CSCheckDownActReq$Builder setCode(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasCode = true;
    this.result.code_ = value;
    return this;
  }

  public ProtocolContacts$CSCheckDownActReq$Builder clearCode()
  {
    this.result.hasCode = false;
    this.result.code_ = ProtocolContacts$CSCheckDownActReq.getDefaultInstance().getCode();
    return this;
  }
}
