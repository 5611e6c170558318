package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder that writes straight into a single result instance. Once build or buildPartial hands
 * that instance out, the builder is spent, and further clear or build calls throw
 * IllegalStateException.
 */
public final class ProtocolContacts$CSSyncReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSSyncReq result;

    private ProtocolContacts$CSSyncReq$Builder() {
    }

    static ProtocolContacts$CSSyncReq$Builder create() {
        ProtocolContacts$CSSyncReq$Builder protocolContacts$CSSyncReq$Builder = new ProtocolContacts$CSSyncReq$Builder();
        protocolContacts$CSSyncReq$Builder.result = new ProtocolContacts$CSSyncReq();
        return protocolContacts$CSSyncReq$Builder;
    }

    protected final ProtocolContacts$CSSyncReq internalGetResult() {
        return this.result;
    }

    public final ProtocolContacts$CSSyncReq$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        // Starts over with a fresh instance, so every has-flag returns to false and every value to
        // its default.
        this.result = new ProtocolContacts$CSSyncReq();
        return this;
    }

    public final ProtocolContacts$CSSyncReq$Builder clone() {
        // The copy gets its own result by merging this one's fields, so later changes to either
        // builder do not reach the other.
        return (ProtocolContacts$CSSyncReq$Builder) create().mergeFrom(this.result);
    }

    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSSyncReq.getDescriptor();
    }

    public final ProtocolContacts$CSSyncReq getDefaultInstanceForType() {
        return ProtocolContacts$CSSyncReq.getDefaultInstance();
    }

    public final boolean isInitialized() {
        return this.result.isInitialized();
    }

    public final ProtocolContacts$CSSyncReq build() {
        // A null result skips isInitialized. buildPartial then raises the already-built
        // IllegalStateException instead of a null dereference.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parse methods. It turns a missing-required-field failure into
     * InvalidProtocolBufferException, the checked type the parse signatures declare.
     */
    final ProtocolContacts$CSSyncReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public final ProtocolContacts$CSSyncReq buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Hands out the instance and drops the reference, so the returned message can no longer be
        // changed through this builder.
        ProtocolContacts$CSSyncReq protocolContacts$CSSyncReq = this.result;
        this.result = null;
        return protocolContacts$CSSyncReq;
    }

    public final boolean hasSkType() {
        return this.result.hasSkType();
    }

    public final int getSkType() {
        return this.result.getSkType();
    }

    /**
     * Setting a value also raises its has-flag. An explicit 0 is therefore still reported as
     * present by hasSkType.
     */
    public final ProtocolContacts$CSSyncReq$Builder setSkType(int i) {
        this.result.hasSkType = true;
        this.result.skType_ = i;
        return this;
    }

    public final ProtocolContacts$CSSyncReq$Builder clearSkType() {
        // Clearing resets both the flag and the value. 0 matches the message's own field default.
        this.result.hasSkType = false;
        this.result.skType_ = 0;
        return this;
    }

    public final boolean hasOpLog() {
        return this.result.hasOpLog();
    }

    public final ByteString getOpLog() {
        return this.result.getOpLog();
    }

    public final ProtocolContacts$CSSyncReq$Builder setOpLog(ByteString byteString) {
        // Null is refused for bytes fields. Use clearOpLog to unset the field.
        if (byteString == null) {
            throw new NullPointerException();
        }
        this.result.hasOpLog = true;
        this.result.opLog_ = byteString;
        return this;
    }

    public final ProtocolContacts$CSSyncReq$Builder clearOpLog() {
        this.result.hasOpLog = false;
        // Restores the default instance's value, which starts as ByteString.EMPTY, rather than
        // null.
        this.result.opLog_ = ProtocolContacts$CSSyncReq.getDefaultInstance().getOpLog();
        return this;
    }

    public final boolean hasSyncKey() {
        return this.result.hasSyncKey();
    }

    public final ByteString getSyncKey() {
        return this.result.getSyncKey();
    }

    public final ProtocolContacts$CSSyncReq$Builder setSyncKey(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        this.result.hasSyncKey = true;
        this.result.syncKey_ = byteString;
        return this;
    }

    public final ProtocolContacts$CSSyncReq$Builder clearSyncKey() {
        this.result.hasSyncKey = false;
        this.result.syncKey_ = ProtocolContacts$CSSyncReq.getDefaultInstance().getSyncKey();
        return this;
    }

    public final boolean hasResourceID() {
        return this.result.hasResourceID();
    }

    public final long getResourceID() {
        return this.result.getResourceID();
    }

    public final ProtocolContacts$CSSyncReq$Builder setResourceID(long j) {
        this.result.hasResourceID = true;
        this.result.resourceID_ = j;
        return this;
    }

    public final ProtocolContacts$CSSyncReq$Builder clearResourceID() {
        this.result.hasResourceID = false;
        this.result.resourceID_ = 0;
        return this;
    }

    public final boolean hasPackSeq() {
        return this.result.hasPackSeq();
    }

    public final int getPackSeq() {
        return this.result.getPackSeq();
    }

    public final ProtocolContacts$CSSyncReq$Builder setPackSeq(int i) {
        this.result.hasPackSeq = true;
        this.result.packSeq_ = i;
        return this;
    }

    public final ProtocolContacts$CSSyncReq$Builder clearPackSeq() {
        this.result.hasPackSeq = false;
        this.result.packSeq_ = 0;
        return this;
    }

    public final boolean hasPackNum() {
        return this.result.hasPackNum();
    }

    public final int getPackNum() {
        return this.result.getPackNum();
    }

    public final ProtocolContacts$CSSyncReq$Builder setPackNum(int i) {
        this.result.hasPackNum = true;
        this.result.packNum_ = i;
        return this;
    }

    public final ProtocolContacts$CSSyncReq$Builder clearPackNum() {
        this.result.hasPackNum = false;
        this.result.packNum_ = 0;
        return this;
    }
}
