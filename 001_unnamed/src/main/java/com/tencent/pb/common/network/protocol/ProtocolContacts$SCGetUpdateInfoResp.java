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
 * Message whose fields are package-private. Only the builder in this package writes them, and each
 * value is paired with a has flag that records presence.
 */
public final class ProtocolContacts$SCGetUpdateInfoResp extends GeneratedMessage {
   /**
    * These are the protobuf wire tags. Renumbering any of them makes already-encoded data decode
    * into the wrong fields. Their declaration order has no effect.
    */
   public static final int CLIPACKMD5_FIELD_NUMBER = 2;
   public static final int CURRENTPACKMD5_FIELD_NUMBER = 3;
   public static final int FULLPACKSIZE_FIELD_NUMBER = 10;
   public static final int FULLPACKURL_FIELD_NUMBER = 8;
   public static final int INCPACKSIZE_FIELD_NUMBER = 11;
   public static final int INCPACKURL_FIELD_NUMBER = 7;
   public static final int JUMPURI_FIELD_NUMBER = 9;
   public static final int PACKDESCRIPTION_FIELD_NUMBER = 5;
   public static final int PACKTIPS_FIELD_NUMBER = 6;
   public static final int PACKVERSION_FIELD_NUMBER = 4;
   public static final int POPWINDOW_FIELD_NUMBER = 12;
   public static final int TYPE_FIELD_NUMBER = 1;
   /**
    * Created through the no-init constructor while the class is still being initialized.
    * initFields is run on it later in the static block.
    */
   private static final ProtocolContacts$SCGetUpdateInfoResp defaultInstance = new ProtocolContacts$SCGetUpdateInfoResp(true);
   boolean hasCliPackMd5;
   boolean hasCurrentPackMd5;
   boolean hasFullPackSize;
   boolean hasFullPackUrl;
   boolean hasIncPackSize;
   boolean hasIncPackUrl;
   boolean hasJumpUri;
   boolean hasPackDescription;
   boolean hasPackTips;
   boolean hasPackVersion;
   boolean hasPopWindow;
   boolean hasType;
   /**
    * These initial values are what the getters return while the matching has flag is false, for
    * example getPackVersion returns 0 and getJumpUri returns "".
    */
   int type_ = 0;
   String cliPackMd5_ = "";
   String currentPackMd5_ = "";
   int packVersion_ = 0;
   String packDescription_ = "";
   String packTips_ = "";
   String incPackUrl_ = "";
   String fullPackUrl_ = "";
   String jumpUri_ = "";
   String fullPackSize_ = "";
   String incPackSize_ = "";
   int popWindow_ = 0;

   /**
    * Package-private so that Builder.create and Builder.clear can make fresh instances.
    */
   ProtocolContacts$SCGetUpdateInfoResp() {
      initFields();
   }

   /**
    * The flag only selects this overload and its value is ignored.
    */
   private ProtocolContacts$SCGetUpdateInfoResp(boolean noInit) {
   }

   public static ProtocolContacts$SCGetUpdateInfoResp getDefaultInstance() {
      return defaultInstance;
   }

   public ProtocolContacts$SCGetUpdateInfoResp getDefaultInstanceForType() {
      return defaultInstance;
   }

   /**
    * The descriptor lives in ProtocolContacts. The static block below forces that class to load
    * before this one is used.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetUpdateInfoResp_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetUpdateInfoResp_fieldAccessorTable;
   }

   public boolean hasType() {
      return this.hasType;
   }

   public int getType() {
      return this.type_;
   }

   public boolean hasCliPackMd5() {
      return this.hasCliPackMd5;
   }

   public String getCliPackMd5() {
      return this.cliPackMd5_;
   }

   public boolean hasCurrentPackMd5() {
      return this.hasCurrentPackMd5;
   }

   public String getCurrentPackMd5() {
      return this.currentPackMd5_;
   }

   public boolean hasPackVersion() {
      return this.hasPackVersion;
   }

   public int getPackVersion() {
      return this.packVersion_;
   }

   public boolean hasPackDescription() {
      return this.hasPackDescription;
   }

   public String getPackDescription() {
      return this.packDescription_;
   }

   public boolean hasPackTips() {
      return this.hasPackTips;
   }

   public String getPackTips() {
      return this.packTips_;
   }

   public boolean hasIncPackUrl() {
      return this.hasIncPackUrl;
   }

   public String getIncPackUrl() {
      return this.incPackUrl_;
   }

   public boolean hasFullPackUrl() {
      return this.hasFullPackUrl;
   }

   public String getFullPackUrl() {
      return this.fullPackUrl_;
   }

   public boolean hasJumpUri() {
      return this.hasJumpUri;
   }

   public String getJumpUri() {
      return this.jumpUri_;
   }

   public boolean hasFullPackSize() {
      return this.hasFullPackSize;
   }

   public String getFullPackSize() {
      return this.fullPackSize_;
   }

   public boolean hasIncPackSize() {
      return this.hasIncPackSize;
   }

   public String getIncPackSize() {
      return this.incPackSize_;
   }

   public boolean hasPopWindow() {
      return this.hasPopWindow;
   }

   public int getPopWindow() {
      return this.popWindow_;
   }

   private void initFields() {
   }

   /**
    * Every parse overload ends in buildParsed, so missing required fields surface as
    * InvalidProtocolBufferException.
    */
   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(InputStream input) throws IOException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseDelimitedFrom(InputStream input) throws IOException {
      ProtocolContacts$SCGetUpdateInfoResp$Builder builder = newBuilder();
      // Returns null instead of a message when mergeDelimitedFrom reports false, which protobuf
      // does when the stream ends before any message starts.
      return builder.mergeDelimitedFrom(input)? builder.buildParsed() : null;
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ProtocolContacts$SCGetUpdateInfoResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry)? builder.buildParsed() : null;
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(CodedInputStream input) throws IOException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetUpdateInfoResp$Builder newBuilder() {
      return ProtocolContacts$SCGetUpdateInfoResp$Builder.create();
   }

   public ProtocolContacts$SCGetUpdateInfoResp$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * The prototype's fields are copied into a new builder, so setters on that builder never change
    * the prototype.
    */
   public static ProtocolContacts$SCGetUpdateInfoResp$Builder newBuilder(ProtocolContacts$SCGetUpdateInfoResp prototype) {
      return (ProtocolContacts$SCGetUpdateInfoResp$Builder)newBuilder().mergeFrom(prototype);
   }

   public ProtocolContacts$SCGetUpdateInfoResp$Builder toBuilder() {
      return newBuilder(this);
   }

   static {
      // Loading ProtocolContacts first ensures the descriptor and accessor table exist before this
      // message is used.
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }
}
