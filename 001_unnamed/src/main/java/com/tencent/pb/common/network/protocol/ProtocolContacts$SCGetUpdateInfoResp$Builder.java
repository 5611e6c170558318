package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builds one SCGetUpdateInfoResp by writing straight into a single mutable instance. The builder
 * owns `result` until buildPartial hands it out and nulls the field. After that, clear and
 * buildPartial throw IllegalStateException, and every getter or setter that dereferences `result`
 * throws NullPointerException.
 */
public final class ProtocolContacts$SCGetUpdateInfoResp$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$SCGetUpdateInfoResp result;

    private ProtocolContacts$SCGetUpdateInfoResp$Builder() {}

    /**
     * This is the only place a builder is paired with a message, because the private constructor
     * leaves `result` null.
     */
    static ProtocolContacts$SCGetUpdateInfoResp$Builder create() {
        ProtocolContacts$SCGetUpdateInfoResp$Builder builder = new ProtocolContacts$SCGetUpdateInfoResp$Builder();
        builder.result = new ProtocolContacts$SCGetUpdateInfoResp();
        return builder;
    }

    protected ProtocolContacts$SCGetUpdateInfoResp internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clear() {
        // After build the builder stays dead. Calling clear does not quietly revive it.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        // A new instance is assigned instead of resetting fields, so a message already returned by
        // build is never altered by a later clear.
        this.result = new ProtocolContacts$SCGetUpdateInfoResp();
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clone() {
        // The copy is made through mergeFrom into a fresh builder, so later setters on either
        // builder do not affect the other.
        return (ProtocolContacts$SCGetUpdateInfoResp$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$SCGetUpdateInfoResp.getDescriptor();
    }

    public ProtocolContacts$SCGetUpdateInfoResp getDefaultInstanceForType() {
        return ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$SCGetUpdateInfoResp build() {
        // The initialization check is skipped when `result` is null. This lets buildPartial report
        // "already been called" instead of failing inside isInitialized.
        if (this.result != null && !isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return buildPartial();
    }

    /**
     * Used by the parse methods. A message that is not initialized is turned into the checked
     * InvalidProtocolBufferException, so parse callers deal with one exception type.
     */
    final ProtocolContacts$SCGetUpdateInfoResp buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    /**
     * Returns the very object that was filled, not a copy. Nulling `result` stops later setters
     * from changing a message that is already in use, and a second call throws.
     */
    public ProtocolContacts$SCGetUpdateInfoResp buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ProtocolContacts$SCGetUpdateInfoResp returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasType() {
        return this.result.hasType();
    }

    public int getType() {
        return this.result.getType();
    }

    /**
     * Setting 0 still marks the field present, so hasType tells an explicit 0 apart from an unset
     * field.
     */
    public ProtocolContacts$SCGetUpdateInfoResp$Builder setType(int value) {
        this.result.hasType = true;
        this.result.type_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearType() {
        // After clearing, getType returns 0, the same as a field that was never set. Only hasType
        // shows the difference.
        this.result.hasType = false;
        this.result.type_ = 0;
        return this;
    }

    public boolean hasCliPackMd5() {
        return this.result.hasCliPackMd5();
    }

    public String getCliPackMd5() {
        return this.result.getCliPackMd5();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setCliPackMd5(String value) {
        // Null is rejected before the has flag is set, so a failed call leaves the field
        // unchanged. Use clearCliPackMd5 to unset the field.
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasCliPackMd5 = true;
        this.result.cliPackMd5_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearCliPackMd5() {
        this.result.hasCliPackMd5 = false;
        // The value is copied back from the default instance, so the getter returns the default
        // string rather than null once the field is cleared.
        this.result.cliPackMd5_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getCliPackMd5();
        return this;
    }

    public boolean hasCurrentPackMd5() {
        return this.result.hasCurrentPackMd5();
    }

    public String getCurrentPackMd5() {
        return this.result.getCurrentPackMd5();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setCurrentPackMd5(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasCurrentPackMd5 = true;
        this.result.currentPackMd5_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearCurrentPackMd5() {
        this.result.hasCurrentPackMd5 = false;
        this.result.currentPackMd5_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getCurrentPackMd5();
        return this;
    }

    public boolean hasPackVersion() {
        return this.result.hasPackVersion();
    }

    public int getPackVersion() {
        return this.result.getPackVersion();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setPackVersion(int value) {
        this.result.hasPackVersion = true;
        this.result.packVersion_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearPackVersion() {
        this.result.hasPackVersion = false;
        this.result.packVersion_ = 0;
        return this;
    }

    public boolean hasPackDescription() {
        return this.result.hasPackDescription();
    }

    public String getPackDescription() {
        return this.result.getPackDescription();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setPackDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPackDescription = true;
        this.result.packDescription_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearPackDescription() {
        this.result.hasPackDescription = false;
        this.result.packDescription_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getPackDescription();
        return this;
    }

    public boolean hasPackTips() {
        return this.result.hasPackTips();
    }

    public String getPackTips() {
        return this.result.getPackTips();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setPackTips(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPackTips = true;
        this.result.packTips_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearPackTips() {
        this.result.hasPackTips = false;
        this.result.packTips_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getPackTips();
        return this;
    }

    public boolean hasIncPackUrl() {
        return this.result.hasIncPackUrl();
    }

    public String getIncPackUrl() {
        return this.result.getIncPackUrl();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setIncPackUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasIncPackUrl = true;
        this.result.incPackUrl_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearIncPackUrl() {
        this.result.hasIncPackUrl = false;
        this.result.incPackUrl_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getIncPackUrl();
        return this;
    }

    public boolean hasFullPackUrl() {
        return this.result.hasFullPackUrl();
    }

    public String getFullPackUrl() {
        return this.result.getFullPackUrl();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setFullPackUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasFullPackUrl = true;
        this.result.fullPackUrl_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearFullPackUrl() {
        this.result.hasFullPackUrl = false;
        this.result.fullPackUrl_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getFullPackUrl();
        return this;
    }

    public boolean hasJumpUri() {
        return this.result.hasJumpUri();
    }

    public String getJumpUri() {
        return this.result.getJumpUri();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setJumpUri(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasJumpUri = true;
        this.result.jumpUri_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearJumpUri() {
        this.result.hasJumpUri = false;
        this.result.jumpUri_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getJumpUri();
        return this;
    }

    public boolean hasFullPackSize() {
        return this.result.hasFullPackSize();
    }

    public String getFullPackSize() {
        return this.result.getFullPackSize();
    }

    /**
     * The size is carried as a String and no numeric parsing or range check happens here.
     */
    public ProtocolContacts$SCGetUpdateInfoResp$Builder setFullPackSize(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasFullPackSize = true;
        this.result.fullPackSize_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearFullPackSize() {
        this.result.hasFullPackSize = false;
        this.result.fullPackSize_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getFullPackSize();
        return this;
    }

    public boolean hasIncPackSize() {
        return this.result.hasIncPackSize();
    }

    public String getIncPackSize() {
        return this.result.getIncPackSize();
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder setIncPackSize(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasIncPackSize = true;
        this.result.incPackSize_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearIncPackSize() {
        this.result.hasIncPackSize = false;
        this.result.incPackSize_ = ProtocolContacts$SCGetUpdateInfoResp.getDefaultInstance().getIncPackSize();
        return this;
    }

    public boolean hasPopWindow() {
        return this.result.hasPopWindow();
    }

    public int getPopWindow() {
        return this.result.getPopWindow();
    }

    /**
     * As with type, a value of 0 set here counts as present.
     */
    public ProtocolContacts$SCGetUpdateInfoResp$Builder setPopWindow(int value) {
        this.result.hasPopWindow = true;
        this.result.popWindow_ = value;
        return this;
    }

    public ProtocolContacts$SCGetUpdateInfoResp$Builder clearPopWindow() {
        this.result.hasPopWindow = false;
        this.result.popWindow_ = 0;
        return this;
    }
}
