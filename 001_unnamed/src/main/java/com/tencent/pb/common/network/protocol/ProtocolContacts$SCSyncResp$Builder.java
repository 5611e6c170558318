package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder around one mutable SCSyncResp. Setters write the message's fields directly.
 * Once build() or buildPartial() runs, result is null and every accessor or setter here throws.
 */
public final class ProtocolContacts$SCSyncResp$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$SCSyncResp result;

    private ProtocolContacts$SCSyncResp$Builder() {
    }

    /**
     * The private constructor leaves result null, so this is the only way to get a usable builder.
     */
    static ProtocolContacts$SCSyncResp$Builder create() {
        ProtocolContacts$SCSyncResp$Builder builder = new ProtocolContacts$SCSyncResp$Builder();
        builder.result = new ProtocolContacts$SCSyncResp();
        return builder;
    }

    protected ProtocolContacts$SCSyncResp internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$SCSyncResp$Builder clear() {
        // After build() the message belongs to the caller, so clear() refuses rather than reviving
        // this builder.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$SCSyncResp();
        return this;
    }

    public ProtocolContacts$SCSyncResp$Builder clone() {
        return (ProtocolContacts$SCSyncResp$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$SCSyncResp.getDescriptor();
    }

    public ProtocolContacts$SCSyncResp getDefaultInstanceForType() {
        return ProtocolContacts$SCSyncResp.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$SCSyncResp build() {
        // A null result skips isInitialized(), which would dereference it. buildPartial() then
        // reports the repeated build.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parseFrom methods. A message missing required fields becomes a checked
     * InvalidProtocolBufferException instead of an unchecked exception.
     */
    final ProtocolContacts$SCSyncResp buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$SCSyncResp buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The instance itself is handed out, not a copy. Nulling result keeps later setters from
        // changing the returned message.
        ProtocolContacts$SCSyncResp returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasContinueFlag() {
        return this.result.hasContinueFlag();
    }

    public int getContinueFlag() {
        return this.result.getContinueFlag();
    }

    public ProtocolContacts$SCSyncResp$Builder setContinueFlag(int value) {
        // Presence is tracked apart from the value. setContinueFlag(0) still makes
        // hasContinueFlag() true, unlike clearContinueFlag().
        this.result.hasContinueFlag = true;
        this.result.continueFlag_ = value;
        return this;
    }

    public ProtocolContacts$SCSyncResp$Builder clearContinueFlag() {
        this.result.hasContinueFlag = false;
        this.result.continueFlag_ = 0;
        return this;
    }

    public boolean hasSkType() {
        return this.result.hasSkType();
    }

    public int getSkType() {
        return this.result.getSkType();
    }

    public ProtocolContacts$SCSyncResp$Builder setSkType(int value) {
        this.result.hasSkType = true;
        this.result.skType_ = value;
        return this;
    }

    public ProtocolContacts$SCSyncResp$Builder clearSkType() {
        this.result.hasSkType = false;
        this.result.skType_ = 0;
        return this;
    }

    public boolean hasSyncKey() {
        return this.result.hasSyncKey();
    }

    public ByteString getSyncKey() {
        return this.result.getSyncKey();
    }

    /**
     * Null is rejected before any state changes, so hasSyncKey() is never true with a null value.
     */
    public ProtocolContacts$SCSyncResp$Builder setSyncKey(ByteString value) {
        if (value != null) {
            this.result.hasSyncKey = true;
            this.result.syncKey_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$SCSyncResp$Builder clearSyncKey() {
        this.result.hasSyncKey = false;
        // Resets to the default instance's value, ByteString.EMPTY, so getSyncKey() never returns
        // null.
        this.result.syncKey_ = ProtocolContacts$SCSyncResp.getDefaultInstance().getSyncKey();
        return this;
    }

    public boolean hasCmdList() {
        return this.result.hasCmdList();
    }

    public ByteString getCmdList() {
        return this.result.getCmdList();
    }

    public ProtocolContacts$SCSyncResp$Builder setCmdList(ByteString value) {
        if (value != null) {
            this.result.hasCmdList = true;
            this.result.cmdList_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$SCSyncResp$Builder clearCmdList() {
        this.result.hasCmdList = false;
        this.result.cmdList_ = ProtocolContacts$SCSyncResp.getDefaultInstance().getCmdList();
        return this;
    }

    public boolean hasResourceID() {
        return this.result.hasResourceID();
    }

    public long getResourceID() {
        return this.result.getResourceID();
    }

    public ProtocolContacts$SCSyncResp$Builder setResourceID(long value) {
        this.result.hasResourceID = true;
        this.result.resourceID_ = value;
        return this;
    }

    public ProtocolContacts$SCSyncResp$Builder clearResourceID() {
        this.result.hasResourceID = false;
        this.result.resourceID_ = 0;
        return this;
    }

    public boolean hasPackNum() {
        return this.result.hasPackNum();
    }

    public int getPackNum() {
        return this.result.getPackNum();
    }

    public ProtocolContacts$SCSyncResp$Builder setPackNum(int value) {
        this.result.hasPackNum = true;
        this.result.packNum_ = value;
        return this;
    }

    public ProtocolContacts$SCSyncResp$Builder clearPackNum() {
        this.result.hasPackNum = false;
        this.result.packNum_ = 0;
        return this;
    }

    public boolean hasPackSeq() {
        return this.result.hasPackSeq();
    }

    public int getPackSeq() {
        return this.result.getPackSeq();
    }

    public ProtocolContacts$SCSyncResp$Builder setPackSeq(int value) {
        this.result.hasPackSeq = true;
        this.result.packSeq_ = value;
        return this;
    }

    public ProtocolContacts$SCSyncResp$Builder clearPackSeq() {
        this.result.hasPackSeq = false;
        this.result.packSeq_ = 0;
        return this;
    }
}
