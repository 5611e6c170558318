package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for a message with one repeated field, itemList, of ContactItem entries.
 */
public final class ProtocolContacts$SCReportLBSResp$Builder extends GeneratedMessage.Builder {
   private ProtocolContacts$SCReportLBSResp result;

   private ProtocolContacts$SCReportLBSResp$Builder() {
   }

   static ProtocolContacts$SCReportLBSResp$Builder create() {
      ProtocolContacts$SCReportLBSResp$Builder builder = new ProtocolContacts$SCReportLBSResp$Builder();
      builder.result = new ProtocolContacts$SCReportLBSResp();
      return builder;
   }

   @Override
   protected ProtocolContacts$SCReportLBSResp internalGetResult() {
      return this.result;
   }

   @Override
   public ProtocolContacts$SCReportLBSResp$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         this.result = new ProtocolContacts$SCReportLBSResp();
         return this;
      }
   }

   @Override
   public ProtocolContacts$SCReportLBSResp$Builder clone() {
      return (ProtocolContacts$SCReportLBSResp$Builder)create().mergeFrom(this.result);
   }

   @Override
   public Descriptors.Descriptor getDescriptorForType() {
      return ProtocolContacts$SCReportLBSResp.getDescriptor();
   }

   @Override
   public ProtocolContacts$SCReportLBSResp getDefaultInstanceForType() {
      return ProtocolContacts$SCReportLBSResp.getDefaultInstance();
   }

   @Override
   public boolean isInitialized() {
      return this.result.isInitialized();
   }

   @Override
   public ProtocolContacts$SCReportLBSResp build() {
      if(this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   final ProtocolContacts$SCReportLBSResp buildParsed() throws InvalidProtocolBufferException {
      if(!this.isInitialized()) {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      } else {
         return this.buildPartial();
      }
   }

   @Override
   public ProtocolContacts$SCReportLBSResp buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         // The shared empty list is already immutable. Any other list is wrapped so the built
         // message's items cannot be changed afterwards.
         if(this.result.itemList_ != Collections.EMPTY_LIST) {
            this.result.itemList_ = Collections.unmodifiableList(this.result.itemList_);
         }

         ProtocolContacts$SCReportLBSResp result = this.result;
         this.result = null;
         return result;
      }
   }

   /**
    * A read-only view of the live list. Items added later through this builder show up in it.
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
    * The index must be below getItemListCount(). On the initial or cleared empty list every index
    * throws.
    */
   public ProtocolContacts$SCReportLBSResp$Builder setItemList(int index, ProtocolContacts$ContactItem item) {
      if(item == null) {
         throw new NullPointerException();
      } else {
         this.result.itemList_.set(index, item);
         return this;
      }
   }

   public ProtocolContacts$SCReportLBSResp$Builder setItemList(int index, ProtocolContacts$ContactItem$Builder builder) {
      this.result.itemList_.set(index, builder.build());
      return this;
   }

   public ProtocolContacts$SCReportLBSResp$Builder addItemList(ProtocolContacts$ContactItem item) {
      if(item == null) {
         throw new NullPointerException();
      } else {
         // The initial and cleared list is Collections.emptyList(), which rejects add. It is
         // swapped for an ArrayList before the first insert.
         if(this.result.itemList_.isEmpty()) {
            this.result.itemList_ = new ArrayList();
         }

         this.result.itemList_.add(item);
         return this;
      }
   }

   public ProtocolContacts$SCReportLBSResp$Builder addItemList(ProtocolContacts$ContactItem$Builder builder) {
      if(this.result.itemList_.isEmpty()) {
         this.result.itemList_ = new ArrayList();
      }

      this.result.itemList_.add(builder.build());
      return this;
   }

   public ProtocolContacts$SCReportLBSResp$Builder addAllItemList(Iterable iterable) {
      // Same swap as addItemList. Elements from the iterable are appended in iteration order.
      if(this.result.itemList_.isEmpty()) {
         this.result.itemList_ = new ArrayList();
      }

      GeneratedMessage.Builder.addAll(iterable, this.result.itemList_);
      return this;
   }

   public ProtocolContacts$SCReportLBSResp$Builder clearItemList() {
      // Goes back to the shared immutable empty list. The next add replaces it with a fresh
      // ArrayList.
      this.result.itemList_ = Collections.emptyList();
      return this;
   }
}
