package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutates one result instance in place and hands it over on build. After that the builder can no
 * longer be used.
 */
public final class ProtocolContacts$SCRefreshKeyResp$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$SCRefreshKeyResp result;

   private ProtocolContacts$SCRefreshKeyResp$Builder() {
   }

   static ProtocolContacts$SCRefreshKeyResp$Builder create() {
      ProtocolContacts$SCRefreshKeyResp$Builder builder = new ProtocolContacts$SCRefreshKeyResp$Builder();
      builder.result = new ProtocolContacts$SCRefreshKeyResp();
      return builder;
   }

   @Override
   protected ProtocolContacts$SCRefreshKeyResp internalGetResult() {
      return this.result;
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$SCRefreshKeyResp();
         return this;
      }
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp$Builder clone() {
      return (ProtocolContacts$SCRefreshKeyResp$Builder)create().mergeFrom(this.result);
   }

   @Override
   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$SCRefreshKeyResp.getDescriptor();
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp getDefaultInstanceForType() {
      return ProtocolContacts$SCRefreshKeyResp.getDefaultInstance();
   }

   @Override
   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp build() {
      // When result is already null this check is skipped, and buildPartial reports the repeated
      // build with IllegalStateException.
      if(this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   /**
    * Used by the parse paths. A message failing isInitialized comes back as the checked
    * InvalidProtocolBufferException.
    */
   final ProtocolContacts$SCRefreshKeyResp buildParsed() throws InvalidProtocolBufferException {
      if(!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   @Override
   public ProtocolContacts$SCRefreshKeyResp buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         ProtocolContacts$SCRefreshKeyResp result = this.result;
         // Dropping the reference keeps the returned message from being changed through this
         // builder. Later setters fail with NullPointerException, and builds or clear() fail with
         // IllegalStateException.
         this.result = null;
         return result;
      }
   }

   public boolean hasResult() {
      return this.result.hasResult();
   }

   public ProtocolContacts$ActiveResult getResult() {
      return this.result.getResult();
   }

   public ProtocolContacts$SCRefreshKeyResp$Builder setResult(ProtocolContacts$ActiveResult result) {
      if(result == null) {
         throw new NullPointerException();
      } else {
         this.result.hasResult = true;
         this.result.result_ = result;
         return this;
      }
   }

   /**
    * A null builder fails with NullPointerException on the build() call, before any field is
    * touched.
    */
   public ProtocolContacts$SCRefreshKeyResp$Builder setResult(ProtocolContacts$ActiveResult$Builder builder) {
      this.result.hasResult = true;
      this.result.result_ = builder.build();
      return this;
   }

   public ProtocolContacts$SCRefreshKeyResp$Builder mergeResult(ProtocolContacts$ActiveResult result) {
      // A present, non-default value is merged field by field into a copy. Otherwise the argument
      // simply replaces it. The comparison is by identity with the shared default.
      if(this.result.hasResult() && this.result.result_ != ProtocolContacts$ActiveResult.getDefaultInstance()) {
         this.result.result_ = ((ProtocolContacts$ActiveResult$Builder)ProtocolContacts$ActiveResult.newBuilder(this.result.result_).mergeFrom(result)).buildPartial();
      } else {
         this.result.result_ = result;
      }

      this.result.hasResult = true;
      return this;
   }

   /**
    * Resets to the default ActiveResult rather than null, so getResult() still returns a non-null
    * value after clearing.
    */
   public ProtocolContacts$SCRefreshKeyResp$Builder clearResult() {
      this.result.hasResult = false;
      this.result.result_ = ProtocolContacts$ActiveResult.getDefaultInstance();
      return this;
   }
}
