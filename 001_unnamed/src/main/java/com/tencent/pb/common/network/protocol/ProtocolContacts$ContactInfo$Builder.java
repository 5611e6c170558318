package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a ContactInfo by changing one result object in place. After a build the builder is used
 * up.
 */
public final class ProtocolContacts$ContactInfo$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$ContactInfo result;
  
  private ProtocolContacts$ContactInfo$Builder() {}
  
  static ProtocolContacts$ContactInfo$Builder create()
  {
    ProtocolContacts$ContactInfo$Builder builder = new ProtocolContacts$ContactInfo$Builder();
    builder.result = new ProtocolContacts$ContactInfo();
    return builder;
  }
  
  protected ProtocolContacts$ContactInfo internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$ContactInfo$Builder clear()
  {
    // result is null only after a build call.
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$ContactInfo();
    return this;
  }
  
  public ProtocolContacts$ContactInfo$Builder clone()
  {
    return (ProtocolContacts$ContactInfo$Builder)create().mergeFrom(this.result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$ContactInfo.getDescriptor();
  }
  
  public ProtocolContacts$ContactInfo getDefaultInstanceForType()
  {
    return ProtocolContacts$ContactInfo.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$ContactInfo build()
  {
    // Required fields are checked only while result is present. Otherwise buildPartial throws the
    // IllegalStateException.
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$ContactInfo buildParsed()
    throws InvalidProtocolBufferException
  {
    // Same check, but reported as InvalidProtocolBufferException so parse methods fail with a
    // checked parse error.
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$ContactInfo buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // The shared empty list is left as is. A list filled by this builder is wrapped read-only so
    // the built message cannot be changed through it.
    if (this.result.fieldItemList_ != Collections.EMPTY_LIST) {
      this.result.fieldItemList_ = Collections.unmodifiableList(this.result.fieldItemList_);
    }
    ProtocolContacts$ContactInfo built = this.result;
    // Hands the object over and drops the reference. A second build throws IllegalStateException,
    // and any setter then throws NullPointerException.
    this.result = null;
    return built;
  }
  
  public List<ProtocolContacts$ContactFieldItem> getFieldItemListList()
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
  
  public ProtocolContacts$ContactInfo$Builder setFieldItemList(int index, ProtocolContacts$ContactFieldItem item)
  {
    if (item == null) {
      throw new NullPointerException();
    }
    // Needs an existing index. On the shared empty list it always throws.
    this.result.fieldItemList_.set(index, item);
    return this;
  }
  
  public ProtocolContacts$ContactInfo$Builder setFieldItemList(int index, ProtocolContacts$ContactFieldItem$Builder builder)
  {
    // The nested builder is built now, so later changes to it are not seen.
    this.result.fieldItemList_.set(index, builder.build());
    return this;
  }
  
  public ProtocolContacts$ContactInfo$Builder addFieldItemList(ProtocolContacts$ContactFieldItem item)
  {
    if (item == null) {
      throw new NullPointerException();
    }
    // An empty list may be the shared immutable one, so a fresh ArrayList replaces it before the
    // first add.
    if (this.result.fieldItemList_.isEmpty()) {
      this.result.fieldItemList_ = new ArrayList();
    }
    this.result.fieldItemList_.add(item);
    return this;
  }
  
  public ProtocolContacts$ContactInfo$Builder addFieldItemList(ProtocolContacts$ContactFieldItem$Builder builder)
  {
    if (this.result.fieldItemList_.isEmpty()) {
      this.result.fieldItemList_ = new ArrayList();
    }
    this.result.fieldItemList_.add(builder.build());
    return this;
  }
  
  public ProtocolContacts$ContactInfo$Builder addAllFieldItemList(Iterable<? extends ProtocolContacts$ContactFieldItem> items)
  {
    if (this.result.fieldItemList_.isEmpty()) {
      this.result.fieldItemList_ = new ArrayList();
    }
    GeneratedMessage.Builder.addAll(items, this.result.fieldItemList_);
    return this;
  }
  
  public ProtocolContacts$ContactInfo$Builder clearFieldItemList()
  {
    // Resets to the shared empty list, so the next add creates a new ArrayList.
    this.result.fieldItemList_ = Collections.emptyList();
    return this;
  }
}
