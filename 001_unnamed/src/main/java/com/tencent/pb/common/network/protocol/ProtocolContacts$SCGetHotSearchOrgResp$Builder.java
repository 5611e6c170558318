package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for SCGetHotSearchOrgResp, whose only field here is the repeated string orgList. Like
 * the other builders, it is spent once build hands out the message.
 */
public final class ProtocolContacts$SCGetHotSearchOrgResp$Builder extends GeneratedMessage.Builder {
  private ProtocolContacts$SCGetHotSearchOrgResp result;

  // Construct using ProtocolContacts$SCGetHotSearchOrgResp.newBuilder()
  private ProtocolContacts$SCGetHotSearchOrgResp$Builder() {}

  static ProtocolContacts$SCGetHotSearchOrgResp$Builder create() {
    ProtocolContacts$SCGetHotSearchOrgResp$Builder builder = new ProtocolContacts$SCGetHotSearchOrgResp$Builder();
    builder.result = new ProtocolContacts$SCGetHotSearchOrgResp();
    return builder;
  }

  @Override
  protected ProtocolContacts$SCGetHotSearchOrgResp internalGetResult() {
    return result;
  }

  @Override
  public ProtocolContacts$SCGetHotSearchOrgResp$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ProtocolContacts$SCGetHotSearchOrgResp();
    return this;
  }

  @Override
  public ProtocolContacts$SCGetHotSearchOrgResp$Builder clone() {
    return (ProtocolContacts$SCGetHotSearchOrgResp$Builder) create().mergeFrom(result);
  }

  @Override
  public Descriptors.Descriptor
      getDescriptorForType() {
    return ProtocolContacts$SCGetHotSearchOrgResp.getDescriptor();
  }

  @Override
  public ProtocolContacts$SCGetHotSearchOrgResp getDefaultInstanceForType() {
    return ProtocolContacts$SCGetHotSearchOrgResp.getDefaultInstance();
  }

  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }

  @Override
  public ProtocolContacts$SCGetHotSearchOrgResp build() {
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  final ProtocolContacts$SCGetHotSearchOrgResp buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  @Override
  public ProtocolContacts$SCGetHotSearchOrgResp buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The shared empty list is left as it is; any other list is wrapped read-only, so the returned
    // message cannot be changed through it. This runs once, since result is cleared right after.
    if (result.orgList_ != Collections.EMPTY_LIST) {
      result.orgList_ =
        Collections.unmodifiableList(result.orgList_);
    }
    ProtocolContacts$SCGetHotSearchOrgResp returnMe = result;
    result = null;
    return returnMe;
  }

  /**
   * Read-only view; the list is changed only through the set, add and clear methods.
   */
  public List getOrgListList() {
    return Collections.unmodifiableList(result.orgList_);
  }

  public int getOrgListCount() {
    return result.getOrgListCount();
  }

  public java.lang.String getOrgList(int index) {
    return result.getOrgList(index);
  }

  /**
   * index must be below getOrgListCount(). This replaces an entry and never appends; use
   * addOrgList to grow the list.
   */
  public ProtocolContacts$SCGetHotSearchOrgResp$Builder setOrgList(int index, java.lang.String value) {
    // Null is refused because a list entry must hold a string value.
    if (value == null) {
      throw new NullPointerException();
    }
    result.orgList_.set(index, value);
    return this;
  }

  public ProtocolContacts$SCGetHotSearchOrgResp$Builder addOrgList(java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // the empty default list is immutable, so swap in a mutable one first
    if (result.orgList_.isEmpty()) {
      result.orgList_ = new ArrayList<>();
    }
    result.orgList_.add(value);
    return this;
  }

  public ProtocolContacts$SCGetHotSearchOrgResp$Builder addAllOrgList(
      Iterable values) {
    // Same swap as in addOrgList, since the list may still be the immutable empty default.
    if (result.orgList_.isEmpty()) {
      result.orgList_ = new ArrayList<>();
    }
    // Values are appended after existing entries, in iteration order.
    GeneratedMessage.Builder.addAll(values, result.orgList_);
    return this;
  }

  public ProtocolContacts$SCGetHotSearchOrgResp$Builder clearOrgList() {
    // Puts back the shared immutable empty list; the next add swaps in a new ArrayList before
    // writing.
    result.orgList_ = Collections.emptyList();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:qqcontacts.SCGetHotSearchOrgResp)
}
