package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message holding name, face, a repeated mid list, stamp and uuid. Each single field pairs a
 * has-flag with its value, so stamp 0 with hasStamp false means "absent" and stamp 0 with hasStamp
 * true means "sent as zero".
 */
public final class ProtocolContacts$WebShareFriend extends GeneratedMessage
{
    /**
     * Package-private so that only code in this package creates a fresh, empty result to fill in.
     */
    ProtocolContacts$WebShareFriend()
    {
        name_ = "";
        face_ = "";
        // Starts as the shared immutable empty list, so any write into it throws
        // UnsupportedOperationException until it is replaced by a private list.
        mid_ = Collections.emptyList();
        stamp_ = 0;
        uuid_ = 0;
        initFields();
    }

    /**
     * Used only by the static initializer for the shared default instance. It skips initFields
     * here because the initializer calls it right after.
     */
    private ProtocolContacts$WebShareFriend(final boolean noInit)
    {
        name_ = "";
        face_ = "";
        mid_ = Collections.emptyList();
        stamp_ = 0;
        uuid_ = 0;
    }

    public static ProtocolContacts$WebShareFriend getDefaultInstance()
    {
        return defaultInstance;
    }

    public ProtocolContacts$WebShareFriend getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
        return ProtocolContacts.internal_static_qqcontacts_WebShareFriend_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable()
    {
        return ProtocolContacts.internal_static_qqcontacts_WebShareFriend_fieldAccessorTable;
    }

    public boolean hasName()
    {
        return this.hasName;
    }

    public String getName()
    {
        return this.name_;
    }

    public boolean hasFace()
    {
        return this.hasFace;
    }

    public String getFace()
    {
        return this.face_;
    }

    public List<String> getMidList()
    {
        return this.mid_;
    }

    public int getMidCount()
    {
        return this.mid_.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < getMidCount().
     */
    public String getMid(final int index)
    {
        return this.mid_.get(index);
    }

    public boolean hasStamp()
    {
        return this.hasStamp;
    }

    public int getStamp()
    {
        return this.stamp_;
    }

    public boolean hasUuid()
    {
        return this.hasUuid;
    }

    public int getUuid()
    {
        return this.uuid_;
    }

    private void initFields()
    {
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final ByteString data) throws InvalidProtocolBufferException
    {
        // Parse failures and missing required fields both surface as
        // InvalidProtocolBufferException, not as an unchecked exception.
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final byte[] data) throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final InputStream input) throws IOException
    {
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when the stream ends cleanly before a length prefix, so a caller can loop until
     * null to read a run of delimited messages.
     */
    public static ProtocolContacts$WebShareFriend parseDelimitedFrom(final InputStream input) throws IOException
    {
        final ProtocolContacts$WebShareFriend$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input))
        {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$WebShareFriend parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
    {
        final ProtocolContacts$WebShareFriend$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry))
        {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final CodedInputStream input) throws IOException
    {
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$WebShareFriend parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return ((ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$WebShareFriend$Builder newBuilder()
    {
        return ProtocolContacts$WebShareFriend$Builder.create();
    }

    public ProtocolContacts$WebShareFriend$Builder newBuilderForType()
    {
        return newBuilder();
    }

    public static ProtocolContacts$WebShareFriend$Builder newBuilder(final ProtocolContacts$WebShareFriend prototype)
    {
        return (ProtocolContacts$WebShareFriend$Builder)newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$WebShareFriend$Builder toBuilder()
    {
        return newBuilder(this);
    }
    
    /**
     * These are the wire tags. Renumbering makes data already encoded decode into the wrong
     * fields.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int FACE_FIELD_NUMBER = 2;
    public static final int MID_FIELD_NUMBER = 3;
    public static final int STAMP_FIELD_NUMBER = 4;
    public static final int UUID_FIELD_NUMBER = 5;
    /**
     * Shared by every caller of getDefaultInstance, so it must never be written to.
     */
    private static final ProtocolContacts$WebShareFriend defaultInstance;
    boolean hasName;
    String name_;
    boolean hasFace;
    String face_;
    List<String> mid_;
    boolean hasStamp;
    int stamp_;
    boolean hasUuid;
    int uuid_;
    
    static {
        // Forces the outer descriptors to load before the default instance exists. Swapping these
        // two steps could expose a default instance whose descriptor is not yet set.
        ProtocolContacts.internalForceInit();
        (defaultInstance = new ProtocolContacts$WebShareFriend(true)).initFields();
    }
}
