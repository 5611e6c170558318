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
 * Fields are package-private so the builder can write them directly. Nothing in this class changes
 * them after construction.
 */
public final class ProtocolContacts$CSAdaptConfigReq
  extends GeneratedMessage
{
  /**
   * Created before the static block runs. That block then forces the descriptors to load and
   * initializes this instance.
   */
  private static final ProtocolContacts$CSAdaptConfigReq defaultInstance = new ProtocolContacts$CSAdaptConfigReq(true);
  
  /**
   * The builder uses this constructor. Every new message starts with all four fields unset.
   */
  ProtocolContacts$CSAdaptConfigReq()
  {
    initFields();
  }
  
  // Used only for the default instance, whose fields are initialized in the static block
  private ProtocolContacts$CSAdaptConfigReq(boolean noInit) {}
  
  public static ProtocolContacts$CSAdaptConfigReq getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$CSAdaptConfigReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSAdaptConfigReq_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSAdaptConfigReq_fieldAccessorTable;
  }
  
  /**
   * Field numbers are the wire tags and must match the schema. Changing one makes existing encoded
   * data decode into the wrong field.
   */
  public static final int MANUFACTORY_FIELD_NUMBER = 1;
  /**
   * Presence is tracked apart from the value, since an unset field and one set to "" both read as
   * "".
   */
  boolean hasManuFactory;
  String manuFactory_ = "";
  
  public boolean hasManuFactory()
  {
    return this.hasManuFactory;
  }
  
  public String getManuFactory()
  {
    return this.manuFactory_;
  }
  
  public static final int MODEL_FIELD_NUMBER = 2;
  boolean hasModel;
  String model_ = "";
  
  public boolean hasModel()
  {
    return this.hasModel;
  }
  
  public String getModel()
  {
    return this.model_;
  }
  
  public static final int SYSTEMVER_FIELD_NUMBER = 3;
  boolean hasSystemVer;
  String systemVer_ = "";
  
  public boolean hasSystemVer()
  {
    return this.hasSystemVer;
  }
  
  public String getSystemVer()
  {
    return this.systemVer_;
  }
  
  public static final int JARVER_FIELD_NUMBER = 4;
  boolean hasJarVer;
  String jarVer_ = "";
  
  public boolean hasJarVer()
  {
    return this.hasJarVer;
  }
  
  public String getJarVer()
  {
    return this.jarVer_;
  }
  
  /**
   * Empty: every default comes from the field initializers, which run in both constructors.
   */
  private void initFields() {}
  
  /**
   * Each parse uses a fresh builder and finishes with buildParsed, so a failure arrives as
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  /**
   * Returns null when the stream is already at its end before a message starts, rather than
   * throwing.
   */
  public static ProtocolContacts$CSAdaptConfigReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSAdaptConfigReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSAdaptConfigReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSAdaptConfigReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSAdaptConfigReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSAdaptConfigReq$Builder newBuilder()
  {
    return ProtocolContacts$CSAdaptConfigReq$Builder.create();
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  /**
   * Starts a builder that already holds the prototype's set fields, for editing a copy.
   */
  public static ProtocolContacts$CSAdaptConfigReq$Builder newBuilder(ProtocolContacts$CSAdaptConfigReq prototype)
  {
    return newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$CSAdaptConfigReq$Builder toBuilder()
  {
    return newBuilder(this);
  }
  
  /**
   * Order matters: the file descriptor must exist before the default instance is initialized or
   * used.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
