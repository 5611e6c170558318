/*
 * Encodes a protobuf message of seven fields: int32 values at 1, 3 and 4, int64 values at 2 and 6,
 * and byte arrays at 5 and 7. Every field is skipped on write while it holds its cleared value,
 * and computeSerializedSize makes the same checks in the same order. mergeFromStream replaces each
 * field when its tag arrives; the byte arrays are replaced whole, not appended.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class SyncResponse2 extends NanoMessage
{

    public SyncResponse2(  )
    {
        clearFields();
    }


    public SyncResponse2 clearFields()
    {
        seq = 0;
        offset = 0L;
        pageSize = 0;
        pageNum = 0;
        data = WireFormat.EMPTY_BYTES;
        total = 0L;
        checksum = WireFormat.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        // Zero is the cleared value for the numeric fields, so after a round trip an explicit 0
        // cannot be told apart from an unset field.
        if( seq != 0 )
        {
            output.writeInt32( 1, seq );
        }
        if( offset != 0L )
        {
            output.writeInt64( 2, offset );
        }
        if( pageSize != 0 )
        {
            output.writeInt32( 3, pageSize );
        }
        if( pageNum != 0 )
        {
            output.writeInt32( 4, pageNum );
        }
        // Byte arrays are compared by content with Arrays.equals, so an array matching EMPTY_BYTES
        // is left out even when it is a different instance.
        if( !Arrays.equals( data, WireFormat.EMPTY_BYTES ) )
        {
            output.writeBytes( 5, data );
        }
        if( total != 0L )
        {
            output.writeInt64( 6, total );
        }
        if( !Arrays.equals( checksum, WireFormat.EMPTY_BYTES ) )
        {
            output.writeBytes( 7, checksum );
        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( seq != 0 )
        {
            __size += CodedOutputByteBufferNano.computeInt32Size( 1, seq );
        }
        if( offset != 0L )
        {
            __size += CodedOutputByteBufferNano.computeInt64Size( 2, offset );
        }
        if( pageSize != 0 )
        {
            __size += CodedOutputByteBufferNano.computeInt32Size( 3, pageSize );
        }
        if( pageNum != 0 )
        {
            __size += CodedOutputByteBufferNano.computeInt32Size( 4, pageNum );
        }
        if( !Arrays.equals( data, WireFormat.EMPTY_BYTES ) )
        {
            __size += CodedOutputByteBufferNano.computeBytesSize( 5, data );
        }
        if( total != 0L )
        {
            __size += CodedOutputByteBufferNano.computeInt64Size( 6, total );
        }
        if( !Arrays.equals( checksum, WireFormat.EMPTY_BYTES ) )
        {
            __size += CodedOutputByteBufferNano.computeBytesSize( 7, checksum );
        }
        return __size;
    }

    public SyncResponse2 mergeFromStream( CodedInput input )
    {
        int _field;
        do
        {
            _field = input.readTag();
            switch( _field )
            {
            case 0:
                return this;

            // Varint tags are field << 3: 8, 16, 24, 32 and 48 for fields 1, 2, 3, 4 and 6.
            case 8:
                seq = input.readInt32();
                break;

            case 16:
                offset = input.readInt64();
                break;

            case 24:
                pageSize = input.readInt32();
                break;

            case 32:
                pageNum = input.readInt32();
                break;

            // Tags 42 and 58 are fields 5 and 7 with wire type 2: (5 << 3) | 2 and (7 << 3) | 2.
            case 42:
                data = input.readBytes();
                break;

            case 48:
                total = input.readInt64();
                break;

            case 58:
                checksum = input.readBytes();
                break;

            // Any other tag is skipped; a false result from skipField ends the parse.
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

    public int seq;
    public long offset;
    public int pageSize;
    public int pageNum;
    public byte data[];
    public long total;
    public byte checksum[];
}
