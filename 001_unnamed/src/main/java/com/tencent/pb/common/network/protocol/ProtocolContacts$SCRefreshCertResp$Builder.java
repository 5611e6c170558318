package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder for SCRefreshCertResp. It writes into one mutable instance, and buildPartial
 * hands that instance out and sets `result` to null. Any later clear or build throws
 * IllegalStateException.
 */
public final class ProtocolContacts$SCRefreshCertResp$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$SCRefreshCertResp result;

    private ProtocolContacts$SCRefreshCertResp$Builder() {}

    static ProtocolContacts$SCRefreshCertResp$Builder create() {
        ProtocolContacts$SCRefreshCertResp$Builder builder = new ProtocolContacts$SCRefreshCertResp$Builder();
        builder.result = new ProtocolContacts$SCRefreshCertResp();
        return builder;
    }

    protected ProtocolContacts$SCRefreshCertResp internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$SCRefreshCertResp$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$SCRefreshCertResp();
        return this;
    }

    public ProtocolContacts$SCRefreshCertResp$Builder clone() {
        return (ProtocolContacts$SCRefreshCertResp$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$SCRefreshCertResp.getDescriptor();
    }

    public ProtocolContacts$SCRefreshCertResp getDefaultInstanceForType() {
        return ProtocolContacts$SCRefreshCertResp.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$SCRefreshCertResp build() {
        // The check is skipped when `result` is null, so buildPartial can raise the "already been
        // called" error.
        if (this.result != null && !isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return buildPartial();
    }

    /**
     * Lets parse callers receive an InvalidProtocolBufferException instead of an unchecked
     * exception when required fields are missing.
     */
    final ProtocolContacts$SCRefreshCertResp buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$SCRefreshCertResp buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The built object itself is returned, not a copy.
        ProtocolContacts$SCRefreshCertResp returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasCert() {
        return this.result.hasCert();
    }

    public String getCert() {
        return this.result.getCert();
    }

    public ProtocolContacts$SCRefreshCertResp$Builder setCert(String value) {
        // Null is refused before anything changes, so the message keeps its previous cert and
        // flag.
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasCert = true;
        this.result.cert_ = value;
        return this;
    }

    public ProtocolContacts$SCRefreshCertResp$Builder clearCert() {
        this.result.hasCert = false;
        // Restores the default value rather than null, so getCert keeps returning a non-null
        // string after clearing.
        this.result.cert_ = ProtocolContacts$SCRefreshCertResp.getDefaultInstance().getCert();
        return this;
    }

    public boolean hasCertMd5() {
        return this.result.hasCertMd5();
    }

    public String getCertMd5() {
        return this.result.getCertMd5();
    }

    public ProtocolContacts$SCRefreshCertResp$Builder setCertMd5(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasCertMd5 = true;
        this.result.certMd5_ = value;
        return this;
    }

    public ProtocolContacts$SCRefreshCertResp$Builder clearCertMd5() {
        this.result.hasCertMd5 = false;
        this.result.certMd5_ = ProtocolContacts$SCRefreshCertResp.getDefaultInstance().getCertMd5();
        return this;
    }

    public boolean hasCertVersion() {
        return this.result.hasCertVersion();
    }

    public int getCertVersion() {
        return this.result.getCertVersion();
    }

    /**
     * 0 is a valid set value here, and hasCertVersion distinguishes it from an unset version.
     */
    public ProtocolContacts$SCRefreshCertResp$Builder setCertVersion(int value) {
        this.result.hasCertVersion = true;
        this.result.certVersion_ = value;
        return this;
    }

    public ProtocolContacts$SCRefreshCertResp$Builder clearCertVersion() {
        this.result.hasCertVersion = false;
        this.result.certVersion_ = 0;
        return this;
    }
}
