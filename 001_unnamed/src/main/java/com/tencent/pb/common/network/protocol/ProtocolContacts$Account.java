package com.tencent.pb.common.network.protocol;

import com.google.protobuf.GeneratedMessage;

/**
 * Message with three optional fields. Its builder writes the package-private fields directly and
 * stops touching them once the message is built.
 */
public final class ProtocolContacts$Account extends
      GeneratedMessage {
    // Use ProtocolContacts$Account.newBuilder() to construct.
    ProtocolContacts$Account() {
      initFields();
    }
    /**
     * Leaves out initFields so the static block can create the default instance before
     * ProtocolContacts is forced to initialise.
     */
    private ProtocolContacts$Account(boolean noInit) {}

    /**
     * One shared instance. Parsing, clearing and default lookups all go back to this object.
     */
    private static final ProtocolContacts$Account defaultInstance;
    public static ProtocolContacts$Account getDefaultInstance() {
      return defaultInstance;
    }

    public ProtocolContacts$Account getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.tencent.pb.common.network.protocol.ProtocolContacts.internal_static_qqcontacts_Account_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.tencent.pb.common.network.protocol.ProtocolContacts.internal_static_qqcontacts_Account_fieldAccessorTable;
    }

    // optional int32 type = 1;
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Presence is kept apart from the value, so a type explicitly set to 0 can be told apart from
     * one never set.
     */
    boolean hasType;
    int type_ = 0;
    public boolean hasType() { return hasType; }
    public int getType() { return type_; }

    // optional string id = 2;
    public static final int ID_FIELD_NUMBER = 2;
    boolean hasId;
    String id_ = "";
    public boolean hasId() { return hasId; }
    public String getId() { return id_; }

    // optional string area = 3;
    public static final int AREA_FIELD_NUMBER = 3;
    boolean hasArea;
    String area_ = "";
    public boolean hasArea() { return hasArea; }
    public String getArea() { return area_; }

    /**
     * No field here needs a default object, so this is empty. It is kept so the constructor and
     * the static block share one init step.
     */
    private void initFields() {
    }
    public static ProtocolContacts$Account parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parseFrom overload ends in buildParsed, so an uninitialized result comes back as
      // InvalidProtocolBufferException.
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static ProtocolContacts$Account parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static ProtocolContacts$Account parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static ProtocolContacts$Account parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static ProtocolContacts$Account parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static ProtocolContacts$Account parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    public static ProtocolContacts$Account parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      ProtocolContacts$Account$Builder builder = newBuilder();
      // mergeDelimitedFrom returns false when the stream ends before a message starts. Null then
      // means no more messages, not an error.
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static ProtocolContacts$Account parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      ProtocolContacts$Account$Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static ProtocolContacts$Account parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static ProtocolContacts$Account parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((ProtocolContacts$Account$Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }

    public static ProtocolContacts$Account$Builder newBuilder() { return ProtocolContacts$Account$Builder.create(); }
    public ProtocolContacts$Account$Builder newBuilderForType() { return newBuilder(); }
    public static ProtocolContacts$Account$Builder newBuilder(com.tencent.pb.common.network.protocol.ProtocolContacts$Account prototype) {
      // Copies the prototype's fields into a new builder. The prototype itself is left unchanged.
      return (ProtocolContacts$Account$Builder) newBuilder().mergeFrom(prototype);
    }
    public ProtocolContacts$Account$Builder toBuilder() { return newBuilder(this); }

    static {
      // The order matters. The instance is created without initFields, ProtocolContacts is then
      // forced to load, and only after that are the fields initialised.
      defaultInstance = new ProtocolContacts$Account(true);
      com.tencent.pb.common.network.protocol.ProtocolContacts.internalForceInit();
      defaultInstance.initFields();
    }
  }
