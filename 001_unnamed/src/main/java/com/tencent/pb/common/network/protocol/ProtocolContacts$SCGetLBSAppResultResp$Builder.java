package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtocolContacts$SCGetLBSAppResultResp$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$SCGetLBSAppResultResp result;

   private ProtocolContacts$SCGetLBSAppResultResp$Builder() {
   }

   static ProtocolContacts$SCGetLBSAppResultResp$Builder create() {
      ProtocolContacts$SCGetLBSAppResultResp$Builder builder = new ProtocolContacts$SCGetLBSAppResultResp$Builder();
      builder.result = new ProtocolContacts$SCGetLBSAppResultResp();
      return builder;
   }

   protected ProtocolContacts$SCGetLBSAppResultResp internalGetResult() {
      return this.result;
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$SCGetLBSAppResultResp();
         return this;
      }
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder clone() {
      return (ProtocolContacts$SCGetLBSAppResultResp$Builder)create().mergeFrom(this.result);
   }

   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$SCGetLBSAppResultResp.getDescriptor();
   }

   public ProtocolContacts$SCGetLBSAppResultResp getDefaultInstanceForType() {
      return ProtocolContacts$SCGetLBSAppResultResp.getDefaultInstance();
   }

   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   public ProtocolContacts$SCGetLBSAppResultResp build() {
      if(this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   final ProtocolContacts$SCGetLBSAppResultResp buildParsed() throws InvalidProtocolBufferException {
      if(!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   public ProtocolContacts$SCGetLBSAppResultResp buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         // Wraps the list as unmodifiable, so the built message cannot be changed through the
         // builder's list. The shared empty list is already immutable and is left as is.
         if(this.result.itemList_ != Collections.EMPTY_LIST) {
            this.result.itemList_ = Collections.unmodifiableList(this.result.itemList_);
         }

         ProtocolContacts$SCGetLBSAppResultResp returnMe = this.result;
         this.result = null;
         return returnMe;
      }
   }

   public List getItemListList() {
      // Read-only view of the live list, so later adds show through it. After build the result is
      // null and this call fails.
      return Collections.unmodifiableList(this.result.itemList_);
   }

   public int getItemListCount() {
      return this.result.getItemListCount();
   }

   public ProtocolContacts$ContactItem getItemList(int index) {
      return this.result.getItemList(index);
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder setItemList(int index, ProtocolContacts$ContactItem value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         // Throws if the list is still the shared immutable empty list or the index is out of
         // range, because set never grows the list.
         this.result.itemList_.set(index, value);
         return this;
      }
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder setItemList(int index, ProtocolContacts$ContactItem$Builder builderForValue) {
      // Calls build() on the given builder, which uses up that builder.
      this.result.itemList_.set(index, builderForValue.build());
      return this;
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder addItemList(ProtocolContacts$ContactItem value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         // The list may still be the immutable empty list, so a fresh ArrayList replaces it before
         // the first add. Replacing an empty ArrayList loses nothing.
         if(this.result.itemList_.isEmpty()) {
            this.result.itemList_ = new ArrayList();
         }

         this.result.itemList_.add(value);
         return this;
      }
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder addItemList(ProtocolContacts$ContactItem$Builder builderForValue) {
      if(this.result.itemList_.isEmpty()) {
         this.result.itemList_ = new ArrayList();
      }

      this.result.itemList_.add(builderForValue.build());
      return this;
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder addAllItemList(Iterable values) {
      // Same first-add replacement as addItemList. Values are appended in iteration order.
      if(this.result.itemList_.isEmpty()) {
         this.result.itemList_ = new ArrayList();
      }

      addAll(values, this.result.itemList_);
      return this;
   }

   public ProtocolContacts$SCGetLBSAppResultResp$Builder clearItemList() {
      // Resets to the shared immutable list. The next add allocates a new ArrayList.
      this.result.itemList_ = Collections.emptyList();
      return this;
   }
}
