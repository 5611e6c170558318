package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for CSReportLBSReq with two sub-message fields, cardItem and pos. Once built, result is
 * null and the builder is spent.
 */
public final class ProtocolContacts$CSReportLBSReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSReportLBSReq result;

  private ProtocolContacts$CSReportLBSReq$Builder()
  {
  }

  static ProtocolContacts$CSReportLBSReq$Builder create()
  {
    ProtocolContacts$CSReportLBSReq$Builder builder = new ProtocolContacts$CSReportLBSReq$Builder();
    builder.result = new ProtocolContacts$CSReportLBSReq();
    return builder;
  }

  public ProtocolContacts$CSReportLBSReq build()
  {
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$CSReportLBSReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$CSReportLBSReq buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSReportLBSReq built = this.result;
    this.result = null;
    return built;
  }

  public ProtocolContacts$CSReportLBSReq$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSReportLBSReq();
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder clearCardItem()
  {
    this.result.hasCardItem = false;
    // Resets to the shared default instance. mergeCardItem checks against this exact reference.
    this.result.cardItem_ = ProtocolContacts$ContactItem.getDefaultInstance();
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder clearPos()
  {
    this.result.hasPos = false;
    this.result.pos_ = ProtocolContacts$LBSPosItem.getDefaultInstance();
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder clone()
  {
    return (ProtocolContacts$CSReportLBSReq$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$ContactItem getCardItem()
  {
    return this.result.getCardItem();
  }

  public ProtocolContacts$CSReportLBSReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSReportLBSReq.getDefaultInstance();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSReportLBSReq.getDescriptor();
  }

  public ProtocolContacts$LBSPosItem getPos()
  {
    return this.result.getPos();
  }

  protected ProtocolContacts$CSReportLBSReq internalGetResult()
  {
    return this.result;
  }

  public boolean hasCardItem()
  {
    return this.result.hasCardItem();
  }

  public boolean hasPos()
  {
    return this.result.hasPos();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$CSReportLBSReq$Builder mergeCardItem(ProtocolContacts$ContactItem cardItem)
  {
    // The two values are combined field by field only when a non-default item is already set.
    // Otherwise the argument is stored by reference and replaces the current value.
    if ((this.result.hasCardItem()) && (this.result.cardItem_ != ProtocolContacts$ContactItem.getDefaultInstance()))
      this.result.cardItem_ = ((ProtocolContacts$ContactItem$Builder)ProtocolContacts$ContactItem.newBuilder(this.result.cardItem_).mergeFrom(cardItem)).buildPartial();
    else
      this.result.cardItem_ = cardItem;
    // The has-flag is set on both branches, even when the merged value equals the default.
    this.result.hasCardItem = true;
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder mergePos(ProtocolContacts$LBSPosItem pos)
  {
    // Same rule as mergeCardItem: combine with an existing non-default pos, otherwise store the
    // argument as given.
    if ((this.result.hasPos()) && (this.result.pos_ != ProtocolContacts$LBSPosItem.getDefaultInstance()))
      this.result.pos_ = ((ProtocolContacts$LBSPosItem$Builder)ProtocolContacts$LBSPosItem.newBuilder(this.result.pos_).mergeFrom(pos)).buildPartial();
    else
      this.result.pos_ = pos;
    this.result.hasPos = true;
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder setCardItem(ProtocolContacts$ContactItem cardItem)
  {
    if (cardItem == null)
      throw new NullPointerException();
    this.result.hasCardItem = true;
    this.result.cardItem_ = cardItem;
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder setCardItem(ProtocolContacts$ContactItem$Builder builder)
  {
    this.result.hasCardItem = true;
    // Calls build, not buildPartial, so an uninitialized nested item fails here rather than at the
    // outer build.
    this.result.cardItem_ = builder.build();
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder setPos(ProtocolContacts$LBSPosItem pos)
  {
    if (pos == null)
      throw new NullPointerException();
    this.result.hasPos = true;
    this.result.pos_ = pos;
    return this;
  }

  public ProtocolContacts$CSReportLBSReq$Builder setPos(ProtocolContacts$LBSPosItem$Builder builder)
  {
    this.result.hasPos = true;
    // build is called on the nested builder, so its initialization is checked at this point.
    this.result.pos_ = builder.build();
    return this;
  }
}
