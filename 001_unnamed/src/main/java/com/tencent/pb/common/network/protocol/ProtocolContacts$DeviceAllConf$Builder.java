package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for DeviceAllConf. It owns a single result instance, which buildPartial hands out and
 * then drops, so one builder yields at most one message.
 */
public final class ProtocolContacts$DeviceAllConf$Builder extends GeneratedMessage.Builder
{
    private ProtocolContacts$DeviceAllConf result;
    
    
    private ProtocolContacts$DeviceAllConf$Builder() {
        super();
    }
    
    static ProtocolContacts$DeviceAllConf$Builder create() {
        final ProtocolContacts$DeviceAllConf$Builder builder = new ProtocolContacts$DeviceAllConf$Builder();
        // create is the only path that sets result; the private constructor leaves it null.
        builder.result = new ProtocolContacts$DeviceAllConf();
        return builder;
    }
    
    @Override
    protected ProtocolContacts$DeviceAllConf internalGetResult() {
        return this.result;
    }
    
    @Override
    public ProtocolContacts$DeviceAllConf$Builder clear() {
        // result is null only after a build, and the builder cannot be reused after that.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$DeviceAllConf();
        return this;
    }
    
    @Override
    public ProtocolContacts$DeviceAllConf$Builder clone() {
        return (ProtocolContacts$DeviceAllConf$Builder) create().mergeFrom(this.result);
    }
    
    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$DeviceAllConf.getDescriptor();
    }
    
    @Override
    public ProtocolContacts$DeviceAllConf getDefaultInstanceForType() {
        return ProtocolContacts$DeviceAllConf.getDefaultInstance();
    }
    
    @Override
    public boolean isInitialized() {
        return this.result.isInitialized();
    }
    
    @Override
    public ProtocolContacts$DeviceAllConf build() {
        // When result is null, this skips the initialization check and buildPartial throws
        // IllegalStateException.
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }
    
    final ProtocolContacts$DeviceAllConf buildParsed() throws InvalidProtocolBufferException {
        // Used on the parse path. Missing required fields surface as the checked
        // InvalidProtocolBufferException instead of the unchecked exception from build.
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }
    
    @Override
    public ProtocolContacts$DeviceAllConf buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The shared empty list cannot be modified already. Only a list this builder allocated
        // gets wrapped, so the built message's list cannot be changed through it.
        if (this.result.devCallScreenList_ != Collections.EMPTY_LIST) {
            this.result.devCallScreenList_ = Collections.unmodifiableList(this.result.devCallScreenList_);
        }
        final ProtocolContacts$DeviceAllConf result = this.result;
        // Dropping result means later calls on this builder fail instead of changing the built
        // message.
        this.result = null;
        return result;
    }
    
    public List getDevCallScreenListList() {
        return Collections.unmodifiableList(this.result.devCallScreenList_);
    }
    
    public int getDevCallScreenListCount() {
        return this.result.getDevCallScreenListCount();
    }
    
    public ProtocolContacts$DeviceCallScreen getDevCallScreenList(final int n) {
        return this.result.getDevCallScreenList(n);
    }
    
    public ProtocolContacts$DeviceAllConf$Builder setDevCallScreenList(final int n, final ProtocolContacts$DeviceCallScreen screen) {
        if (screen == null) {
            throw new NullPointerException();
        }
        // Throws when n is not below the current count, including on the initial shared empty
        // list.
        this.result.devCallScreenList_.set(n, screen);
        return this;
    }
    
    public ProtocolContacts$DeviceAllConf$Builder setDevCallScreenList(final int n, final ProtocolContacts$DeviceCallScreen$Builder builder) {
        // builder.build() throws if the nested message lacks required fields, and it uses up that
        // builder.
        this.result.devCallScreenList_.set(n, builder.build());
        return this;
    }
    
    public ProtocolContacts$DeviceAllConf$Builder addDevCallScreenList(final ProtocolContacts$DeviceCallScreen screen) {
        if (screen == null) {
            throw new NullPointerException();
        }
        // The list starts as the shared immutable empty list, so it is swapped for a new ArrayList
        // before the first add. Swapping an empty list this builder allocated loses nothing.
        if (this.result.devCallScreenList_.isEmpty()) {
            this.result.devCallScreenList_ = new ArrayList<ProtocolContacts$DeviceCallScreen>();
        }
        this.result.devCallScreenList_.add(screen);
        return this;
    }
    
    public ProtocolContacts$DeviceAllConf$Builder addDevCallScreenList(final ProtocolContacts$DeviceCallScreen$Builder builder) {
        if (this.result.devCallScreenList_.isEmpty()) {
            this.result.devCallScreenList_ = new ArrayList<ProtocolContacts$DeviceCallScreen>();
        }
        this.result.devCallScreenList_.add(builder.build());
        return this;
    }
    
    public ProtocolContacts$DeviceAllConf$Builder addAllDevCallScreenList(final Iterable iterable) {
        if (this.result.devCallScreenList_.isEmpty()) {
            this.result.devCallScreenList_ = new ArrayList<ProtocolContacts$DeviceCallScreen>();
        }
        addAll(iterable, this.result.devCallScreenList_);
        return this;
    }
    
    public ProtocolContacts$DeviceAllConf$Builder clearDevCallScreenList() {
        // Resets to the shared immutable empty list; the next add allocates a fresh one.
        this.result.devCallScreenList_ = Collections.emptyList();
        return this;
    }
}
