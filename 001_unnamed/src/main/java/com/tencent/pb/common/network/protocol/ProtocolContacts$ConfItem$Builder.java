package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutable builder for ConfItem. Each builder is single-use: building hands over its result object
 * and leaves the builder unusable.
 */
public final class ProtocolContacts$ConfItem$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$ConfItem result;

   private ProtocolContacts$ConfItem$Builder() {
   }

   static ProtocolContacts$ConfItem$Builder create() {
      ProtocolContacts$ConfItem$Builder builder = new ProtocolContacts$ConfItem$Builder();
      builder.result = new ProtocolContacts$ConfItem();
      return builder;
   }

   protected ProtocolContacts$ConfItem internalGetResult() {
      return this.result;
   }

   /**
    * Replaces the result with a fresh message instead of resetting each field. Once the builder
    * has been built, even clear() is refused.
    */
   public ProtocolContacts$ConfItem$Builder clear() {
      if (this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$ConfItem();
         return this;
      }
   }

   public ProtocolContacts$ConfItem$Builder clone() {
      return (ProtocolContacts$ConfItem$Builder)create().mergeFrom(this.result);
   }

   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$ConfItem.getDescriptor();
   }

   public ProtocolContacts$ConfItem getDefaultInstanceForType() {
      return ProtocolContacts$ConfItem.getDefaultInstance();
   }

   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   /**
    * When result is already null the check is skipped, so buildPartial reports the repeated build
    * instead of failing on a null result.
    */
   public ProtocolContacts$ConfItem build() {
      if (this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   /**
    * The parse methods use this. It rethrows the failure as InvalidProtocolBufferException, so
    * parsing callers only see that checked exception type.
    */
   final ProtocolContacts$ConfItem buildParsed() throws InvalidProtocolBufferException {
      if (!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   /**
    * Nulls result after handing it out, so this builder can no longer change the returned message.
    * Any later getter or setter then fails on the null result.
    */
   public ProtocolContacts$ConfItem buildPartial() {
      if (this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         ProtocolContacts$ConfItem returnMe = this.result;
         this.result = null;
         return returnMe;
      }
   }

   public boolean hasFieldName() {
      return this.result.hasFieldName();
   }

   public int getFieldName() {
      return this.result.getFieldName();
   }

   /**
    * The has flag is set along with the value, so an explicit 0 can still be told apart from an
    * unset field.
    */
   public ProtocolContacts$ConfItem$Builder setFieldName(int value) {
      this.result.hasFieldName = true;
      this.result.fieldName_ = value;
      return this;
   }

   public ProtocolContacts$ConfItem$Builder clearFieldName() {
      this.result.hasFieldName = false;
      this.result.fieldName_ = 0;
      return this;
   }

   public boolean hasFieldValue() {
      return this.result.hasFieldValue();
   }

   public ByteString getFieldValue() {
      return this.result.getFieldValue();
   }

   public ProtocolContacts$ConfItem$Builder setFieldValue(ByteString value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.result.hasFieldValue = true;
         this.result.fieldValue_ = value;
         return this;
      }
   }

   public ProtocolContacts$ConfItem$Builder clearFieldValue() {
      this.result.hasFieldValue = false;
      this.result.fieldValue_ = ProtocolContacts$ConfItem.getDefaultInstance().getFieldValue();
      return this;
   }

   public boolean hasGuid() {
      return this.result.hasGuid();
   }

   public long getGuid() {
      return this.result.getGuid();
   }

   public ProtocolContacts$ConfItem$Builder setGuid(long value) {
      this.result.hasGuid = true;
      this.result.guid_ = value;
      return this;
   }

   public ProtocolContacts$ConfItem$Builder clearGuid() {
      this.result.hasGuid = false;
      this.result.guid_ = 0L;
      return this;
   }
}
