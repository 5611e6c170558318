package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single-use builder for EvilPhoneItem. Once buildPartial has run, result is null and every
 * further call fails.
 */
public final class ProtocolContacts$EvilPhoneItem$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$EvilPhoneItem result;

  private ProtocolContacts$EvilPhoneItem$Builder()
  {
  }

  static ProtocolContacts$EvilPhoneItem$Builder create()
  {
    ProtocolContacts$EvilPhoneItem$Builder builder = new ProtocolContacts$EvilPhoneItem$Builder();
    builder.result = new ProtocolContacts$EvilPhoneItem();
    return builder;
  }

  public ProtocolContacts$EvilPhoneItem$Builder addAllEvilPhoneTypeCntList(Iterable<? extends ProtocolContacts$EvilPhoneTypeCnt> values)
  {
    // The field starts as the shared immutable empty list, so it is swapped for an ArrayList
    // before the first add. A non-empty list is assumed to already be mutable and is appended to
    // in place.
    if (this.result.evilPhoneTypeCntList_.isEmpty())
      this.result.evilPhoneTypeCntList_ = new ArrayList();
    GeneratedMessage.Builder.addAll(values, this.result.evilPhoneTypeCntList_);
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder addEvilPhoneTypeCntList(ProtocolContacts$EvilPhoneTypeCnt value)
  {
    if (value == null)
      throw new NullPointerException();
    if (this.result.evilPhoneTypeCntList_.isEmpty())
      this.result.evilPhoneTypeCntList_ = new ArrayList();
    this.result.evilPhoneTypeCntList_.add(value);
    return this;
  }

  /**
   * The nested builder is built here, so it is consumed. It throws if it was built before or if
   * its message is uninitialized.
   */
  public ProtocolContacts$EvilPhoneItem$Builder addEvilPhoneTypeCntList(ProtocolContacts$EvilPhoneTypeCnt$Builder builderForValue)
  {
    if (this.result.evilPhoneTypeCntList_.isEmpty())
      this.result.evilPhoneTypeCntList_ = new ArrayList();
    this.result.evilPhoneTypeCntList_.add(builderForValue.build());
    return this;
  }

  public ProtocolContacts$EvilPhoneItem build()
  {
    // Skipping the check when result is null lets buildPartial raise its clearer "already called"
    // error.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$EvilPhoneItem buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$EvilPhoneItem$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$EvilPhoneItem();
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder clearEvilPhoneTypeCntList()
  {
    // Goes back to the shared empty list, not a new ArrayList. The next add call replaces it
    // again.
    this.result.evilPhoneTypeCntList_ = Collections.emptyList();
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder clearEvilType()
  {
    this.result.hasEvilType = false;
    this.result.evilType_ = 0;
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder clearIndex()
  {
    this.result.hasIndex = false;
    this.result.index_ = 0;
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder clearPhoneNum()
  {
    this.result.hasPhoneNum = false;
    this.result.phoneNum_ = ProtocolContacts$EvilPhoneItem.getDefaultInstance().getPhoneNum();
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder clearTotalCnt()
  {
    this.result.hasTotalCnt = false;
    this.result.totalCnt_ = 0;
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder clone()
  {
    return (ProtocolContacts$EvilPhoneItem$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$EvilPhoneItem getDefaultInstanceForType()
  {
    return ProtocolContacts$EvilPhoneItem.getDefaultInstance();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$EvilPhoneItem.getDescriptor();
  }

  public ProtocolContacts$EvilPhoneTypeCnt getEvilPhoneTypeCntList(int index)
  {
    return this.result.getEvilPhoneTypeCntList(index);
  }

  public int getEvilPhoneTypeCntListCount()
  {
    return this.result.getEvilPhoneTypeCntListCount();
  }

  /**
   * Read-only view of the builder's live list. Later add or set calls on the builder show through
   * it.
   */
  public List<ProtocolContacts$EvilPhoneTypeCnt> getEvilPhoneTypeCntListList()
  {
    return Collections.unmodifiableList(this.result.evilPhoneTypeCntList_);
  }

  public int getEvilType()
  {
    return this.result.getEvilType();
  }

  public int getIndex()
  {
    return this.result.getIndex();
  }

  public String getPhoneNum()
  {
    return this.result.getPhoneNum();
  }

  public int getTotalCnt()
  {
    return this.result.getTotalCnt();
  }

  public boolean hasEvilType()
  {
    return this.result.hasEvilType();
  }

  public boolean hasIndex()
  {
    return this.result.hasIndex();
  }

  public boolean hasPhoneNum()
  {
    return this.result.hasPhoneNum();
  }

  public boolean hasTotalCnt()
  {
    return this.result.hasTotalCnt();
  }

  protected ProtocolContacts$EvilPhoneItem internalGetResult()
  {
    return this.result;
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  /**
   * The list is wrapped as unmodifiable unless it is the EMPTY_LIST singleton, which is already
   * immutable. Entries added to the builder afterwards cannot reach the built message, because
   * result is cleared.
   */
  public ProtocolContacts$EvilPhoneItem buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    // Freeze the repeated field before handing the message out.
    if (this.result.evilPhoneTypeCntList_ != Collections.EMPTY_LIST)
      this.result.evilPhoneTypeCntList_ = Collections.unmodifiableList(this.result.evilPhoneTypeCntList_);
    ProtocolContacts$EvilPhoneItem built = this.result;
    this.result = null;
    return built;
  }

  /**
   * Only replaces an existing position. Unlike the add methods, it does not swap the empty list
   * for an ArrayList, so the index must already be within the list's size.
   */
  public ProtocolContacts$EvilPhoneItem$Builder setEvilPhoneTypeCntList(int index, ProtocolContacts$EvilPhoneTypeCnt value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.evilPhoneTypeCntList_.set(index, value);
    return this;
  }

  /**
   * Builds the nested builder immediately. A build failure there leaves this list unchanged.
   */
  public ProtocolContacts$EvilPhoneItem$Builder setEvilPhoneTypeCntList(int index, ProtocolContacts$EvilPhoneTypeCnt$Builder builderForValue)
  {
    this.result.evilPhoneTypeCntList_.set(index, builderForValue.build());
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder setEvilType(int value)
  {
    this.result.hasEvilType = true;
    this.result.evilType_ = value;
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder setIndex(int value)
  {
    this.result.hasIndex = true;
    this.result.index_ = value;
    return this;
  }

  /**
   * Null is rejected, so getPhoneNum never returns null for a field set through this builder.
   */
  public ProtocolContacts$EvilPhoneItem$Builder setPhoneNum(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasPhoneNum = true;
    this.result.phoneNum_ = value;
    return this;
  }

  public ProtocolContacts$EvilPhoneItem$Builder setTotalCnt(int value)
  {
    this.result.hasTotalCnt = true;
    this.result.totalCnt_ = value;
    return this;
  }
}
