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
 * Same fields and tags as CSDownActCodeReq under its own descriptor. Presence is tracked by the
 * has-flags, while values fall back to defaults.
 */
public final class ProtocolContacts$CSDownActCodeV2Req extends GeneratedMessage {
    public static final int AREA_FIELD_NUMBER = 2;
    public static final int INFO_FIELD_NUMBER = 3;
    public static final int MID_FIELD_NUMBER = 1;
    /**
     * Created without initFields() so that DeviceInfo is not touched while this class's static
     * fields are still being set up.
     */
    private static final ProtocolContacts$CSDownActCodeV2Req defaultInstance = new ProtocolContacts$CSDownActCodeV2Req(true);
    boolean hasArea;
    boolean hasInfo;
    boolean hasMid;
    /**
     * Non-null for every instance once construction or the static block has finished. The
     * builder's clearInfo() restores the default rather than null.
     */
    ProtocolContacts$DeviceInfo info_;
    String mid_;
    String area_;

    static {
        // Order matters: ProtocolContacts is forced to initialise first, then the default instance
        // gets its DeviceInfo default.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSDownActCodeV2Req() {
        this.mid_ = "";
        this.area_ = "";
        // The public-path constructor fills info_ immediately, so builders never start from a null
        // nested message.
        initFields();
    }

    private ProtocolContacts$CSDownActCodeV2Req(boolean noInit) {
        this.mid_ = "";
        this.area_ = "";
    }

    public static ProtocolContacts$CSDownActCodeV2Req getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSDownActCodeV2Req_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSDownActCodeV2Req_fieldAccessorTable;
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

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Parsing goes through a new builder and buildParsed(). Missing required fields become
        // InvalidProtocolBufferException, and a failed parse leaves no partial message behind.
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$CSDownActCodeV2Req$Builder builder = newBuilder();
        // A false result from mergeDelimitedFrom means no message was present, and the method
        // returns null instead of an empty message.
        return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$CSDownActCodeV2Req$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSDownActCodeV2Req$Builder newBuilder() {
        return ProtocolContacts$CSDownActCodeV2Req$Builder.create();
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$CSDownActCodeV2Req$Builder newBuilder(ProtocolContacts$CSDownActCodeV2Req prototype) {
        // The returned builder owns a new result merged from the prototype, so edits through it
        // never reach the prototype.
        return (ProtocolContacts$CSDownActCodeV2Req$Builder) newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req$Builder toBuilder() {
        return newBuilder(this);
    }
}
