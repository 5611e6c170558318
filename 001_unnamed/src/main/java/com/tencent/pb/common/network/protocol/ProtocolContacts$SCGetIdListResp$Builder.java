package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder that owns one mutable result. build and buildPartial hand that result over and null the
 * field. After that, clear and a second build throw IllegalStateException, and the other accessors
 * fail on null.
 */
public final class ProtocolContacts$SCGetIdListResp$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$SCGetIdListResp result;

   private ProtocolContacts$SCGetIdListResp$Builder() {
   }

   static ProtocolContacts$SCGetIdListResp$Builder create() {
      ProtocolContacts$SCGetIdListResp$Builder builder = new ProtocolContacts$SCGetIdListResp$Builder();
      builder.result = new ProtocolContacts$SCGetIdListResp();
      return builder;
   }

   protected ProtocolContacts$SCGetIdListResp internalGetResult() {
      return this.result;
   }

   public ProtocolContacts$SCGetIdListResp$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$SCGetIdListResp();
         return this;
      }
   }

   public ProtocolContacts$SCGetIdListResp$Builder clone() {
      return (ProtocolContacts$SCGetIdListResp$Builder)create().mergeFrom(this.result);
   }

   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$SCGetIdListResp.getDescriptor();
   }

   public ProtocolContacts$SCGetIdListResp getDefaultInstanceForType() {
      return ProtocolContacts$SCGetIdListResp.getDefaultInstance();
   }

   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   public ProtocolContacts$SCGetIdListResp build() {
      // When result is already null, the check is skipped so that buildPartial raises its "already
      // been called" error instead of a NullPointerException.
      if(this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   final ProtocolContacts$SCGetIdListResp buildParsed() throws InvalidProtocolBufferException {
      // Used by parseFrom. A parsed message missing required fields is reported as
      // InvalidProtocolBufferException, not as an unchecked exception.
      if(!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   public ProtocolContacts$SCGetIdListResp buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         ProtocolContacts$SCGetIdListResp returnMe = this.result;
         // Dropping the reference stops this builder from mutating a message that has already been
         // returned.
         this.result = null;
         return returnMe;
      }
   }

   public boolean hasUuid() {
      return this.result.hasUuid();
   }

   public int getUuid() {
      return this.result.getUuid();
   }

   public ProtocolContacts$SCGetIdListResp$Builder setUuid(int value) {
      // The flag is set separately, so hasUuid is true even when the value is 0.
      this.result.hasUuid = true;
      this.result.uuid_ = value;
      return this;
   }

   public ProtocolContacts$SCGetIdListResp$Builder clearUuid() {
      this.result.hasUuid = false;
      this.result.uuid_ = 0;
      return this;
   }

   public boolean hasIdList() {
      return this.result.hasIdList();
   }

   public ProtocolContacts$IdList getIdList() {
      return this.result.getIdList();
   }

   public ProtocolContacts$SCGetIdListResp$Builder setIdList(ProtocolContacts$IdList value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.result.hasIdList = true;
         this.result.idList_ = value;
         return this;
      }
   }

   /**
    * Calls build() on the given builder, which uses up that builder. A null builder throws
    * NullPointerException.
    */
   public ProtocolContacts$SCGetIdListResp$Builder setIdList(ProtocolContacts$IdList$Builder builderForValue) {
      this.result.hasIdList = true;
      this.result.idList_ = builderForValue.build();
      return this;
   }

   public ProtocolContacts$SCGetIdListResp$Builder mergeIdList(ProtocolContacts$IdList value) {
      // A set, non-default idList is merged field by field with value. Otherwise value replaces
      // it, and the field is marked present either way.
      if(this.result.hasIdList() && this.result.idList_ != ProtocolContacts$IdList.getDefaultInstance()) {
         this.result.idList_ = ((ProtocolContacts$IdList$Builder)ProtocolContacts$IdList.newBuilder(this.result.idList_).mergeFrom(value)).buildPartial();
      } else {
         this.result.idList_ = value;
      }

      this.result.hasIdList = true;
      return this;
   }

   public ProtocolContacts$SCGetIdListResp$Builder clearIdList() {
      this.result.hasIdList = false;
      // Restores the shared default instance rather than null, so getIdList keeps returning a
      // usable object.
      this.result.idList_ = ProtocolContacts$IdList.getDefaultInstance();
      return this;
   }
}
