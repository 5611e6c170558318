package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for the phone list request. The list starts as the shared immutable empty list and is
 * swapped for an ArrayList on the first add.
 */
public final class ProtocolContacts$CSGetPublicPhoneReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSGetPublicPhoneReq result;

    private ProtocolContacts$CSGetPublicPhoneReq$Builder() {
    }

    static ProtocolContacts$CSGetPublicPhoneReq$Builder create() {
        ProtocolContacts$CSGetPublicPhoneReq$Builder builder = new ProtocolContacts$CSGetPublicPhoneReq$Builder();
        builder.result = new ProtocolContacts$CSGetPublicPhoneReq();
        return builder;
    }

    protected ProtocolContacts$CSGetPublicPhoneReq internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$CSGetPublicPhoneReq$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$CSGetPublicPhoneReq();
        return this;
    }

    public ProtocolContacts$CSGetPublicPhoneReq$Builder clone() {
        return (ProtocolContacts$CSGetPublicPhoneReq$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSGetPublicPhoneReq.getDescriptor();
    }

    public ProtocolContacts$CSGetPublicPhoneReq getDefaultInstanceForType() {
        return ProtocolContacts$CSGetPublicPhoneReq.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$CSGetPublicPhoneReq build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$CSGetPublicPhoneReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$CSGetPublicPhoneReq buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The built message gets a read-only view, so its list cannot be changed afterwards. The
        // shared empty list is skipped because it is already immutable.
        if (this.result.phoneList_ != Collections.EMPTY_LIST) {
            this.result.phoneList_ = Collections.unmodifiableList(this.result.phoneList_);
        }
        ProtocolContacts$CSGetPublicPhoneReq returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    /**
     * Read-only view, so callers cannot add elements that bypass the null checks below.
     */
    public List getPhoneListList() {
        return Collections.unmodifiableList(this.result.phoneList_);
    }

    public int getPhoneListCount() {
        return this.result.getPhoneListCount();
    }

    public String getPhoneList(int index) {
        return this.result.getPhoneList(index);
    }

    /**
     * Only replaces an existing element: index must run from 0 to count minus 1, and an empty list
     * has no slot to set.
     */
    public ProtocolContacts$CSGetPublicPhoneReq$Builder setPhoneList(int index, String value) {
        if (value != null) {
            this.result.phoneList_.set(index, value);
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$CSGetPublicPhoneReq$Builder addPhoneList(String value) {
        if (value != null) {
            // The shared empty list rejects add, so it is replaced first. An empty ArrayList is
            // replaced too, which loses nothing.
            if (this.result.phoneList_.isEmpty()) {
                this.result.phoneList_ = new ArrayList();
            }
            this.result.phoneList_.add(value);
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Switches to a mutable list the same way addPhoneList does before the values are appended.
     */
    public ProtocolContacts$CSGetPublicPhoneReq$Builder addAllPhoneList(Iterable values) {
        if (this.result.phoneList_.isEmpty()) {
            this.result.phoneList_ = new ArrayList();
        }
        addAll(values, this.result.phoneList_);
        return this;
    }

    public ProtocolContacts$CSGetPublicPhoneReq$Builder clearPhoneList() {
        // Back to the shared empty list, so the next add allocates a new ArrayList again.
        this.result.phoneList_ = Collections.emptyList();
        return this;
    }
}
