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
 * Message carrying one optional string, errword. The package-private fields exist so the builder
 * can fill them before the message is handed out.
 */
public final class ProtocolContacts$SCDownActCodeV2Resp extends GeneratedMessage {

  /**
   * Wire tag number for errword, the same as "errword = 1" in the schema.
   */
  public static final int ERRWORD_FIELD_NUMBER = 1;
  /**
   * Made with the no-init constructor; its initFields call happens in the static block. This
   * declaration must stay above that block, which reads it.
   */
  private static final ProtocolContacts$SCDownActCodeV2Resp defaultInstance = new ProtocolContacts$SCDownActCodeV2Resp(true);
  /**
   * Kept separate from the value, so setting errword to its default value still counts as present.
   */
  boolean hasErrword;
  java.lang.String errword_ = "";

  static {
    // Loads ProtocolContacts first, so the descriptor and accessor table exist before the default
    // instance is used.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  /**
   * Package-private; new instances are created by the builder.
   */
  ProtocolContacts$SCDownActCodeV2Resp()
  {
    initFields();
  }

  /**
   * Only the default instance uses this; the boolean just picks the overload.
   */
  private ProtocolContacts$SCDownActCodeV2Resp(boolean noInit) {}

  public static ProtocolContacts$SCDownActCodeV2Resp getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public ProtocolContacts$SCDownActCodeV2Resp getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_SCDownActCodeV2Resp_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtocolContacts.internal_static_qqcontacts_SCDownActCodeV2Resp_fieldAccessorTable;
  }

  /**
   * <code>optional string errword = 1;</code>
   */
  public boolean hasErrword() {
    return hasErrword;
  }
  /**
   * <code>optional string errword = 1;</code>
   */
  public java.lang.String getErrword() {
    return errword_;
  }
  /**
   * There are no non-constant defaults to set, but both construction paths still call this.
   */
  private void initFields()
  {
  }
  /**
   * Each parseFrom overload finishes with buildParsed, so a message failing isInitialized is
   * reported as InvalidProtocolBufferException.
   */
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(byte[] data)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(ByteString data)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  /**
   * Gives null instead of an empty message when the stream is already at its end, which marks the
   * end of a delimited sequence.
   */
  public static ProtocolContacts$SCDownActCodeV2Resp parseDelimitedFrom(InputStream input)
    throws IOException {
    ProtocolContacts$SCDownActCodeV2Resp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseDelimitedFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
    throws IOException {
    ProtocolContacts$SCDownActCodeV2Resp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(InputStream input)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(CodedInputStream input)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeV2Resp parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
    throws IOException {
    return ((ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  public static ProtocolContacts$SCDownActCodeV2Resp$Builder newBuilder() { return ProtocolContacts$SCDownActCodeV2Resp$Builder.create(); }
  @Override
  public ProtocolContacts$SCDownActCodeV2Resp$Builder newBuilderForType() { return newBuilder(); }
  /**
   * Fills a fresh builder from the prototype; the prototype stays unchanged.
   */
  public static ProtocolContacts$SCDownActCodeV2Resp$Builder newBuilder(ProtocolContacts$SCDownActCodeV2Resp prototype) {
    return (ProtocolContacts$SCDownActCodeV2Resp$Builder) newBuilder().mergeFrom(prototype);
  }
  @Override
  public ProtocolContacts$SCDownActCodeV2Resp$Builder toBuilder() { return newBuilder(this); }

  // @@protoc_insertion_point(class_scope:qqcontacts.SCDownActCodeV2Resp)
}
