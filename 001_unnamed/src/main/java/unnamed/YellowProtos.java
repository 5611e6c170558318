/*
 * Declares three protobuf-nano message types on ProtoMessage: YellowAssetList, a repeated list of
 * Batch2; YellowInfoCache, a location and keyword record with nested categories; and
 * YellowCategory, which wraps one optional StackFrame. Each constructor calls clear() to reset
 * fields to defaults. writeTo and computeSerializedSize walk fields in ascending field number and
 * skip defaults, and mergeFrom reads tags until input ends. writeTo and computeSerializedSize must
 * agree byte for byte, so a field change must be made in both and in the matching mergeFrom tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;
import java.util.Arrays;

import unnamed.CsProtos.Batch2;
import unnamed.CsProtos.StackFrame;

public interface YellowProtos
{

    /**
     * Message whose only declared field is number 1, a repeated Batch2; YellowPageCache parses the
     * bundled asset into it.
     */
    public static final class YellowAssetList extends ProtoMessage
    {

        public Batch2 items[];

        public YellowAssetList clear()
        {
            items = Batch2.emptyArray();
            // -1 marks the cached serialized size as unknown so it is computed again after a
            // reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
        {
            // Each non-null element is written as its own length-delimited field 1 record, so the
            // list is not packed and null slots are dropped.
            if (items != null && items.length > 0)
            {
                for (int i = 0; i < items.length; i++)
                {
                    Batch2 item = items[i];
                    if (item != null)
                    {
                        output.writeMessage(1, item);
                    }
                }

            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base-class size because writeTo also calls super.writeTo after the
            // declared fields.
            int i = super.computeSerializedSize();
            if (items != null && items.length > 0)
            {
                for (int j = 0; j < items.length; j++)
                {
                    Batch2 item = items[j];
                    if (item != null)
                    {
                        // computeMessageSize counts the tag, the length prefix and the message
                        // body of each non-null element, matching what writeTo emits.
                        i += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }

            }
            return i;
        }

        @Override
        public YellowAssetList mergeFrom(CodedInputReader input)
                throws IOException
        {
            do
            {
                // readTag returns 0 at end of input, which ends parsing. Tag 10 is (1 << 3) | 2:
                // field 1, length-delimited.
                int i = input.readTag();
                if (i != 0)
                {
                    if (i != 10)
                    {
                        // Unknown tags are skipped; when skipField returns false, parsing stops
                        // and keeps what was read so far.
                        if (!WireUtil.skipField(input, i))
                        {
                            return this;
                        }
                    } else
                    {
                        // Counts how many tag 10 records follow back to back, so the array grows
                        // once for the whole run.
                        int j = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        int k;
                        if (items == null)
                        {
                            k = 0;
                        } else
                        {
                            k = items.length;
                        }
                        // Merging appends: existing items keep their slots and the new run follows
                        // them. With 2 existing items and a run of 3, the array has 5 slots and
                        // the reads fill indexes 2, 3 and 4.
                        Batch2 newItems[] = new Batch2[j + k];
                        if (k != 0)
                        {
                            System.arraycopy(items, 0, newItems, 0, k);
                        }
                        // Each element except the last is followed by readTag, which consumes the
                        // next tag 10 of the run. The last is not, so the outer loop reads the tag
                        // after the run.
                        for (; k < newItems.length - 1; k++)
                        {
                            newItems[k] = new Batch2();
                            input.readMessage(newItems[k]);
                            input.readTag();
                        }

                        newItems[k] = new Batch2();
                        input.readMessage(newItems[k]);
                        items = newItems;
                    }
                } else
                {
                    return this;
                }
            } while (true);
        }

        /**
         * Parses a whole byte array into a fresh, cleared instance.
         */
        public static YellowAssetList parseFrom(byte bytes[])
                throws InvalidProtocolBufferNanoException
        {
            return ProtoMessage.parseFrom(new YellowAssetList(), bytes);
        }

        public YellowAssetList()
        {
            clear();
        }
    }

    /**
     * Field numbers are categories 1, data 2, keyword 3, latitude 4, longitude 5, keywords 6,
     * province 7 and city 8; YellowPageCache saves and loads this message as a file.
     */
    public static final class YellowInfoCache extends ProtoMessage
    {

        public String keywords[];
        public String province;
        public byte data[];
        public String keyword;
        public String city;
        public double latitude;
        public double longitude;
        public YellowCategory categories[];

        public YellowInfoCache clear()
        {
            // Every field gets a non-null default here, and the constructor relies on it so
            // writeTo can call equals on strings without null checks.
            categories = YellowCategory.emptyArray();
            data = WireUtil.EMPTY_BYTES;
            keyword = "";
            latitude = 0.0D;
            longitude = 0.0D;
            keywords = WireUtil.EMPTY_STRINGS;
            province = "";
            city = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
        {
            if (categories != null && categories.length > 0)
            {
                for (int i = 0; i < categories.length; i++)
                {
                    YellowCategory category = categories[i];
                    if (category != null)
                    {
                        output.writeMessage(1, category);
                    }
                }

            }
            // data is written only when it differs from WireUtil.EMPTY_BYTES, the value clear()
            // assigns.
            if (!Arrays.equals(data, WireUtil.EMPTY_BYTES))
            {
                output.writeBytes(2, data);
            }
            if (!keyword.equals(""))
            {
                output.writeString(3, keyword);
            }
            // Comparing raw bits rather than values means -0.0 differs from 0.0 and is written
            // while +0.0 is left out; NaN also has bits unequal to 0.0 and is written.
            if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0D))
            {
                output.writeDouble(4, latitude);
            }
            if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0D))
            {
                output.writeDouble(5, longitude);
            }
            // Each non-null keyword becomes its own field 6 record, so nulls inside the array are
            // dropped on write.
            if (keywords != null && keywords.length > 0)
            {
                for (int j = 0; j < keywords.length; j++)
                {
                    String s = keywords[j];
                    if (s != null)
                    {
                        output.writeString(6, s);
                    }
                }

            }
            if (!province.equals(""))
            {
                output.writeString(7, province);
            }
            if (!city.equals(""))
            {
                output.writeString(8, city);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if (categories != null && categories.length > 0)
            {
                for (int j = 0; j < categories.length; j++)
                {
                    YellowCategory category = categories[j];
                    if (category != null)
                    {
                        i += CodedOutputByteBufferNano.computeMessageSize(1, category);
                    }
                }

            }
            if (!Arrays.equals(data, WireUtil.EMPTY_BYTES))
            {
                i += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            if (!keyword.equals(""))
            {
                i += CodedOutputByteBufferNano.computeStringSize(3, keyword);
            }
            if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0D))
            {
                i += CodedOutputByteBufferNano.computeDoubleSize(4, latitude);
            }
            if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0D))
            {
                i += CodedOutputByteBufferNano.computeDoubleSize(5, longitude);
            }
            if (keywords != null && keywords.length > 0)
            {
                // k sums the sizes of the non-null strings without tags and l counts them. Each
                // string then adds one tag byte, because tag 50 fits in a one-byte varint. For
                // {"ab", null, "c"}: k = 3 + 2 = 5 and l = 2, so 7 bytes are added.
                int k = 0;
                int l = 0;
                for (int i1 = 0; i1 < keywords.length; i1++)
                {
                    String s = keywords[i1];
                    if (s != null)
                    {
                        l++;
                        k += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
                    }
                }

                i = i + k + 1 * l;
            }
            if (!province.equals(""))
            {
                i += CodedOutputByteBufferNano.computeStringSize(7, province);
            }
            if (!city.equals(""))
            {
                i += CodedOutputByteBufferNano.computeStringSize(8, city);
            }
            return i;
        }

        @Override
        public YellowInfoCache mergeFrom(CodedInputReader input)
                throws IOException
        {
            do
            {
                // Tags are (field << 3) | wire type. 10, 18, 26, 50, 58 and 66 are fields 1, 2, 3,
                // 6, 7 and 8 as length-delimited values, and 33 and 41 are fields 4 and 5 as
                // 64-bit doubles.
                int i = input.readTag();
                if (i != 0)
                {
                    if (i != 10)
                    {
                        if (i != 18)
                        {
                            if (i != 26)
                            {
                                if (i != 33)
                                {
                                    if (i != 41)
                                    {
                                        if (i != 50)
                                        {
                                            if (i != 58)
                                            {
                                                if (i != 66)
                                                {
                                                    if (!WireUtil.skipField(input, i))
                                                    {
                                                        return this;
                                                    }
                                                } else
                                                {
                                                    // Scalar fields take the last value read, so a
                                                    // repeated tag overwrites the earlier value.
                                                    city = input.readString();
                                                }
                                            } else
                                            {
                                                province = input.readString();
                                            }
                                        } else
                                        {
                                            // Keywords use the same appending run logic as
                                            // categories: existing strings stay first and the new
                                            // run is added after them.
                                            int j = WireUtil.getRepeatedFieldArrayLength(input, 50);
                                            int k;
                                            if (keywords == null)
                                            {
                                                k = 0;
                                            } else
                                            {
                                                k = keywords.length;
                                            }
                                            String newKeywords[] = new String[j + k];
                                            if (k != 0)
                                            {
                                                System.arraycopy(keywords, 0, newKeywords, 0, k);
                                            }
                                            // readTag follows every string except the last,
                                            // leaving the tag after the run for the outer loop.
                                            for (; k < newKeywords.length - 1; k++)
                                            {
                                                newKeywords[k] = input.readString();
                                                input.readTag();
                                            }

                                            newKeywords[k] = input.readString();
                                            keywords = newKeywords;
                                        }
                                    } else
                                    {
                                        longitude = input.readDouble();
                                    }
                                } else
                                {
                                    latitude = input.readDouble();
                                }
                            } else
                            {
                                keyword = input.readString();
                            }
                        } else
                        {
                            data = input.readBytes();
                        }
                    } else
                    {
                        // Counts the consecutive tag 10 records so the categories array is
                        // reallocated once for the run.
                        int l = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        int i1;
                        if (categories == null)
                        {
                            i1 = 0;
                        } else
                        {
                            i1 = categories.length;
                        }
                        YellowCategory newCategories[] = new YellowCategory[l + i1];
                        if (i1 != 0)
                        {
                            System.arraycopy(categories, 0, newCategories, 0, i1);
                        }
                        for (; i1 < newCategories.length - 1; i1++)
                        {
                            // Elements are created as YellowCategoryEntry, so parsed arrays hold
                            // that subclass while the field type stays YellowCategory.
                            newCategories[i1] = new YellowCategoryEntry();
                            input.readMessage(newCategories[i1]);
                            input.readTag();
                        }

                        newCategories[i1] = new YellowCategoryEntry();
                        input.readMessage(newCategories[i1]);
                        categories = newCategories;
                    }
                } else
                {
                    return this;
                }
            } while (true);
        }

        public static YellowInfoCache parseFrom(byte bytes[])
                throws InvalidProtocolBufferNanoException
        {
            return ProtoMessage.parseFrom(new YellowInfoCache(), bytes);
        }

        public YellowInfoCache()
        {
            clear();
        }
    }

    /**
     * Wraps one optional StackFrame in field 1; YellowInfoCache holds these as its category list.
     */
    public static class YellowCategory extends ProtoMessage
    {

        /**
         * Shared zero-length array returned by emptyArray; volatile so other threads see the array
         * once the double-checked initialisation has assigned it.
         */
        private static volatile YellowCategory cachedEmpty[];
        public StackFrame info;

        public static YellowCategory[] emptyArray()
        {
            if (cachedEmpty == null)
            {
                // The second null check under ProtoLocks.LOCK stops two threads from each creating
                // an array, so every caller gets the same instance.
                synchronized (ProtoLocks.LOCK)
                {
                    if (cachedEmpty == null)
                    {
                        cachedEmpty = new YellowCategory[0];
                    }
                }
            }
            return cachedEmpty;
        }

        public YellowCategory clear()
        {
            info = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
        {
            if (info != null)
            {
                // Written only when set, and a null info adds no bytes in either writeTo or
                // computeSerializedSize.
                output.writeMessage(1, info);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if (info != null)
            {
                i += CodedOutputByteBufferNano.computeMessageSize(1, info);
            }
            return i;
        }

        @Override
        public YellowCategory mergeFrom(CodedInputReader input)
                throws IOException
        {
            do
            {
                int i = input.readTag();
                if (i != 0)
                {
                    if (i != 10)
                    {
                        if (!WireUtil.skipField(input, i))
                        {
                            return this;
                        }
                    } else
                    {
                        // A second field 1 record is read into the existing StackFrame rather than
                        // a new one, so only the first occurrence allocates.
                        if (info == null)
                        {
                            info = new StackFrame();
                        }
                        input.readMessage(info);
                    }
                } else
                {
                    return this;
                }
            } while (true);
        }

        public YellowCategory()
        {
            clear();
        }
    }

}
