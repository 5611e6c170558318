package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with posX (field 1), posY (field 2) and lbskey (field 3). Each field keeps a has-flag
 * beside its value, so an explicit 0 or empty key differs from an absent one.
 */
public final class ProtocolContacts$LBSPosItem extends GeneratedMessage
{
  private static final ProtocolContacts$LBSPosItem defaultInstance = new ProtocolContacts$LBSPosItem(true);
  /**
   * These constants must match the wire tags. Declaration order here does not follow field number.
   */
  public static final int LBSKEY_FIELD_NUMBER = 3;
  public static final int POSX_FIELD_NUMBER = 1;
  public static final int POSY_FIELD_NUMBER = 2;
  /**
   * Package-private so LBSPosItem$Builder can write flags and values directly.
   */
  boolean hasLbskey;
  boolean hasPosX;
  boolean hasPosY;
  /**
   * Field initialisers run for every constructor, including the no-init one, so the default
   * instance also starts with EMPTY and zeros.
   */
  ByteString lbskey_ = ByteString.EMPTY;
  int posX_ = 0;
  int posY_ = 0;

  static
  {
    // Touching ProtocolContacts first makes its descriptors exist before initFields runs on the
    // default instance.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$LBSPosItem()
  {
    initFields();
  }

  // Used only to create the default instance.
  private ProtocolContacts$LBSPosItem(boolean noInit)
  {
  }

  public static ProtocolContacts$LBSPosItem getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_LBSPosItem_descriptor;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$LBSPosItem parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$LBSPosItem$Builder builder = newBuilder();
    // null means the stream ended before any message; a partly read message throws IOException.
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$LBSPosItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$LBSPosItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$LBSPosItem parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // All parseFrom overloads go through buildParsed, so missing required fields raise
    // InvalidProtocolBufferException.
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$LBSPosItem$Builder newBuilder()
  {
    return ProtocolContacts$LBSPosItem$Builder.create();
  }

  public static ProtocolContacts$LBSPosItem$Builder newBuilder(ProtocolContacts$LBSPosItem prototype)
  {
    // Starts from an empty builder and merges in the prototype's fields; toBuilder() relies on
    // this.
    return (ProtocolContacts$LBSPosItem$Builder)newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$LBSPosItem getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  /**
   * Returns ByteString.EMPTY when unset; check hasLbskey() to tell unset apart from an empty key.
   */
  public ByteString getLbskey()
  {
    return this.lbskey_;
  }

  /**
   * Returns 0 when unset; check hasPosX() to tell unset apart from an explicit 0.
   */
  public int getPosX()
  {
    return this.posX_;
  }

  public int getPosY()
  {
    return this.posY_;
  }

  public boolean hasLbskey()
  {
    return this.hasLbskey;
  }

  public boolean hasPosX()
  {
    return this.hasPosX;
  }

  public boolean hasPosY()
  {
    return this.hasPosY;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_LBSPosItem_fieldAccessorTable;
  }

  public ProtocolContacts$LBSPosItem$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$LBSPosItem$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
