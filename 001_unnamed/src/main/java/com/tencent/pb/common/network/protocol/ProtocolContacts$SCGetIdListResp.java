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
 * Message with optional uuid (field 1) and optional idList (field 2). The has-flags record
 * presence apart from the stored values.
 */
public final class ProtocolContacts$SCGetIdListResp extends GeneratedMessage {
   public static final int UUID_FIELD_NUMBER = 1;
   public static final int IDLIST_FIELD_NUMBER = 2;
   private static final ProtocolContacts$SCGetIdListResp defaultInstance;
   int uuid_;
   ProtocolContacts$IdList idList_;
   boolean hasUuid;
   boolean hasIdList;

   static {
      // The noInit constructor leaves idList_ null. initFields runs only after
      // ProtocolContacts.internalForceInit(), so IdList's default is read once the outer file
      // class is initialised.
      defaultInstance = new ProtocolContacts$SCGetIdListResp(true);
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }

   ProtocolContacts$SCGetIdListResp() {
      this.uuid_ = 0;
      // Points idList_ at IdList's default instance, so getIdList on a new message never returns
      // null.
      this.initFields();
   }

   private ProtocolContacts$SCGetIdListResp(boolean noInit) {
      this.uuid_ = 0;
   }

   public static ProtocolContacts$SCGetIdListResp getDefaultInstance() {
      return defaultInstance;
   }

   public ProtocolContacts$SCGetIdListResp getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetIdListResp_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetIdListResp_fieldAccessorTable;
   }

   public boolean hasUuid() {
      return this.hasUuid;
   }

   /**
    * Returns 0 when the field is unset. Use hasUuid to tell "unset" apart from an explicit 0.
    */
   public int getUuid() {
      return this.uuid_;
   }

   public boolean hasIdList() {
      return this.hasIdList;
   }

   /**
    * Returns IdList's default instance when the field is unset. Use hasIdList to check presence.
    */
   public ProtocolContacts$IdList getIdList() {
      return this.idList_;
   }

   private void initFields() {
      this.idList_ = ProtocolContacts$IdList.getDefaultInstance();
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(InputStream input) throws IOException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp parseDelimitedFrom(InputStream input) throws IOException {
      ProtocolContacts$SCGetIdListResp$Builder builder = newBuilder();
      // Returns null if the stream ends cleanly before the next message. A truncated or invalid
      // message still throws.
      return builder.mergeDelimitedFrom(input)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCGetIdListResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ProtocolContacts$SCGetIdListResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(CodedInputStream input) throws IOException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetIdListResp$Builder newBuilder() {
      return ProtocolContacts$SCGetIdListResp$Builder.create();
   }

   public ProtocolContacts$SCGetIdListResp$Builder newBuilderForType() {
      return newBuilder();
   }

   public static ProtocolContacts$SCGetIdListResp$Builder newBuilder(ProtocolContacts$SCGetIdListResp prototype) {
      return (ProtocolContacts$SCGetIdListResp$Builder)newBuilder().mergeFrom(prototype);
   }

   public ProtocolContacts$SCGetIdListResp$Builder toBuilder() {
      return newBuilder(this);
   }
}
