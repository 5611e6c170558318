package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Request message with one optional int field, CliType (field 1), whose presence is tracked by a
 * flag separate from its value.
 */
public final class ProtocolContacts$CSGetUpdateInfoReq extends GeneratedMessage {
  ProtocolContacts$CSGetUpdateInfoReq() {
    initFields();
  }
  /**
   * Skips initFields so the default instance can exist before the static block runs. Only
   * defaultInstance uses it.
   */
  private ProtocolContacts$CSGetUpdateInfoReq(boolean noInit) {}
  
  private static final ProtocolContacts$CSGetUpdateInfoReq defaultInstance = new ProtocolContacts$CSGetUpdateInfoReq(true);
  
  static {
    // Calling into ProtocolContacts first forces that class to initialize, so its descriptor
    // fields are ready before this type's descriptor is read.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq getDefaultInstance() {
    return defaultInstance;
  }
  
  public ProtocolContacts$CSGetUpdateInfoReq getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor
      getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_CSGetUpdateInfoReq_descriptor;
  }
  
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtocolContacts.internal_static_qqcontacts_CSGetUpdateInfoReq_fieldAccessorTable;
  }
  
  // CliType, field 1
  public static final int CLITYPE_FIELD_NUMBER = 1;
  /**
   * Package-private so the builder writes fields directly. hasCliType false with cliType_ 0 is the
   * unset state.
   */
  boolean hasCliType;
  int cliType_ = 0;
  /**
   * Only hasCliType tells an unset field from one explicitly set to 0, since getCliType returns 0
   * for both.
   */
  public boolean hasCliType() { return hasCliType; }
  public int getCliType() { return cliType_; }
  
  private void initFields() {
  }
  
  /**
   * Every parseFrom overload ends in buildParsed, so missing required fields fail as
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(data, extensionRegistry))
      .buildParsed();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(data, extensionRegistry))
      .buildParsed();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(InputStream input)
      throws IOException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(input, extensionRegistry))
      .buildParsed();
  }
  
  /**
   * Reads one length-prefixed message. Null means the stream was already at its end.
   */
  public static ProtocolContacts$CSGetUpdateInfoReq parseDelimitedFrom(InputStream input)
      throws IOException {
    ProtocolContacts$CSGetUpdateInfoReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseDelimitedFrom(InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    ProtocolContacts$CSGetUpdateInfoReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(input, extensionRegistry))
      .buildParsed();
  }
  
  public static ProtocolContacts$CSGetUpdateInfoReq$Builder newBuilder() { return ProtocolContacts$CSGetUpdateInfoReq$Builder.create(); }
  
  public ProtocolContacts$CSGetUpdateInfoReq$Builder newBuilderForType() { return newBuilder(); }
  
  /**
   * Starts a builder from prototype's fields, merged in through mergeFrom.
   */
  public static ProtocolContacts$CSGetUpdateInfoReq$Builder newBuilder(ProtocolContacts$CSGetUpdateInfoReq prototype) {
    return (ProtocolContacts$CSGetUpdateInfoReq$Builder) newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$CSGetUpdateInfoReq$Builder toBuilder() { return newBuilder(this); }
}
