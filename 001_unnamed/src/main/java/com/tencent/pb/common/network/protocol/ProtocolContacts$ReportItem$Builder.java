package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for a message with two optional string fields. It works on a single result, which is
 * handed out once by build.
 */
public final class ProtocolContacts$ReportItem$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$ReportItem result;
  
  private ProtocolContacts$ReportItem$Builder() {}
  
  static ProtocolContacts$ReportItem$Builder create()
  {
    ProtocolContacts$ReportItem$Builder builder = new ProtocolContacts$ReportItem$Builder();
    builder.result = new ProtocolContacts$ReportItem();
    return builder;
  }
  
  protected ProtocolContacts$ReportItem internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$ReportItem$Builder clear()
  {
    // result is null only after a build, so a spent builder cannot be reset.
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$ReportItem();
    return this;
  }
  
  public ProtocolContacts$ReportItem$Builder clone()
  {
    return (ProtocolContacts$ReportItem$Builder) create().mergeFrom(this.result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$ReportItem.getDescriptor();
  }
  
  public ProtocolContacts$ReportItem getDefaultInstanceForType()
  {
    return ProtocolContacts$ReportItem.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$ReportItem build()
  {
    // A null result bypasses this check, and buildPartial then throws IllegalStateException.
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$ReportItem buildParsed()
    throws InvalidProtocolBufferException
  {
    // Same rule as build, reported as the checked exception that parse callers expect.
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  public ProtocolContacts$ReportItem buildPartial() {
    if (this.result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    ProtocolContacts$ReportItem returnMe = this.result;
    // Dropping the reference stops later setters from changing the returned message.
    this.result = null;
    return returnMe;
  }
  
  public boolean hasReportKey()
  {
    return this.result.hasReportKey();
  }
  
  public String getReportKey()
  {
    return this.result.getReportKey();
  }
  
  public ProtocolContacts$ReportItem$Builder setReportKey(String value)
  {
    // Null is refused because an unset field is marked by the has flag, not by null.
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasReportKey = true;
    this.result.reportKey_ = value;
    return this;
  }
  
  public ProtocolContacts$ReportItem$Builder clearReportKey()
  {
    this.result.hasReportKey = false;
    // Clears the flag and restores the default instance's value, matching a never-set field.
    this.result.reportKey_ = ProtocolContacts$ReportItem.getDefaultInstance().getReportKey();
    return this;
  }
  
  public boolean hasReportValue()
  {
    return this.result.hasReportValue();
  }
  
  public String getReportValue()
  {
    return this.result.getReportValue();
  }
  
  public ProtocolContacts$ReportItem$Builder setReportValue(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasReportValue = true;
    this.result.reportValue_ = value;
    return this;
  }
  
  public ProtocolContacts$ReportItem$Builder clearReportValue()
  {
    this.result.hasReportValue = false;
    this.result.reportValue_ = ProtocolContacts$ReportItem.getDefaultInstance().getReportValue();
    return this;
  }
}
