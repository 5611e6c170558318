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
 * Phone entry with infoType (field 1), phoneNum (2), pubPhone (3) and evilPhone (4). Fields and
 * has-flags are package-private and are written only through the builder.
 */
public final class ProtocolContacts$PhoneInfoItem extends GeneratedMessage {
    public static final int EVILPHONE_FIELD_NUMBER = 4;
    public static final int INFOTYPE_FIELD_NUMBER = 1;
    public static final int PHONENUM_FIELD_NUMBER = 2;
    public static final int PUBPHONE_FIELD_NUMBER = 3;
    /**
     * Created without initFields. The static block fills in its sub-message fields after
     * ProtocolContacts has been forced to initialise.
     */
    private static final ProtocolContacts$PhoneInfoItem defaultInstance = new ProtocolContacts$PhoneInfoItem(true);
    ProtocolContacts$EvilPhoneItem evilPhone_;
    boolean hasEvilPhone;
    boolean hasInfoType;
    boolean hasPhoneNum;
    boolean hasPubPhone;
    ProtocolContacts$PublicPhoneItem pubPhone_;
    int infoType_ = 0;
    String phoneNum_ = "";

    static {
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Used by the builder's create and clear. initFields makes unset sub-message getters return
     * default instances instead of null.
     */
    ProtocolContacts$PhoneInfoItem() {
        initFields();
    }

    private ProtocolContacts$PhoneInfoItem(boolean noInit) {
    }

    public static ProtocolContacts$PhoneInfoItem getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$PhoneInfoItem getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_PhoneInfoItem_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_PhoneInfoItem_fieldAccessorTable;
    }

    /**
     * getInfoType returns 0 both when unset and when set to 0. Only this flag tells the two apart.
     */
    public boolean hasInfoType() {
        return this.hasInfoType;
    }

    public int getInfoType() {
        return this.infoType_;
    }

    public boolean hasPhoneNum() {
        return this.hasPhoneNum;
    }

    public String getPhoneNum() {
        return this.phoneNum_;
    }

    public boolean hasPubPhone() {
        return this.hasPubPhone;
    }

    public ProtocolContacts$PublicPhoneItem getPubPhone() {
        return this.pubPhone_;
    }

    public boolean hasEvilPhone() {
        return this.hasEvilPhone;
    }

    public ProtocolContacts$EvilPhoneItem getEvilPhone() {
        return this.evilPhone_;
    }

    /**
     * These default instances are what the builder's merge methods compare against by identity.
     */
    private void initFields() {
        this.pubPhone_ = ProtocolContacts$PublicPhoneItem.getDefaultInstance();
        this.evilPhone_ = ProtocolContacts$EvilPhoneItem.getDefaultInstance();
    }

    /**
     * Parsing goes through buildParsed, so missing required fields raise
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$PhoneInfoItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$PhoneInfoItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$PhoneInfoItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$PhoneInfoItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$PhoneInfoItem parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$PhoneInfoItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null instead of throwing when mergeDelimitedFrom reports that no message was read.
     */
    public static ProtocolContacts$PhoneInfoItem parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$PhoneInfoItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$PhoneInfoItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$PhoneInfoItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$PhoneInfoItem parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$PhoneInfoItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$PhoneInfoItem$Builder newBuilder() {
        return ProtocolContacts$PhoneInfoItem$Builder.create();
    }

    public ProtocolContacts$PhoneInfoItem$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts a fresh builder and merges the prototype's fields into it.
     */
    public static ProtocolContacts$PhoneInfoItem$Builder newBuilder(ProtocolContacts$PhoneInfoItem prototype) {
        return (ProtocolContacts$PhoneInfoItem$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$PhoneInfoItem$Builder toBuilder() {
        return newBuilder(this);
    }
}
