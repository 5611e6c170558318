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
public final class ProtocolContacts$SCGetStaticFileResp$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$SCGetStaticFileResp result;

   private ProtocolContacts$SCGetStaticFileResp$Builder() {
   }

   static ProtocolContacts$SCGetStaticFileResp$Builder create() {
      ProtocolContacts$SCGetStaticFileResp$Builder builder = new ProtocolContacts$SCGetStaticFileResp$Builder();
      builder.result = new ProtocolContacts$SCGetStaticFileResp();
      return builder;
   }

   protected ProtocolContacts$SCGetStaticFileResp internalGetResult() {
      return this.result;
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$SCGetStaticFileResp();
         return this;
      }
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder clone() {
      return (ProtocolContacts$SCGetStaticFileResp$Builder)create().mergeFrom(this.result);
   }

   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$SCGetStaticFileResp.getDescriptor();
   }

   public ProtocolContacts$SCGetStaticFileResp getDefaultInstanceForType() {
      return ProtocolContacts$SCGetStaticFileResp.getDefaultInstance();
   }

   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   public ProtocolContacts$SCGetStaticFileResp build() {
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
   final ProtocolContacts$SCGetStaticFileResp buildParsed() throws InvalidProtocolBufferException {
      if(!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   public ProtocolContacts$SCGetStaticFileResp buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         // The shared immutable empty list is left as it is. Any list the builder allocated is
         // wrapped read-only, so the built message cannot be changed through it.
         if(this.result.staticFileRespList_ != Collections.EMPTY_LIST) {
            this.result.staticFileRespList_ = Collections.unmodifiableList(this.result.staticFileRespList_);
         }

         ProtocolContacts$SCGetStaticFileResp returnMe = this.result;
         // After this, clear() and buildPartial() throw IllegalStateException. Other methods
         // dereference the null result and fail.
         this.result = null;
         return returnMe;
      }
   }

   /**
    * This is a read-only view of the builder's live list, so later adds show through it.
    */
   public List getStaticFileRespListList() {
      return Collections.unmodifiableList(this.result.staticFileRespList_);
   }

   public int getStaticFileRespListCount() {
      return this.result.getStaticFileRespListCount();
   }

   public ProtocolContacts$StaticFileRespItem getStaticFileRespList(int index) {
      return this.result.getStaticFileRespList(index);
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder setStaticFileRespList(int index, ProtocolContacts$StaticFileRespItem value) {
      // Nulls are rejected. The index must be below the current count; with no items, any index
      // throws.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.result.staticFileRespList_.set(index, value);
         return this;
      }
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder setStaticFileRespList(int index, ProtocolContacts$StaticFileRespItem$Builder builderForValue) {
      // This calls build() on the given builder, which that builder allows only once.
      this.result.staticFileRespList_.set(index, builderForValue.build());
      return this;
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder addStaticFileRespList(ProtocolContacts$StaticFileRespItem value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         // The list may still be the shared immutable empty list. Swapping in an ArrayList before
         // the first add avoids UnsupportedOperationException.
         if(this.result.staticFileRespList_.isEmpty()) {
            this.result.staticFileRespList_ = new ArrayList();
         }

         this.result.staticFileRespList_.add(value);
         return this;
      }
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder addStaticFileRespList(ProtocolContacts$StaticFileRespItem$Builder builderForValue) {
      if(this.result.staticFileRespList_.isEmpty()) {
         this.result.staticFileRespList_ = new ArrayList();
      }

      this.result.staticFileRespList_.add(builderForValue.build());
      return this;
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder addAllStaticFileRespList(Iterable values) {
      if(this.result.staticFileRespList_.isEmpty()) {
         this.result.staticFileRespList_ = new ArrayList();
      }

      GeneratedMessage.Builder.addAll(values, this.result.staticFileRespList_);
      return this;
   }

   public ProtocolContacts$SCGetStaticFileResp$Builder clearStaticFileRespList() {
      // Going back to the shared empty list means buildPartial() skips wrapping it, and the next
      // add allocates a fresh list.
      this.result.staticFileRespList_ = Collections.emptyList();
      return this;
   }
}
