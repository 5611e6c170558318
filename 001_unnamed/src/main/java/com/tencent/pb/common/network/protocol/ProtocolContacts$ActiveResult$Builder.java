package com.tencent.pb.common.network.protocol;

public final class ProtocolContacts$ActiveResult$Builder extends
      com.google.protobuf.GeneratedMessage.Builder {
    // Construct using com.tencent.pb.common.network.protocol.ProtocolContacts$ActiveResult.newBuilder()
    private ProtocolContacts$ActiveResult$Builder() {}

    /**
     * The message being filled in. It is set to null by buildPartial, after which every accessor
     * on this builder fails.
     */
    private ProtocolContacts$ActiveResult result;

    static ProtocolContacts$ActiveResult$Builder create() {
      ProtocolContacts$ActiveResult$Builder builder = new ProtocolContacts$ActiveResult$Builder();
      builder.result = new ProtocolContacts$ActiveResult();
      return builder;
    }

    protected ProtocolContacts$ActiveResult internalGetResult() {
      return result;
    }

    public ProtocolContacts$ActiveResult$Builder clear() {
      if (result == null) {
        throw new IllegalStateException(
          "Cannot call clear() after build().");
      }
      result = new ProtocolContacts$ActiveResult();
      return this;
    }

    public ProtocolContacts$ActiveResult$Builder clone() {
      return (ProtocolContacts$ActiveResult$Builder) create().mergeFrom(result);
    }

    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return ProtocolContacts$ActiveResult.getDescriptor();
    }

    public ProtocolContacts$ActiveResult getDefaultInstanceForType() {
      return ProtocolContacts$ActiveResult.getDefaultInstance();
    }

    public boolean isInitialized() {
      return result.isInitialized();
    }
    public ProtocolContacts$ActiveResult build() {
      if (result != null && !isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return buildPartial();
    }

    final ProtocolContacts$ActiveResult buildParsed()
        throws com.google.protobuf.InvalidProtocolBufferException {
      if (!isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return buildPartial();
    }

    public ProtocolContacts$ActiveResult buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      // info_ starts as the shared immutable empty list, and only a list the builder replaced is
      // wrapped. The built message then cannot be changed through info_.
      if (result.info_ != java.util.Collections.EMPTY_LIST) {
        result.info_ =
          java.util.Collections.unmodifiableList(result.info_);
      }
      ProtocolContacts$ActiveResult returnMe = result;
      // Ownership passes to the caller here. Any further use of this builder throws.
      result = null;
      return returnMe;
    }

    // optional int32 uuid = 1;
    public boolean hasUuid() {
      return result.hasUuid();
    }
    public int getUuid() {
      return result.getUuid();
    }
    public ProtocolContacts$ActiveResult$Builder setUuid(int value) {
      result.hasUuid = true;
      result.uuid_ = value;
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder clearUuid() {
      result.hasUuid = false;
      result.uuid_ = 0;
      return this;
    }

    // optional string sessionKey = 2;
    public boolean hasSessionKey() {
      return result.hasSessionKey();
    }
    public String getSessionKey() {
      return result.getSessionKey();
    }
    public ProtocolContacts$ActiveResult$Builder setSessionKey(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasSessionKey = true;
      result.sessionKey_ = value;
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder clearSessionKey() {
      result.hasSessionKey = false;
      result.sessionKey_ = ProtocolContacts$ActiveResult.getDefaultInstance().getSessionKey();
      return this;
    }

    // optional .qqcontacts.IdList list = 3;
    public boolean hasList() {
      return result.hasList();
    }
    public ProtocolContacts$IdList getList() {
      return result.getList();
    }
    public ProtocolContacts$ActiveResult$Builder setList(ProtocolContacts$IdList value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasList = true;
      result.list_ = value;
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder setList(
        com.tencent.pb.common.network.protocol.ProtocolContacts$IdList$Builder builderForValue) {
      // The sub-builder is built right away, so later edits to it do not reach this field. Its
      // build() throws if the value is uninitialized.
      result.hasList = true;
      result.list_ = builderForValue.build();
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder mergeList(ProtocolContacts$IdList value) {
      // Fields are merged only into a list already set and not the shared default. The identity
      // test works because the default is a single object. Otherwise value is stored as given.
      if (result.hasList() &&
          result.list_ !=
            ProtocolContacts$IdList.getDefaultInstance()) {
        result.list_ =
          ((ProtocolContacts$IdList$Builder) ProtocolContacts$IdList.newBuilder(result.list_).mergeFrom(value)).buildPartial();
      } else {
        result.list_ = value;
      }
      result.hasList = true;
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder clearList() {
      result.hasList = false;
      result.list_ = ProtocolContacts$IdList.getDefaultInstance();
      return this;
    }

    // repeated .qqcontacts.ConfItem info = 4;
    public java.util.List getInfoList() {
      // Wrapped so callers cannot change the builder's list through the returned view.
      return java.util.Collections.unmodifiableList(result.info_);
    }
    public int getInfoCount() {
      return result.getInfoCount();
    }
    public ProtocolContacts$ConfItem getInfo(int index) {
      return result.getInfo(index);
    }
    public ProtocolContacts$ActiveResult$Builder setInfo(int index, ProtocolContacts$ConfItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Only replaces an existing element. On the shared empty list, or with an index outside
      // 0..count-1, it throws.
      result.info_.set(index, value);
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder setInfo(int index, com.tencent.pb.common.network.protocol.ProtocolContacts$ConfItem$Builder builderForValue) {
      result.info_.set(index, builderForValue.build());
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder addInfo(ProtocolContacts$ConfItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The empty list may be the shared immutable one, so it is swapped for an ArrayList before
      // the first add. A list that is merely empty gets replaced too, which loses nothing.
      if (result.info_.isEmpty()) {
        result.info_ = new java.util.ArrayList();
      }
      result.info_.add(value);
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder addInfo(com.tencent.pb.common.network.protocol.ProtocolContacts$ConfItem$Builder builderForValue) {
      // Same swap as in addInfo(value). This overload does not check for null;
      // builderForValue.build() supplies the element.
      if (result.info_.isEmpty()) {
        result.info_ = new java.util.ArrayList();
      }
      result.info_.add(builderForValue.build());
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder addAllInfo(
        Iterable values) {
      // The target must be mutable before the library addAll copies the values into it.
      if (result.info_.isEmpty()) {
        result.info_ = new java.util.ArrayList();
      }
      com.google.protobuf.GeneratedMessage.Builder.addAll(values, result.info_);
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder clearInfo() {
      // Goes back to the shared immutable empty list, so the next add allocates a new ArrayList.
      result.info_ = java.util.Collections.emptyList();
      return this;
    }

    // optional int32 isFirst = 5;
    public boolean hasIsFirst() {
      return result.hasIsFirst();
    }
    public int getIsFirst() {
      return result.getIsFirst();
    }
    public ProtocolContacts$ActiveResult$Builder setIsFirst(int value) {
      // Flag and value are set together, so setIsFirst(0) still reads as present.
      result.hasIsFirst = true;
      result.isFirst_ = value;
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder clearIsFirst() {
      result.hasIsFirst = false;
      result.isFirst_ = 0;
      return this;
    }

    // optional string rKey = 6;
    public boolean hasRKey() {
      return result.hasRKey();
    }
    public String getRKey() {
      return result.getRKey();
    }
    public ProtocolContacts$ActiveResult$Builder setRKey(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasRKey = true;
      result.rKey_ = value;
      return this;
    }
    public ProtocolContacts$ActiveResult$Builder clearRKey() {
      result.hasRKey = false;
      result.rKey_ = ProtocolContacts$ActiveResult.getDefaultInstance().getRKey();
      return this;
    }
  }
