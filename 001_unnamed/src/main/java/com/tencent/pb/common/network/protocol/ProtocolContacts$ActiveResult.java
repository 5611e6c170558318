package com.tencent.pb.common.network.protocol;

/**
 * Response message with optional scalar fields, an optional IdList and a repeated ConfItem list.
 * The builder fills its package-private fields.
 */
public final class ProtocolContacts$ActiveResult extends
      com.google.protobuf.GeneratedMessage {
    // Use ProtocolContacts$ActiveResult.newBuilder() to construct.
    ProtocolContacts$ActiveResult() {
      initFields();
    }
    /**
     * Leaves out initFields so the static default instance can exist before ProtocolContacts is
     * forced to load.
     */
    private ProtocolContacts$ActiveResult(boolean noInit) {}

    private static final ProtocolContacts$ActiveResult defaultInstance;
    public static ProtocolContacts$ActiveResult getDefaultInstance() {
      return defaultInstance;
    }

    public ProtocolContacts$ActiveResult getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return ProtocolContacts.internal_static_qqcontacts_ActiveResult_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ProtocolContacts.internal_static_qqcontacts_ActiveResult_fieldAccessorTable;
    }

    // optional int32 uuid = 1;
    public static final int UUID_FIELD_NUMBER = 1;
    boolean hasUuid;
    int uuid_ = 0;
    public boolean hasUuid() { return hasUuid; }
    public int getUuid() { return uuid_; }

    // optional string sessionKey = 2;
    public static final int SESSIONKEY_FIELD_NUMBER = 2;
    boolean hasSessionKey;
    String sessionKey_ = "";
    public boolean hasSessionKey() { return hasSessionKey; }
    public String getSessionKey() { return sessionKey_; }

    // optional .qqcontacts.IdList list = 3;
    public static final int LIST_FIELD_NUMBER = 3;
    boolean hasList;
    /**
     * initFields sets this to the IdList default instance, so getList() on an unset field returns
     * that object rather than null.
     */
    ProtocolContacts$IdList list_;
    public boolean hasList() { return hasList; }
    public ProtocolContacts$IdList getList() { return list_; }

    // repeated .qqcontacts.ConfItem info = 4;
    public static final int INFO_FIELD_NUMBER = 4;
    /**
     * Starts as the shared immutable empty list. The builder swaps in an ArrayList on the first
     * add and wraps it as unmodifiable when building.
     */
    java.util.List info_ =
      java.util.Collections.emptyList();
    public java.util.List getInfoList() {
      // Returned as stored: on a built message this is either the unmodifiable wrapper or the
      // immutable empty list.
      return info_;
    }
    public int getInfoCount() { return info_.size(); }
    public ProtocolContacts$ConfItem getInfo(int index) {
      // The list is raw, so elements are cast. An index outside 0..count-1 throws.
      return (ProtocolContacts$ConfItem) info_.get(index);
    }

    // optional int32 isFirst = 5;
    public static final int ISFIRST_FIELD_NUMBER = 5;
    boolean hasIsFirst;
    int isFirst_ = 0;
    public boolean hasIsFirst() { return hasIsFirst; }
    public int getIsFirst() { return isFirst_; }

    // optional string rKey = 6;
    public static final int RKEY_FIELD_NUMBER = 6;
    boolean hasRKey;
    String rKey_ = "";
    public boolean hasRKey() { return hasRKey; }
    public String getRKey() { return rKey_; }

    /**
     * Depends on IdList's default instance, which is why the static default runs this only after
     * ProtocolContacts is forced to load.
     */
    private void initFields() {
      list_ = ProtocolContacts$IdList.getDefaultInstance();
    }
    public static ProtocolContacts$ActiveResult parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // All parse overloads end in buildParsed, so an uninitialized result comes back as
      // InvalidProtocolBufferException.
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static ProtocolContacts$ActiveResult parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static ProtocolContacts$ActiveResult parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static ProtocolContacts$ActiveResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static ProtocolContacts$ActiveResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static ProtocolContacts$ActiveResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    public static ProtocolContacts$ActiveResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      ProtocolContacts$ActiveResult$Builder builder = newBuilder();
      // False means the stream ended before any message began, so null signals the end rather than
      // an error.
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static ProtocolContacts$ActiveResult parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      ProtocolContacts$ActiveResult$Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static ProtocolContacts$ActiveResult parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static ProtocolContacts$ActiveResult parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }

    public static ProtocolContacts$ActiveResult$Builder newBuilder() { return ProtocolContacts$ActiveResult$Builder.create(); }
    public ProtocolContacts$ActiveResult$Builder newBuilderForType() { return newBuilder(); }
    public static ProtocolContacts$ActiveResult$Builder newBuilder(ProtocolContacts$ActiveResult prototype) {
      // Copies the prototype into a new builder. The prototype is not modified.
      return (ProtocolContacts$ActiveResult$Builder) newBuilder().mergeFrom(prototype);
    }
    public ProtocolContacts$ActiveResult$Builder toBuilder() { return newBuilder(this); }

    static {
      // The order matters. The instance is created first, then ProtocolContacts is forced to load,
      // and only then does initFields set list_ to IdList's default.
      defaultInstance = new ProtocolContacts$ActiveResult(true);
      ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
    }
  }
