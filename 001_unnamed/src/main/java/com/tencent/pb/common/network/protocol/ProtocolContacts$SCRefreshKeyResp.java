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
 * Response message with a single optional field, result (1), of type ActiveResult.
 */
public final class ProtocolContacts$SCRefreshKeyResp extends GeneratedMessage {
   /**
    * Built through the no-init constructor, so its result_ stays null until the static block calls
    * initFields.
    */
   private static final ProtocolContacts$SCRefreshKeyResp defaultInstance = new ProtocolContacts$SCRefreshKeyResp(true);
   boolean hasResult;
   /**
    * On instances from the package-private constructor this is never null: initFields sets
    * ActiveResult's default instance.
    */
   ProtocolContacts$ActiveResult result_;
   public static final int RESULT_FIELD_NUMBER = 1;

   ProtocolContacts$SCRefreshKeyResp() {
      this.initFields();
   }

   // Used only for the shared default instance.
   private ProtocolContacts$SCRefreshKeyResp(boolean noInit) {
   }

   public static ProtocolContacts$SCRefreshKeyResp getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_SCRefreshKeyResp_descriptor;
   }

   @Override
   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_SCRefreshKeyResp_fieldAccessorTable;
   }

   public boolean hasResult() {
      return this.hasResult;
   }

   /**
    * When the field is absent this returns the default ActiveResult, not null. Use hasResult() to
    * tell the cases apart.
    */
   public ProtocolContacts$ActiveResult getResult() {
      return this.result_;
   }

   private void initFields() {
      this.result_ = ProtocolContacts$ActiveResult.getDefaultInstance();
   }

   /**
    * All parse overloads finish with buildParsed, so a message failing isInitialized is reported
    * as InvalidProtocolBufferException.
    */
   public static ProtocolContacts$SCRefreshKeyResp parseFrom(ByteString string) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(string)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshKeyResp parseFrom(ByteString string, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(string, lite)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshKeyResp parseFrom(byte[] bs) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(bs)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshKeyResp parseFrom(byte[] bs, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(bs, lite)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshKeyResp parseFrom(InputStream stream) throws IOException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(stream)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshKeyResp parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
   }

   /**
    * Returns null when the stream ends before a length prefix, rather than throwing.
    */
   public static ProtocolContacts$SCRefreshKeyResp parseDelimitedFrom(InputStream stream) throws IOException {
      ProtocolContacts$SCRefreshKeyResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(stream)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCRefreshKeyResp parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
      ProtocolContacts$SCRefreshKeyResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(stream, lite)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCRefreshKeyResp parseFrom(CodedInputStream stream) throws IOException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(stream)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshKeyResp parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
      return ((ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshKeyResp$Builder newBuilder() {
      return ProtocolContacts$SCRefreshKeyResp$Builder.create();
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp$Builder newBuilderForType() {
      return newBuilder();
   }

   public static ProtocolContacts$SCRefreshKeyResp$Builder newBuilder(ProtocolContacts$SCRefreshKeyResp resp) {
      return (ProtocolContacts$SCRefreshKeyResp$Builder)newBuilder().mergeFrom(resp);
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp$Builder toBuilder() {
      return newBuilder(this);
   }

   static {
      // The order matters: descriptors are forced to load first, then initFields reads
      // ActiveResult's default instance for the shared default.
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }

}
