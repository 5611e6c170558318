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
 * Message with one labelled contact field: a label, a label id, a type number and a string value.
 * Each field has its own has-flag, because an unset field still reads as its default.
 */
public final class ProtocolContacts$ContactFieldItem
  extends GeneratedMessage
{
  /**
   * Wire field numbers. They do not follow declaration order (the label id is 4), so keep each one
   * fixed or existing encoded data decodes into the wrong fields.
   */
  public static final int FIELDLABELID_FIELD_NUMBER = 4;
  public static final int FIELDLABEL_FIELD_NUMBER = 1;
  public static final int FIELDTYPE_FIELD_NUMBER = 2;
  public static final int FIELDVALUE_FIELD_NUMBER = 3;
  /**
   * Single shared instance returned by both default-instance getters, so it must never be
   * modified.
   */
  private static final ProtocolContacts$ContactFieldItem defaultInstance = new ProtocolContacts$ContactFieldItem(true);
  boolean hasFieldLabel;
  boolean hasFieldLabelId;
  boolean hasFieldType;
  boolean hasFieldValue;
  /**
   * These defaults are returned while the matching has-flag is false. Only the flag tells "unset"
   * apart from "set to empty string" or "set to 0".
   */
  String fieldLabel_ = "";
  int fieldLabelId_ = 0;
  int fieldType_ = 0;
  String fieldValue_ = "";
  
  /**
   * ProtocolContacts is initialized first so the descriptor and accessor table read by this class
   * are in place.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$ContactFieldItem()
  {
    initFields();
  }
  
  // Used only for the default instance; fields are initialized in the static block.
  private ProtocolContacts$ContactFieldItem(boolean noInit) {}
  
  public static ProtocolContacts$ContactFieldItem getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$ContactFieldItem getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_ContactFieldItem_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_ContactFieldItem_fieldAccessorTable;
  }
  
  public boolean hasFieldLabel()
  {
    return this.hasFieldLabel;
  }
  
  public String getFieldLabel()
  {
    return this.fieldLabel_;
  }
  
  public boolean hasFieldLabelId()
  {
    return this.hasFieldLabelId;
  }
  
  public int getFieldLabelId()
  {
    return this.fieldLabelId_;
  }
  
  public boolean hasFieldType()
  {
    return this.hasFieldType;
  }
  
  public int getFieldType()
  {
    return this.fieldType_;
  }
  
  public boolean hasFieldValue()
  {
    return this.hasFieldValue;
  }
  
  public String getFieldValue()
  {
    return this.fieldValue_;
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$ContactFieldItem parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Each parse fills a fresh builder and finishes with buildParsed rather than build.
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$ContactFieldItem parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }
  
  public static ProtocolContacts$ContactFieldItem parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$ContactFieldItem parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }
  
  public static ProtocolContacts$ContactFieldItem parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$ContactFieldItem parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  /**
   * Returns null, not an empty message, when mergeDelimitedFrom reports that the stream ended
   * before a length prefix. A reading loop can stop on null.
   */
  public static ProtocolContacts$ContactFieldItem parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$ContactFieldItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$ContactFieldItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$ContactFieldItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, registry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$ContactFieldItem parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$ContactFieldItem parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  public static ProtocolContacts$ContactFieldItem$Builder newBuilder()
  {
    return ProtocolContacts$ContactFieldItem$Builder.create();
  }
  
  public ProtocolContacts$ContactFieldItem$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public static ProtocolContacts$ContactFieldItem$Builder newBuilder(ProtocolContacts$ContactFieldItem prototype)
  {
    // The new builder starts from the prototype's set fields. toBuilder relies on this.
    return (ProtocolContacts$ContactFieldItem$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$ContactFieldItem$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
