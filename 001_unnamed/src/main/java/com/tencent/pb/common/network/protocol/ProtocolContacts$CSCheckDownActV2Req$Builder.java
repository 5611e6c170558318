package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder that holds area, mid and the ByteString aesData in result until buildPartial() hands the
 * message over and nulls result. After that, clear(), build() and buildPartial() throw
 * IllegalStateException, while the field methods throw NullPointerException.
 */
public final class ProtocolContacts$CSCheckDownActV2Req$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSCheckDownActV2Req result;

  private ProtocolContacts$CSCheckDownActV2Req$Builder()
  {
  }

  static ProtocolContacts$CSCheckDownActV2Req$Builder create()
  {
    ProtocolContacts$CSCheckDownActV2Req$Builder localBuilder = new ProtocolContacts$CSCheckDownActV2Req$Builder();
    localBuilder.result = new ProtocolContacts$CSCheckDownActV2Req();
    return localBuilder;
  }

  protected ProtocolContacts$CSCheckDownActV2Req internalGetResult()
  {
    return this.result;
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSCheckDownActV2Req();
    return this;
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder clone()
  {
    // The copy merges the current message into a new builder with its own result, so later edits
    // to either builder do not affect the other.
    return (ProtocolContacts$CSCheckDownActV2Req$Builder) create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSCheckDownActV2Req.getDescriptor();
  }

  public ProtocolContacts$CSCheckDownActV2Req getDefaultInstanceForType()
  {
    return ProtocolContacts$CSCheckDownActV2Req.getDefaultInstance();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$CSCheckDownActV2Req build()
  {
    // Skipping the check when result is null lets buildPartial() report a reused builder with
    // IllegalStateException.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$CSCheckDownActV2Req buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  public ProtocolContacts$CSCheckDownActV2Req buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSCheckDownActV2Req localCSCheckDownActV2Req = this.result;
    this.result = null;
    return localCSCheckDownActV2Req;
  }

  public boolean hasArea()
  {
    return this.result.hasArea();
  }

  public String getArea()
  {
    return this.result.getArea();
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder setArea(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasArea = true;
    this.result.area_ = value;
    return this;
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder clearArea()
  {
    this.result.hasArea = false;
    this.result.area_ = ProtocolContacts$CSCheckDownActV2Req.getDefaultInstance().getArea();
    return this;
  }

  public boolean hasMid()
  {
    return this.result.hasMid();
  }

  public String getMid()
  {
    return this.result.getMid();
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder setMid(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasMid = true;
    this.result.mid_ = value;
    return this;
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder clearMid()
  {
    this.result.hasMid = false;
    this.result.mid_ = ProtocolContacts$CSCheckDownActV2Req.getDefaultInstance().getMid();
    return this;
  }

  public boolean hasAesData()
  {
    return this.result.hasAesData();
  }

  public ByteString getAesData()
  {
    return this.result.getAesData();
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder setAesData(ByteString value)
  {
    // ByteString is immutable, so keeping the caller's reference without a copy still fixes the
    // stored bytes.
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasAesData = true;
    this.result.aesData_ = value;
    return this;
  }

  public ProtocolContacts$CSCheckDownActV2Req$Builder clearAesData()
  {
    this.result.hasAesData = false;
    // Resets to the default instance's bytes, so getAesData() after clearing matches an unset
    // field.
    this.result.aesData_ = ProtocolContacts$CSCheckDownActV2Req.getDefaultInstance().getAesData();
    return this;
  }
}
