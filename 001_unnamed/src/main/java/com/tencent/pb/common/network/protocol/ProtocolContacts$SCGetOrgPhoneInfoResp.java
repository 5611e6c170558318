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
 * Response message with orgName (1), infoList (2), remainListSize (3), cookie (4) and centralList
 * (5); the *_FIELD_NUMBER constants are the wire tags and must not change.
 */
public final class ProtocolContacts$SCGetOrgPhoneInfoResp
  extends GeneratedMessage
{
  public static final int CENTRALLIST_FIELD_NUMBER = 5;
  public static final int COOKIE_FIELD_NUMBER = 4;
  public static final int INFOLIST_FIELD_NUMBER = 2;
  public static final int ORGNAME_FIELD_NUMBER = 1;
  public static final int REMAINLISTSIZE_FIELD_NUMBER = 3;
  /**
   * Completed by the static block, not by this constructor, so ProtocolContacts is initialised
   * first.
   */
  private static final ProtocolContacts$SCGetOrgPhoneInfoResp defaultInstance = new ProtocolContacts$SCGetOrgPhoneInfoResp(true);
  /**
   * Both lists start as the shared immutable empty list; the builder swaps in an ArrayList on the
   * first add and wraps it read-only on build.
   */
  List centralList_ = Collections.emptyList();
  /**
   * Unset scalar fields keep these defaults (empty bytes, "", 0) and the getters return them; only
   * the has-flags tell unset from explicitly set to the default.
   */
  ByteString cookie_ = ByteString.EMPTY;
  boolean hasCookie;
  boolean hasOrgName;
  boolean hasRemainListSize;
  List infoList_ = Collections.emptyList();
  String orgName_ = "";
  int remainListSize_ = 0;
  
  static
  {
    // Forces ProtocolContacts to load so the descriptor and accessor table used by this class
    // exist before the default instance is finished.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$SCGetOrgPhoneInfoResp()
  {
    initFields();
  }
  
  // Only used for the default instance; initFields() is run from the static block.
  private ProtocolContacts$SCGetOrgPhoneInfoResp(boolean noInit) {}
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp getDefaultInstance()
  {
    return defaultInstance;
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCGetOrgPhoneInfoResp_descriptor;
  }
  
  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCGetOrgPhoneInfoResp_fieldAccessorTable;
  }
  
  public int getCentralListCount()
  {
    return this.centralList_.size();
  }
  
  public List getCentralListList()
  {
    // Returns the stored list; on a message returned by build() it is either the shared empty list
    // or a read-only wrapper, so it cannot be changed through this reference.
    return this.centralList_;
  }
  
  public ProtocolContacts$CentralPhoneInfo getCentralList(int index)
  {
    // Index must lie in 0 to getCentralListCount() - 1; the cast is needed because the list is
    // raw.
    return (ProtocolContacts$CentralPhoneInfo)this.centralList_.get(index);
  }
  
  public ByteString getCookie()
  {
    // Gives ByteString.EMPTY when no cookie was set; check hasCookie() to tell the two apart.
    return this.cookie_;
  }
  
  public int getInfoListCount()
  {
    return this.infoList_.size();
  }
  
  public List getInfoListList()
  {
    return this.infoList_;
  }
  
  public ProtocolContacts$ComPhoneInfo getInfoList(int index)
  {
    return (ProtocolContacts$ComPhoneInfo)this.infoList_.get(index);
  }
  
  public String getOrgName()
  {
    return this.orgName_;
  }
  
  public int getRemainListSize()
  {
    // 0 both when unset and when explicitly set to 0.
    return this.remainListSize_;
  }
  
  public boolean hasCookie()
  {
    return this.hasCookie;
  }
  
  public boolean hasOrgName()
  {
    return this.hasOrgName;
  }
  
  public boolean hasRemainListSize()
  {
    return this.hasRemainListSize;
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCGetOrgPhoneInfoResp$Builder builder = newBuilder();
    // Returns null, not an exception, when the stream ends before another message starts.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCGetOrgPhoneInfoResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp$Builder newBuilder()
  {
    return ProtocolContacts$SCGetOrgPhoneInfoResp$Builder.create();
  }
  
  public static ProtocolContacts$SCGetOrgPhoneInfoResp$Builder newBuilder(ProtocolContacts$SCGetOrgPhoneInfoResp prototype)
  {
    return (ProtocolContacts$SCGetOrgPhoneInfoResp$Builder)newBuilder().mergeFrom(prototype);
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  @Override
  public ProtocolContacts$SCGetOrgPhoneInfoResp$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
