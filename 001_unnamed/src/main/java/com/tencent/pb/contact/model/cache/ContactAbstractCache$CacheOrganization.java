package com.tencent.pb.contact.model.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano$OutOfSpaceException;

import java.io.UnsupportedEncodingException;

import unnamed.CacheOrganizationCreator;
import unnamed.InputReader;
import unnamed.MessageCodec;
import unnamed.ProtoLock;
import unnamed.ProtoUtil;

public final class ContactAbstractCache$CacheOrganization extends MessageCodec
        implements
            Parcelable {

    /**
     * Shared zero-length array, created once under ProtoLock with double-checked locking; volatile
     * makes the published reference visible to other threads.
     */
    private static volatile ContactAbstractCache$CacheOrganization[] _emptyArray;

    public static ContactAbstractCache$CacheOrganization[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (ProtoLock.LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ContactAbstractCache$CacheOrganization[0];
                }
            }
        }
        return _emptyArray;
    }

    public String key;

    public String value;

    public static final Creator<ContactAbstractCache$CacheOrganization> CREATOR = new CacheOrganizationCreator();

    public ContactAbstractCache$CacheOrganization() {
        clear();
    }

    /**
     * Resets to the empty defaults; cachedSize -1 marks the serialized size as not yet computed.
     */
    public ContactAbstractCache$CacheOrganization clear() {
        this.key = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano$OutOfSpaceException, UnsupportedEncodingException {
        // Empty strings are not written, so computeSerializedSize must skip exactly the same
        // fields or the size will not match the bytes.
        if ((!this.key.equals("")))
            output.writeString(1, this.key);
        if ((!this.value.equals("")))
            output.writeString(2, this.value);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if ((!this.key.equals("")))
            __size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        if ((!this.value.equals("")))
            __size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        return __size;
    }

    @Override
    public ContactAbstractCache$CacheOrganization mergeFrom(InputReader input) {
        do {
            // A tag is (field number << 3) | wire type. 10 is field 1 and 18 is field 2, both
            // length-delimited; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;

                case 10: {
                    this.key = input.readString();
                }
                    break;

                case 18: {
                    this.value = input.readString();
                }
                    break;

                default: {
                    // Unknown fields are skipped; parsing stops with what was read once skipField
                    // reports it cannot go on.
                    if (!ProtoUtil.skipField(input, tag))
                        return this;
                }
                    break;

            }
        }
        while (true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is key then value; CacheOrganizationCreator must read in this same order.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }
}
