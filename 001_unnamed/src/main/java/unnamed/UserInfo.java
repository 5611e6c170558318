/*
 * Encodes a protobuf message of five unsigned 32-bit fields (1 and 3 to 6) and a string at field
 * 2, held in plain Java ints and a String. writeTo and computeSerializedSize share the same
 * presence checks, so the computed size matches the written bytes. mergeFromStream reads until tag
 * 0, overwriting each field it meets and skipping unknown ones.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class UserInfo extends NanoMessage
{

    public UserInfo(  )
    {
        clearFields();
    }


    /**
     * Resets every field to the value writeTo treats as absent, and returns this so calls can be
     * chained.
     */
    public UserInfo clearFields()
    {
        uin = 0;
        account = "";
        appId = 0;
        sdkVersion = 0;
        platform = 0;
        osVersion = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        if( uin != 0 )
        {
            // writeUInt32 encodes the int as unsigned, so a negative Java int goes out as a large
            // varint and readUInt32 reads back the same bit pattern.
            output.writeUInt32( 1, uin );
        }
        // account must be non-null, since equals is called on it directly; clearFields sets it
        // before any write.
        if( !account.equals( "" ) )
        {
            output.writeString( 2, account );
        }
        if( appId != 0 )
        {
            output.writeUInt32( 3, appId );
        }
        if( sdkVersion != 0 )
        {
            output.writeUInt32( 4, sdkVersion );
        }
        if( platform != 0 )
        {
            output.writeUInt32( 5, platform );
        }
        if( osVersion != 0 )
        {
            output.writeUInt32( 6, osVersion );
        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( uin != 0 )
        {
            __size += CodedOutputByteBufferNano.computeUInt32Size( 1, uin );
        }
        if( !account.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 2, account );
        }
        if( appId != 0 )
        {
            __size += CodedOutputByteBufferNano.computeUInt32Size( 3, appId );
        }
        if( sdkVersion != 0 )
        {
            __size += CodedOutputByteBufferNano.computeUInt32Size( 4, sdkVersion );
        }
        if( platform != 0 )
        {
            __size += CodedOutputByteBufferNano.computeUInt32Size( 5, platform );
        }
        if( osVersion != 0 )
        {
            __size += CodedOutputByteBufferNano.computeUInt32Size( 6, osVersion );
        }
        return __size;
    }

    public UserInfo mergeFromStream( CodedInput input )
    {
        int _field;
        do
        {
            _field = input.readTag();
            switch( _field )
            {
            case 0:
                return this;

            // Tag 8 is field 1 as a varint, (1 << 3) | 0; tag 18 for account is field 2
            // length-delimited, (2 << 3) | 2.
            case 8:
                uin = input.readUInt32();
                break;

            case 18:
                account = input.readString();
                break;

            case 24:
                appId = input.readUInt32();
                break;

            case 32:
                sdkVersion = input.readUInt32();
                break;

            // Tags 40 and 48 are fields 5 and 6 as varints: 5 << 3 and 6 << 3.
            case 40:
                platform = input.readUInt32();
                break;

            case 48:
                osVersion = input.readUInt32();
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

    public int uin;
    public String account;
    public int appId;
    public int sdkVersion;
    public int platform;
    public int osVersion;
}
