package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for CSUploadPicReq with the fields picID, picType, packNum, packSeq and data. Each
 * setter also raises the field's has-flag, so a field set to 0 is distinguishable from one left
 * unset.
 */
public final class ProtocolContacts$CSUploadPicReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSUploadPicReq result;

  private ProtocolContacts$CSUploadPicReq$Builder()
  {
  }

  static ProtocolContacts$CSUploadPicReq$Builder create()
  {
    ProtocolContacts$CSUploadPicReq$Builder builder = new ProtocolContacts$CSUploadPicReq$Builder();
    builder.result = new ProtocolContacts$CSUploadPicReq();
    return builder;
  }

  public ProtocolContacts$CSUploadPicReq$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSUploadPicReq();
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder clearData()
  {
    this.result.hasData = false;
    this.result.data_ = ProtocolContacts$CSUploadPicReq.getDefaultInstance().getData();
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder clearPackNum()
  {
    this.result.hasPackNum = false;
    // Zero matches the scalar default; the cleared hasPackNum flag is what marks the field as
    // absent.
    this.result.packNum_ = 0;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder clearPackSeq()
  {
    this.result.hasPackSeq = false;
    this.result.packSeq_ = 0;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder clearPicID()
  {
    this.result.hasPicID = false;
    this.result.picID_ = 0L;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder clearPicType()
  {
    this.result.hasPicType = false;
    this.result.picType_ = 0;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder clone()
  {
    // Seeds a new builder from the current state, so the two can be changed and built
    // independently.
    return (ProtocolContacts$CSUploadPicReq$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$CSUploadPicReq build()
  {
    // When result is already null the check is skipped, so that buildPartial can report the
    // repeated build.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$CSUploadPicReq buildParsed()
    throws InvalidProtocolBufferException
  {
    // An incomplete parsed message becomes the checked InvalidProtocolBufferException.
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$CSUploadPicReq buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSUploadPicReq built = this.result;
    // Hands over ownership: later calls on this builder find a null result and fail.
    this.result = null;
    return built;
  }

  protected ProtocolContacts$CSUploadPicReq internalGetResult()
  {
    return this.result;
  }

  public ByteString getData()
  {
    return this.result.getData();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSUploadPicReq.getDescriptor();
  }

  public ProtocolContacts$CSUploadPicReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSUploadPicReq.getDefaultInstance();
  }

  public int getPackNum()
  {
    return this.result.getPackNum();
  }

  public int getPackSeq()
  {
    return this.result.getPackSeq();
  }

  public long getPicID()
  {
    return this.result.getPicID();
  }

  public int getPicType()
  {
    return this.result.getPicType();
  }

  public boolean hasData()
  {
    return this.result.hasData();
  }

  public boolean hasPackNum()
  {
    return this.result.hasPackNum();
  }

  public boolean hasPackSeq()
  {
    return this.result.hasPackSeq();
  }

  public boolean hasPicID()
  {
    return this.result.hasPicID();
  }

  public boolean hasPicType()
  {
    return this.result.hasPicType();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$CSUploadPicReq$Builder setData(ByteString value)
  {
    // Only null is rejected; an empty ByteString is stored and counts as set.
    if (value == null)
      throw new NullPointerException();
    this.result.hasData = true;
    this.result.data_ = value;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder setPackNum(int value)
  {
    // The int is not range-checked; negative values are stored as given, and nothing ties packSeq
    // to packNum.
    this.result.hasPackNum = true;
    this.result.packNum_ = value;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder setPackSeq(int value)
  {
    this.result.hasPackSeq = true;
    this.result.packSeq_ = value;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder setPicID(long value)
  {
    this.result.hasPicID = true;
    // picID is 64-bit, unlike the other numeric fields, and clears to 0L.
    this.result.picID_ = value;
    return this;
  }

  public ProtocolContacts$CSUploadPicReq$Builder setPicType(int value)
  {
    this.result.hasPicType = true;
    this.result.picType_ = value;
    return this;
  }
}
