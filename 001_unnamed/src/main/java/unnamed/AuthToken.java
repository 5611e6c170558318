/*
 * Holds a protobuf message with a string at field 1 and a byte array at field 2. It is written
 * through the nano output buffer and read back from a CodedInput. writeTo and
 * computeSerializedSize make the same skip-if-cleared checks, so the reported size matches the
 * bytes written. mergeFromStream overwrites fields as their tags arrive and leaves the others as
 * they were.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthToken extends NanoMessage
{

    public AuthToken(  )
    {
        clearFields();
    }


    public AuthToken clearFields()
    {
        code = "";
        payload = WireFormat.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        // code must be non-null here, since equals is called on it directly; clearFields sets it
        // in the constructor.
        if( !code.equals( "" ) )
        {
            output.writeString( 1, code );
        }
        // Arrays.equals compares contents, so any array equal to EMPTY_BYTES is skipped, not only
        // that exact instance.
        if( !Arrays.equals( payload, WireFormat.EMPTY_BYTES ) )
        {
            output.writeBytes( 2, payload );
        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( !code.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 1, code );
        }
        if( !Arrays.equals( payload, WireFormat.EMPTY_BYTES ) )
        {
            __size += CodedOutputByteBufferNano.computeBytesSize( 2, payload );
        }
        return __size;
    }

    public AuthToken mergeFromStream( CodedInput input )
    {
        int _field;
        do
        {
            // A tag is (field << 3) | wire type: 10 is field 1 and 18 is field 2, both
            // length-delimited (type 2), and 0 ends the input.
            _field = input.readTag();
            switch( _field )
            {
            case 0:
                return this;

            case 10:
                code = input.readString();
                break;

            case 18:
                payload = input.readBytes();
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

    public String code;
    public byte payload[];
}
