/*
 * Holds two repeated string fields, tags at field 1 and labels at field 2. writeTo emits one
 * tagged string per non-null element, and computeSerializedSize adds up the same elements,
 * counting one tag byte each. mergeFromStream handles both fields in one shared branch: it picks
 * the target array by the tag just read and appends the new strings after those already held.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class StringLists extends NanoMessage
{

    public StringLists(  )
    {
        clearFields();
    }


    public StringLists clearFields()
    {
        tags = WireFormat.EMPTY_STRINGS;
        labels = WireFormat.EMPTY_STRINGS;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output )
      throws IOException
    {
        if( tags != null && tags.length > 0 )
        {
            for( int i0 = 0; i0 < tags.length; i0++ )
            {
                String element0 = tags[i0];
                // Null elements are skipped, so the number of strings written can be smaller than
                // the array length.
                if( element0 != null )
                {
                    output.writeString( 1, element0 );
                }
            }

        }
        if( labels != null && labels.length > 0 )
        {
            for( int i0 = 0; i0 < labels.length; i0++ )
            {
                String element0 = labels[i0];
                if( element0 != null )
                {
                    output.writeString( 2, element0 );
                }
            }

        }
        super.writeTo( output );
    }

    @Override
    protected int computeSerializedSize()
    {
        int result = super.computeSerializedSize();
        if( tags != null && tags.length > 0 )
        {
            int dataResultSize = 0;
            int dataCount = 0;
            for( int i0 = 0; i0 < tags.length; i0++ )
            {
                String element0 = tags[i0];
                if( element0 != null )
                {
                    dataCount++;
                    // computeStringSizeNoTag counts the length prefix and the string bytes; the
                    // tag is added after the loop.
                    dataResultSize += CodedOutputByteBufferNano.computeStringSizeNoTag( element0 );
                }
            }

            // Tags 10 and 18 each fit in one byte, so every element adds 1. Example: tags {"ab",
            // null, "c"} gives 3 + 2 = 5 for the bodies plus 2 tag bytes, 7 in all.
            result = (result + dataResultSize) + 1 * dataCount;
        }
        if( labels != null && labels.length > 0 )
        {
            int dataResultSize = 0;
            int dataCount = 0;
            for( int i0 = 0; i0 < labels.length; i0++ )
            {
                String element0 = labels[i0];
                if( element0 != null )
                {
                    dataCount++;
                    dataResultSize += CodedOutputByteBufferNano.computeStringSizeNoTag( element0 );
                }
            }

            result = (result + dataResultSize) + 1 * dataCount;
        }
        return result;
    }

    public StringLists mergeFromStream( CodedInput input )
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
            case 18:
                // The tag just read, 10 or 18, is passed on and checked again below to choose
                // between tags and labels, so both fields share one growth routine.
                int repeatedFieldStartPosition = WireFormat.getRepeatedFieldArrayLength( input, _field );
                int first;
                int last;
                String _array[];
                if( _field == 10 )
                {
                    if( tags == null )
                    {
                        first = 0;
                    } else
                    {
                        first = tags.length;
                    }
                } else
                {
                    if( labels == null )
                    {
                        first = 0;
                    } else
                    {
                        first = labels.length;
                    }
                }
                // The new array holds the existing elements at the front, followed by room for the
                // count just obtained.
                _array = new String[repeatedFieldStartPosition + first];
                if( first != 0 )
                {
                    if( _field == 10 )
                    {
                        System.arraycopy( tags, 0, _array, 0, first );
                    } else
                    {
                        System.arraycopy( labels, 0, _array, 0, first );
                    }
                }
                last = first;
                // Example: 1 existing label and a count of 2 give length 3; the loop reads index 1
                // and consumes the next tag, then stops at last = 2.
                do
                {
                    if( last >= _array.length - 1 )
                    {
                        break;
                    }
                    _array[last] = input.readString();
                    // consume the tag of the next element
                    input.readTag();
                    last++;
                } while( true );
                // The final string is read without consuming a tag, which leaves the next field's
                // tag for the outer readTag.
                _array[last] = input.readString();
                if( _field == 10 )
                {
                    tags = _array;
                } else
                {
                    labels = _array;
                }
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

    public String tags[];
    public String labels[];
}
