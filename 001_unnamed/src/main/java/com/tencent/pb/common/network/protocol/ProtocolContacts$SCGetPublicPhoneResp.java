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
 * Immutable once built. The list field is package-private so the builder can fill it directly
 * before freezing it in buildPartial().
 */
public final class ProtocolContacts$SCGetPublicPhoneResp extends GeneratedMessage {
   /**
    * Must match the field's tag in the message descriptor; changing it breaks wire compatibility.
    */
   public static final int PHONEINFOITEMLIST_FIELD_NUMBER = 1;
   /**
    * Made with the constructor that skips initFields(). The static block calls it only after the
    * outer class has been forced to initialise.
    */
   private static final ProtocolContacts$SCGetPublicPhoneResp defaultInstance = new ProtocolContacts$SCGetPublicPhoneResp(true);
   List phoneInfoItemList_;

   static {
      // getDescriptor() and the accessor table read static fields of the outer class, so that
      // class is initialised before the default instance is finished.
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }

   ProtocolContacts$SCGetPublicPhoneResp() {
      this.phoneInfoItemList_ = Collections.emptyList();
      this.initFields();
   }

   private ProtocolContacts$SCGetPublicPhoneResp(boolean noInit) {
      this.phoneInfoItemList_ = Collections.emptyList();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp getDefaultInstance() {
      return defaultInstance;
   }

   public ProtocolContacts$SCGetPublicPhoneResp getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetPublicPhoneResp_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_SCGetPublicPhoneResp_fieldAccessorTable;
   }

   /**
    * Returned without copying. After buildPartial() this is either a read-only wrapper or the
    * shared empty list, so callers cannot modify the message.
    */
   public List getPhoneInfoItemListList() {
      return this.phoneInfoItemList_;
   }

   public int getPhoneInfoItemListCount() {
      return this.phoneInfoItemList_.size();
   }

   /**
    * Throws IndexOutOfBoundsException when index is outside 0 to count minus 1.
    */
   public ProtocolContacts$PhoneInfoItem getPhoneInfoItemList(int index) {
      return (ProtocolContacts$PhoneInfoItem)this.phoneInfoItemList_.get(index);
   }

   private void initFields() {
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      // Every parse goes through buildParsed(), so incomplete input fails with
      // InvalidProtocolBufferException instead of yielding a partial message.
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(InputStream input) throws IOException {
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseDelimitedFrom(InputStream input) throws IOException {
      ProtocolContacts$SCGetPublicPhoneResp$Builder builder = newBuilder();
      // Returns null when the stream ends before a length prefix, meaning no further message,
      // rather than throwing.
      return builder.mergeDelimitedFrom(input)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ProtocolContacts$SCGetPublicPhoneResp$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry)?builder.buildParsed():null;
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(CodedInputStream input) throws IOException {
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$SCGetPublicPhoneResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   /**
    * Each builder starts from its own fresh instance, never from the shared default instance.
    */
   public static ProtocolContacts$SCGetPublicPhoneResp$Builder newBuilder() {
      return ProtocolContacts$SCGetPublicPhoneResp$Builder.create();
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Copies the prototype's items into a new builder; the prototype itself is not modified.
    */
   public static ProtocolContacts$SCGetPublicPhoneResp$Builder newBuilder(ProtocolContacts$SCGetPublicPhoneResp prototype) {
      return (ProtocolContacts$SCGetPublicPhoneResp$Builder)newBuilder().mergeFrom(prototype);
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder toBuilder() {
      return newBuilder(this);
   }
}
