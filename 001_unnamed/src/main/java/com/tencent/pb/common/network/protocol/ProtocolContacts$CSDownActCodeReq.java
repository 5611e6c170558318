package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with three optional fields. Each field has a has-flag kept apart from its value, so an
 * unset field still reads as its default and never as null.
 */
public final class ProtocolContacts$CSDownActCodeReq extends GeneratedMessage {
    /**
     * Field numbers are the wire tags. Changing one stops this message matching peers that encode
     * with the same schema.
     */
    public static final int AREA_FIELD_NUMBER = 2;
    public static final int INFO_FIELD_NUMBER = 3;
    public static final int MID_FIELD_NUMBER = 1;
    /**
     * Built through the no-init constructor, so info_ stays unassigned until the static block
     * below has run.
     */
    private static final ProtocolContacts$CSDownActCodeReq defaultInstance = new ProtocolContacts$CSDownActCodeReq(true);
    boolean hasArea;
    boolean hasInfo;
    boolean hasMid;
    ProtocolContacts$DeviceInfo info_;
    String mid_;
    String area_;

    static {
        // Must come before initFields(): the nested DeviceInfo default is read only after
        // ProtocolContacts has been forced to initialise.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSDownActCodeReq() {
        this.mid_ = "";
        this.area_ = "";
        initFields();
    }

    /**
     * Leaves info_ null. Only the default instance is made this way, and the static block fills
     * info_ in.
     */
    private ProtocolContacts$CSDownActCodeReq(boolean noInit) {
        this.mid_ = "";
        this.area_ = "";
    }

    public static ProtocolContacts$CSDownActCodeReq getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ProtocolContacts$CSDownActCodeReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSDownActCodeReq_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSDownActCodeReq_fieldAccessorTable;
    }

    public boolean hasMid() {
        return this.hasMid;
    }

    public String getMid() {
        return this.mid_;
    }

    public boolean hasArea() {
        return this.hasArea;
    }

    public String getArea() {
        return this.area_;
    }

    public boolean hasInfo() {
        return this.hasInfo;
    }

    public ProtocolContacts$DeviceInfo getInfo() {
        return this.info_;
    }

    private void initFields() {
        this.info_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parse variant merges into a fresh builder and then calls buildParsed(), so a
        // message missing required fields fails as InvalidProtocolBufferException.
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$CSDownActCodeReq$Builder builder = newBuilder();
        // Returns null when mergeDelimitedFrom reports the stream ended before a message began, so
        // a caller reading a sequence can stop on null.
        return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSDownActCodeReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$CSDownActCodeReq$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeReq$Builder newBuilder() {
        return ProtocolContacts$CSDownActCodeReq$Builder.create();
    }

    @Override
    public ProtocolContacts$CSDownActCodeReq$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$CSDownActCodeReq$Builder newBuilder(ProtocolContacts$CSDownActCodeReq prototype) {
        // Starts a new builder and merges the prototype's set fields into it. toBuilder() relies
        // on this, so the message it is called on is left untouched.
        return (ProtocolContacts$CSDownActCodeReq$Builder) newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtocolContacts$CSDownActCodeReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
