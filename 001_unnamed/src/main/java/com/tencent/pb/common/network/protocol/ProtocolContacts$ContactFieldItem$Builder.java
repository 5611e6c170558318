package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for ContactFieldItem with two string fields and two int fields, each kept as a value
 * plus a has flag. Single-use: after build the result is null and every accessor fails.
 */
public final class ProtocolContacts$ContactFieldItem$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$ContactFieldItem result;

   private ProtocolContacts$ContactFieldItem$Builder() {
   }

   static ProtocolContacts$ContactFieldItem$Builder create() {
      ProtocolContacts$ContactFieldItem$Builder builder = new ProtocolContacts$ContactFieldItem$Builder();
      builder.result = new ProtocolContacts$ContactFieldItem();
      return builder;
   }

   protected ProtocolContacts$ContactFieldItem internalGetResult() {
      return this.result;
   }

   public ProtocolContacts$ContactFieldItem$Builder clear() {
      if (this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$ContactFieldItem();
         return this;
      }
   }

   public ProtocolContacts$ContactFieldItem$Builder clone() {
      return (ProtocolContacts$ContactFieldItem$Builder)create().mergeFrom(this.result);
   }

   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$ContactFieldItem.getDescriptor();
   }

   public ProtocolContacts$ContactFieldItem getDefaultInstanceForType() {
      return ProtocolContacts$ContactFieldItem.getDefaultInstance();
   }

   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   public ProtocolContacts$ContactFieldItem build() {
      // A null result skips the check, so buildPartial reports the repeated build.
      if (this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   final ProtocolContacts$ContactFieldItem buildParsed() throws InvalidProtocolBufferException {
      if (!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   /**
    * Hands over the result and drops the reference, so the returned message cannot be altered
    * through this builder.
    */
   public ProtocolContacts$ContactFieldItem buildPartial() {
      if (this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         ProtocolContacts$ContactFieldItem returnMe = this.result;
         this.result = null;
         return returnMe;
      }
   }

   public boolean hasFieldLabel() {
      return this.result.hasFieldLabel();
   }

   public String getFieldLabel() {
      return this.result.getFieldLabel();
   }

   /**
    * Null is rejected up front, so this setter never stores a null string.
    */
   public ProtocolContacts$ContactFieldItem$Builder setFieldLabel(String value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.result.hasFieldLabel = true;
         this.result.fieldLabel_ = value;
         return this;
      }
   }

   public ProtocolContacts$ContactFieldItem$Builder clearFieldLabel() {
      this.result.hasFieldLabel = false;
      // Resets the field to the default instance's value, so an unset field reads the same as on a
      // fresh message.
      this.result.fieldLabel_ = ProtocolContacts$ContactFieldItem.getDefaultInstance().getFieldLabel();
      return this;
   }

   public boolean hasFieldLabelId() {
      return this.result.hasFieldLabelId();
   }

   public int getFieldLabelId() {
      return this.result.getFieldLabelId();
   }

   /**
    * Setting 0 still marks the field as present. Only clearFieldLabelId removes it.
    */
   public ProtocolContacts$ContactFieldItem$Builder setFieldLabelId(int value) {
      this.result.hasFieldLabelId = true;
      this.result.fieldLabelId_ = value;
      return this;
   }

   public ProtocolContacts$ContactFieldItem$Builder clearFieldLabelId() {
      this.result.hasFieldLabelId = false;
      this.result.fieldLabelId_ = 0;
      return this;
   }

   public boolean hasFieldType() {
      return this.result.hasFieldType();
   }

   public int getFieldType() {
      return this.result.getFieldType();
   }

   public ProtocolContacts$ContactFieldItem$Builder setFieldType(int value) {
      this.result.hasFieldType = true;
      this.result.fieldType_ = value;
      return this;
   }

   public ProtocolContacts$ContactFieldItem$Builder clearFieldType() {
      this.result.hasFieldType = false;
      this.result.fieldType_ = 0;
      return this;
   }

   public boolean hasFieldValue() {
      return this.result.hasFieldValue();
   }

   public String getFieldValue() {
      return this.result.getFieldValue();
   }

   public ProtocolContacts$ContactFieldItem$Builder setFieldValue(String value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.result.hasFieldValue = true;
         this.result.fieldValue_ = value;
         return this;
      }
   }

   public ProtocolContacts$ContactFieldItem$Builder clearFieldValue() {
      this.result.hasFieldValue = false;
      this.result.fieldValue_ = ProtocolContacts$ContactFieldItem.getDefaultInstance().getFieldValue();
      return this;
   }
}
