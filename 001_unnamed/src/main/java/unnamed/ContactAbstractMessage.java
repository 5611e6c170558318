/*
 * A protobuf-nano message holding one contact summary: scalar, string and byte fields plus
 * repeated aliases, organizations, nested sub-abstracts and group ids, each under fixed field
 * numbers 1 to 21. clear sets every field to the default that writeTo treats as absent, and the
 * constructor calls it. writeTo emits only non-default fields in field-number order.
 * getSerializedSize must add up the same fields with the same tag sizes, so the two methods change
 * together. mergeFromStream reads tags until tag 0, replacing scalars and appending to repeated
 * fields, so merging twice accumulates list entries.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.CacheOrganization;
import com.tencent.pb.contact.model.cache.ContactAbstractCache;

import java.io.IOException;
import java.util.Arrays;

public class ContactAbstractMessage extends NanoMessage {
    /**
     * Shared zero-length array used as the empty default for mSubAbstracts. It is volatile so that
     * the double-checked lazy creation in emptyArray publishes the array correctly to other
     * threads.
     */
    private static volatile ContactAbstractMessage[] sEmptyArray;
    public String[] mAliases;
    public String mAccountName;
    public String mAccountType;
    public int bindType;
    public long lastModifiedTime;
    /**
     * Field 14; written only when its contents differ from an empty array.
     */
    public byte[] mBlob;
    public ContactAbstractCache.CacheOrganization[] mOrganizations;
    /**
     * Field 21. writeTo always writes it unpacked as tag 168, one entry per element, but
     * mergeFromStream accepts both the unpacked (168) and packed (170) encodings.
     */
    public int[] mGroupIds;
    public int mask;
    public int mContactId;
    public String mHeadUrl;
    public String mNotes;
    /**
     * Field 17; nested messages of this same type, parsed recursively through readMessage.
     */
    public ContactAbstractMessage[] mSubAbstracts;
    public int mVersion;
    public String mName;
    public int refreshType;
    public String mExtraInfo;
    /**
     * Field 13 and field 18 (mDeleted) are written only when true, so false is never present on
     * the wire.
     */
    public boolean mStarred;
    public int mSyncStatus;
    public boolean mDeleted;
    public String mSortKey;

    /**
     * Delegates to mergeFromStream, which returns this same instance after merging.
     */
    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        return mergeFromStream(input);
    }

    /**
     * Double-checked lazy init: the unlocked test skips the lock once the array exists, and the
     * second test inside the lock stops two racing threads from each creating one.
     */
    public static ContactAbstractMessage[] emptyArray()
    {

        if ((sEmptyArray == null) )  {
            synchronized(Locks.LAZY_INIT_LOCK) {
                if ((sEmptyArray == null) ) {
                    sEmptyArray = new ContactAbstractMessage[0];
                }
            }
        }
        return sEmptyArray;
    }

    /**
     * Starting from clear guarantees that the string fields are "" rather than null, which the
     * equals checks in writeTo and getSerializedSize depend on.
     */
    public ContactAbstractMessage()
    {
        clear();
    }

    /**
     * Each value set here is the one writeTo skips, so a freshly cleared message writes none of
     * its own fields. Setting cachedSize to -1 marks the cached serialized size as unknown after
     * the reset.
     */
    public ContactAbstractMessage clear() {
        bindType = 0;
        mContactId = 0;
        lastModifiedTime = 0L;
        refreshType = 0;
        mExtraInfo = "";
        mAliases = WireFormat.EMPTY_STRING_ARRAY;
        mName = "";
        mNotes = "";
        mSyncStatus = 0;
        mOrganizations = ContactAbstractCache.CacheOrganization.emptyArray();
        mask = 0;
        mHeadUrl = "";
        mStarred = false;
        mBlob = WireFormat.EMPTY_BYTES;
        mAccountName = "";
        mAccountType = "";
        mSubAbstracts = ContactAbstractMessage.emptyArray();
        mDeleted = false;
        mVersion = 0;
        mSortKey = "";
        mGroupIds = WireFormat.EMPTY_INT_ARRAY; 
        cachedSize = -1;
        return this;
    }

    /**
     * String fields are tested with equals, so a string field set to null throws
     * NullPointerException here. Field numbers must stay in step with the tags handled in
     * mergeFromStream.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {int i;
        if(bindType!=0)
        {
            output.writeUInt32(1, bindType);
        }
        if(mContactId!=0)
        {
            output.writeUInt32(2, mContactId);
        }
        if(lastModifiedTime!=0L)
        {
            output.writeInt64(3, lastModifiedTime);
        }
        if(refreshType!=0)
        {
            output.writeUInt32(4, refreshType);
        }
        if(!mExtraInfo.equals(""))
        {
            output.writeString(5, mExtraInfo);
        }
        // Repeated strings go out as one tag-6 entry per element; null elements are silently
        // skipped, so the parsed array can be shorter than the written one.
        if(mAliases!=null && mAliases.length>0)
        {
            for(i=0; i<mAliases.length; i++)
            {
                String alias = mAliases[i];
                if(alias!=null)
                {
                    output.writeString(6, alias);
                }
            }

        }
        if(!mName.equals(""))
        {
            output.writeString(7, mName);
        }
        if(!mNotes.equals(""))
        {
            output.writeString(8, mNotes);
        }
        if(mSyncStatus!=0)
        {
            output.writeUInt32(9, mSyncStatus);
        }
        if(mOrganizations != null && mOrganizations.length > 0)
        {
            for(i = 0; i < mOrganizations.length; i++)
            {
                ContactAbstractCache.CacheOrganization organization = mOrganizations[i];
                if(organization != null)
                {
                    output.writeMessage(10, organization);
                }
            }

        }
        if(mask!=0)
        {
            output.writeUInt32(11, mask);
        }
        if(!mHeadUrl.equals(""))
        {
            output.writeString(12, mHeadUrl);
        }
        if(mStarred)
        {
            output.writeBool(13, mStarred);
        }
        if(!Arrays.equals(mBlob, WireFormat.EMPTY_BYTES))
        {
            output.writeBytes(14, mBlob);
        }
        if(!mAccountName.equals(""))
        {
            output.writeString(15, mAccountName);
        }
        if(!mAccountType.equals(""))
        {
            output.writeString(16, mAccountType);
        }
        if(mSubAbstracts != null && mSubAbstracts.length > 0)
        {
            for(i = 0; i < mSubAbstracts.length; i++)
            {
                ContactAbstractMessage subAbstract = mSubAbstracts[i];
                if(subAbstract != null)
                {
                    output.writeMessage(17, subAbstract);
                }
            }

        }
        if(mDeleted)
        {
            output.writeBool(18, mDeleted);
        }
        if(mVersion!=0)
        {
            output.writeUInt32(19, mVersion);
        }
        if(!mSortKey.equals(""))
        {
            output.writeString(20, mSortKey);
        }
        // Written unpacked, with one tag-21 varint per element, including zeros.
        if(mGroupIds!=null && mGroupIds.length>0)
        {
            for(i = 0; i < mGroupIds.length; i++)
            {
                output.writeUInt32(21, mGroupIds[i]);
            }

        }
        // The base class writes its part after all of this message's own fields.
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field: any field added or skipped in one must be added or skipped
     * in the other, or the size will not match the bytes written.
     */
    @Override
    public int getSerializedSize()
    {
        int size = super.getSerializedSize();
        if(bindType!=0)
            size += CodedOutputByteBufferNano.computeUInt32Size(1, bindType);
        if(mContactId!=0)
            size += CodedOutputByteBufferNano.computeUInt32Size(2, mContactId);
        if(lastModifiedTime!=0L)
            size += CodedOutputByteBufferNano.computeInt64Size(3, lastModifiedTime);
        if(refreshType!=0)
            size += CodedOutputByteBufferNano.computeUInt32Size(4, refreshType);
        if(!mExtraInfo.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(5, mExtraInfo);
        if(mAliases!=null && mAliases.length>0)
        {
            int dataSize = 0;
            int count = 0;
            for(int i = 0; i<mAliases.length; i++)
            {
                String alias = mAliases[i];
                if(alias!=null)
                {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(alias);
                }
            }

            // Field 6 with wire type 2 has tag 50, which fits in one varint byte, hence 1 byte per
            // non-null alias. Example: aliases "ab" and "c" give data 3 + 2 = 5 bytes (each has a
            // 1-byte length prefix) plus 2 tag bytes, so 7.
            size = size + dataSize + count * 1;
        }
        if(!mName.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(7, mName);
        if(!mNotes.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(8, mNotes);
        if(mSyncStatus!=0)
            size += CodedOutputByteBufferNano.computeUInt32Size(9, mSyncStatus);
        if(mOrganizations!=null && mOrganizations.length>0)
        {
            for(int i = 0; i<mOrganizations.length; i++)
            {
                ContactAbstractCache.CacheOrganization organization = mOrganizations[i];
                if(organization!=null)
                    size += CodedOutputByteBufferNano.computeMessageSize(10, organization);
            }

        }
        if(mask!=0)
            size += CodedOutputByteBufferNano.computeUInt32Size(11, mask);
        if(!mHeadUrl.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(12, mHeadUrl);
        if(mStarred)
            size += CodedOutputByteBufferNano.computeBoolSize(13, mStarred);
        if(!Arrays.equals(mBlob, WireFormat.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(14, mBlob);
        if(!mAccountName.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(15, mAccountName);
        if(!mAccountType.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(16, mAccountType);
        if(mSubAbstracts!=null && mSubAbstracts.length>0)
        {
            for(int i = 0; i<mSubAbstracts.length; i++)
            {
                ContactAbstractMessage subAbstract = mSubAbstracts[i];
                if(subAbstract!=null)
                    size += CodedOutputByteBufferNano.computeMessageSize(17, subAbstract);
            }

        }
        if(mDeleted)
            size += CodedOutputByteBufferNano.computeBoolSize(18, mDeleted);
        if(mVersion!=0)
            size += CodedOutputByteBufferNano.computeUInt32Size(19, mVersion);
        if(!mSortKey.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(20, mSortKey);
        if(mGroupIds!=null && mGroupIds.length>0)
        {
            int dataSize = 0;
            for(int i = 0; i<mGroupIds.length; i++)
            {
                int groupId = mGroupIds[i];
                dataSize += CodedOutputByteBufferNano.computeRawVarint32Size(groupId);
            }

            // Field 21 with wire type 0 has tag 168, which needs two varint bytes, hence 2 per
            // element. Example: ids {5, 300} give data 1 + 2 = 3 bytes plus 4 tag bytes, so 7.
            size = size + dataSize + 2 * mGroupIds.length;
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left by 3, ORed with the wire type. For example, 8 is
     * field 1 as a varint, 42 is field 5 length-delimited, and 170 is field 21 packed. The loop
     * runs until tag 0 is read, or until an unknown field cannot be skipped, and then returns
     * this.
     */
    public  ContactAbstractMessage mergeFromStream(CodedInput input)
    {
        do
        {
            int tag = input.readTag();
            switch(tag)
            {
                // Unknown tags are skipped by parseUnknownField. If it returns false, execution
                // falls through into case 0 and parsing stops.
                default:
                    if(WireFormat.parseUnknownField(input, tag))
                        break;
                case 0:
                    return this;
                case 8:
                    // uint32 fields are read with readInt32, which decodes the same varint bits,
                    // so values above Integer.MAX_VALUE come back negative, just as writeUInt32
                    // wrote them.
                    int bindTypeValue = input.readInt32();
                    bindType = bindTypeValue;
                    break;
                case 16:
                    mContactId = input.readInt32();
                    break;
                case 24:
                    long modifiedTime = input.readInt64();
                    lastModifiedTime = modifiedTime;
                    break;
                case 32:
                    int refreshTypeValue = input.readInt32();
                    refreshType = refreshTypeValue;
                    break;
                case 42:
                    String extraInfo = input.readString();
                    mExtraInfo = extraInfo;
                    break;
                case 50:
                    // The returned count sizes a new array that keeps the existing aliases in
                    // front. The loop reads count minus one values, each followed by the next tag
                    // of the run. The last value is read without a following tag, so the main
                    // loop's next readTag sees whatever comes after the run. Example: 1 existing
                    // alias and a count of 2 give an array of 3, with one value read in the loop
                    // and one after it.
                    int aliasCount = WireFormat.getRepeatedFieldArrayLength(input, 50);
                    String aliases[];
                    int aliasIndex;
                    String alias;
                    if(mAliases == null)
                    {
                        aliasIndex = 0;
                    } else
                    {
                        aliasIndex = mAliases.length;
                    }
                    aliases = new String[aliasIndex + aliasCount];
                    if(aliasIndex != 0)
                    {
                        System.arraycopy(mAliases, 0, aliases, 0, aliasIndex);
                    }
                    for(; aliasIndex < aliases.length - 1; aliasIndex++)
                    {
                        alias = input.readString();
                        aliases[aliasIndex] = alias;
                        input.readTag();
                    }

                    alias = input.readString();
                    aliases[aliasIndex] = alias;
                    mAliases = aliases;
                    break;
                case 58:
                    String name = input.readString();
                    mName = name;
                    break;
                case 66:
                    String notes = input.readString();
                    mNotes = notes;
                    break;
                case 72:
                    int syncStatus = input.readInt32();
                    mSyncStatus = syncStatus;
                    break;
                case 82:
                    int organizationCount = WireFormat.getRepeatedFieldArrayLength(input, 82);
                    ContactAbstractCache.CacheOrganization organizations[];
                    int organizationIndex;
                    if(mOrganizations == null)
                    {
                        organizationIndex = 0;
                    } else
                    {
                        organizationIndex = mOrganizations.length;
                    }
                    organizations = new ContactAbstractCache.CacheOrganization[organizationIndex + organizationCount];
                    if(organizationIndex != 0)
                    {
                        System.arraycopy(mOrganizations, 0, organizations, 0, organizationIndex);
                    }
                    // Same append pattern as aliases, but each entry is a new CacheOrganization
                    // filled by readMessage.
                    for(; organizationIndex < organizations.length - 1; organizationIndex++)
                    {
                        organizations[organizationIndex] = new ContactAbstractCache.CacheOrganization();
                        input.readMessage(organizations[organizationIndex]);
                        input.readTag();
                    }

                    organizations[organizationIndex] = new ContactAbstractCache.CacheOrganization();
                    input.readMessage(organizations[organizationIndex]);
                    mOrganizations = organizations;
                    break;
                case 88:
                    int maskValue = input.readInt32();
                    mask = maskValue;
                    break;
                case 98:
                    String headUrl = input.readString();
                    mHeadUrl = headUrl;
                    break;
                case 104:
                    boolean starred = input.readBool();
                    mStarred = starred;
                    break;
                case 114:
                    byte blob[] = input.readBytes();
                    mBlob = blob;
                    break;
                case 122:
                    String accountName = input.readString();
                    mAccountName = accountName;
                    break;
                case 130:
                    String accountType = input.readString();
                    mAccountType = accountType;
                    break;
                case 138:
                    int subCount = WireFormat.getRepeatedFieldArrayLength(input, 138);
                    int subIndex;
                    ContactAbstractMessage[] subContactIds;
                    ContactAbstractMessage subAbstract;
                    // With a count of 0, nothing is read and mSubAbstracts keeps its current
                    // value.
                    if(subCount>0)
                    {
                        if(mSubAbstracts == null)
                        {
                            subIndex = 0;
                        } else
                        {
                            subIndex = mSubAbstracts.length;
                        }
                        subContactIds = new ContactAbstractMessage[subIndex + subCount];
                        if(subIndex != 0)
                        {
                            System.arraycopy(mSubAbstracts, 0, subContactIds, 0, subIndex);
                        }
                        for(; subIndex < subContactIds.length - 1; subIndex++)
                        {
                            subAbstract = new ContactAbstractMessage();
                            input.readMessage(subAbstract);
                            input.readTag();
                            subContactIds[subIndex] = subAbstract;
                        }

                        subAbstract = new ContactAbstractMessage();
                        input.readMessage(subAbstract);
                        subContactIds[subIndex] = subAbstract;
                        mSubAbstracts = subContactIds;
                        break;
                    }
                    break;
                case 144:
                    boolean deleted = input.readBool();
                    mDeleted = deleted;
                    break;
                case 152:
                    int version = input.readInt32();
                    mVersion = version;
                    break;
                case 162:
                    String sortKey = input.readString();
                    mSortKey = sortKey;
                    break;
                case 168:
                    // Unpacked group ids: same append pattern, reading one varint per tag-168
                    // entry.
                    int groupCount = WireFormat.getRepeatedFieldArrayLength(input, 168);
                    int groupIndex;
                    int groupIds[];
                    if(groupCount>0)
                    {
                        if(mGroupIds == null)
                        {
                            groupIndex = 0;
                        } else
                        {
                            groupIndex = mGroupIds.length;
                        }
                        groupIds = new int[groupIndex + groupCount];
                        if(groupIndex != 0)
                        {
                            System.arraycopy(mGroupIds, 0, groupIds, 0, groupIndex);
                        }
                        for(; groupIndex < groupIds.length - 1; groupIndex++)
                        {
                            int groupId = input.readInt32();
                            groupIds[groupIndex] = groupId;
                            input.readTag();
                        }

                        int lastGroupId = input.readInt32();
                        groupIds[groupIndex] = lastGroupId;
                        mGroupIds = groupIds;
                        break;
                    }
                    break;
                case 170:
                    // packed group ids: count the values first, then rewind and read them
                    int packedLength = input.readRawVarint32();
                    // pushLimit confines the reads below to the packed payload, so
                    // getBytesUntilLimit reaches 0 at its end. popLimit restores the outer limit
                    // afterwards.
                    int oldLimit = input.pushLimit(packedLength);
                    int startPosition = input.getPosition();
                    int packedCount;
                    int packedIndex;
                    int packedGroupIds[];
                    // Each readInt32 consumes one varint. For example, a payload of bytes 05 AC 02
                    // counts 2 values, 5 and 300.
                    for(packedCount = 0; input.getBytesUntilLimit() > 0; packedCount++)
                    {
                        input.readInt32();
                    }

                    if(packedCount>0)
                    {
                        input.rewindToPosition(startPosition);
                        if(mGroupIds == null)
                        {
                            packedIndex = 0;
                        } else
                        {
                            packedIndex = mGroupIds.length;
                        }
                        // Packed values are appended after any ids already present, so packed and
                        // unpacked entries for field 21 end up in the same array in arrival order.
                        packedGroupIds = new int[packedIndex + packedCount];
                        if(packedIndex != 0)
                        {
                            System.arraycopy(mGroupIds, 0, packedGroupIds, 0, packedIndex);
                        }
                        for(; packedIndex < packedGroupIds.length; packedIndex++)
                        {
                            int packedGroupId = input.readInt32();
                            packedGroupIds[packedIndex] = packedGroupId;
                        }

                        mGroupIds = packedGroupIds;
                        input.popLimit(oldLimit);
                    }
                    break;

            }
        } while(true);
    }
}
