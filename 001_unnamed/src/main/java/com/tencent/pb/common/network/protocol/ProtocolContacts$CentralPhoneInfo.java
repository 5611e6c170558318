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
 * Message with two string fields, name (1) and phone (2), each tracked by its own presence flag.
 * The Builder writes the package-private fields directly.
 */
public final class ProtocolContacts$CentralPhoneInfo extends GeneratedMessage
{
  /**
   * Uses the constructor that skips initFields; the static block calls initFields after
   * ProtocolContacts.internalForceInit.
   */
  private static final ProtocolContacts$CentralPhoneInfo defaultInstance = new ProtocolContacts$CentralPhoneInfo(true);

  boolean hasName;
  String name_ = "";
  public static final int NAME_FIELD_NUMBER = 1;
  boolean hasPhone;
  String phone_ = "";
  public static final int PHONE_FIELD_NUMBER = 2;

  static {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$CentralPhoneInfo()
  {
    initFields();
  }

  /**
   * The boolean only selects this overload and is ignored; no field initialisation runs here.
   */
  private ProtocolContacts$CentralPhoneInfo(boolean ignore) {  } 
  public static ProtocolContacts$CentralPhoneInfo getDefaultInstance() { return defaultInstance; }

  public ProtocolContacts$CentralPhoneInfo getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_CentralPhoneInfo_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CentralPhoneInfo_fieldAccessorTable;
  }

  /**
   * The flag tells an explicitly set value apart from one left at its default, since getName
   * returns a string either way.
   */
  public boolean hasName() { return this.hasName; } 
  public String getName() {
    return this.name_;
  }

  public boolean hasPhone() { return this.hasPhone; } 
  public String getPhone() {
    return this.phone_;
  }

  private void initFields() {
  }

  /**
   * All parse entry points finish with buildParsed, so missing required fields surface as
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$CentralPhoneInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$CentralPhoneInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CentralPhoneInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$CentralPhoneInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static ProtocolContacts$CentralPhoneInfo parseFrom(InputStream input) throws IOException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$CentralPhoneInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  /**
   * Returns null when mergeDelimitedFrom reports false; otherwise it reads one length-prefixed
   * message.
   */
  public static ProtocolContacts$CentralPhoneInfo parseDelimitedFrom(InputStream input) throws IOException {
    ProtocolContacts$CentralPhoneInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  public static ProtocolContacts$CentralPhoneInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    ProtocolContacts$CentralPhoneInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  public static ProtocolContacts$CentralPhoneInfo parseFrom(CodedInputStream input) throws IOException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$CentralPhoneInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return ((ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CentralPhoneInfo$Builder newBuilder() {
    return ProtocolContacts$CentralPhoneInfo$Builder.create();
  }
  public ProtocolContacts$CentralPhoneInfo$Builder newBuilderForType() {
    return newBuilder();
  }
  /**
   * Starts a new builder and merges prototype into it; prototype itself is not modified.
   */
  public static ProtocolContacts$CentralPhoneInfo$Builder newBuilder(ProtocolContacts$CentralPhoneInfo prototype) {
    return (ProtocolContacts$CentralPhoneInfo$Builder)newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$CentralPhoneInfo$Builder toBuilder() {
    return newBuilder(this);
  }
}
