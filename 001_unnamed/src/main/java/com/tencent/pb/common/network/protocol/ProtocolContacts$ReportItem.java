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
 * Message with two optional string fields. Each field has its own has flag, so an explicitly set
 * value and a never-set field can be told apart even when the values are equal.
 */
public final class ProtocolContacts$ReportItem extends GeneratedMessage
{
  /**
   * The shared default instance uses the no-init constructor. Its fields keep their declared
   * initial values, and it is never handed to a builder for writing.
   */
  private static final ProtocolContacts$ReportItem defaultInstance = new ProtocolContacts$ReportItem(true);
  public static final int REPORTKEY_FIELD_NUMBER = 1;
  /**
   * The has flags are written only by the builder's setters and clearers, not by this class.
   */
  boolean hasReportKey;
  String reportKey_ = "";
  public static final int REPORTVALUE_FIELD_NUMBER = 2;
  boolean hasReportValue;
  String reportValue_ = "";

  ProtocolContacts$ReportItem()
  {
    initFields();
  }

  // Used only for the shared default instance
  private ProtocolContacts$ReportItem(boolean noInit)
  {
  }

  public static ProtocolContacts$ReportItem getDefaultInstance()
  {
    return defaultInstance;
  }

  public ProtocolContacts$ReportItem getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_ReportItem_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_ReportItem_fieldAccessorTable;
  }

  public boolean hasReportKey()
  {
    return this.hasReportKey;
  }

  public String getReportKey()
  {
    return this.reportKey_;
  }

  public boolean hasReportValue()
  {
    return this.hasReportValue;
  }

  public String getReportValue()
  {
    return this.reportValue_;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$ReportItem parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed reports missing required fields as InvalidProtocolBufferException. A parse
    // failure therefore surfaces as one checked type instead of an unchecked exception.
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ReportItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ReportItem parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ReportItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ReportItem parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$ReportItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Returns null, not an exception, when mergeDelimitedFrom returns false, so callers reading a
   * stream in a loop must check for null.
   */
  public static ProtocolContacts$ReportItem parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$ReportItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ReportItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$ReportItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ReportItem parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$ReportItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ReportItem$Builder newBuilder()
  {
    return ProtocolContacts$ReportItem$Builder.create();
  }

  public ProtocolContacts$ReportItem$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * The prototype's set fields are merged into a fresh builder, and the prototype itself is left
   * as it was.
   */
  public static ProtocolContacts$ReportItem$Builder newBuilder(ProtocolContacts$ReportItem prototype)
  {
    return (ProtocolContacts$ReportItem$Builder)newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$ReportItem$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * internalForceInit makes ProtocolContacts initialise first, so the descriptor and accessor
   * table fields read by getDescriptor are set before any use.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
