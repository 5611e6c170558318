package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for ProfileOpLog, whose profileItem field holds raw ByteString entries. It is single-use
 * because buildPartial hands over result and clears it.
 */
public final class ProtocolContacts$ProfileOpLog$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$ProfileOpLog result;

    private ProtocolContacts$ProfileOpLog$Builder() {
    }

    protected ProtocolContacts$ProfileOpLog internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$ProfileOpLog$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$ProfileOpLog();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$ProfileOpLog$Builder clone() {
        return (ProtocolContacts$ProfileOpLog$Builder) create().mergeFrom(this.result);
    }

    static ProtocolContacts$ProfileOpLog$Builder create() {
        ProtocolContacts$ProfileOpLog$Builder builder = new ProtocolContacts$ProfileOpLog$Builder();
        builder.result = new ProtocolContacts$ProfileOpLog();
        return builder;
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$ProfileOpLog.getDescriptor();
    }

    public ProtocolContacts$ProfileOpLog getDefaultInstanceForType() {
        return ProtocolContacts$ProfileOpLog.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$ProfileOpLog build() {
        // A null result goes straight to buildPartial, so a second build reports "already been
        // called".
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * The parse paths use this to turn missing required data into InvalidProtocolBufferException.
     */
    final ProtocolContacts$ProfileOpLog buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$ProfileOpLog buildPartial() {
        if (this.result != null) {
            // The shared empty list is left as is; any other list is frozen.
            if (this.result.profileItem_ != Collections.EMPTY_LIST) {
                this.result.profileItem_ = Collections.unmodifiableList(this.result.profileItem_);
            }
            ProtocolContacts$ProfileOpLog profileOpLog = this.result;
            this.result = null;
            return profileOpLog;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    public List<ByteString> getProfileItemList() {
        // Read-only view over the current list that reflects later adds.
        return Collections.unmodifiableList(this.result.profileItem_);
    }

    public int getProfileItemCount() {
        return this.result.getProfileItemCount();
    }

    public ByteString getProfileItem(int index) {
        return this.result.getProfileItem(index);
    }

    /**
     * index must lie in 0..count-1. This replaces an entry and never appends.
     */
    public ProtocolContacts$ProfileOpLog$Builder setProfileItem(int index, ByteString value) {
        if (value != null) {
            this.result.profileItem_.set(index, value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$ProfileOpLog$Builder addProfileItem(ByteString value) {
        if (value != null) {
            // The shared empty list rejects add, so any empty list is first replaced by a new
            // ArrayList.
            if (this.result.profileItem_.isEmpty()) {
                this.result.profileItem_ = new ArrayList();
            }
            this.result.profileItem_.add(value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$ProfileOpLog$Builder addAllProfileItem(Iterable<? extends ByteString> values) {
        // Makes the same replacement as addProfileItem, then appends values in iteration order.
        if (this.result.profileItem_.isEmpty()) {
            this.result.profileItem_ = new ArrayList();
        }
        GeneratedMessage.Builder.addAll(values, this.result.profileItem_);
        return this;
    }

    public ProtocolContacts$ProfileOpLog$Builder clearProfileItem() {
        // Resets to the shared empty list, so the next add allocates a new one.
        this.result.profileItem_ = Collections.emptyList();
        return this;
    }
}
