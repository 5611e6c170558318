package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message holding one repeated bytes field, profileItem, field number 1. Parsing goes through a
 * fresh builder and always ends in buildParsed.
 */
public final class ProtocolContacts$ProfileOpLog extends GeneratedMessage {
  /**
   * Built with the no-init constructor. Its fields are set up in the static block below, after the
   * outer descriptors exist.
   */
  private static final ProtocolContacts$ProfileOpLog defaultInstance = new ProtocolContacts$ProfileOpLog(true);

  ProtocolContacts$ProfileOpLog() {
    initFields();
  }

  private ProtocolContacts$ProfileOpLog(boolean noInit) {}

  public static ProtocolContacts$ProfileOpLog getDefaultInstance() {
    return defaultInstance;
  }

  public ProtocolContacts$ProfileOpLog getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_ProfileOpLog_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtocolContacts.internal_static_qqcontacts_ProfileOpLog_fieldAccessorTable;
  }

  public static final int PROFILEITEM_FIELD_NUMBER = 1;
  /**
   * Starts as the shared immutable empty list. getProfileItemList returns this field itself, not a
   * copy.
   */
  List profileItem_ = Collections.emptyList();
  public List getProfileItemList() {
    return this.profileItem_;
  }
  public int getProfileItemCount() { return this.profileItem_.size(); }
  public ByteString getProfileItem(int index) {
    // Throws IndexOutOfBoundsException unless 0 <= index < getProfileItemCount().
    return (ByteString) this.profileItem_.get(index);
  }
  
  static {
    // Must run before initFields so the outer class has built its descriptors before the default
    // instance is touched.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$ProfileOpLog parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed reports a message missing required fields as InvalidProtocolBufferException, so
    // callers handle a single checked type.
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$ProfileOpLog parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ProfileOpLog parseFrom(byte[] data) throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$ProfileOpLog parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ProfileOpLog parseFrom(InputStream input) throws IOException {
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$ProfileOpLog parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ProfileOpLog parseDelimitedFrom(InputStream input) throws IOException {
    ProtocolContacts$ProfileOpLog$Builder builder = newBuilder();
    // mergeDelimitedFrom returns false when the stream is already at its end. That case gives null
    // here, not an exception.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$ProfileOpLog parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    ProtocolContacts$ProfileOpLog$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static ProtocolContacts$ProfileOpLog parseFrom(CodedInputStream input) throws IOException {
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$ProfileOpLog parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    return ((ProtocolContacts$ProfileOpLog$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ProfileOpLog$Builder newBuilder() {
    return ProtocolContacts$ProfileOpLog$Builder.create();
  }
  public ProtocolContacts$ProfileOpLog$Builder newBuilderForType() { return newBuilder(); }

  public static ProtocolContacts$ProfileOpLog$Builder newBuilder(ProtocolContacts$ProfileOpLog prototype) {
    // Copies every set field of prototype into a new builder. The prototype itself is left
    // unchanged.
    return (ProtocolContacts$ProfileOpLog$Builder) newBuilder().mergeFrom(prototype);
  }
  public ProtocolContacts$ProfileOpLog$Builder toBuilder() { return newBuilder(this); }

}
