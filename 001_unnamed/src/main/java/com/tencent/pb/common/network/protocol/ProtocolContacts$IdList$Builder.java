package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ids_ starts as the shared immutable empty list. Adding swaps in a private ArrayList first,
 * because the shared list cannot take elements.
 */
public final class ProtocolContacts$IdList$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$IdList result;

    private ProtocolContacts$IdList$Builder() {
    }

    static ProtocolContacts$IdList$Builder create() {
        ProtocolContacts$IdList$Builder builder = new ProtocolContacts$IdList$Builder();
        builder.result = new ProtocolContacts$IdList();
        return builder;
    }

    protected ProtocolContacts$IdList internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$IdList$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$IdList();
        return this;
    }

    public ProtocolContacts$IdList$Builder clone() {
        return (ProtocolContacts$IdList$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$IdList.getDescriptor();
    }

    public ProtocolContacts$IdList getDefaultInstanceForType() {
        return ProtocolContacts$IdList.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$IdList build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$IdList buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$IdList buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The built message gets an unmodifiable wrapper, so its list cannot be changed afterward.
        // The shared empty list is left as is.
        if (this.result.ids_ != Collections.emptyList()) {
            this.result.ids_ = Collections.unmodifiableList(this.result.ids_);
        }
        ProtocolContacts$IdList returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public List getIdsList() {
        // Read-only view, so changes go through setIds and addIds.
        return Collections.unmodifiableList(this.result.ids_);
    }

    public int getIdsCount() {
        return this.result.getIdsCount();
    }

    public ProtocolContacts$Account getIds(int index) {
        return this.result.getIds(index);
    }

    public ProtocolContacts$IdList$Builder setIds(int index, ProtocolContacts$Account value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The index must already exist (0 to count minus 1). Before any add the list is the
        // immutable empty one, so this call fails.
        this.result.ids_.set(index, value);
        return this;
    }

    public ProtocolContacts$IdList$Builder setIds(int index, ProtocolContacts$Account$Builder builderForValue) {
        // Builds the given Account builder, which uses it up.
        this.result.ids_.set(index, builderForValue.build());
        return this;
    }

    public ProtocolContacts$IdList$Builder addIds(ProtocolContacts$Account value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Any empty list is replaced, including an empty ArrayList; this costs only an allocation.
        if (this.result.ids_.isEmpty()) {
            this.result.ids_ = new ArrayList();
        }
        this.result.ids_.add(value);
        return this;
    }

    public ProtocolContacts$IdList$Builder addIds(ProtocolContacts$Account$Builder builderForValue) {
        if (this.result.ids_.isEmpty()) {
            this.result.ids_ = new ArrayList();
        }
        this.result.ids_.add(builderForValue.build());
        return this;
    }

    public ProtocolContacts$IdList$Builder addAllIds(Iterable values) {
        if (this.result.ids_.isEmpty()) {
            this.result.ids_ = new ArrayList();
        }
        addAll(values, this.result.ids_);
        return this;
    }

    public ProtocolContacts$IdList$Builder clearIds() {
        // Clearing swaps in the shared empty list rather than emptying the old one. Views returned
        // earlier by getIdsList still show the old elements.
        this.result.ids_ = Collections.emptyList();
        return this;
    }
}
