/*
 * Encodes a protobuf message of four integer fields (1 to 4) and a repeated PhoneUploadItem field
 * 5. Scalars are written only when they differ from their cleared values, and
 * computeSerializedSize repeats each check so its size matches writeTo. mergeFromStream overwrites
 * scalars as their varint tags arrive and appends records after any already held.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class SyncRequest extends NanoMessage
{

    public SyncRequest(  )
    {
        clearFields();
    }


    public SyncRequest clearFields()
    {
        // type is cleared to 2, not 0: a message without field 1 decodes to 2, a type of 2 is
        // never written, and any other value, including 0, is sent.
        type = 2;
        timestamp = 0L;
        count = 0;
        flags = 0;
        records = PhoneUploadItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        if( type != 2 )
        {
            output.writeInt32( 1, type );
        }
        // Field 2 uses the 64-bit writer to match the long field, and readInt64 below reads it
        // back.
        if( timestamp != 0L )
        {
            output.writeInt64( 2, timestamp );
        }
        if( count != 0 )
        {
            output.writeInt32( 3, count );
        }
        if( flags != 0 )
        {
            output.writeInt32( 4, flags );
        }
        // Null records are skipped; each other record goes to a one-letter library member under
        // field 5.
        if( records != null && records.length > 0 )
        {
            for( int i0 = 0; i0 < records.length; i0++ )
            {
                PhoneUploadItem element0 = records[i0];
                if( element0 != null )
                {
                    output.a( 5, element0 );
                }
            }

        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( type != 2 )
        {
            __size += CodedOutputByteBufferNano.computeInt32Size( 1, type );
        }
        if( timestamp != 0L )
        {
            __size += CodedOutputByteBufferNano.computeInt64Size( 2, timestamp );
        }
        if( count != 0 )
        {
            __size += CodedOutputByteBufferNano.computeInt32Size( 3, count );
        }
        if( flags != 0 )
        {
            __size += CodedOutputByteBufferNano.computeInt32Size( 4, flags );
        }
        if( records != null && records.length > 0 )
        {
            for( int i0 = 0; i0 < records.length; i0++ )
            {
                PhoneUploadItem element0 = records[i0];
                if( element0 != null )
                {
                    __size += CodedOutputByteBufferNano.b( 5, element0 );
                }
            }

        }
        return __size;
    }

    public SyncRequest mergeFromStream( CodedInput input )
    {
        int _field;
        do
        {
            _field = input.readTag();
            switch( _field )
            {
            case 0:
                return this;

            // Varint tags are (field << 3) | 0, so 8, 16, 24 and 32 are fields 1 to 4.
            case 8:
                type = input.readInt32();
                break;

            case 16:
                timestamp = input.readInt64();
                break;

            case 24:
                count = input.readInt32();
                break;

            case 32:
                flags = input.readInt32();
                break;

            case 42:
                // Tag 42 is field 5, length-delimited: (5 << 3) | 2. The returned count is how
                // many records to add after the existing ones.
                int repeatedFieldStartPosition = WireFormat.getRepeatedFieldArrayLength( input, 42 );
                int first;
                int last;
                PhoneUploadItem _array[];
                if( records == null )
                {
                    first = 0;
                } else
                {
                    first = records.length;
                }
                _array = new PhoneUploadItem[repeatedFieldStartPosition + first];
                if( first != 0 )
                {
                    System.arraycopy( records, 0, _array, 0, first );
                }
                last = first;
                // Example: 0 existing records and a count of 2 give length 2; the loop reads index
                // 0 and consumes the next tag, then stops at last = 1, and index 1 is read below.
                do
                {
                    if( last >= _array.length - 1 )
                    {
                        break;
                    }
                    _array[last] = new PhoneUploadItem();
                    input.readMessage( _array[last] );
                    // consume the tag of the next element
                    input.readTag();
                    last++;
                } while( true );
                // Leaving the tag after the final record unread lets the outer loop's readTag
                // dispatch the next field.
                _array[last] = new PhoneUploadItem();
                input.readMessage( _array[last] );
                records = _array;
                break;

            default:
                if( !WireFormat.skipField( input, _field ) )
                {
                    return this;
                }
                break;
            }
        } while( true );
    }

    @Override
    public NanoMessage mergeFrom( CodedInput input )
    {
        return mergeFromStream( input );
    }

    public int type;
    public long timestamp;
    public int count;
    public int flags;
    public PhoneUploadItem records[];
}
