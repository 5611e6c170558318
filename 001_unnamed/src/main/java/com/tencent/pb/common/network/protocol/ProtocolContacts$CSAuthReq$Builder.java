package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use like the other builders. Once a message is built, result is null and any further call
 * fails.
 */
public final class ProtocolContacts$CSAuthReq$Builder
  extends GeneratedMessage.Builder<ProtocolContacts$CSAuthReq$Builder>
{
  private ProtocolContacts$CSAuthReq result;
  
  private ProtocolContacts$CSAuthReq$Builder() {}
  
  static ProtocolContacts$CSAuthReq$Builder create()
  {
    ProtocolContacts$CSAuthReq$Builder builder = new ProtocolContacts$CSAuthReq$Builder();
    builder.result = new ProtocolContacts$CSAuthReq();
    return builder;
  }
  
  protected ProtocolContacts$CSAuthReq internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$CSAuthReq$Builder clear()
  {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$CSAuthReq();
    return this;
  }
  
  /**
   * The clone gets its own message, so edits to either builder stay separate.
   */
  public ProtocolContacts$CSAuthReq$Builder clone()
  {
    return create().mergeFrom(this.result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSAuthReq.getDescriptor();
  }
  
  public ProtocolContacts$CSAuthReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSAuthReq.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$CSAuthReq build()
  {
    // Skipping the check when result is null lets buildPartial raise IllegalStateException for a
    // repeated build().
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  /**
   * The parse methods call this, so an incomplete message becomes an
   * InvalidProtocolBufferException.
   */
  final ProtocolContacts$CSAuthReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$CSAuthReq buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Returned without copying. Nulling the field stops this builder from mutating a message
    // already handed out.
    ProtocolContacts$CSAuthReq built = this.result;
    this.result = null;
    return built;
  }
  
  public boolean hasType()
  {
    return this.result.hasType();
  }
  
  public int getType()
  {
    return this.result.getType();
  }
  
  /**
   * Any int is accepted without a range check, including 0 and negative values.
   */
  public ProtocolContacts$CSAuthReq$Builder setType(int value)
  {
    this.result.hasType = true;
    this.result.type_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAuthReq$Builder clearType()
  {
    this.result.hasType = false;
    // 0 matches the field's initial value in the message, so a cleared builder reads the same as a
    // new one.
    this.result.type_ = 0;
    return this;
  }
  
  public boolean hasId()
  {
    return this.result.hasId();
  }
  
  public String getId()
  {
    return this.result.getId();
  }
  
  public ProtocolContacts$CSAuthReq$Builder setId(String value)
  {
    // Null is rejected. clearId() is the way to unset the field.
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasId = true;
    this.result.id_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAuthReq$Builder clearId()
  {
    this.result.hasId = false;
    this.result.id_ = ProtocolContacts$CSAuthReq.getDefaultInstance().getId();
    return this;
  }
  
  public boolean hasKey()
  {
    return this.result.hasKey();
  }
  
  public ByteString getKey()
  {
    return this.result.getKey();
  }
  
  public ProtocolContacts$CSAuthReq$Builder setKey(ByteString value)
  {
    // ByteString is immutable, so storing the caller's value without a copy is enough.
    if (value == null) {
      throw new NullPointerException();
    }
    // The flag is set even for an empty ByteString, so an explicitly empty key still counts as
    // present.
    this.result.hasKey = true;
    this.result.key_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAuthReq$Builder clearKey()
  {
    this.result.hasKey = false;
    // Resets to the default instance's key, which is ByteString.EMPTY.
    this.result.key_ = ProtocolContacts$CSAuthReq.getDefaultInstance().getKey();
    return this;
  }
  
  public boolean hasAppId()
  {
    return this.result.hasAppId();
  }
  
  public String getAppId()
  {
    return this.result.getAppId();
  }
  
  public ProtocolContacts$CSAuthReq$Builder setAppId(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasAppId = true;
    this.result.appId_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAuthReq$Builder clearAppId()
  {
    this.result.hasAppId = false;
    this.result.appId_ = ProtocolContacts$CSAuthReq.getDefaultInstance().getAppId();
    return this;
  }
  
  public boolean hasAppKey()
  {
    return this.result.hasAppKey();
  }
  
  public String getAppKey()
  {
    return this.result.getAppKey();
  }
  
  public ProtocolContacts$CSAuthReq$Builder setAppKey(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasAppKey = true;
    this.result.appKey_ = value;
    return this;
  }
  
  public ProtocolContacts$CSAuthReq$Builder clearAppKey()
  {
    this.result.hasAppKey = false;
    this.result.appKey_ = ProtocolContacts$CSAuthReq.getDefaultInstance().getAppKey();
    return this;
  }
}
