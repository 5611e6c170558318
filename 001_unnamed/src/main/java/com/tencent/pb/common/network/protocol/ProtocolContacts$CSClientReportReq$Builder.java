package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mutable builder for CSClientReportReq. It holds one result object and hands it out on build,
 * after which the builder cannot be used again.
 */
public final class ProtocolContacts$CSClientReportReq$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSClientReportReq result;
  
  private ProtocolContacts$CSClientReportReq$Builder() {}
  
  static ProtocolContacts$CSClientReportReq$Builder create()
  {
    ProtocolContacts$CSClientReportReq$Builder builder = new ProtocolContacts$CSClientReportReq$Builder();
    builder.result = new ProtocolContacts$CSClientReportReq();
    return builder;
  }
  
  public ProtocolContacts$CSClientReportReq$Builder addAllReportList(Iterable values)
  {
    // The list may still be the shared immutable empty list, so an empty list is swapped for a
    // fresh ArrayList before adding.
    if (result.reportList_.isEmpty()) {
      result.reportList_ = new ArrayList();
    }
    GeneratedMessage.Builder.addAll(values, result.reportList_);
    return this;
  }
  
  public ProtocolContacts$CSClientReportReq$Builder addReportList(ProtocolContacts$ReportItem value)
  {
    // Null items are refused up front, so this method never puts null into the list.
    if (value == null) {
      throw new NullPointerException();
    }
    if (result.reportList_.isEmpty()) {
      result.reportList_ = new ArrayList();
    }
    result.reportList_.add(value);
    return this;
  }
  
  public ProtocolContacts$CSClientReportReq$Builder addReportList(ProtocolContacts$ReportItem$Builder builderForValue)
  {
    if (result.reportList_.isEmpty()) {
      result.reportList_ = new ArrayList();
    }
    // build() on the nested builder checks that item's own required fields and throws if any are
    // missing.
    result.reportList_.add(builderForValue.build());
    return this;
  }
  
  public ProtocolContacts$CSClientReportReq$Builder clear()
  {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new ProtocolContacts$CSClientReportReq();
    return this;
  }
  
  public ProtocolContacts$CSClientReportReq$Builder clearReportList()
  {
    result.reportList_ = Collections.emptyList();
    return this;
  }
  
  public ProtocolContacts$CSClientReportReq$Builder clone()
  {
    return (ProtocolContacts$CSClientReportReq$Builder)create().mergeFrom(result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSClientReportReq.getDescriptor();
  }
  
  public ProtocolContacts$CSClientReportReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSClientReportReq.getDefaultInstance();
  }
  
  public ProtocolContacts$CSClientReportReq build()
  {
    // The null check lets buildPartial report reuse with its own message instead of failing inside
    // isInitialized.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$CSClientReportReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      // Parse paths turn missing required fields into a checked InvalidProtocolBufferException.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$CSClientReportReq buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Freeze the list so the built message cannot be changed afterwards
    if (this.result.reportList_ != Collections.EMPTY_LIST) {
      this.result.reportList_ = Collections.unmodifiableList(this.result.reportList_);
    }
    ProtocolContacts$CSClientReportReq built = this.result;
    // Dropping the reference makes the builder single-use, so later calls cannot change the
    // message already returned.
    this.result = null;
    return built;
  }
  
  public List getReportListList()
  {
    // Read-only view of the live list, so it shows items added through this builder later.
    return Collections.unmodifiableList(result.reportList_);
  }
  
  public ProtocolContacts$ReportItem getReportList(int index)
  {
    return result.getReportList(index);
  }
  
  public int getReportListCount()
  {
    return result.getReportListCount();
  }
  
  protected ProtocolContacts$CSClientReportReq internalGetResult()
  {
    return result;
  }
  
  public boolean isInitialized()
  {
    return result.isInitialized();
  }
  
  public ProtocolContacts$CSClientReportReq$Builder setReportList(int index, ProtocolContacts$ReportItem value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    // index must be within the current count, because set never grows the list.
    result.reportList_.set(index, value);
    return this;
  }
  
  public ProtocolContacts$CSClientReportReq$Builder setReportList(int index, ProtocolContacts$ReportItem$Builder builderForValue)
  {
    result.reportList_.set(index, builderForValue.build());
    return this;
  }
}
