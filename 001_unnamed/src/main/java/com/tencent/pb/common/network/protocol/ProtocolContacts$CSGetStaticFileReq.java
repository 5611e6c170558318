package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Request message holding a repeated list of GetStaticFileItem entries (field 1). A message taken
 * from a builder is fixed, because its list is left immutable or wrapped read-only.
 */
public final class ProtocolContacts$CSGetStaticFileReq extends GeneratedMessage {
  ProtocolContacts$CSGetStaticFileReq() {
    initFields();
  }
  /**
   * Skips initFields so the default instance can be created before the static block runs. Only
   * defaultInstance uses it.
   */
  private ProtocolContacts$CSGetStaticFileReq(boolean noInit) {}
  
  private static final ProtocolContacts$CSGetStaticFileReq defaultInstance = new ProtocolContacts$CSGetStaticFileReq(true);
  
  static {
    // Calling into ProtocolContacts makes the JVM initialize that class before initFields runs, so
    // its descriptor fields are set before this type's descriptor is read.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq getDefaultInstance() {
    return defaultInstance;
  }
  
  public ProtocolContacts$CSGetStaticFileReq getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor
      getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_CSGetStaticFileReq_descriptor;
  }
  
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtocolContacts.internal_static_qqcontacts_CSGetStaticFileReq_fieldAccessorTable;
  }
  
  // GetStaticFileList, field 1
  public static final int GETSTATICFILELIST_FIELD_NUMBER = 1;
  /**
   * Package-private so the builder can replace it. Starts as the shared immutable empty list,
   * which buildPartial leaves unwrapped.
   */
  java.util.List getStaticFileList_ =
    java.util.Collections.emptyList();
  public java.util.List getGetStaticFileListList() {
    // Returns the stored list itself. On a built message it is either the immutable empty list or
    // a read-only wrapper.
    return getStaticFileList_;
  }
  public int getGetStaticFileListCount() {
    return getStaticFileList_.size();
  }
  public ProtocolContacts$GetStaticFileItem getGetStaticFileList(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
    return (ProtocolContacts$GetStaticFileItem) getStaticFileList_.get(index);
  }
  
  private void initFields() {
  }
  
  /**
   * Every parseFrom overload finishes through buildParsed, so input lacking required fields fails
   * as InvalidProtocolBufferException.
   */
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(data, extensionRegistry))
      .buildParsed();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(data, extensionRegistry))
      .buildParsed();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(InputStream input)
      throws IOException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(input, extensionRegistry))
      .buildParsed();
  }
  
  /**
   * Reads one length-prefixed message. Null means the stream was already at its end, not that an
   * empty message was read.
   */
  public static ProtocolContacts$CSGetStaticFileReq parseDelimitedFrom(InputStream input)
      throws IOException {
    ProtocolContacts$CSGetStaticFileReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseDelimitedFrom(InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    ProtocolContacts$CSGetStaticFileReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(input, extensionRegistry))
      .buildParsed();
  }
  
  public static ProtocolContacts$CSGetStaticFileReq$Builder newBuilder() { return ProtocolContacts$CSGetStaticFileReq$Builder.create(); }
  
  public ProtocolContacts$CSGetStaticFileReq$Builder newBuilderForType() { return newBuilder(); }
  
  /**
   * Starts a builder from prototype's fields, merged in through mergeFrom.
   */
  public static ProtocolContacts$CSGetStaticFileReq$Builder newBuilder(ProtocolContacts$CSGetStaticFileReq prototype) {
    return (ProtocolContacts$CSGetStaticFileReq$Builder) newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$CSGetStaticFileReq$Builder toBuilder() { return newBuilder(this); }
}
