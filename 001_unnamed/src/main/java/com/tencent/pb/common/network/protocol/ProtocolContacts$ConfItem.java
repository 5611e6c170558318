package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Immutable message with three optional fields. Each field is stored as a value plus a has flag,
 * and an absent field reads back as its default: 0, the default bytes, or 0L.
 */
public final class ProtocolContacts$ConfItem extends GeneratedMessage {
   /**
    * Created with the constructor that skips initFields, because the static block below must first
    * force ProtocolContacts to initialize.
    */
   private static final ProtocolContacts$ConfItem defaultInstance = new ProtocolContacts$ConfItem(true);
   /**
    * These field numbers are the tags on the wire: fieldName 1, fieldValue 2, guid 3. Changing
    * them breaks reading data that is already encoded.
    */
   public static final int FIELDNAME_FIELD_NUMBER = 1;
   boolean hasFieldName;
   int fieldName_ = 0;
   public static final int FIELDVALUE_FIELD_NUMBER = 2;
   boolean hasFieldValue;
   ByteString fieldValue_ = Internal.bytesDefaultValue("");
   public static final int GUID_FIELD_NUMBER = 3;
   boolean hasGuid;
   long guid_ = 0L;

   static {
      // Runs before initFields on the default instance, so the outer class is loaded first; it
      // holds the descriptor and accessor table returned below.
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }

   private ProtocolContacts$ConfItem(boolean noInit) {
   }

   /**
    * Package-private, so only the builder creates mutable instances. The builder owns each one
    * until buildPartial.
    */
   ProtocolContacts$ConfItem() {
      this.initFields();
   }

   public static ProtocolContacts$ConfItem getDefaultInstance() {
      return defaultInstance;
   }

   public ProtocolContacts$ConfItem getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_ConfItem_descriptor;
   }

   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_ConfItem_fieldAccessorTable;
   }

   public boolean hasFieldName() {
      return this.hasFieldName;
   }

   public int getFieldName() {
      return this.fieldName_;
   }

   public boolean hasFieldValue() {
      return this.hasFieldValue;
   }

   public ByteString getFieldValue() {
      return this.fieldValue_;
   }

   public boolean hasGuid() {
      return this.hasGuid;
   }

   public long getGuid() {
      return this.guid_;
   }

   private void initFields() {
   }

   public static ProtocolContacts$ConfItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$ConfItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$ConfItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$ConfItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$ConfItem parseFrom(InputStream input) throws IOException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$ConfItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   /**
    * Reads one length-prefixed message per call. Returns null instead of throwing when the stream
    * ends before a length prefix.
    */
   public static ProtocolContacts$ConfItem parseDelimitedFrom(InputStream input) throws IOException {
      ProtocolContacts$ConfItem$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
   }

   public static ProtocolContacts$ConfItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ProtocolContacts$ConfItem$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
   }

   public static ProtocolContacts$ConfItem parseFrom(CodedInputStream input) throws IOException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$ConfItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$ConfItem$Builder newBuilder() {
      return ProtocolContacts$ConfItem$Builder.create();
   }

   public ProtocolContacts$ConfItem$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Returns a builder that already holds the prototype's fields, ready for further changes.
    */
   public static ProtocolContacts$ConfItem$Builder newBuilder(ProtocolContacts$ConfItem prototype) {
      return (ProtocolContacts$ConfItem$Builder)newBuilder().mergeFrom(prototype);
   }

   public ProtocolContacts$ConfItem$Builder toBuilder() {
      return newBuilder(this);
   }
}
