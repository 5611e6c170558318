package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds one response by mutating a single private instance in place. Once build() or
 * buildPartial() hands that instance out, the builder has no instance left and cannot be reused.
 */
public final class ProtocolContacts$SCGetPublicPhoneResp$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$SCGetPublicPhoneResp result;

   private ProtocolContacts$SCGetPublicPhoneResp$Builder() {
   }

   static ProtocolContacts$SCGetPublicPhoneResp$Builder create() {
      ProtocolContacts$SCGetPublicPhoneResp$Builder builder = new ProtocolContacts$SCGetPublicPhoneResp$Builder();
      builder.result = new ProtocolContacts$SCGetPublicPhoneResp();
      return builder;
   }

   protected ProtocolContacts$SCGetPublicPhoneResp internalGetResult() {
      return this.result;
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$SCGetPublicPhoneResp();
         return this;
      }
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder clone() {
      return (ProtocolContacts$SCGetPublicPhoneResp$Builder)create().mergeFrom(this.result);
   }

   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$SCGetPublicPhoneResp.getDescriptor();
   }

   public ProtocolContacts$SCGetPublicPhoneResp getDefaultInstanceForType() {
      return ProtocolContacts$SCGetPublicPhoneResp.getDefaultInstance();
   }

   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   public ProtocolContacts$SCGetPublicPhoneResp build() {
      // The null check lets a second build() reach buildPartial(), which reports reuse clearly
      // instead of failing inside isInitialized().
      if(this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   /**
    * Used by the parse methods. It reports missing required data as InvalidProtocolBufferException
    * rather than the unchecked exception build() throws.
    */
   final ProtocolContacts$SCGetPublicPhoneResp buildParsed() throws InvalidProtocolBufferException {
      if(!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   public ProtocolContacts$SCGetPublicPhoneResp buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         // The shared immutable empty list is left as it is. Any list the builder allocated is
         // wrapped read-only, so the built message cannot be changed through it.
         if(this.result.phoneInfoItemList_ != Collections.EMPTY_LIST) {
            this.result.phoneInfoItemList_ = Collections.unmodifiableList(this.result.phoneInfoItemList_);
         }

         ProtocolContacts$SCGetPublicPhoneResp returnMe = this.result;
         // After this, clear() and buildPartial() throw IllegalStateException. Other methods
         // dereference the null result and fail.
         this.result = null;
         return returnMe;
      }
   }

   /**
    * This is a read-only view of the builder's live list, so later adds show through it.
    */
   public List getPhoneInfoItemListList() {
      return Collections.unmodifiableList(this.result.phoneInfoItemList_);
   }

   public int getPhoneInfoItemListCount() {
      return this.result.getPhoneInfoItemListCount();
   }

   public ProtocolContacts$PhoneInfoItem getPhoneInfoItemList(int index) {
      return this.result.getPhoneInfoItemList(index);
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder setPhoneInfoItemList(int index, ProtocolContacts$PhoneInfoItem value) {
      // Nulls are rejected. The index must be below the current count; with no items, any index
      // throws.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.result.phoneInfoItemList_.set(index, value);
         return this;
      }
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder setPhoneInfoItemList(int index, ProtocolContacts$PhoneInfoItem$Builder builderForValue) {
      // This calls build() on the given builder, which that builder allows only once.
      this.result.phoneInfoItemList_.set(index, builderForValue.build());
      return this;
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder addPhoneInfoItemList(ProtocolContacts$PhoneInfoItem value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         // The list may still be the shared immutable empty list. Swapping in an ArrayList before
         // the first add avoids UnsupportedOperationException.
         if(this.result.phoneInfoItemList_.isEmpty()) {
            this.result.phoneInfoItemList_ = new ArrayList();
         }

         this.result.phoneInfoItemList_.add(value);
         return this;
      }
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder addPhoneInfoItemList(ProtocolContacts$PhoneInfoItem$Builder builderForValue) {
      if(this.result.phoneInfoItemList_.isEmpty()) {
         this.result.phoneInfoItemList_ = new ArrayList();
      }

      this.result.phoneInfoItemList_.add(builderForValue.build());
      return this;
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder addAllPhoneInfoItemList(Iterable values) {
      if(this.result.phoneInfoItemList_.isEmpty()) {
         this.result.phoneInfoItemList_ = new ArrayList();
      }

      GeneratedMessage.Builder.addAll(values, this.result.phoneInfoItemList_);
      return this;
   }

   public ProtocolContacts$SCGetPublicPhoneResp$Builder clearPhoneInfoItemList() {
      // Going back to the shared empty list means buildPartial() skips wrapping it, and the next
      // add allocates a fresh list.
      this.result.phoneInfoItemList_ = Collections.emptyList();
      return this;
   }
}
