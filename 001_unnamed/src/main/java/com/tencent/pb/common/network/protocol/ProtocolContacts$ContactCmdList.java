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
 * Immutable message holding one repeated field of ContactItem entries. An unset list is the shared
 * empty list, never null.
 */
public final class ProtocolContacts$ContactCmdList extends GeneratedMessage {
   /**
    * Created with the constructor that skips initFields. The static block forces ProtocolContacts
    * to load first and only then runs initFields.
    */
   private static final ProtocolContacts$ContactCmdList defaultInstance = new ProtocolContacts$ContactCmdList(true);
   /**
    * Wire tag of itemList. Changing it breaks reading data already encoded with tag 1.
    */
   public static final int ITEMLIST_FIELD_NUMBER = 1;
   /**
    * Package-private and reassigned by the builder: the shared empty list at first, an ArrayList
    * while building, and an unmodifiable wrapper after buildPartial.
    */
   List itemList_;

   static {
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
   }

   private ProtocolContacts$ContactCmdList(boolean noInit) {
      this.itemList_ = Collections.emptyList();
   }

   ProtocolContacts$ContactCmdList() {
      this.itemList_ = Collections.emptyList();
      this.initFields();
   }

   public static ProtocolContacts$ContactCmdList getDefaultInstance() {
      return defaultInstance;
   }

   public ProtocolContacts$ContactCmdList getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_ContactCmdList_descriptor;
   }

   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_ContactCmdList_fieldAccessorTable;
   }

   /**
    * Returns the field itself. On a built message this is the unmodifiable wrapper or the
    * immutable empty list, so callers cannot change it.
    */
   public List getItemListList() {
      return this.itemList_;
   }

   public int getItemListCount() {
      return this.itemList_.size();
   }

   /**
    * Throws IndexOutOfBoundsException for any index outside 0 to count minus 1, and an empty list
    * has no valid index.
    */
   public ProtocolContacts$ContactItem getItemList(int index) {
      return (ProtocolContacts$ContactItem)this.itemList_.get(index);
   }

   private void initFields() {
   }

   public static ProtocolContacts$ContactCmdList parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$ContactCmdList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$ContactCmdList parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static ProtocolContacts$ContactCmdList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$ContactCmdList parseFrom(InputStream input) throws IOException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$ContactCmdList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   /**
    * Returns null instead of throwing when the stream ends before a length prefix.
    */
   public static ProtocolContacts$ContactCmdList parseDelimitedFrom(InputStream input) throws IOException {
      ProtocolContacts$ContactCmdList$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
   }

   public static ProtocolContacts$ContactCmdList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ProtocolContacts$ContactCmdList$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
   }

   public static ProtocolContacts$ContactCmdList parseFrom(CodedInputStream input) throws IOException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static ProtocolContacts$ContactCmdList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static ProtocolContacts$ContactCmdList$Builder newBuilder() {
      return ProtocolContacts$ContactCmdList$Builder.create();
   }

   public ProtocolContacts$ContactCmdList$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Returns a builder with the prototype's items merged in.
    */
   public static ProtocolContacts$ContactCmdList$Builder newBuilder(ProtocolContacts$ContactCmdList prototype) {
      return (ProtocolContacts$ContactCmdList$Builder)newBuilder().mergeFrom(prototype);
   }

   public ProtocolContacts$ContactCmdList$Builder toBuilder() {
      return newBuilder(this);
   }
}
