package com.tencent.pb.common.network.protocol;

/**
 * Message whose only field is a repeated bytes list (field 1). The entries are kept as raw
 * ByteString values and not decoded here.
 */
public final class ProtocolContacts$ContactOpLog extends com.google.protobuf.GeneratedMessage {

  // Use ProtocolContacts$ContactOpLog.newBuilder() to construct.
  ProtocolContacts$ContactOpLog() {
    initFields();
  }
  /**
   * Constructor used only for the default instance. It skips initFields until the static block has
   * forced the outer file's setup.
   */
  private ProtocolContacts$ContactOpLog(boolean noInit) {}

  private static final ProtocolContacts$ContactOpLog defaultInstance;
  public static ProtocolContacts$ContactOpLog getDefaultInstance() {
    return defaultInstance;
  }

  public ProtocolContacts$ContactOpLog getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_ContactOpLog_descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtocolContacts.internal_static_qqcontacts_ContactOpLog_fieldAccessorTable;
  }

  // repeated bytes itemList = 1;
  public static final int ITEMLIST_FIELD_NUMBER = 1;
  /**
   * The default is the shared immutable empty list. The Builder replaces it on the first add and
   * tests identity against it in buildPartial.
   */
  java.util.List<com.google.protobuf.ByteString> itemList_ =
    java.util.Collections.emptyList();
  public java.util.List<com.google.protobuf.ByteString>
      getItemListList() {
    // Returns the stored list directly. On built messages it is read-only.
    return itemList_;
  }
  public int getItemListCount() {
    return itemList_.size();
  }
  public com.google.protobuf.ByteString getItemList(int index) {
    return itemList_.get(index);
  }

  private void initFields() {}

  public static ProtocolContacts$ContactOpLog parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parse fills a fresh builder and then calls buildParsed, so a missing required field is
    // reported as InvalidProtocolBufferException.
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static ProtocolContacts$ContactOpLog parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static ProtocolContacts$ContactOpLog parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static ProtocolContacts$ContactOpLog parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static ProtocolContacts$ContactOpLog parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static ProtocolContacts$ContactOpLog parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  public static ProtocolContacts$ContactOpLog parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    ProtocolContacts$ContactOpLog$Builder builder = newBuilder();
    // Null means the stream ended cleanly before another message began. A truncated message throws
    // instead.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ProtocolContacts$ContactOpLog parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    ProtocolContacts$ContactOpLog$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ProtocolContacts$ContactOpLog parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static ProtocolContacts$ContactOpLog parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }

  public static ProtocolContacts$ContactOpLog$Builder newBuilder() {
    return ProtocolContacts$ContactOpLog$Builder.create();
  }
  public ProtocolContacts$ContactOpLog$Builder newBuilderForType() {
    return newBuilder();
  }
  public static ProtocolContacts$ContactOpLog$Builder newBuilder(ProtocolContacts$ContactOpLog prototype) {
    // The copy happens through mergeFrom. The prototype is left unchanged.
    return newBuilder().mergeFrom(prototype);
  }
  public ProtocolContacts$ContactOpLog$Builder toBuilder() {
	  return newBuilder(this);
  }

  static {
    // The default instance is made before the outer descriptors are forced, and its fields are set
    // up after that.
    defaultInstance = new ProtocolContacts$ContactOpLog(true);
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
