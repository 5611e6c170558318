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
 * Response message with three optional fields: cert (1), certMd5 (2) and certVersion (3). Each
 * value has its own has-flag, because an unset field reads as "" or 0 just like one set to that
 * value.
 */
public final class ProtocolContacts$SCRefreshCertResp extends GeneratedMessage {
   /**
    * The shared default instance is made through the no-init constructor. The static block at the
    * end finishes it after the outer descriptors are loaded.
    */
   private static final ProtocolContacts$SCRefreshCertResp defaultInstance = new ProtocolContacts$SCRefreshCertResp(true);
   public static final int CERT_FIELD_NUMBER = 1;
   /**
    * Presence flags are separate from the values, so only hasCert(), hasCertMd5() and
    * hasCertVersion() tell an absent field from an empty or zero one.
    */
   boolean hasCert;
   String cert_ = "";
   boolean hasCertMd5;
   public static final int CERTMD5_FIELD_NUMBER = 2;
   String certMd5_ = "";
   boolean hasCertVersion;
   int certVersion_ = 0;
   public static final int CERTVERSION_FIELD_NUMBER = 3;

   /**
    * Package-private, and the fields are package-visible too, so code in this package fills
    * instances by writing the fields directly rather than through setters.
    */
   ProtocolContacts$SCRefreshCertResp() {
      this.initFields();
   }

   // Used only for the shared default instance.
   private ProtocolContacts$SCRefreshCertResp(boolean noInit) {
   }

   public static ProtocolContacts$SCRefreshCertResp getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public ProtocolContacts$SCRefreshCertResp getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_SCRefreshCertResp_descriptor;
   }

   @Override
   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_SCRefreshCertResp_fieldAccessorTable;
   }

   public boolean hasCert() {
      return this.hasCert;
   }

   public int getCertVersion() {
      return this.certVersion_;
   }

   public String getCertMd5() {
      return this.certMd5_;
   }

   public String getCert() {
      return this.cert_;
   }

   /**
    * Nothing to set here: the string and int defaults come from the field initializers, which run
    * for both constructors.
    */
   private void initFields() {
   }

   /**
    * Every parse overload starts from a fresh builder, so no state carries over from one call to
    * the next.
    */
   public static ProtocolContacts$SCRefreshCertResp parseFrom(ByteString string) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(string)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshCertResp parseFrom(ByteString string, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(string, lite)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshCertResp parseFrom(byte[] bs) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(bs)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshCertResp parseFrom(byte[] bs, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(bs, lite)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshCertResp parseFrom(InputStream stream) throws IOException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(stream)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshCertResp parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
   }

   /**
    * Returns null, not an exception, when the stream ends before a length prefix. Callers reading
    * a sequence of messages can treat null as the end.
    */
   public static ProtocolContacts$SCRefreshCertResp parseDelimitedFrom(InputStream stream) throws IOException {
      ProtocolContacts$SCRefreshCertResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(stream)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCRefreshCertResp parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
      ProtocolContacts$SCRefreshCertResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(stream, lite)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCRefreshCertResp parseFrom(CodedInputStream stream) throws IOException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(stream)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshCertResp parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
      return ((ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
   }

   public static ProtocolContacts$SCRefreshCertResp$Builder newBuilder() {
      return ProtocolContacts$SCRefreshCertResp$Builder.create();
   }

   @Override
   public ProtocolContacts$SCRefreshCertResp$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Copies the given message's fields into a new builder. The argument itself is left as it is.
    */
   public static ProtocolContacts$SCRefreshCertResp$Builder newBuilder(ProtocolContacts$SCRefreshCertResp resp) {
      return (ProtocolContacts$SCRefreshCertResp$Builder)newBuilder().mergeFrom(resp);
   }

   @Override
   public ProtocolContacts$SCRefreshCertResp$Builder toBuilder() {
      return newBuilder(this);
   }

   public boolean hasCertMd5() {
      return this.hasCertMd5;
   }

   public boolean hasCertVersion() {
      return this.hasCertVersion;
   }

   static {
      // Forces the outer class to build its descriptors before the default instance is completed
      // or used.
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }
}
