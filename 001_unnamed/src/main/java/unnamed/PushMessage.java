/*
 * Encodes a protobuf message with strings at fields 1, 2 and 4 and a nested CsProto.DeviceInfo2 at
 * field 3, using writeMessage and computeMessageSize for the nested one. writeTo and
 * computeSerializedSize make the same presence checks in the same field order, so the size matches
 * the written bytes. mergeFromStream reads tags until 0, replacing strings and merging into the
 * nested message.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class PushMessage extends NanoMessage
{

    public PushMessage(  )
    {
        clearFields();
    }


    public PushMessage clearFields()
    {
        title = "";
        subtitle = "";
        meta = null;
        url = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        if( !title.equals( "" ) )
        {
            output.writeString( 1, title );
        }
        if( !subtitle.equals( "" ) )
        {
            output.writeString( 2, subtitle );
        }
        // The nested message is written only when non-null; clearFields sets it to null, so a
        // fresh PushMessage sends no field 3.
        if( meta != null )
        {
            output.writeMessage( 3, meta );
        }
        if( !url.equals( "" ) )
        {
            output.writeString( 4, url );
        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( !title.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 1, title );
        }
        if( !subtitle.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 2, subtitle );
        }
        if( meta != null )
        {
            __size += CodedOutputByteBufferNano.computeMessageSize( 3, meta );
        }
        if( !url.equals( "" ) )
        {
            __size += CodedOutputByteBufferNano.computeStringSize( 4, url );
        }
        return __size;
    }

    public PushMessage mergeFromStream( CodedInput input )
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
                title = input.readString();
                break;

            case 18:
                subtitle = input.readString();
                break;

            case 26:
                // Created on the first tag 26, which is field 3 length-delimited, (3 << 3) | 2;
                // later occurrences merge into the same instance.
                if( meta == null )
                {
                    meta = new CsProto.DeviceInfo2();
                }
                input.readMessage( meta );
                break;

            case 34:
                url = input.readString();
                break;

            // Unrecognized tags go to skipField; when it returns false, parsing stops and the
            // fields read so far are returned.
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

    public String title;
    public String subtitle;
    public CsProto.DeviceInfo2 meta;
    public String url;
}
