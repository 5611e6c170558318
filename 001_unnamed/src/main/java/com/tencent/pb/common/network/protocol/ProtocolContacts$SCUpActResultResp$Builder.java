package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills one SCUpActResultResp in place and hands that same object out on build. After a build the
 * builder cannot be reused.
 */
public final class ProtocolContacts$SCUpActResultResp$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCUpActResultResp result;
  
  private ProtocolContacts$SCUpActResultResp$Builder() {}
  
  static ProtocolContacts$SCUpActResultResp$Builder create()
  {
    ProtocolContacts$SCUpActResultResp$Builder builder = new ProtocolContacts$SCUpActResultResp$Builder();
    builder.result = new ProtocolContacts$SCUpActResultResp();
    return builder;
  }
  
  protected ProtocolContacts$SCUpActResultResp internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder clear()
  {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$SCUpActResultResp();
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder clone()
  {
    // The copy gets its own fresh message, so later setters on either builder do not affect the
    // other.
    return (ProtocolContacts$SCUpActResultResp$Builder)create().mergeFrom(this.result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCUpActResultResp.getDescriptor();
  }
  
  public ProtocolContacts$SCUpActResultResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCUpActResultResp.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$SCUpActResultResp build()
  {
    // A null result skips this check and reaches buildPartial, which reports the repeated build as
    // IllegalStateException.
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$SCUpActResultResp buildParsed()
    throws InvalidProtocolBufferException
  {
    // Used by the parseFrom methods, so a message missing required fields surfaces as a checked
    // InvalidProtocolBufferException.
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$SCUpActResultResp buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // The shared empty list is kept as it is. A list the builder grew is wrapped read-only, so the
    // built message's info list cannot be edited.
    if (this.result.info_ != Collections.EMPTY_LIST) {
      this.result.info_ = Collections.unmodifiableList(this.result.info_);
    }
    ProtocolContacts$SCUpActResultResp built = this.result;
    // Dropping the reference makes later setters fail with NullPointerException and later build or
    // clear throw IllegalStateException. The returned message can no longer be changed through
    // this builder.
    this.result = null;
    return built;
  }
  
  public boolean hasUuid()
  {
    return this.result.hasUuid();
  }
  
  public int getUuid()
  {
    return this.result.getUuid();
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder setUuid(int value)
  {
    this.result.hasUuid = true;
    this.result.uuid_ = value;
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder clearUuid()
  {
    this.result.hasUuid = false;
    this.result.uuid_ = 0;
    return this;
  }
  
  public boolean hasSessionKey()
  {
    return this.result.hasSessionKey();
  }
  
  public String getSessionKey()
  {
    return this.result.getSessionKey();
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder setSessionKey(String sessionKey)
  {
    if (sessionKey == null) {
      throw new NullPointerException();
    }
    this.result.hasSessionKey = true;
    this.result.sessionKey_ = sessionKey;
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder clearSessionKey()
  {
    this.result.hasSessionKey = false;
    // Restores the value a freshly created message starts with.
    this.result.sessionKey_ = ProtocolContacts$SCUpActResultResp.getDefaultInstance().getSessionKey();
    return this;
  }
  
  public boolean hasList()
  {
    return this.result.hasList();
  }
  
  public ProtocolContacts$IdList getList()
  {
    return this.result.getList();
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder setList(ProtocolContacts$IdList list)
  {
    if (list == null) {
      throw new NullPointerException();
    }
    this.result.hasList = true;
    this.result.list_ = list;
    return this;
  }
  
  /**
   * The nested builder is built right away, so its required-field check applies here and it cannot
   * be built a second time.
   */
  public ProtocolContacts$SCUpActResultResp$Builder setList(ProtocolContacts$IdList$Builder builder)
  {
    this.result.hasList = true;
    this.result.list_ = builder.build();
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder mergeList(ProtocolContacts$IdList list)
  {
    // If list is unset or still the default instance, the argument is taken by reference.
    // Otherwise both are merged field by field into a new IdList.
    if ((this.result.hasList()) && (this.result.list_ != ProtocolContacts$IdList.getDefaultInstance())) {
      this.result.list_ = ((ProtocolContacts$IdList$Builder)ProtocolContacts$IdList.newBuilder(this.result.list_).mergeFrom(list)).buildPartial();
    } else {
      this.result.list_ = list;
    }
    this.result.hasList = true;
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder clearList()
  {
    this.result.hasList = false;
    this.result.list_ = ProtocolContacts$IdList.getDefaultInstance();
    return this;
  }
  
  public List getInfoList()
  {
    // Wrapped so callers cannot edit the builder's list and skip the add methods.
    return Collections.unmodifiableList(this.result.info_);
  }
  
  public int getInfoCount()
  {
    return this.result.getInfoCount();
  }
  
  public ProtocolContacts$ConfItem getInfo(int index)
  {
    return this.result.getInfo(index);
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder setInfo(int index, ProtocolContacts$ConfItem item)
  {
    if (item == null) {
      throw new NullPointerException();
    }
    this.result.info_.set(index, item);
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder setInfo(int index, ProtocolContacts$ConfItem$Builder builder)
  {
    this.result.info_.set(index, builder.build());
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder addInfo(ProtocolContacts$ConfItem item)
  {
    if (item == null) {
      throw new NullPointerException();
    }
    // info_ starts as the shared immutable empty list, so the first add must swap in a fresh
    // ArrayList. Replacing any other empty list here is harmless.
    if (this.result.info_.isEmpty()) {
      this.result.info_ = new ArrayList();
    }
    this.result.info_.add(item);
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder addInfo(ProtocolContacts$ConfItem$Builder builder)
  {
    if (this.result.info_.isEmpty()) {
      this.result.info_ = new ArrayList();
    }
    this.result.info_.add(builder.build());
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder addAllInfo(Iterable values)
  {
    if (this.result.info_.isEmpty()) {
      this.result.info_ = new ArrayList();
    }
    GeneratedMessage.Builder.addAll(values, this.result.info_);
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder clearInfo()
  {
    this.result.info_ = Collections.emptyList();
    return this;
  }
  
  public boolean hasIsFirst()
  {
    return this.result.hasIsFirst();
  }
  
  public int getIsFirst()
  {
    return this.result.getIsFirst();
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder setIsFirst(int value)
  {
    this.result.hasIsFirst = true;
    this.result.isFirst_ = value;
    return this;
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder clearIsFirst()
  {
    this.result.hasIsFirst = false;
    this.result.isFirst_ = 0;
    return this;
  }
}
