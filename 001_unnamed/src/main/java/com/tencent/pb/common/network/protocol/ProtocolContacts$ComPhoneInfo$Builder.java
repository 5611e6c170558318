package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single-use builder. buildPartial hands over its result object and nulls the field, so after a
 * build every accessor, setter or clear fails.
 */
public final class ProtocolContacts$ComPhoneInfo$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$ComPhoneInfo result;

  private ProtocolContacts$ComPhoneInfo$Builder()
 {
  }

  static ProtocolContacts$ComPhoneInfo$Builder create()
  {
    ProtocolContacts$ComPhoneInfo$Builder builder = new ProtocolContacts$ComPhoneInfo$Builder();
    builder.result = new ProtocolContacts$ComPhoneInfo();
    return builder;
  }

  protected ProtocolContacts$ComPhoneInfo internalGetResult()
  {
    return this.result;
  }

  /**
   * Replaces the whole result with a fresh message. This is allowed only while the builder still
   * owns one.
   */
  public ProtocolContacts$ComPhoneInfo$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$ComPhoneInfo();
    return this;
  }

  /**
   * Copies the current state into an independent builder. Valid only before build.
   */
  public ProtocolContacts$ComPhoneInfo$Builder clone()
  {
    return (ProtocolContacts$ComPhoneInfo$Builder)create().mergeFrom(this.result);
  }

  /**
   * After a build the null result skips the initialization check, and buildPartial then throws
   * IllegalStateException.
   */
  public ProtocolContacts$ComPhoneInfo build()
  {
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  /**
   * Used by the parse methods, so a missing required field surfaces as
   * InvalidProtocolBufferException, which parse callers already handle.
   */
  final ProtocolContacts$ComPhoneInfo buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$ComPhoneInfo buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    // Wraps the list read-only for the built message. The shared empty list is left as it is
    // because it already rejects changes.
    if (this.result.fieldItemList_ != Collections.EMPTY_LIST)
      this.result.fieldItemList_ = Collections.unmodifiableList(this.result.fieldItemList_);
    ProtocolContacts$ComPhoneInfo built = this.result;
    // Dropping the reference stops later builder calls from changing a message that has been
    // handed out.
    this.result = null;
    return built;
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$ComPhoneInfo.getDescriptor();
  }

  public ProtocolContacts$ComPhoneInfo getDefaultInstanceForType()
  {
    return ProtocolContacts$ComPhoneInfo.getDefaultInstance();
  }

  /**
   * Read-only view. Changes must go through the add and set methods.
   */
  public List getFieldItemListList()
  {
    return Collections.unmodifiableList(this.result.fieldItemList_);
  }

  public int getFieldItemListCount()
  {
    return this.result.getFieldItemListCount();
  }

  public ProtocolContacts$ContactFieldItem getFieldItemList(int index)
  {
    return this.result.getFieldItemList(index);
  }

  public ProtocolContacts$ComPhoneInfo$Builder setFieldItemList(int index, ProtocolContacts$ContactFieldItem item)
  {
    if (item == null)
      throw new NullPointerException();
    this.result.fieldItemList_.set(index, item);
    return this;
  }

  public ProtocolContacts$ComPhoneInfo$Builder setFieldItemList(int index, ProtocolContacts$ContactFieldItem$Builder builder)
  {
    this.result.fieldItemList_.set(index, builder.build());
    return this;
  }

  public ProtocolContacts$ComPhoneInfo$Builder addFieldItemList(ProtocolContacts$ContactFieldItem item)
  {
    if (item == null)
      throw new NullPointerException();
    // An empty list may be the shared immutable empty list, so it is swapped for a fresh ArrayList
    // before the first add.
    if (this.result.fieldItemList_.isEmpty())
      this.result.fieldItemList_ = new ArrayList();
    this.result.fieldItemList_.add(item);
    return this;
  }

  public ProtocolContacts$ComPhoneInfo$Builder addFieldItemList(ProtocolContacts$ContactFieldItem$Builder builder)
  {
    if (this.result.fieldItemList_.isEmpty())
      this.result.fieldItemList_ = new ArrayList();
    this.result.fieldItemList_.add(builder.build());
    return this;
  }

  public ProtocolContacts$ComPhoneInfo$Builder addAllFieldItemList(Iterable items)
  {
    if (this.result.fieldItemList_.isEmpty())
      this.result.fieldItemList_ = new ArrayList();
    GeneratedMessage.Builder.addAll(items, this.result.fieldItemList_);
    return this;
  }

  public ProtocolContacts$ComPhoneInfo$Builder clearFieldItemList()
  {
    // Resets to the shared empty list. The next add replaces it with a fresh ArrayList.
    this.result.fieldItemList_ = Collections.emptyList();
    return this;
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
}
