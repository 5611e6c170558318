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
 * Request carrying a repeated list of ReportItem entries. Once the builder returns it, the list is
 * unmodifiable or the shared empty list.
 */
public final class ProtocolContacts$CSClientReportReq
  extends GeneratedMessage
{
  public static final int REPORTLIST_FIELD_NUMBER = 1;
  /**
   * Created through the no-init constructor; the static block completes it once the descriptor
   * class is loaded.
   */
  private static final ProtocolContacts$CSClientReportReq defaultInstance = new ProtocolContacts$CSClientReportReq(true);
  /**
   * Starts as the shared immutable empty list. The builder swaps in an ArrayList on first add and
   * wraps a non-empty list as unmodifiable on build.
   */
  List reportList_ = Collections.emptyList();
  
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$CSClientReportReq()
  {
    initFields();
  }
  
  private ProtocolContacts$CSClientReportReq(boolean noInit) {}
  
  public static ProtocolContacts$CSClientReportReq getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$CSClientReportReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSClientReportReq_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSClientReportReq_fieldAccessorTable;
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$CSClientReportReq$Builder newBuilder()
  {
    return ProtocolContacts$CSClientReportReq$Builder.create();
  }
  
  public static ProtocolContacts$CSClientReportReq$Builder newBuilder(ProtocolContacts$CSClientReportReq prototype)
  {
    return (ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public static ProtocolContacts$CSClientReportReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSClientReportReq$Builder builder = newBuilder();
    // A false result means the stream ended before any message, which is reported as null.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSClientReportReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSClientReportReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // A missing required field comes back as InvalidProtocolBufferException; the other parseFrom
    // overloads behave the same.
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSClientReportReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSClientReportReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public List getReportListList()
  {
    // Returns the stored list itself. For a built message it is unmodifiable or the empty list, so
    // writing through it throws UnsupportedOperationException.
    return reportList_;
  }
  
  public ProtocolContacts$ReportItem getReportList(int index)
  {
    // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
    return (ProtocolContacts$ReportItem)reportList_.get(index);
  }
  
  public int getReportListCount()
  {
    return reportList_.size();
  }
  
  public ProtocolContacts$CSClientReportReq$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public ProtocolContacts$CSClientReportReq$Builder toBuilder()
  {
    // The returned builder starts from this message's contents and edits its own result object.
    return newBuilder(this);
  }
}
