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
 * Holds five optional fields. Each has* flag records presence apart from the value, so a field set
 * to 0 or "" still counts as present.
 */
public final class ProtocolContacts$SCUpActResultResp
  extends GeneratedMessage
{
  /**
   * Created with the no-init constructor. Its fields are filled in the static block only after
   * ProtocolContacts.internalForceInit has run.
   */
  private static final ProtocolContacts$SCUpActResultResp defaultInstance = new ProtocolContacts$SCUpActResultResp(true);
  public static final int INFO_FIELD_NUMBER = 4;
  public static final int ISFIRST_FIELD_NUMBER = 5;
  public static final int LIST_FIELD_NUMBER = 3;
  public static final int SESSIONKEY_FIELD_NUMBER = 2;
  public static final int UUID_FIELD_NUMBER = 1;
  boolean hasIsFirst;
  boolean hasList;
  boolean hasSessionKey;
  boolean hasUuid;
  /**
   * Starts as the shared immutable empty list. The builder replaces it before the first add.
   */
  List info_ = Collections.emptyList();
  int isFirst_ = 0;
  ProtocolContacts$IdList list_;
  String sessionKey_ = "";
  int uuid_ = 0;
  
  static
  {
    // Loads the outer descriptor class before initFields completes the default instance.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$SCUpActResultResp()
  {
    initFields();
  }
  
  private ProtocolContacts$SCUpActResultResp(boolean noInit) {}
  
  public static ProtocolContacts$SCUpActResultResp getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$SCUpActResultResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUpActResultResp_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUpActResultResp_fieldAccessorTable;
  }
  
  public boolean hasUuid()
  {
    return this.hasUuid;
  }
  
  public int getUuid()
  {
    return this.uuid_;
  }
  
  public boolean hasSessionKey()
  {
    return this.hasSessionKey;
  }
  
  public String getSessionKey()
  {
    return this.sessionKey_;
  }
  
  public boolean hasList()
  {
    return this.hasList;
  }
  
  public ProtocolContacts$IdList getList()
  {
    return this.list_;
  }
  
  public List getInfoList()
  {
    return this.info_;
  }
  
  public int getInfoCount()
  {
    return this.info_.size();
  }
  
  public ProtocolContacts$ConfItem getInfo(int index)
  {
    return (ProtocolContacts$ConfItem)this.info_.get(index);
  }
  
  public boolean hasIsFirst()
  {
    return this.hasIsFirst;
  }
  
  public int getIsFirst()
  {
    return this.isFirst_;
  }
  
  /**
   * getList on a fresh or default message returns IdList's default instance rather than null,
   * while hasList stays false.
   */
  private void initFields()
  {
    this.list_ = ProtocolContacts$IdList.getDefaultInstance();
  }
  
  /**
   * Every parse overload ends in buildParsed, so missing required fields raise
   * InvalidProtocolBufferException. For stream inputs that is an IOException.
   */
  public static ProtocolContacts$SCUpActResultResp parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  /**
   * Returns null when the stream ends before any message starts, instead of throwing.
   */
  public static ProtocolContacts$SCUpActResultResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCUpActResultResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCUpActResultResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCUpActResultResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCUpActResultResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultResp$Builder newBuilder()
  {
    return ProtocolContacts$SCUpActResultResp$Builder.create();
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  /**
   * The builder starts from a new message with prototype's fields merged in, and the prototype is
   * left unchanged.
   */
  public static ProtocolContacts$SCUpActResultResp$Builder newBuilder(ProtocolContacts$SCUpActResultResp prototype)
  {
    return (ProtocolContacts$SCUpActResultResp$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$SCUpActResultResp$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
