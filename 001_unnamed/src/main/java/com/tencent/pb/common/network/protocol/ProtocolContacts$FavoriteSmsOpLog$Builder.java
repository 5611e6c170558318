package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for ProtocolContacts$FavoriteSmsOpLog, whose repeated smsList field holds raw ByteString
 * entries.
 */
public final class ProtocolContacts$FavoriteSmsOpLog$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$FavoriteSmsOpLog result;

    private ProtocolContacts$FavoriteSmsOpLog$Builder() {
    }

    static ProtocolContacts$FavoriteSmsOpLog$Builder create() {
        ProtocolContacts$FavoriteSmsOpLog$Builder builder = new ProtocolContacts$FavoriteSmsOpLog$Builder();
        builder.result = new ProtocolContacts$FavoriteSmsOpLog();
        return builder;
    }

    protected ProtocolContacts$FavoriteSmsOpLog internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$FavoriteSmsOpLog$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$FavoriteSmsOpLog();
        return this;
    }

    public ProtocolContacts$FavoriteSmsOpLog$Builder clone() {
        return (ProtocolContacts$FavoriteSmsOpLog$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$FavoriteSmsOpLog.getDescriptor();
    }

    public ProtocolContacts$FavoriteSmsOpLog getDefaultInstanceForType() {
        return ProtocolContacts$FavoriteSmsOpLog.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$FavoriteSmsOpLog build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$FavoriteSmsOpLog buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$FavoriteSmsOpLog buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // On build the list is wrapped as unmodifiable, so the built message cannot be changed
        // through its list. The shared empty list is left as it is.
        if (this.result.smsList_ != Collections.EMPTY_LIST) {
            this.result.smsList_ = Collections.unmodifiableList(this.result.smsList_);
        }
        ProtocolContacts$FavoriteSmsOpLog returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    /**
     * Returns a read-only view. Changes must go through setSmsList, addSmsList or addAllSmsList.
     */
    public List getSmsListList() {
        return Collections.unmodifiableList(this.result.smsList_);
    }

    public int getSmsListCount() {
        return this.result.getSmsListCount();
    }

    public ByteString getSmsList(int index) {
        return this.result.getSmsList(index);
    }

    /**
     * Replaces an existing entry only, so the index must satisfy 0 <= index < getSmsListCount().
     * Null is rejected.
     */
    public ProtocolContacts$FavoriteSmsOpLog$Builder setSmsList(int index, ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.smsList_.set(index, value);
        return this;
    }

    public ProtocolContacts$FavoriteSmsOpLog$Builder addSmsList(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // An empty list may be the shared immutable one set by clearSmsList, so a new ArrayList is
        // swapped in before appending.
        if (this.result.smsList_.isEmpty()) {
            this.result.smsList_ = new ArrayList();
        }
        this.result.smsList_.add(value);
        return this;
    }

    /**
     * values is not null-checked here. As in addSmsList, the list is made writable before copying.
     */
    public ProtocolContacts$FavoriteSmsOpLog$Builder addAllSmsList(Iterable values) {
        if (this.result.smsList_.isEmpty()) {
            this.result.smsList_ = new ArrayList();
        }
        GeneratedMessage.Builder.addAll(values, this.result.smsList_);
        return this;
    }

    /**
     * Points back at the shared empty list instead of clearing the current list in place. A view
     * returned earlier by getSmsListList therefore keeps its old entries.
     */
    public ProtocolContacts$FavoriteSmsOpLog$Builder clearSmsList() {
        this.result.smsList_ = Collections.emptyList();
        return this;
    }
}
