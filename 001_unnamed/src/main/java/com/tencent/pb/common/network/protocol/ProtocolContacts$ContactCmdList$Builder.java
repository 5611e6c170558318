package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for ContactCmdList, single-use like the other builders. The list starts as the shared
 * immutable empty list and is swapped for an ArrayList on the first add.
 */
public final class ProtocolContacts$ContactCmdList$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$ContactCmdList result;

   private ProtocolContacts$ContactCmdList$Builder() {
   }

   static ProtocolContacts$ContactCmdList$Builder create() {
      ProtocolContacts$ContactCmdList$Builder builder = new ProtocolContacts$ContactCmdList$Builder();
      builder.result = new ProtocolContacts$ContactCmdList();
      return builder;
   }

   protected ProtocolContacts$ContactCmdList internalGetResult() {
      return this.result;
   }

   public ProtocolContacts$ContactCmdList$Builder clear() {
      if (this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$ContactCmdList();
         return this;
      }
   }

   public ProtocolContacts$ContactCmdList$Builder clone() {
      return (ProtocolContacts$ContactCmdList$Builder)create().mergeFrom(this.result);
   }

   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$ContactCmdList.getDescriptor();
   }

   public ProtocolContacts$ContactCmdList getDefaultInstanceForType() {
      return ProtocolContacts$ContactCmdList.getDefaultInstance();
   }

   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   public ProtocolContacts$ContactCmdList build() {
      if (this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   final ProtocolContacts$ContactCmdList buildParsed() throws InvalidProtocolBufferException {
      if (!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   public ProtocolContacts$ContactCmdList buildPartial() {
      if (this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         // Freezes the list so the returned message cannot be changed through it. The shared
         // EMPTY_LIST is already immutable, so it is left as it is.
         if (this.result.itemList_ != Collections.EMPTY_LIST) {
            this.result.itemList_ = Collections.unmodifiableList(this.result.itemList_);
         }

         ProtocolContacts$ContactCmdList returnMe = this.result;
         this.result = null;
         return returnMe;
      }
   }

   /**
    * Read-only view of the current list. A view taken while the list is empty keeps pointing at
    * that old list after the first add, and any view becomes stale once clearItemList replaces the
    * list.
    */
   public List getItemListList() {
      return Collections.unmodifiableList(this.result.itemList_);
   }

   public int getItemListCount() {
      return this.result.getItemListCount();
   }

   public ProtocolContacts$ContactItem getItemList(int index) {
      return this.result.getItemList(index);
   }

   /**
    * This only replaces an existing element. The index must already be inside the list, because
    * set never grows it.
    */
   public ProtocolContacts$ContactCmdList$Builder setItemList(int index, ProtocolContacts$ContactItem value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.result.itemList_.set(index, value);
         return this;
      }
   }

   /**
    * Builds the element builder here, so that builder is used up and any build failure comes out
    * of this call.
    */
   public ProtocolContacts$ContactCmdList$Builder setItemList(int index, ProtocolContacts$ContactItem$Builder builderForValue) {
      this.result.itemList_.set(index, builderForValue.build());
      return this;
   }

   public ProtocolContacts$ContactCmdList$Builder addItemList(ProtocolContacts$ContactItem value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         // An empty list may be the shared immutable one, so a fresh ArrayList is needed before
         // adding. Replacing an empty list loses nothing.
         if (this.result.itemList_.isEmpty()) {
            this.result.itemList_ = new ArrayList();
         }

         this.result.itemList_.add(value);
         return this;
      }
   }

   public ProtocolContacts$ContactCmdList$Builder addItemList(ProtocolContacts$ContactItem$Builder builderForValue) {
      if (this.result.itemList_.isEmpty()) {
         this.result.itemList_ = new ArrayList();
      }

      this.result.itemList_.add(builderForValue.build());
      return this;
   }

   public ProtocolContacts$ContactCmdList$Builder addAllItemList(Iterable values) {
      if (this.result.itemList_.isEmpty()) {
         this.result.itemList_ = new ArrayList();
      }

      addAll(values, this.result.itemList_);
      return this;
   }

   /**
    * Puts back the shared immutable empty list instead of clearing in place, so the next add
    * allocates a new ArrayList.
    */
   public ProtocolContacts$ContactCmdList$Builder clearItemList() {
      this.result.itemList_ = Collections.emptyList();
      return this;
   }
}
