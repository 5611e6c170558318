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
 * Message with one repeated string field, orgList (field number 1). It is read-only once built,
 * and each change goes through a builder.
 */
public final class ProtocolContacts$SCGetHotSearchOrgResp extends GeneratedMessage {
   public static final int ORGLIST_FIELD_NUMBER = 1;
   private static final ProtocolContacts$SCGetHotSearchOrgResp defaultInstance;
   List orgList_;

   static {
      // The default instance uses the noInit constructor. initFields runs only after
      // ProtocolContacts.internalForceInit(), so the defaults are set after the outer file class
      // has loaded its descriptors.
      defaultInstance = new ProtocolContacts$SCGetHotSearchOrgResp(true);
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }

   ProtocolContacts$SCGetHotSearchOrgResp() {
      // Starts as the shared immutable empty list, so a fresh message reports zero orgs rather
      // than null.
      this.orgList_ = Collections.emptyList();
      this.initFields();
   }

   private ProtocolContacts$SCGetHotSearchOrgResp(boolean noInit) {
      this.orgList_ = Collections.emptyList();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp getDefaultInstance() {
      return defaultInstance;
   }

   public ProtocolContacts$SCGetHotSearchOrgResp getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetHotSearchOrgResp_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetHotSearchOrgResp_fieldAccessorTable;
   }

   /**
    * Returns the backing list itself, not a copy.
    */
   public List getOrgListList() {
      return this.orgList_;
   }

   public int getOrgListCount() {
      return this.orgList_.size();
   }

   /**
    * The cast to String is safe only while every element added is a String. An index outside
    * 0..count-1 throws IndexOutOfBoundsException.
    */
   public String getOrgList(int index) {
      return (String)this.orgList_.get(index);
   }

   private void initFields() {
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(InputStream input) throws IOException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseDelimitedFrom(InputStream input) throws IOException {
      ProtocolContacts$SCGetHotSearchOrgResp$Builder builder = newBuilder();
      // Returns null when the stream ends cleanly before a length prefix, because
      // mergeDelimitedFrom returns false in that case.
      return builder.mergeDelimitedFrom(input)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ProtocolContacts$SCGetHotSearchOrgResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(CodedInputStream input) throws IOException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp$Builder newBuilder() {
      return ProtocolContacts$SCGetHotSearchOrgResp$Builder.create();
   }

   public ProtocolContacts$SCGetHotSearchOrgResp$Builder newBuilderForType() {
      return newBuilder();
   }

   public static ProtocolContacts$SCGetHotSearchOrgResp$Builder newBuilder(ProtocolContacts$SCGetHotSearchOrgResp prototype) {
      // Copies the prototype's fields into a fresh builder, so toBuilder leaves this message
      // unchanged.
      return (ProtocolContacts$SCGetHotSearchOrgResp$Builder)newBuilder().mergeFrom(prototype);
   }

   public ProtocolContacts$SCGetHotSearchOrgResp$Builder toBuilder() {
      return newBuilder(this);
   }
}
