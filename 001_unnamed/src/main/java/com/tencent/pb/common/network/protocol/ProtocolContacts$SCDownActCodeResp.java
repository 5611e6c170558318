package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message holding one optional string, errword. Fields are package-private only so the builder in
 * this package can write them before handing the message out.
 */
public final class ProtocolContacts$SCDownActCodeResp extends GeneratedMessage {

  /**
   * Wire tag number of errword, matching "errword = 1" in the schema.
   */
  public static final int ERRWORD_FIELD_NUMBER = 1;
  /**
   * Built through the no-init constructor, and initFields runs later in the static block. This
   * field is assigned before that block, so the order of these declarations matters.
   */
  private static final ProtocolContacts$SCDownActCodeResp defaultInstance = new ProtocolContacts$SCDownActCodeResp(true);
  /**
   * Presence is tracked apart from the value, so a field explicitly set to the default value still
   * reports as set.
   */
  boolean hasErrword;
  java.lang.String errword_ = "";

  static {
    // Loads the outer ProtocolContacts class first, so getDescriptor and the accessor table are
    // ready before the default instance is used.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  /**
   * Package-private so that new instances come from the builder.
   */
  ProtocolContacts$SCDownActCodeResp()
  {
    initFields();
  }

  /**
   * Used only for the default instance; the parameter just selects this overload.
   */
  private ProtocolContacts$SCDownActCodeResp(boolean noInit) {}

  public static ProtocolContacts$SCDownActCodeResp getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public ProtocolContacts$SCDownActCodeResp getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_SCDownActCodeResp_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtocolContacts.internal_static_qqcontacts_SCDownActCodeResp_fieldAccessorTable;
  }

  public boolean hasErrword() {
    return hasErrword;
  }
  public java.lang.String getErrword() {
    return errword_;
  }
  /**
   * Nothing needs a non-constant default here, but both construction paths still call this.
   */
  private void initFields()
  {
  }
  /**
   * Every parseFrom overload ends in buildParsed, so a message that fails isInitialized surfaces
   * as InvalidProtocolBufferException.
   */
  public static ProtocolContacts$SCDownActCodeResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeResp parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeResp parseFrom(ByteString data)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeResp parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  /**
   * Returns null, not an empty message, when the stream ends before another message starts.
   * Callers reading a sequence use this to detect the end.
   */
  public static ProtocolContacts$SCDownActCodeResp parseDelimitedFrom(InputStream input)
    throws IOException {
    ProtocolContacts$SCDownActCodeResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ProtocolContacts$SCDownActCodeResp parseDelimitedFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
    throws IOException {
    ProtocolContacts$SCDownActCodeResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ProtocolContacts$SCDownActCodeResp parseFrom(InputStream input)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeResp parseFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeResp parseFrom(CodedInputStream input)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeResp parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeResp$Builder newBuilder() { return ProtocolContacts$SCDownActCodeResp$Builder.create(); }
  @Override
  public ProtocolContacts$SCDownActCodeResp$Builder newBuilderForType() { return newBuilder(); }
  /**
   * Copies the prototype's fields into a fresh builder; the prototype itself is left as it is.
   */
  public static ProtocolContacts$SCDownActCodeResp$Builder newBuilder(ProtocolContacts$SCDownActCodeResp prototype) {
    return (ProtocolContacts$SCDownActCodeResp$Builder) newBuilder().mergeFrom(prototype);
  }
  @Override
  public ProtocolContacts$SCDownActCodeResp$Builder toBuilder() { return newBuilder(this); }

  // @@protoc_insertion_point(class_scope:qqcontacts.SCDownActCodeResp)
}
