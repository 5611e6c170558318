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
 * Message holding the repeated string field "expression" (field number 1). One shared default
 * instance backs getDefaultInstance() and getDefaultInstanceForType().
 */
public final class ProtocolContacts$KeyWordFilter extends GeneratedMessage
{
  /**
   * Uses the no-init constructor because initFields() must run only after ProtocolContacts has
   * been initialised, which the static block below does.
   */
  private static final ProtocolContacts$KeyWordFilter defaultInstance = new ProtocolContacts$KeyWordFilter(true);
  public static final int EXPRESSION_FIELD_NUMBER = 1;
  /**
   * An empty message has zero expressions, never null: getExpressionCount() is 0 and
   * getExpression(0) throws IndexOutOfBoundsException.
   */
  List expression_ = Collections.emptyList();

  static
  {
    // Calling a static member of ProtocolContacts forces that class to initialise first, so its
    // descriptors exist before this message is used.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$KeyWordFilter()
  {
    initFields();
  }

  // Used only to create the default instance.
  private ProtocolContacts$KeyWordFilter(boolean noInit)
  {
  }

  public static ProtocolContacts$KeyWordFilter getDefaultInstance()
  {
    return defaultInstance;
  }

  public ProtocolContacts$KeyWordFilter getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_KeyWordFilter_descriptor;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$KeyWordFilter parseDelimitedFrom(InputStream input)
    throws IOException
  {
    // Returns null only when mergeDelimitedFrom reports the stream ended before any message began;
    // a message that is cut short throws instead.
    ProtocolContacts$KeyWordFilter$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$KeyWordFilter parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$KeyWordFilter$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed turns missing required fields into InvalidProtocolBufferException, so every
    // parseFrom variant fails with one checked exception type.
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$KeyWordFilter$Builder newBuilder()
  {
    return ProtocolContacts$KeyWordFilter$Builder.create();
  }

  public static ProtocolContacts$KeyWordFilter$Builder newBuilder(ProtocolContacts$KeyWordFilter prototype)
  {
    return (ProtocolContacts$KeyWordFilter$Builder)newBuilder().mergeFrom(prototype);
  }

  public String getExpression(int index)
  {
    return (String)this.expression_.get(index);
  }

  public int getExpressionCount()
  {
    return this.expression_.size();
  }

  /**
   * Returns the message's own list object, the same one read by getExpression and
   * getExpressionCount.
   */
  public List getExpressionList()
  {
    return this.expression_;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_KeyWordFilter_fieldAccessorTable;
  }

  public ProtocolContacts$KeyWordFilter$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$KeyWordFilter$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
