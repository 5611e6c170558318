package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder. It mutates one result object in place and hands that same object out on
 * build, after which result is null.
 */
public final class ProtocolContacts$CSUploadHeadReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSUploadHeadReq result;

  private ProtocolContacts$CSUploadHeadReq$Builder()
  {
  }

  static ProtocolContacts$CSUploadHeadReq$Builder create()
  {
    ProtocolContacts$CSUploadHeadReq$Builder builder = new ProtocolContacts$CSUploadHeadReq$Builder();
    builder.result = new ProtocolContacts$CSUploadHeadReq();
    return builder;
  }

  public ProtocolContacts$CSUploadHeadReq$Builder clear()
  {
    // After build(), result is null, so clear refuses rather than quietly starting a new message.
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSUploadHeadReq();
    return this;
  }

  public ProtocolContacts$CSUploadHeadReq$Builder clearHeadImg()
  {
    this.result.hasHeadImg = false;
    // Resets to the default instance's value, ByteString.EMPTY, and clears the flag so
    // hasHeadImg() returns false.
    this.result.headImg_ = ProtocolContacts$CSUploadHeadReq.getDefaultInstance().getHeadImg();
    return this;
  }

  public ProtocolContacts$CSUploadHeadReq$Builder clone()
  {
    return (ProtocolContacts$CSUploadHeadReq$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$CSUploadHeadReq build()
  {
    // When result is already null the check is skipped, so that buildPartial can report the
    // repeated build.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$CSUploadHeadReq buildParsed()
    throws InvalidProtocolBufferException
  {
    // A parsed message that fails isInitialized surfaces as the checked
    // InvalidProtocolBufferException, not the unchecked exception thrown by build().
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$CSUploadHeadReq buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSUploadHeadReq built = this.result;
    // Dropping the reference leaves the returned message as the only owner. Every later getter or
    // setter on this builder fails on the null result.
    this.result = null;
    return built;
  }

  protected ProtocolContacts$CSUploadHeadReq internalGetResult()
  {
    return this.result;
  }

  public ByteString getHeadImg()
  {
    return this.result.getHeadImg();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSUploadHeadReq.getDescriptor();
  }

  public ProtocolContacts$CSUploadHeadReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSUploadHeadReq.getDefaultInstance();
  }

  public boolean hasHeadImg()
  {
    return this.result.hasHeadImg();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$CSUploadHeadReq$Builder setHeadImg(ByteString value)
  {
    // Null is rejected up front; pass ByteString.EMPTY for an empty image.
    if (value == null)
      throw new NullPointerException();
    this.result.hasHeadImg = true;
    this.result.headImg_ = value;
    return this;
  }
}
