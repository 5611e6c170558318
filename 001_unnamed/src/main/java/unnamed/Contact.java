/*
 * Carries a protobuf message with a nested DeviceInfo2 at field 1 and three strings at fields 2 to
 * 4. writeTo and computeSerializedSize both leave out fields still at their cleared value, so the
 * two stay consistent. mergeFromStream merges into the current state rather than clearing it, so
 * call clearFields first when decoding into a reused instance.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class Contact extends NanoMessage
{

    public Contact(  )
    {
        clearFields();
    }


    public Contact clearFields()
    {
        avatar = null;
        name = "";
        nickname = "";
        signature = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        if( avatar != null )
        {
            output.a( 1, avatar );
        }
        if( !name.equals( "" ) )
        {
            output.writeString( 2, name );
        }
        if( !nickname.equals( "" ) )
        {
            output.writeString( 3, nickname );
        }
        if( !signature.equals( "" ) )
        {
            output.writeString( 4, signature );
        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( avatar != null )
        {
            __size += CodedOutputByteBufferNano.b( 1, avatar );
        }
        if( !name.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 2, name );
        }
        if( !nickname.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 3, nickname );
        }
        if( !signature.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 4, signature );
        }
        return __size;
    }

    public Contact mergeFromStream( CodedInput input )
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
                // The nested message is created only the first time field 1 appears; a later
                // field-1 entry merges into the same DeviceInfo2 instead of replacing it.
                if( avatar == null )
                {
                    avatar = new DeviceInfo2();
                }
                input.readMessage( avatar );
                break;

            case 18:
                name = input.readString();
                break;

            // Tags 26 and 34 are fields 3 and 4, length-delimited: (3 << 3) | 2 = 26 and (4 << 3)
            // | 2 = 34.
            case 26:
                nickname = input.readString();
                break;

            case 34:
                signature = input.readString();
                break;

            // A tag this class does not list goes to skipField instead of failing the parse; a
            // false result ends parsing and returns what has been read.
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

    public DeviceInfo2 avatar;
    public String name;
    public String nickname;
    public String signature;
}
