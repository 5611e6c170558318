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
 * Response message holding one repeated field of ProtocolContacts$ContactItem entries, field
 * number 2.
 */
public final class ProtocolContacts$SCGetLBSAppResultResp
  extends GeneratedMessage
{
  public static final int ITEMLIST_FIELD_NUMBER = 2;
  /**
   * Built with the constructor that skips initFields(); the static block below completes it once
   * ProtocolContacts has been initialised.
   */
  private static final ProtocolContacts$SCGetLBSAppResultResp defaultInstance = new ProtocolContacts$SCGetLBSAppResultResp(true);
  /**
   * Starts as the shared immutable empty list, so an instance with no items allocates no list of
   * its own.
   */
  List itemList_ = Collections.emptyList();
  
  static
  {
    // Must run before the default instance is touched, so the descriptor and accessor table in
    // ProtocolContacts exist when first asked for.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$SCGetLBSAppResultResp()
  {
    initFields();
  }
  
  // Only used for the default instance; initFields() is run from the static block.
  private ProtocolContacts$SCGetLBSAppResultResp(boolean noInit) {}
  
  public static ProtocolContacts$SCGetLBSAppResultResp getDefaultInstance()
  {
    return defaultInstance;
  }
  
  @Override
  public ProtocolContacts$SCGetLBSAppResultResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCGetLBSAppResultResp_descriptor;
  }
  
  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCGetLBSAppResultResp_fieldAccessorTable;
  }
  
  public int getItemListCount()
  {
    return this.itemList_.size();
  }
  
  public List getItemListList()
  {
    // Returns the stored list itself, not a copy.
    return this.itemList_;
  }
  
  public ProtocolContacts$ContactItem getItemList(int index)
  {
    // The list is raw, so the element is cast; index must lie in 0 to getItemListCount() - 1, else
    // the list throws IndexOutOfBoundsException.
    return (ProtocolContacts$ContactItem)this.itemList_.get(index);
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Every parseFrom overload merges the input into a fresh builder and finishes with
    // buildParsed() rather than build(), so parse failures reach the caller through the declared
    // exception types.
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCGetLBSAppResultResp$Builder builder = newBuilder();
    // mergeDelimitedFrom returns false when the stream is already at its end, and null is returned
    // then; callers reading several messages in a loop must stop on null.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCGetLBSAppResultResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp$Builder newBuilder()
  {
    return ProtocolContacts$SCGetLBSAppResultResp$Builder.create();
  }
  
  public static ProtocolContacts$SCGetLBSAppResultResp$Builder newBuilder(ProtocolContacts$SCGetLBSAppResultResp prototype)
  {
    // Starts from an empty builder and merges the prototype in, so the builder works on its own
    // instance, not the prototype.
    return (ProtocolContacts$SCGetLBSAppResultResp$Builder)newBuilder().mergeFrom(prototype);
  }
  
  @Override
  public ProtocolContacts$SCGetLBSAppResultResp$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  @Override
  public ProtocolContacts$SCGetLBSAppResultResp$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
