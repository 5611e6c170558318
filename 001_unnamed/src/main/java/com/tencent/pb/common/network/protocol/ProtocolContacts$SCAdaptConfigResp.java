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
 * Message with four optional fields: jarPkg as bytes (field 1), and jarName, jarVer and jarMD5 as
 * strings (fields 2 to 4).
 */
public final class ProtocolContacts$SCAdaptConfigResp extends GeneratedMessage
{
  /**
   * Created through the no-init constructor before the static block at the end runs. Every
   * getDefaultInstance and getDefaultInstanceForType call returns this same object.
   */
  private static final ProtocolContacts$SCAdaptConfigResp defaultInstance = new ProtocolContacts$SCAdaptConfigResp(true);
  public static final int JARPKG_FIELD_NUMBER = 1;
  /**
   * The has flags are separate from the values, so a field set to its default value still reports
   * true here.
   */
  boolean hasJarPkg;
  /**
   * The bytes field defaults to ByteString.EMPTY rather than null, so getJarPkg never returns null
   * unless a caller assigns one.
   */
  ByteString jarPkg_ = ByteString.EMPTY;
  public static final int JARNAME_FIELD_NUMBER = 2;
  boolean hasJarName;
  String jarName_ = "";
  public static final int JARVER_FIELD_NUMBER = 3;
  boolean hasJarVer;
  String jarVer_ = "";
  public static final int JARMD5_FIELD_NUMBER = 4;
  boolean hasJarMD5;
  String jarMD5_ = "";

  /**
   * Called by the builder's create and clear. The field initialisers give each new instance its
   * defaults.
   */
  ProtocolContacts$SCAdaptConfigResp()
  {
    initFields();
  }

  // Used only for the shared default instance
  private ProtocolContacts$SCAdaptConfigResp(boolean noInit)
  {
  }

  public static ProtocolContacts$SCAdaptConfigResp getDefaultInstance()
  {
    return defaultInstance;
  }

  public ProtocolContacts$SCAdaptConfigResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCAdaptConfigResp_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCAdaptConfigResp_fieldAccessorTable;
  }

  public boolean hasJarPkg()
  {
    return this.hasJarPkg;
  }

  public ByteString getJarPkg()
  {
    return this.jarPkg_;
  }

  public boolean hasJarName()
  {
    return this.hasJarName;
  }

  public String getJarName()
  {
    return this.jarName_;
  }

  public boolean hasJarVer()
  {
    return this.hasJarVer;
  }

  public String getJarVer()
  {
    return this.jarVer_;
  }

  public boolean hasJarMD5()
  {
    return this.hasJarMD5;
  }

  public String getJarMD5()
  {
    return this.jarMD5_;
  }

  /**
   * Empty, so all defaults come from the field initialisers. The call in the static block
   * currently changes nothing.
   */
  private void initFields()
  {
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed turns an uninitialised result into InvalidProtocolBufferException, so callers
    // only need to handle the checked parse exception.
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Null here means mergeDelimitedFrom returned false and no message was read, so callers must
   * check before use.
   */
  public static ProtocolContacts$SCAdaptConfigResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCAdaptConfigResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCAdaptConfigResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCAdaptConfigResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCAdaptConfigResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCAdaptConfigResp$Builder newBuilder()
  {
    return ProtocolContacts$SCAdaptConfigResp$Builder.create();
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public static ProtocolContacts$SCAdaptConfigResp$Builder newBuilder(ProtocolContacts$SCAdaptConfigResp prototype)
  {
    // Copies the prototype's set fields into a new builder and leaves the prototype unchanged.
    return (ProtocolContacts$SCAdaptConfigResp$Builder)newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$SCAdaptConfigResp$Builder toBuilder()
  {
    return newBuilder(this);
  }

  static
  {
    // Forces ProtocolContacts to load so the descriptor fields used by getDescriptor and
    // internalGetFieldAccessorTable are assigned.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
