package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one mutable result. Once buildPartial hands it out, result is null and the builder is
 * spent: clear and buildPartial then throw IllegalStateException, while getters and setters throw
 * NullPointerException.
 */
public final class ProtocolContacts$hmtDBItem$Builder extends GeneratedMessage.Builder
{
    private ProtocolContacts$hmtDBItem result;
    
    private ProtocolContacts$hmtDBItem$Builder() {
    }
    
    static ProtocolContacts$hmtDBItem$Builder create() {
        final ProtocolContacts$hmtDBItem$Builder builder = new ProtocolContacts$hmtDBItem$Builder();
        builder.result = new ProtocolContacts$hmtDBItem();
        return builder;
    }
    
    protected ProtocolContacts$hmtDBItem internalGetResult() {
        return this.result;
    }
    
    public ProtocolContacts$hmtDBItem$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$hmtDBItem();
        return this;
    }
    
    public ProtocolContacts$hmtDBItem$Builder clone() {
        return (ProtocolContacts$hmtDBItem$Builder)create().mergeFrom(this.result);
    }
    
    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$hmtDBItem.getDescriptor();
    }
    
    public ProtocolContacts$hmtDBItem getDefaultInstanceForType() {
        return ProtocolContacts$hmtDBItem.getDefaultInstance();
    }
    
    public boolean isInitialized() {
        return this.result.isInitialized();
    }
    
    public ProtocolContacts$hmtDBItem build() {
        // When result is already null, the check is skipped so that buildPartial reports the
        // clearer "already been called" error.
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }
    
    /**
     * Used by the parse methods, so a parsed message missing required fields becomes a checked
     * InvalidProtocolBufferException.
     */
    final ProtocolContacts$hmtDBItem buildParsed() throws InvalidProtocolBufferException {
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }
    
    public ProtocolContacts$hmtDBItem buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Freezes the builder's own list so the built message cannot be changed through
        // getShortNameListList. The shared empty list is immutable already and is left as is.
        if (this.result.shortNameList_ != Collections.EMPTY_LIST) {
            this.result.shortNameList_ = Collections.unmodifiableList((List<? extends String>)this.result.shortNameList_);
        }
        final ProtocolContacts$hmtDBItem result = this.result;
        // The message is handed over without copying. Nulling the field stops this builder from
        // ever mutating it afterwards.
        this.result = null;
        return result;
    }
    
    public boolean hasFullName() {
        return this.result.hasFullName();
    }
    
    public String getFullName() {
        return this.result.getFullName();
    }
    
    public ProtocolContacts$hmtDBItem$Builder setFullName(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasFullName = true;
        this.result.fullName_ = value;
        return this;
    }
    
    public ProtocolContacts$hmtDBItem$Builder clearFullName() {
        this.result.hasFullName = false;
        // Resets to the default instance's value rather than null, so getFullName never returns
        // null.
        this.result.fullName_ = ProtocolContacts$hmtDBItem.getDefaultInstance().getFullName();
        return this;
    }
    
    /**
     * Read-only view. Entries change only through set, add and clear.
     */
    public List<String> getShortNameListList() {
        return Collections.unmodifiableList((List<? extends String>)this.result.shortNameList_);
    }
    
    public int getShortNameListCount() {
        return this.result.getShortNameListCount();
    }
    
    public String getShortNameList(final int index) {
        return this.result.getShortNameList(index);
    }
    
    public ProtocolContacts$hmtDBItem$Builder setShortNameList(final int index, final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces an existing entry only. Before the first add, the list is the immutable empty
        // one and this throws.
        this.result.shortNameList_.set(index, value);
        return this;
    }
    
    public ProtocolContacts$hmtDBItem$Builder addShortNameList(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Swaps the shared empty list for a private ArrayList before the first write. Any empty
        // list is replaced, which is harmless.
        if (this.result.shortNameList_.isEmpty()) {
            this.result.shortNameList_ = new ArrayList<String>();
        }
        this.result.shortNameList_.add(value);
        return this;
    }
    
    public ProtocolContacts$hmtDBItem$Builder addAllShortNameList(final Iterable<? extends String> values) {
        // Same swap as in addShortNameList, needed before bulk-adding into the list.
        if (this.result.shortNameList_.isEmpty()) {
            this.result.shortNameList_ = new ArrayList<String>();
        }
        addAll(values, this.result.shortNameList_);
        return this;
    }
    
    public ProtocolContacts$hmtDBItem$Builder clearShortNameList() {
        // Goes back to the shared empty list, so buildPartial leaves it untouched and the next add
        // allocates again.
        this.result.shortNameList_ = Collections.emptyList();
        return this;
    }
    
    public boolean hasHead() {
        return this.result.hasHead();
    }
    
    public String getHead() {
        return this.result.getHead();
    }
    
    public ProtocolContacts$hmtDBItem$Builder setHead(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasHead = true;
        this.result.head_ = value;
        return this;
    }
    
    public ProtocolContacts$hmtDBItem$Builder clearHead() {
        this.result.hasHead = false;
        // Like clearFullName, keeps getHead non-null after clearing.
        this.result.head_ = ProtocolContacts$hmtDBItem.getDefaultInstance().getHead();
        return this;
    }
}
