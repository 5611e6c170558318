/*
 * Holds one repeated field of ListItem messages at field 1. writeTo and computeSerializedSize walk
 * the array, skip null entries and hand each other element to a one-letter library member.
 * mergeFromStream grows the array when tag 10 arrives and appends the new elements after any
 * already held, so repeated parses add to the list rather than replace it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ItemList2 extends NanoMessage
{

    public ItemList2(  )
    {
        clearFields();
    }


    public ItemList2 clearFields()
    {
        items = ListItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        if( items != null && items.length > 0 )
        {
            for( int i0 = 0; i0 < items.length; i0++ )
            {
                ListItem element0 = items[i0];
                if( element0 != null )
                {
                    output.a( 1, element0 );
                }
            }

        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int __size = super.computeSerializedSize();
        if( items != null && items.length > 0 )
        {
            for( int i0 = 0; i0 < items.length; i0++ )
            {
                ListItem element0 = items[i0];
                if( element0 != null )
                {
                    __size += CodedOutputByteBufferNano.b( 1, element0 );
                }
            }

        }
        return __size;
    }

    public ItemList2 mergeFromStream( CodedInput input )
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
                // The value from getRepeatedFieldArrayLength is taken as the number of elements to
                // add in this run; the new array is that count plus the existing length.
                int repeatedFieldStartPosition = WireFormat.getRepeatedFieldArrayLength( input, 10 );
                int first;
                int last;
                ListItem _array[];
                if( items == null )
                {
                    first = 0;
                } else
                {
                    first = items.length;
                }
                _array = new ListItem[repeatedFieldStartPosition + first];
                if( first != 0 )
                {
                    System.arraycopy( items, 0, _array, 0, first );
                }
                last = first;
                // Reads every new element but the last, consuming the following tag after each
                // one. Example: 2 existing items and a count of 3 give length 5; the loop fills
                // indices 2 and 3, then stops at last = 4.
                do
                {
                    if( last >= _array.length - 1 )
                    {
                        break;
                    }
                    _array[last] = new ListItem();
                    input.readMessage( _array[last] );
                    // consume the tag of the next element
                    input.readTag();
                    last++;
                } while( true );
                // The last element is read without consuming a tag, so the outer loop's readTag
                // sees the next field's tag.
                _array[last] = new ListItem();
                input.readMessage( _array[last] );
                items = _array;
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

    public ListItem items[];
}
