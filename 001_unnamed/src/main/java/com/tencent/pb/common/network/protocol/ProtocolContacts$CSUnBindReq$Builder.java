package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for the unbind request, with the same one-shot rule: after build or buildPartial, clear
 * and build throw IllegalStateException.
 */
public final class ProtocolContacts$CSUnBindReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSUnBindReq result;

    private ProtocolContacts$CSUnBindReq$Builder() {
    }

    static ProtocolContacts$CSUnBindReq$Builder create() {
        ProtocolContacts$CSUnBindReq$Builder protocolContacts$CSUnBindReq$Builder = new ProtocolContacts$CSUnBindReq$Builder();
        protocolContacts$CSUnBindReq$Builder.result = new ProtocolContacts$CSUnBindReq();
        return protocolContacts$CSUnBindReq$Builder;
    }

    protected final ProtocolContacts$CSUnBindReq internalGetResult() {
        return this.result;
    }

    public final ProtocolContacts$CSUnBindReq$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$CSUnBindReq();
        return this;
    }

    public final ProtocolContacts$CSUnBindReq$Builder clone() {
        return (ProtocolContacts$CSUnBindReq$Builder) create().mergeFrom(this.result);
    }

    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSUnBindReq.getDescriptor();
    }

    public final ProtocolContacts$CSUnBindReq getDefaultInstanceForType() {
        return ProtocolContacts$CSUnBindReq.getDefaultInstance();
    }

    public final boolean isInitialized() {
        return this.result.isInitialized();
    }

    public final ProtocolContacts$CSUnBindReq build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$CSUnBindReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public final ProtocolContacts$CSUnBindReq buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ProtocolContacts$CSUnBindReq protocolContacts$CSUnBindReq = this.result;
        this.result = null;
        return protocolContacts$CSUnBindReq;
    }

    public final boolean hasAccount() {
        return this.result.hasAccount();
    }

    public final ProtocolContacts$Account getAccount() {
        return this.result.getAccount();
    }

    public final ProtocolContacts$CSUnBindReq$Builder setAccount(ProtocolContacts$Account protocolContacts$Account) {
        if (protocolContacts$Account == null) {
            throw new NullPointerException();
        }
        this.result.hasAccount = true;
        this.result.account_ = protocolContacts$Account;
        return this;
    }

    /**
     * Stores the account built from the given builder at call time. Later calls on that builder do
     * not change what is stored here.
     */
    public final ProtocolContacts$CSUnBindReq$Builder setAccount(ProtocolContacts$Account$Builder protocolContacts$Account$Builder) {
        this.result.hasAccount = true;
        this.result.account_ = protocolContacts$Account$Builder.build();
        return this;
    }

    public final ProtocolContacts$CSUnBindReq$Builder mergeAccount(ProtocolContacts$Account protocolContacts$Account) {
        // Merges field by field only when an account is already set and is not the shared default.
        // Otherwise the given account replaces the current one outright.
        if (this.result.hasAccount() && this.result.account_ != ProtocolContacts$Account.getDefaultInstance()) {
            // buildPartial does not check required fields, so the merged account may be
            // incomplete.
            this.result.account_ = ((ProtocolContacts$Account$Builder) ProtocolContacts$Account.newBuilder(this.result.account_)
                    .mergeFrom(protocolContacts$Account)).buildPartial();
        } else {
            this.result.account_ = protocolContacts$Account;
        }
        // The flag is raised in both branches, so hasAccount is true after any merge.
        this.result.hasAccount = true;
        return this;
    }

    public final ProtocolContacts$CSUnBindReq$Builder clearAccount() {
        this.result.hasAccount = false;
        // Resets to the shared default Account rather than null, so getAccount still returns an
        // object after clearing.
        this.result.account_ = ProtocolContacts$Account.getDefaultInstance();
        return this;
    }
}
