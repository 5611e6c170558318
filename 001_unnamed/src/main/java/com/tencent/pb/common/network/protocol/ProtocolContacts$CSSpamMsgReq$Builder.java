package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * itemList_ may be the shared immutable empty list until the first add. Nothing may write into it
 * before it is replaced.
 */
public final class ProtocolContacts$CSSpamMsgReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSSpamMsgReq result;

    private ProtocolContacts$CSSpamMsgReq$Builder() {
    }

    static ProtocolContacts$CSSpamMsgReq$Builder create() {
        ProtocolContacts$CSSpamMsgReq$Builder builder = new ProtocolContacts$CSSpamMsgReq$Builder();
        builder.result = new ProtocolContacts$CSSpamMsgReq();
        return builder;
    }

    protected ProtocolContacts$CSSpamMsgReq internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$CSSpamMsgReq$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$CSSpamMsgReq();
        return this;
    }

    public ProtocolContacts$CSSpamMsgReq$Builder clone() {
        return (ProtocolContacts$CSSpamMsgReq$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSSpamMsgReq.getDescriptor();
    }

    public ProtocolContacts$CSSpamMsgReq getDefaultInstanceForType() {
        return ProtocolContacts$CSSpamMsgReq.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$CSSpamMsgReq build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$CSSpamMsgReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$CSSpamMsgReq buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The shared empty list is left as is, since it cannot be modified anyway. Any other list
        // is wrapped read-only, so the built message cannot be changed through it.
        if (this.result.itemList_ != Collections.EMPTY_LIST) {
            this.result.itemList_ = Collections.unmodifiableList(this.result.itemList_);
        }
        ProtocolContacts$CSSpamMsgReq built = this.result;
        this.result = null;
        return built;
    }

    public List getItemListList() {
        // Read-only view, so callers cannot add or remove items in the builder through it.
        return Collections.unmodifiableList(this.result.itemList_);
    }

    public int getItemListCount() {
        return this.result.getItemListCount();
    }

    public ProtocolContacts$SpamMsgItem getItemList(int i) {
        return this.result.getItemList(i);
    }

    public ProtocolContacts$CSSpamMsgReq$Builder setItemList(int i, ProtocolContacts$SpamMsgItem item) {
        if (item == null) {
            throw new NullPointerException();
        }
        // i must be below getItemListCount(). While the list is still the shared empty one, any
        // set throws.
        this.result.itemList_.set(i, item);
        return this;
    }

    public ProtocolContacts$CSSpamMsgReq$Builder setItemList(int i, ProtocolContacts$SpamMsgItem$Builder itemBuilder) {
        this.result.itemList_.set(i, itemBuilder.build());
        return this;
    }

    public ProtocolContacts$CSSpamMsgReq$Builder addItemList(ProtocolContacts$SpamMsgItem item) {
        if (item == null) {
            throw new NullPointerException();
        }
        // Swaps in a fresh ArrayList while the list is empty, because the initial or cleared list
        // rejects add. Replacing an empty ArrayList loses nothing.
        if (this.result.itemList_.isEmpty()) {
            this.result.itemList_ = new ArrayList();
        }
        this.result.itemList_.add(item);
        return this;
    }

    public ProtocolContacts$CSSpamMsgReq$Builder addItemList(ProtocolContacts$SpamMsgItem$Builder itemBuilder) {
        if (this.result.itemList_.isEmpty()) {
            this.result.itemList_ = new ArrayList();
        }
        this.result.itemList_.add(itemBuilder.build());
        return this;
    }

    public ProtocolContacts$CSSpamMsgReq$Builder addAllItemList(Iterable iterable) {
        if (this.result.itemList_.isEmpty()) {
            this.result.itemList_ = new ArrayList();
        }
        addAll(iterable, this.result.itemList_);
        return this;
    }

    public ProtocolContacts$CSSpamMsgReq$Builder clearItemList() {
        // Goes back to the shared immutable empty list. The next add or addAll swaps in a new
        // ArrayList again.
        this.result.itemList_ = Collections.emptyList();
        return this;
    }
}
