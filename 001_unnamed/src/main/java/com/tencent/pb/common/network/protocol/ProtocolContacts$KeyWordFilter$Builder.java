package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * expression_ starts as the shared immutable empty list. The add methods replace it with a private
 * ArrayList before writing, because the shared list cannot take elements.
 */
public final class ProtocolContacts$KeyWordFilter$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$KeyWordFilter result;

    private ProtocolContacts$KeyWordFilter$Builder() {
    }

    static ProtocolContacts$KeyWordFilter$Builder create() {
        ProtocolContacts$KeyWordFilter$Builder builder = new ProtocolContacts$KeyWordFilter$Builder();
        builder.result = new ProtocolContacts$KeyWordFilter();
        return builder;
    }

    protected ProtocolContacts$KeyWordFilter internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$KeyWordFilter$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$KeyWordFilter();
        return this;
    }

    public ProtocolContacts$KeyWordFilter$Builder clone() {
        return (ProtocolContacts$KeyWordFilter$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$KeyWordFilter.getDescriptor();
    }

    public ProtocolContacts$KeyWordFilter getDefaultInstanceForType() {
        return ProtocolContacts$KeyWordFilter.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$KeyWordFilter build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Called after parsing, so a message that is not initialized surfaces as
     * InvalidProtocolBufferException.
     */
    final ProtocolContacts$KeyWordFilter buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$KeyWordFilter buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The built message receives an unmodifiable wrapper, so its list cannot be changed. The
        // shared empty list is already immutable and stays as is.
        if (this.result.expression_ != Collections.emptyList()) {
            this.result.expression_ = Collections.unmodifiableList(this.result.expression_);
        }
        ProtocolContacts$KeyWordFilter returnMe = this.result;
        // Dropping the reference stops this builder from changing the message it just returned.
        // Later calls fail.
        this.result = null;
        return returnMe;
    }

    public List getExpressionList() {
        // Read-only view, so changes go through the setters and add methods.
        return Collections.unmodifiableList(this.result.expression_);
    }

    public int getExpressionCount() {
        return this.result.getExpressionCount();
    }

    public String getExpression(int index) {
        return this.result.getExpression(index);
    }

    public ProtocolContacts$KeyWordFilter$Builder setExpression(int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The index must already exist (0 to count minus 1). On a new or cleared builder the list
        // is the immutable empty one, so this fails.
        this.result.expression_.set(index, value);
        return this;
    }

    public ProtocolContacts$KeyWordFilter$Builder addExpression(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Any empty list is replaced, including an empty ArrayList; this costs only an allocation.
        if (this.result.expression_.isEmpty()) {
            this.result.expression_ = new ArrayList();
        }
        this.result.expression_.add(value);
        return this;
    }

    public ProtocolContacts$KeyWordFilter$Builder addAllExpression(Iterable values) {
        if (this.result.expression_.isEmpty()) {
            this.result.expression_ = new ArrayList();
        }
        addAll(values, this.result.expression_);
        return this;
    }

    public ProtocolContacts$KeyWordFilter$Builder clearExpression() {
        // Clearing swaps in the shared empty list rather than emptying the old list. Views handed
        // out earlier keep showing the old strings.
        this.result.expression_ = Collections.emptyList();
        return this;
    }
}
