package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for Package, which holds head (a Head message) and body (bytes). It is single-use: after
 * build() or buildPartial() the builder holds null.
 */
public final class ProtocolContacts$Package$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$Package result;

  private ProtocolContacts$Package$Builder()
  {
  }

  static ProtocolContacts$Package$Builder create()
  {
    ProtocolContacts$Package$Builder builder = new ProtocolContacts$Package$Builder();
    builder.result = new ProtocolContacts$Package();
    return builder;
  }

  protected ProtocolContacts$Package internalGetResult()
  {
    return this.result;
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$Package$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$Package();
    return this;
  }

  public ProtocolContacts$Package$Builder clearBody()
  {
    // body returns to the default instance's value and hasBody() becomes false.
    this.result.hasBody = false;
    this.result.body_ = ProtocolContacts$Package.getDefaultInstance().getBody();
    return this;
  }

  public ProtocolContacts$Package$Builder clearHead()
  {
    // Resets to the shared default Head, the object that mergeHead tests for by identity.
    this.result.hasHead = false;
    this.result.head_ = ProtocolContacts$Head.getDefaultInstance();
    return this;
  }

  public ProtocolContacts$Package$Builder clone()
  {
    return (ProtocolContacts$Package$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$Package getDefaultInstanceForType()
  {
    return ProtocolContacts$Package.getDefaultInstance();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$Package.getDescriptor();
  }

  public ProtocolContacts$Package build()
  {
    // A null result skips the check, so buildPartial() reports reuse with IllegalStateException.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$Package buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$Package buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$Package built = this.result;
    this.result = null;
    return built;
  }

  public boolean hasBody()
  {
    return this.result.hasBody();
  }

  public ByteString getBody()
  {
    return this.result.getBody();
  }

  public boolean hasHead()
  {
    return this.result.hasHead();
  }

  public ProtocolContacts$Head getHead()
  {
    return this.result.getHead();
  }

  public ProtocolContacts$Package$Builder mergeHead(ProtocolContacts$Head head)
  {
    // Merges field by field only when a non-default head is already set. Otherwise the given head
    // is stored as it is, so the shared default is never used as a merge base.
    if ((this.result.hasHead()) && (this.result.head_ != ProtocolContacts$Head.getDefaultInstance()))
    {
      ProtocolContacts$Head$Builder builder = ProtocolContacts$Head.newBuilder(this.result.head_);
      builder.mergeFrom(head);
      // buildPartial skips the required-field check on the merged head.
      this.result.head_ = builder.buildPartial();
    }
    else
    {
      this.result.head_ = head;
    }
    this.result.hasHead = true;
    return this;
  }

  public ProtocolContacts$Package$Builder setBody(ByteString value)
  {
    // null is rejected; clearBody() unsets the body.
    if (value == null)
      throw new NullPointerException();
    this.result.hasBody = true;
    this.result.body_ = value;
    return this;
  }

  public ProtocolContacts$Package$Builder setHead(ProtocolContacts$Head head)
  {
    if (head == null)
      throw new NullPointerException();
    this.result.hasHead = true;
    this.result.head_ = head;
    return this;
  }

  public ProtocolContacts$Package$Builder setHead(ProtocolContacts$Head$Builder builderForValue)
  {
    this.result.hasHead = true;
    // build() throws if the given Head builder lacks required fields, and leaves that builder
    // unusable afterwards.
    this.result.head_ = builderForValue.build();
    return this;
  }
}
