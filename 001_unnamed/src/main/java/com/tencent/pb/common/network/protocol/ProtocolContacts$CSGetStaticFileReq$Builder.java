package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for CSGetStaticFileReq. It fills one message object in place and hands that same object
 * out on build, after which the builder is spent.
 */
public final class ProtocolContacts$CSGetStaticFileReq$Builder extends GeneratedMessage.Builder {
  private ProtocolContacts$CSGetStaticFileReq$Builder() {}
  
  static ProtocolContacts$CSGetStaticFileReq$Builder create() {
    ProtocolContacts$CSGetStaticFileReq$Builder builder = new ProtocolContacts$CSGetStaticFileReq$Builder();
    // Each builder owns a fresh message, so the shared default instance is never written through a
    // builder.
    builder.result = new ProtocolContacts$CSGetStaticFileReq();
    return builder;
  }
  
  private ProtocolContacts$CSGetStaticFileReq result;
  
  protected ProtocolContacts$CSGetStaticFileReq internalGetResult() {
    return result;
  }
  
  /**
   * Discards every field by swapping in a new message. Fails once build has taken the message.
   */
  public ProtocolContacts$CSGetStaticFileReq$Builder clear() {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new ProtocolContacts$CSGetStaticFileReq();
    return this;
  }
  
  public ProtocolContacts$CSGetStaticFileReq$Builder clone() {
    return (ProtocolContacts$CSGetStaticFileReq$Builder) create().mergeFrom(result);
  }
  
  public Descriptors.Descriptor getDescriptorForType() {
    return ProtocolContacts$CSGetStaticFileReq.getDescriptor();
  }
  
  public ProtocolContacts$CSGetStaticFileReq getDefaultInstanceForType() {
    return ProtocolContacts$CSGetStaticFileReq.getDefaultInstance();
  }
  
  public boolean isInitialized() {
    return result.isInitialized();
  }
  
  public ProtocolContacts$CSGetStaticFileReq build() {
    // The null check lets a second build reach buildPartial and fail there with its
    // IllegalStateException, instead of a NullPointerException from isInitialized.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  /**
   * Used by the parse methods, so a missing required field surfaces as the checked
   * InvalidProtocolBufferException.
   */
  final ProtocolContacts$CSGetStaticFileReq buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$CSGetStaticFileReq buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The shared empty list is immutable already. Any other list is wrapped so the built message
    // cannot be changed through it.
    if (result.getStaticFileList_ != java.util.Collections.EMPTY_LIST) {
      result.getStaticFileList_ =
        java.util.Collections.unmodifiableList(result.getStaticFileList_);
    }
    ProtocolContacts$CSGetStaticFileReq returnMe = result;
    // Dropping the reference makes the builder single-use: clear, build and the field accessors
    // all fail afterwards.
    result = null;
    return returnMe;
  }
  
  // GetStaticFileList, field 1
  public java.util.List getGetStaticFileListList() {
    // Read-only view. An add on an empty list swaps in a new list, so a view taken before that add
    // stays empty.
    return java.util.Collections.unmodifiableList(result.getStaticFileList_);
  }
  public int getGetStaticFileListCount() {
    return result.getGetStaticFileListCount();
  }
  public ProtocolContacts$GetStaticFileItem getGetStaticFileList(int index) {
    return result.getGetStaticFileList(index);
  }
  public ProtocolContacts$CSGetStaticFileReq$Builder setGetStaticFileList(int index, ProtocolContacts$GetStaticFileItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.getStaticFileList_.set(index, value);
    return this;
  }
  public ProtocolContacts$CSGetStaticFileReq$Builder setGetStaticFileList(int index, ProtocolContacts$GetStaticFileItem$Builder builderForValue) {
    // Builds the nested builder here, so its own required-field check applies and that builder is
    // consumed.
    result.getStaticFileList_.set(index, builderForValue.build());
    return this;
  }
  public ProtocolContacts$CSGetStaticFileReq$Builder addGetStaticFileList(ProtocolContacts$GetStaticFileItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The starting list is the immutable shared empty list, so the first add needs a mutable one.
    if (result.getStaticFileList_.isEmpty()) {
      result.getStaticFileList_ = new java.util.ArrayList();
    }
    result.getStaticFileList_.add(value);
    return this;
  }
  public ProtocolContacts$CSGetStaticFileReq$Builder addGetStaticFileList(ProtocolContacts$GetStaticFileItem$Builder builderForValue) {
    if (result.getStaticFileList_.isEmpty()) {
      result.getStaticFileList_ = new java.util.ArrayList();
    }
    result.getStaticFileList_.add(builderForValue.build());
    return this;
  }
  public ProtocolContacts$CSGetStaticFileReq$Builder addAllGetStaticFileList(
      java.lang.Iterable values) {
    if (result.getStaticFileList_.isEmpty()) {
      result.getStaticFileList_ = new java.util.ArrayList();
    }
    super.addAll(values, result.getStaticFileList_);
    return this;
  }
  public ProtocolContacts$CSGetStaticFileReq$Builder clearGetStaticFileList() {
    // Back to the shared empty list; the next add allocates a new one.
    result.getStaticFileList_ = java.util.Collections.emptyList();
    return this;
  }
}
