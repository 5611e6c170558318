package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single-use builder for FavoriteSmsCmdList. smsList_ starts as the shared immutable empty list
 * and is swapped for an ArrayList on the first add.
 */
public final class ProtocolContacts$FavoriteSmsCmdList$Builder extends GeneratedMessage.Builder<ProtocolContacts$FavoriteSmsCmdList$Builder> {
    private ProtocolContacts$FavoriteSmsCmdList result;

    private ProtocolContacts$FavoriteSmsCmdList$Builder() {
    }

    static ProtocolContacts$FavoriteSmsCmdList$Builder create() {
        ProtocolContacts$FavoriteSmsCmdList$Builder builder = new ProtocolContacts$FavoriteSmsCmdList$Builder();
        builder.result = new ProtocolContacts$FavoriteSmsCmdList();
        return builder;
    }

    protected ProtocolContacts$FavoriteSmsCmdList internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$FavoriteSmsCmdList();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder clone() {
        return (ProtocolContacts$FavoriteSmsCmdList$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$FavoriteSmsCmdList.getDescriptor();
    }

    public ProtocolContacts$FavoriteSmsCmdList getDefaultInstanceForType() {
        return ProtocolContacts$FavoriteSmsCmdList.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$FavoriteSmsCmdList build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$FavoriteSmsCmdList buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$FavoriteSmsCmdList buildPartial() {
        if (this.result != null) {
            // Wraps a filled list so the built message cannot be changed through it. The shared
            // empty list is left as is, since it already rejects changes.
            if (!(this.result.smsList_ == Collections.EMPTY_LIST)) {
                this.result.smsList_ = Collections.unmodifiableList(this.result.smsList_);
            }
            ProtocolContacts$FavoriteSmsCmdList returnMe = this.result;
            // Nulling result makes this builder unusable, so the list wrapped above can no longer
            // be reached for writing through it.
            this.result = null;
            return returnMe;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    public List<ProtocolContacts$FavoriteSmsItem> getSmsListList() {
        // Read-only view of the live list, which reflects later adds until build.
        return Collections.unmodifiableList(this.result.smsList_);
    }

    public int getSmsListCount() {
        return this.result.getSmsListCount();
    }

    public ProtocolContacts$FavoriteSmsItem getSmsList(int index) {
        return this.result.getSmsList(index);
    }

    /**
     * The index must be below the current count. On an empty list there is nothing to replace and
     * the call fails.
     */
    public ProtocolContacts$FavoriteSmsCmdList$Builder setSmsList(int index, ProtocolContacts$FavoriteSmsItem value) {
        if (value != null) {
            this.result.smsList_.set(index, value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder setSmsList(int index, ProtocolContacts$FavoriteSmsItem$Builder builderForValue) {
        this.result.smsList_.set(index, builderForValue.build());
        return this;
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder addSmsList(ProtocolContacts$FavoriteSmsItem value) {
        if (value != null) {
            // Swaps the shared immutable empty list for a mutable one before adding. A null value
            // throws before the list is touched.
            if (this.result.smsList_.isEmpty()) {
                this.result.smsList_ = new ArrayList();
            }
            this.result.smsList_.add(value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder addSmsList(ProtocolContacts$FavoriteSmsItem$Builder builderForValue) {
        if (this.result.smsList_.isEmpty()) {
            this.result.smsList_ = new ArrayList();
        }
        this.result.smsList_.add(builderForValue.build());
        return this;
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder addAllSmsList(Iterable<? extends ProtocolContacts$FavoriteSmsItem> values) {
        if (this.result.smsList_.isEmpty()) {
            this.result.smsList_ = new ArrayList();
        }
        // Also replaces an empty list first, since adding to the shared empty list would throw
        // UnsupportedOperationException.
        GeneratedMessage.Builder.addAll(values, this.result.smsList_);
        return this;
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder clearSmsList() {
        // Goes back to the shared empty list rather than clearing in place, so the next add
        // allocates a new ArrayList.
        this.result.smsList_ = Collections.emptyList();
        return this;
    }
}
