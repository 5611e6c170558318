package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder writes straight into one message instance; buildPartial() hands that instance out and
 * drops it, so a builder yields one message and later calls that touch the message fail.
 */
public final class ProtocolContacts$SCGetOrgPhoneInfoResp$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCGetOrgPhoneInfoResp result;
  
  private ProtocolContacts$SCGetOrgPhoneInfoResp$Builder() {}
  
  static ProtocolContacts$SCGetOrgPhoneInfoResp$Builder create()
  {
    ProtocolContacts$SCGetOrgPhoneInfoResp$Builder builder = new ProtocolContacts$SCGetOrgPhoneInfoResp$Builder();
    builder.result = new ProtocolContacts$SCGetOrgPhoneInfoResp();
    return builder;
  }
  
  @Override
  protected ProtocolContacts$SCGetOrgPhoneInfoResp internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder addAllCentralList(Iterable values)
  {
    // An empty field may be the shared immutable empty list, so a fresh ArrayList is swapped in
    // before the first element is added.
    if (this.result.centralList_.isEmpty()) {
      this.result.centralList_ = new ArrayList();
    }
    GeneratedMessage.Builder.addAll(values, this.result.centralList_);
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder addAllInfoList(Iterable values)
  {
    if (this.result.infoList_.isEmpty()) {
      this.result.infoList_ = new ArrayList();
    }
    GeneratedMessage.Builder.addAll(values, this.result.infoList_);
    return this;
  }
  
  /**
   * The sub-builder is built at this point; later changes to that sub-builder do not reach this
   * list.
   */
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder addCentralList(ProtocolContacts$CentralPhoneInfo$Builder builder)
  {
    if (this.result.centralList_.isEmpty()) {
      this.result.centralList_ = new ArrayList();
    }
    this.result.centralList_.add(builder.build());
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder addCentralList(ProtocolContacts$CentralPhoneInfo info)
  {
    if (info == null) {
      throw new NullPointerException();
    }
    if (this.result.centralList_.isEmpty()) {
      this.result.centralList_ = new ArrayList();
    }
    this.result.centralList_.add(info);
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder addInfoList(ProtocolContacts$ComPhoneInfo$Builder builder)
  {
    if (this.result.infoList_.isEmpty()) {
      this.result.infoList_ = new ArrayList();
    }
    this.result.infoList_.add(builder.build());
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder addInfoList(ProtocolContacts$ComPhoneInfo info)
  {
    if (info == null) {
      throw new NullPointerException();
    }
    if (this.result.infoList_.isEmpty()) {
      this.result.infoList_ = new ArrayList();
    }
    this.result.infoList_.add(info);
    return this;
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp build()
  {
    // With result already null the check is skipped, so buildPartial() raises its "already been
    // called" IllegalStateException instead of isInitialized() failing with a
    // NullPointerException.
    if (this.result != null && !isInitialized()) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$SCGetOrgPhoneInfoResp buildParsed()
    throws InvalidProtocolBufferException
  {
    // Used by the parse paths: a message missing required fields is reported as
    // InvalidProtocolBufferException, the checked type parse callers already handle.
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Freeze the repeated fields before the message is handed out.
    if (this.result.infoList_ != Collections.EMPTY_LIST) {
      this.result.infoList_ = Collections.unmodifiableList(this.result.infoList_);
    }
    if (this.result.centralList_ != Collections.EMPTY_LIST) {
      this.result.centralList_ = Collections.unmodifiableList(this.result.centralList_);
    }
    ProtocolContacts$SCGetOrgPhoneInfoResp built = this.result;
    // Dropping the reference makes this builder single-use and keeps later edits from reaching the
    // returned message.
    this.result = null;
    return built;
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder clear()
  {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    // Replaces the whole instance, so all has-flags, scalar values and lists return to their
    // defaults together.
    this.result = new ProtocolContacts$SCGetOrgPhoneInfoResp();
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder clearCentralList()
  {
    // Back to the shared empty list; the next add allocates a new ArrayList.
    this.result.centralList_ = Collections.emptyList();
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder clearCookie()
  {
    this.result.hasCookie = false;
    this.result.cookie_ = ProtocolContacts$SCGetOrgPhoneInfoResp.getDefaultInstance().getCookie();
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder clearInfoList()
  {
    this.result.infoList_ = Collections.emptyList();
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder clearOrgName()
  {
    this.result.hasOrgName = false;
    this.result.orgName_ = ProtocolContacts$SCGetOrgPhoneInfoResp.getDefaultInstance().getOrgName();
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder clearRemainListSize()
  {
    this.result.hasRemainListSize = false;
    this.result.remainListSize_ = 0;
    return this;
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder clone()
  {
    return (ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)create().mergeFrom(this.result);
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCGetOrgPhoneInfoResp.getDefaultInstance();
  }
  
  public ProtocolContacts$CentralPhoneInfo getCentralList(int index)
  {
    return this.result.getCentralList(index);
  }
  
  public int getCentralListCount()
  {
    return this.result.getCentralListCount();
  }
  
  public List getCentralListList()
  {
    // A read-only view of the current list. While the field is empty the view wraps the shared
    // empty list and stays empty after the next add swaps in a new ArrayList, so fetch it again
    // after adding.
    return Collections.unmodifiableList(this.result.centralList_);
  }
  
  public ByteString getCookie()
  {
    return this.result.getCookie();
  }
  
  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCGetOrgPhoneInfoResp.getDescriptor();
  }
  
  public ProtocolContacts$ComPhoneInfo getInfoList(int index)
  {
    return this.result.getInfoList(index);
  }
  
  public int getInfoListCount()
  {
    return this.result.getInfoListCount();
  }
  
  public List getInfoListList()
  {
    return Collections.unmodifiableList(this.result.infoList_);
  }
  
  public String getOrgName()
  {
    return this.result.getOrgName();
  }
  
  public int getRemainListSize()
  {
    return this.result.getRemainListSize();
  }
  
  public boolean hasCookie()
  {
    return this.result.hasCookie();
  }
  
  public boolean hasOrgName()
  {
    return this.result.hasOrgName();
  }
  
  public boolean hasRemainListSize()
  {
    return this.result.hasRemainListSize();
  }
  
  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder setCentralList(int index, ProtocolContacts$CentralPhoneInfo$Builder builder)
  {
    // set only replaces an existing element; the index must lie in 0 to getCentralListCount() - 1
    // and the list never grows here.
    this.result.centralList_.set(index, builder.build());
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder setCentralList(int index, ProtocolContacts$CentralPhoneInfo info)
  {
    if (info == null) {
      throw new NullPointerException();
    }
    this.result.centralList_.set(index, info);
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder setCookie(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    // Presence is tracked apart from the value, so setting an empty ByteString still makes
    // hasCookie() true.
    this.result.hasCookie = true;
    this.result.cookie_ = value;
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder setInfoList(int index, ProtocolContacts$ComPhoneInfo$Builder builder)
  {
    this.result.infoList_.set(index, builder.build());
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder setInfoList(int index, ProtocolContacts$ComPhoneInfo info)
  {
    if (info == null) {
      throw new NullPointerException();
    }
    this.result.infoList_.set(index, info);
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder setOrgName(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasOrgName = true;
    this.result.orgName_ = value;
    return this;
  }
  
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder setRemainListSize(int value)
  {
    // Any int is stored, including 0; hasRemainListSize() then reports true even though the value
    // equals the default.
    this.result.hasRemainListSize = true;
    this.result.remainListSize_ = value;
    return this;
  }
}
