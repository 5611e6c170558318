package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for SCCheckDownActResp, which has a repeated ConfItem info list plus isFirst, list,
 * rKey, sessionKey and uuid, each with a has-flag. The rules around the result field match the
 * other builders: it is nulled once built.
 */
public final class ProtocolContacts$SCCheckDownActResp$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCCheckDownActResp result;
  
  private ProtocolContacts$SCCheckDownActResp$Builder() {}
  
  static ProtocolContacts$SCCheckDownActResp$Builder create()
  {
    ProtocolContacts$SCCheckDownActResp$Builder builder = new ProtocolContacts$SCCheckDownActResp$Builder();
    builder.result = new ProtocolContacts$SCCheckDownActResp();
    return builder;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder addAllInfo(Iterable iterable)
  {
    // An empty info_ may be the shared immutable empty list that clearInfo installs, so it is
    // swapped for a new ArrayList before adding. The add only works if a non-empty info_ is
    // mutable.
    if (result.info_.isEmpty()) {
      result.info_ = new ArrayList();
    }
    addAll(iterable, result.info_);
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder addInfo(ProtocolContacts$ConfItem$Builder builder)
  {
    if (result.info_.isEmpty()) {
      result.info_ = new ArrayList();
    }
    result.info_.add(builder.build());
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder addInfo(ProtocolContacts$ConfItem item)
  {
    // Null elements are rejected up front so the list never holds null.
    if (item == null) {
      throw new NullPointerException();
    }
    if (result.info_.isEmpty()) {
      result.info_ = new ArrayList();
    }
    result.info_.add(item);
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp build()
  {
    if ((result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$SCCheckDownActResp buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$SCCheckDownActResp buildPartial()
  {
    if (result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Freezes the list before handing out the message. The shared empty list is skipped because it
    // is already immutable, and wrapping it would make the identity check fail.
    if (result.info_ != Collections.EMPTY_LIST) {
      result.info_ = Collections.unmodifiableList(result.info_);
    }
    ProtocolContacts$SCCheckDownActResp built = result;
    result = null;
    return built;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clear()
  {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new ProtocolContacts$SCCheckDownActResp();
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clearInfo()
  {
    // Collections.emptyList() returns the same object as Collections.EMPTY_LIST, so buildPartial's
    // identity check recognizes a cleared list.
    result.info_ = Collections.emptyList();
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clearIsFirst()
  {
    result.hasIsFirst = false;
    result.isFirst_ = 0;
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clearList()
  {
    result.hasList = false;
    result.list_ = ProtocolContacts$IdList.getDefaultInstance();
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clearRKey()
  {
    result.hasRKey = false;
    // Resets to the default instance's rKey value instead of a literal, so a cleared field reads
    // the same as one never set.
    result.rKey_ = ProtocolContacts$SCCheckDownActResp.getDefaultInstance().getRKey();
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clearSessionKey()
  {
    result.hasSessionKey = false;
    result.sessionKey_ = ProtocolContacts$SCCheckDownActResp.getDefaultInstance().getSessionKey();
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clearUuid()
  {
    result.hasUuid = false;
    result.uuid_ = 0;
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder clone()
  {
    return (ProtocolContacts$SCCheckDownActResp$Builder)create().mergeFrom(result);
  }
  
  public ProtocolContacts$SCCheckDownActResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCCheckDownActResp.getDefaultInstance();
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCCheckDownActResp.getDescriptor();
  }
  
  public ProtocolContacts$ConfItem getInfo(int index)
  {
    return result.getInfo(index);
  }
  
  public int getInfoCount()
  {
    return result.getInfoCount();
  }
  
  public List getInfoList()
  {
    // Returns a read-only view of the live list, so later adds through this builder appear in it.
    return Collections.unmodifiableList(result.info_);
  }
  
  public int getIsFirst()
  {
    return result.getIsFirst();
  }
  
  public ProtocolContacts$IdList getList()
  {
    return result.getList();
  }
  
  public String getRKey()
  {
    return result.getRKey();
  }
  
  public String getSessionKey()
  {
    return result.getSessionKey();
  }
  
  public int getUuid()
  {
    return result.getUuid();
  }
  
  public boolean hasIsFirst()
  {
    return result.hasIsFirst();
  }
  
  public boolean hasList()
  {
    return result.hasList();
  }
  
  public boolean hasRKey()
  {
    return result.hasRKey();
  }
  
  public boolean hasSessionKey()
  {
    return result.hasSessionKey();
  }
  
  public boolean hasUuid()
  {
    return result.hasUuid();
  }
  
  protected ProtocolContacts$SCCheckDownActResp internalGetResult()
  {
    return result;
  }
  
  public boolean isInitialized()
  {
    return result.isInitialized();
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder mergeList(ProtocolContacts$IdList list)
  {
    // Does a field-wise merge only when a non-default list is already set. Otherwise the argument
    // is taken as is, and in both cases hasList becomes true.
    if ((result.hasList()) && (result.list_ != ProtocolContacts$IdList.getDefaultInstance())) {
      result.list_ = ((ProtocolContacts$IdList$Builder)ProtocolContacts$IdList.newBuilder(result.list_).mergeFrom(list)).buildPartial();
    } else {
      result.list_ = list;
    }
    result.hasList = true;
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setInfo(int index, ProtocolContacts$ConfItem$Builder builder)
  {
    // Replaces an existing element only, so index must be below getInfoCount(). The shared empty
    // list accepts no index at all.
    result.info_.set(index, builder.build());
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setInfo(int index, ProtocolContacts$ConfItem item)
  {
    if (item == null) {
      throw new NullPointerException();
    }
    result.info_.set(index, item);
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setIsFirst(int value)
  {
    // The flag is set together with the value, so hasIsFirst is true even for 0.
    result.hasIsFirst = true;
    result.isFirst_ = value;
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setList(ProtocolContacts$IdList$Builder builder)
  {
    result.hasList = true;
    result.list_ = builder.build();
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setList(ProtocolContacts$IdList list)
  {
    if (list == null) {
      throw new NullPointerException();
    }
    result.hasList = true;
    result.list_ = list;
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setRKey(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    // The has-flag becomes true even for an empty string, which differs from clearRKey.
    result.hasRKey = true;
    result.rKey_ = value;
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setSessionKey(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasSessionKey = true;
    result.sessionKey_ = value;
    return this;
  }
  
  public ProtocolContacts$SCCheckDownActResp$Builder setUuid(int value)
  {
    result.hasUuid = true;
    result.uuid_ = value;
    return this;
  }
}
