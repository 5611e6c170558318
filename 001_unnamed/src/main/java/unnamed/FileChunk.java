/*
 * Serializes a protobuf message of two strings (fields 1 and 2) and a byte payload (field 3)
 * through the nano output buffer, and parses it back from a CodedInput. writeTo and
 * computeSerializedSize test each field the same way, skipping fields still at their cleared
 * value, so the computed size equals the bytes written. Each call to mergeFromStream overwrites
 * any field whose tag appears and keeps the rest.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class FileChunk extends NanoMessage
{

    public FileChunk(  )
    {
        clearFields();
    }


    public FileChunk clearFields()
    {
        signature = "";
        nickname = "";
        payload = WireFormat.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        // signature and nickname must be non-null, since equals is called on them; clearFields
        // sets both.
        if( !signature.equals( "" ) )
        {
            output.writeString( 1, signature );
        }
        if( !nickname.equals( "" ) )
        {
            output.writeString( 2, nickname );
        }
        // The payload is skipped when its contents equal EMPTY_BYTES, whether or not it is the
        // same array instance.
        if( !Arrays.equals( payload, WireFormat.EMPTY_BYTES ) )
        {
            output.writeBytes( 3, payload );
        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( !signature.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 1, signature );
        }
        if( !nickname.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 2, nickname );
        }
        if( !Arrays.equals( payload, WireFormat.EMPTY_BYTES ) )
        {
            __size += CodedOutputByteBufferNano.computeBytesSize( 3, payload );
        }
        return __size;
    }

    public FileChunk mergeFromStream( CodedInput input )
    {
        int _field;
        do
        {
            _field = input.readTag();
            switch( _field )
            {
            case 0:
                return this;

            case 10:
                signature = input.readString();
                break;

            case 18:
                nickname = input.readString();
                break;

            // Tag 26 is field 3, length-delimited: (3 << 3) | 2. readBytes replaces the whole
            // payload, so a second field-3 entry is not appended to the first.
            case 26:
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

    public String signature;
    public String nickname;
    public byte payload[];
}
