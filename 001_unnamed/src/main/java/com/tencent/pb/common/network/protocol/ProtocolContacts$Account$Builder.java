package com.tencent.pb.common.network.protocol;

import com.google.protobuf.GeneratedMessage;

public final class ProtocolContacts$Account$Builder extends GeneratedMessage.Builder {
    // Construct using com.tencent.pb.common.network.protocol.ProtocolContacts$Account.newBuilder()
    private ProtocolContacts$Account$Builder() {}

    /**
     * The message being filled in. buildPartial sets it to null when it hands the message out, and
     * every accessor after that fails.
     */
    private ProtocolContacts$Account result;

    static ProtocolContacts$Account$Builder create() {
      ProtocolContacts$Account$Builder builder = new ProtocolContacts$Account$Builder();
      builder.result = new ProtocolContacts$Account();
      return builder;
    }

    protected ProtocolContacts$Account internalGetResult() {
      return result;
    }

    public ProtocolContacts$Account$Builder clear() {
      if (result == null) {
        throw new IllegalStateException(
          "Cannot call clear() after build().");
      }
      result = new ProtocolContacts$Account();
      return this;
    }

    public ProtocolContacts$Account$Builder clone() {
      // Copies the current fields into a new builder's own message, so later setter calls on
      // either builder do not affect the other.
      return (ProtocolContacts$Account$Builder) create().mergeFrom(result);
    }

    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.tencent.pb.common.network.protocol.ProtocolContacts$Account.getDescriptor();
    }

    public com.tencent.pb.common.network.protocol.ProtocolContacts$Account getDefaultInstanceForType() {
      return com.tencent.pb.common.network.protocol.ProtocolContacts$Account.getDefaultInstance();
    }

    public boolean isInitialized() {
      return result.isInitialized();
    }
    public com.tencent.pb.common.network.protocol.ProtocolContacts$Account build() {
      // The null check sends a second build() on to buildPartial, which reports reuse as
      // IllegalStateException instead of failing inside isInitialized.
      if (result != null && !isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return buildPartial();
    }

    final com.tencent.pb.common.network.protocol.ProtocolContacts$Account buildParsed()
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parse path: an uninitialized message is reported as the checked
      // InvalidProtocolBufferException, not the unchecked exception that build() throws.
      if (!isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return buildPartial();
    }

    public com.tencent.pb.common.network.protocol.ProtocolContacts$Account buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      com.tencent.pb.common.network.protocol.ProtocolContacts$Account returnMe = result;
      // Dropping the reference hands the message to the caller, so this builder cannot change it
      // after it is returned.
      result = null;
      return returnMe;
    }

    // optional int32 type = 1;
    public boolean hasType() {
      return result.hasType();
    }
    public int getType() {
      return result.getType();
    }
    public ProtocolContacts$Account$Builder setType(int value) {
      // The flag and the value are set together, so setType(0) still makes hasType() true.
      result.hasType = true;
      result.type_ = value;
      return this;
    }
    public ProtocolContacts$Account$Builder clearType() {
      result.hasType = false;
      result.type_ = 0;
      return this;
    }

    // optional string id = 2;
    public boolean hasId() {
      return result.hasId();
    }
    public String getId() {
      return result.getId();
    }
    public ProtocolContacts$Account$Builder setId(String value) {
      // Nulls are rejected here, so id_ is only ever a string; clearId is the way to unset it.
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasId = true;
      result.id_ = value;
      return this;
    }
    public ProtocolContacts$Account$Builder clearId() {
      result.hasId = false;
      // Unsetting restores the default instance's value rather than null, so getId() keeps
      // returning a string.
      result.id_ = ProtocolContacts$Account.getDefaultInstance().getId();
      return this;
    }

    // optional string area = 3;
    public boolean hasArea() {
      return result.hasArea();
    }
    public String getArea() {
      return result.getArea();
    }
    public ProtocolContacts$Account$Builder setArea(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasArea = true;
      result.area_ = value;
      return this;
    }
    public ProtocolContacts$Account$Builder clearArea() {
      result.hasArea = false;
      result.area_ = ProtocolContacts$Account.getDefaultInstance().getArea();
      return this;
    }
  }
