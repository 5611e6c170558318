package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builds an LBSPosItem by changing one result object in place. After build() or buildPartial() the
 * builder holds null and cannot be used again.
 */
public final class ProtocolContacts$LBSPosItem$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$LBSPosItem result;

  private ProtocolContacts$LBSPosItem$Builder()
  {
  }

  static ProtocolContacts$LBSPosItem$Builder create()
  {
    ProtocolContacts$LBSPosItem$Builder builder = new ProtocolContacts$LBSPosItem$Builder();
    builder.result = new ProtocolContacts$LBSPosItem();
    return builder;
  }

  public ProtocolContacts$LBSPosItem$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$LBSPosItem();
    return this;
  }

  public ProtocolContacts$LBSPosItem$Builder clearLbskey()
  {
    // Clears the presence flag and restores the default instance's value, ByteString.EMPTY, so
    // hasLbskey() becomes false.
    this.result.hasLbskey = false;
    this.result.lbskey_ = ProtocolContacts$LBSPosItem.getDefaultInstance().getLbskey();
    return this;
  }

  public ProtocolContacts$LBSPosItem$Builder clearPosX()
  {
    // Both the flag and the value are reset. An explicit setPosX(0) keeps hasPosX() true, which is
    // how "unset" is told apart from zero.
    this.result.hasPosX = false;
    this.result.posX_ = 0;
    return this;
  }

  public ProtocolContacts$LBSPosItem$Builder clearPosY()
  {
    this.result.hasPosY = false;
    this.result.posY_ = 0;
    return this;
  }

  public ProtocolContacts$LBSPosItem$Builder clone()
  {
    return (ProtocolContacts$LBSPosItem$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$LBSPosItem getDefaultInstanceForType()
  {
    return ProtocolContacts$LBSPosItem.getDefaultInstance();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$LBSPosItem.getDescriptor();
  }

  public ByteString getLbskey()
  {
    return this.result.getLbskey();
  }

  public int getPosX()
  {
    return this.result.getPosX();
  }

  public int getPosY()
  {
    return this.result.getPosY();
  }

  public boolean hasLbskey()
  {
    return this.result.hasLbskey();
  }

  public boolean hasPosX()
  {
    return this.result.hasPosX();
  }

  public boolean hasPosY()
  {
    return this.result.hasPosY();
  }

  protected ProtocolContacts$LBSPosItem internalGetResult()
  {
    return this.result;
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$LBSPosItem$Builder setLbskey(ByteString value)
  {
    // ByteString fields reject null; call clearLbskey() to unset the key.
    if (value == null)
      throw new NullPointerException();
    this.result.hasLbskey = true;
    this.result.lbskey_ = value;
    return this;
  }

  public ProtocolContacts$LBSPosItem$Builder setPosX(int value)
  {
    this.result.hasPosX = true;
    this.result.posX_ = value;
    return this;
  }

  public ProtocolContacts$LBSPosItem$Builder setPosY(int value)
  {
    this.result.hasPosY = true;
    this.result.posY_ = value;
    return this;
  }

  public ProtocolContacts$LBSPosItem build()
  {
    // A null result skips the check, so buildPartial() reports reuse with IllegalStateException
    // rather than a NullPointerException.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$LBSPosItem buildParsed()
    throws InvalidProtocolBufferException
  {
    // Used by the parse methods, so a message missing required fields surfaces as
    // InvalidProtocolBufferException.
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$LBSPosItem buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$LBSPosItem built = this.result;
    // Hands the object to the caller and drops the reference, so later edits through this builder
    // cannot change the returned message.
    this.result = null;
    return built;
  }
}
