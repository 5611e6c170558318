package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mutable builder around a single ProfileCmdList. Setters write straight into result, and
 * buildPartial hands that object over and drops it, so one builder yields at most one message.
 */
public final class ProtocolContacts$ProfileCmdList$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$ProfileCmdList result;

    private ProtocolContacts$ProfileCmdList$Builder() {
    }

    protected ProtocolContacts$ProfileCmdList internalGetResult() {
        return this.result;
    }

    /**
     * Puts a fresh empty message in place. result is null only after a build, hence the check.
     */
    public ProtocolContacts$ProfileCmdList$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$ProfileCmdList();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$ProfileCmdList$Builder clone() {
        return (ProtocolContacts$ProfileCmdList$Builder) create().mergeFrom(this.result);
    }

    static ProtocolContacts$ProfileCmdList$Builder create() {
        ProtocolContacts$ProfileCmdList$Builder builder = new ProtocolContacts$ProfileCmdList$Builder();
        builder.result = new ProtocolContacts$ProfileCmdList();
        return builder;
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$ProfileCmdList.getDescriptor();
    }

    public ProtocolContacts$ProfileCmdList getDefaultInstanceForType() {
        return ProtocolContacts$ProfileCmdList.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$ProfileCmdList build() {
        // A null result skips isInitialized, so the caller gets buildPartial's "already been
        // called" error instead of a NullPointerException.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parse paths, so missing required data surfaces as InvalidProtocolBufferException
     * rather than an unchecked exception.
     */
    final ProtocolContacts$ProfileCmdList buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    /**
     * Once this returns, the builder holds no message and every accessor on it fails.
     */
    public ProtocolContacts$ProfileCmdList buildPartial() {
        if (this.result != null) {
            // The shared empty list is left as is; any other list is frozen.
            if (this.result.profileItem_ != Collections.EMPTY_LIST) {
                this.result.profileItem_ = Collections.unmodifiableList(this.result.profileItem_);
            }
            ProtocolContacts$ProfileCmdList profileCmdList = this.result;
            this.result = null;
            return profileCmdList;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    public List<ProtocolContacts$ProfileItem> getProfileItemList() {
        // Read-only view over the live list, so later adds show through it.
        return Collections.unmodifiableList(this.result.profileItem_);
    }

    public int getProfileItemCount() {
        return this.result.getProfileItemCount();
    }

    public ProtocolContacts$ProfileItem getProfileItem(int index) {
        return this.result.getProfileItem(index);
    }

    /**
     * index must lie in 0..count-1 and the list rejects any other. An empty list rejects every
     * set.
     */
    public ProtocolContacts$ProfileCmdList$Builder setProfileItem(int index, ProtocolContacts$ProfileItem value) {
        if (value != null) {
            this.result.profileItem_.set(index, value);
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Calls build() on builderForValue, so that builder cannot be reused afterwards.
     */
    public ProtocolContacts$ProfileCmdList$Builder setProfileItem(int index, ProtocolContacts$ProfileItem$Builder builderForValue) {
        this.result.profileItem_.set(index, builderForValue.build());
        return this;
    }

    public ProtocolContacts$ProfileCmdList$Builder addProfileItem(ProtocolContacts$ProfileItem value) {
        if (value != null) {
            // The shared empty list cannot grow, so the first add replaces any empty list with a
            // new ArrayList.
            if (this.result.profileItem_.isEmpty()) {
                this.result.profileItem_ = new ArrayList();
            }
            this.result.profileItem_.add(value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$ProfileCmdList$Builder addProfileItem(ProtocolContacts$ProfileItem$Builder builderForValue) {
        if (this.result.profileItem_.isEmpty()) {
            this.result.profileItem_ = new ArrayList();
        }
        this.result.profileItem_.add(builderForValue.build());
        return this;
    }

    public ProtocolContacts$ProfileCmdList$Builder addAllProfileItem(Iterable<? extends ProtocolContacts$ProfileItem> values) {
        if (this.result.profileItem_.isEmpty()) {
            this.result.profileItem_ = new ArrayList();
        }
        GeneratedMessage.Builder.addAll(values, this.result.profileItem_);
        return this;
    }

    public ProtocolContacts$ProfileCmdList$Builder clearProfileItem() {
        // Goes back to the shared empty list, so the next add allocates a new one.
        this.result.profileItem_ = Collections.emptyList();
        return this;
    }
}
