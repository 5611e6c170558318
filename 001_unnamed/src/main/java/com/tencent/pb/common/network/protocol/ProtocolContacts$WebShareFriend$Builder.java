package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a WebShareFriend with optional name, face, stamp and uuid plus a repeated mid list.
 * buildPartial hands out the single result object and leaves the builder spent.
 */
public final class ProtocolContacts$WebShareFriend$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$WebShareFriend result;

    private ProtocolContacts$WebShareFriend$Builder() {
    }

    static ProtocolContacts$WebShareFriend$Builder create() {
        ProtocolContacts$WebShareFriend$Builder builder = new ProtocolContacts$WebShareFriend$Builder();
        builder.result = new ProtocolContacts$WebShareFriend();
        return builder;
    }

    protected ProtocolContacts$WebShareFriend internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$WebShareFriend$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$WebShareFriend();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$WebShareFriend$Builder clone() {
        return (ProtocolContacts$WebShareFriend$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$WebShareFriend.getDescriptor();
    }

    public ProtocolContacts$WebShareFriend getDefaultInstanceForType() {
        return ProtocolContacts$WebShareFriend.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$WebShareFriend build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$WebShareFriend buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$WebShareFriend buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The shared empty list is already immutable. Any other list is wrapped, so the returned
        // message's mid list rejects changes.
        if (this.result.mid_ != Collections.EMPTY_LIST) {
            this.result.mid_ = Collections.unmodifiableList(this.result.mid_);
        }
        ProtocolContacts$WebShareFriend returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasName() {
        return this.result.hasName();
    }

    public String getName() {
        return this.result.getName();
    }

    public ProtocolContacts$WebShareFriend$Builder setName(String value) {
        if (value != null) {
            this.result.hasName = true;
            this.result.name_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * The reset value comes from the default instance rather than a literal.
     */
    public ProtocolContacts$WebShareFriend$Builder clearName() {
        this.result.hasName = false;
        this.result.name_ = ProtocolContacts$WebShareFriend.getDefaultInstance().getName();
        return this;
    }

    public boolean hasFace() {
        return this.result.hasFace();
    }

    public String getFace() {
        return this.result.getFace();
    }

    public ProtocolContacts$WebShareFriend$Builder setFace(String value) {
        if (value != null) {
            this.result.hasFace = true;
            this.result.face_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$WebShareFriend$Builder clearFace() {
        this.result.hasFace = false;
        this.result.face_ = ProtocolContacts$WebShareFriend.getDefaultInstance().getFace();
        return this;
    }

    /**
     * Returns a read-only view of the current list. While that list is empty, addMid swaps in a
     * new ArrayList, so a view taken then misses later additions.
     */
    public List getMidList() {
        return Collections.unmodifiableList(this.result.mid_);
    }

    public int getMidCount() {
        return this.result.getMidCount();
    }

    public String getMid(int index) {
        return this.result.getMid(index);
    }

    /**
     * index must lie within 0..getMidCount()-1, otherwise List.set throws.
     */
    public ProtocolContacts$WebShareFriend$Builder setMid(int index, String value) {
        if (value != null) {
            this.result.mid_.set(index, value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$WebShareFriend$Builder addMid(String value) {
        if (value != null) {
            // Any empty list, including the shared immutable one, is replaced with a fresh
            // ArrayList before adding, because the shared one rejects add.
            if (this.result.mid_.isEmpty()) {
                this.result.mid_ = new ArrayList();
            }
            this.result.mid_.add(value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$WebShareFriend$Builder addAllMid(Iterable values) {
        if (this.result.mid_.isEmpty()) {
            this.result.mid_ = new ArrayList();
        }
        // Appends to whatever mid already holds rather than replacing it.
        GeneratedMessage.Builder.addAll(values, this.result.mid_);
        return this;
    }

    public ProtocolContacts$WebShareFriend$Builder clearMid() {
        // Resets to the shared empty list. The next addMid or addAllMid replaces it with a mutable
        // one.
        this.result.mid_ = Collections.emptyList();
        return this;
    }

    public boolean hasStamp() {
        return this.result.hasStamp();
    }

    public int getStamp() {
        return this.result.getStamp();
    }

    public ProtocolContacts$WebShareFriend$Builder setStamp(int value) {
        this.result.hasStamp = true;
        this.result.stamp_ = value;
        return this;
    }

    /**
     * stamp and uuid reset to 0 with their flag cleared, so the has-flag is what tells an explicit
     * 0 from an unset field.
     */
    public ProtocolContacts$WebShareFriend$Builder clearStamp() {
        this.result.hasStamp = false;
        this.result.stamp_ = 0;
        return this;
    }

    public boolean hasUuid() {
        return this.result.hasUuid();
    }

    public int getUuid() {
        return this.result.getUuid();
    }

    public ProtocolContacts$WebShareFriend$Builder setUuid(int value) {
        this.result.hasUuid = true;
        this.result.uuid_ = value;
        return this;
    }

    public ProtocolContacts$WebShareFriend$Builder clearUuid() {
        this.result.hasUuid = false;
        this.result.uuid_ = 0;
        return this;
    }
}
