package com.tencent.pb.common.network.protocol;

/**
 * Builds one EvilPhoneDesConf. result becomes null after buildPartial, so the builder is
 * single-use.
 */
public final class ProtocolContacts$EvilPhoneDesConf$Builder extends
    com.google.protobuf.GeneratedMessage.Builder {
  private ProtocolContacts$EvilPhoneDesConf result;
  
  private ProtocolContacts$EvilPhoneDesConf$Builder() {}
  
  static ProtocolContacts$EvilPhoneDesConf$Builder create() {
    ProtocolContacts$EvilPhoneDesConf$Builder builder = new ProtocolContacts$EvilPhoneDesConf$Builder();
    builder.result = new ProtocolContacts$EvilPhoneDesConf();
    return builder;
  }
  
  protected ProtocolContacts$EvilPhoneDesConf internalGetResult() {
    return result;
  }
  
  public ProtocolContacts$EvilPhoneDesConf$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ProtocolContacts$EvilPhoneDesConf();
    return this;
  }
  
  public ProtocolContacts$EvilPhoneDesConf$Builder clone() {
    return (ProtocolContacts$EvilPhoneDesConf$Builder) create().mergeFrom(result);
  }
  
  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ProtocolContacts$EvilPhoneDesConf.getDescriptor();
  }
  
  public ProtocolContacts$EvilPhoneDesConf getDefaultInstanceForType() {
    return ProtocolContacts$EvilPhoneDesConf.getDefaultInstance();
  }
  
  public boolean isInitialized() {
    return result.isInitialized();
  }
  public ProtocolContacts$EvilPhoneDesConf build() {
    // An already-built builder skips this check and fails in buildPartial with
    // IllegalStateException instead.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$EvilPhoneDesConf buildParsed()
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Used on parse paths, where missing required fields surface as
    // InvalidProtocolBufferException.
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$EvilPhoneDesConf buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The shared empty list is left as is. Any other list is wrapped so the built message cannot
    // be changed through it.
    if (result.evilPhoneDesItemList_ != java.util.Collections.EMPTY_LIST) {
      result.evilPhoneDesItemList_ =
        java.util.Collections.unmodifiableList(result.evilPhoneDesItemList_);
    }
    ProtocolContacts$EvilPhoneDesConf returnMe = result;
    // Clearing result makes later builder calls fail instead of changing the returned message.
    result = null;
    return returnMe;
  }
  
  
  public java.util.List getEvilPhoneDesItemListList() {
    return java.util.Collections.unmodifiableList(result.evilPhoneDesItemList_);
  }
  public int getEvilPhoneDesItemListCount() {
    return result.getEvilPhoneDesItemListCount();
  }
  public ProtocolContacts$EvilPhoneDesItem getEvilPhoneDesItemList(int index) {
    return result.getEvilPhoneDesItemList(index);
  }
  public ProtocolContacts$EvilPhoneDesConf$Builder setEvilPhoneDesItemList(int index, ProtocolContacts$EvilPhoneDesItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The index must lie within the current list, so on an empty list set throws.
    result.evilPhoneDesItemList_.set(index, value);
    return this;
  }
  public ProtocolContacts$EvilPhoneDesConf$Builder setEvilPhoneDesItemList(int index, ProtocolContacts$EvilPhoneDesItem$Builder builderForValue) {
    result.evilPhoneDesItemList_.set(index, builderForValue.build());
    return this;
  }
  public ProtocolContacts$EvilPhoneDesConf$Builder addEvilPhoneDesItemList(ProtocolContacts$EvilPhoneDesItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The list may be the shared immutable empty list, so an empty list is swapped for a fresh
    // ArrayList before adding.
    if (result.evilPhoneDesItemList_.isEmpty()) {
      result.evilPhoneDesItemList_ = new java.util.ArrayList<ProtocolContacts$EvilPhoneDesItem>();
    }
    result.evilPhoneDesItemList_.add(value);
    return this;
  }
  public ProtocolContacts$EvilPhoneDesConf$Builder addEvilPhoneDesItemList(ProtocolContacts$EvilPhoneDesItem$Builder builderForValue) {
    if (result.evilPhoneDesItemList_.isEmpty()) {
      result.evilPhoneDesItemList_ = new java.util.ArrayList<ProtocolContacts$EvilPhoneDesItem>();
    }
    result.evilPhoneDesItemList_.add(builderForValue.build());
    return this;
  }
  public ProtocolContacts$EvilPhoneDesConf$Builder addAllEvilPhoneDesItemList(
      java.lang.Iterable values) {
    if (result.evilPhoneDesItemList_.isEmpty()) {
      result.evilPhoneDesItemList_ = new java.util.ArrayList<ProtocolContacts$EvilPhoneDesItem>();
    }
    super.addAll(values, result.evilPhoneDesItemList_);
    return this;
  }
  public ProtocolContacts$EvilPhoneDesConf$Builder clearEvilPhoneDesItemList() {
    // Collections.emptyList() returns the same instance that buildPartial compares against, so a
    // cleared list is not wrapped.
    result.evilPhoneDesItemList_ = java.util.Collections.emptyList();
    return this;
  }
}
