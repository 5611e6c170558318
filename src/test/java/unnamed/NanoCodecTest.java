package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import org.junit.Test;

import java.util.Arrays;

/** The nano messages: round trips, packed input, unknown fields and truncated input. */
public class NanoCodecTest {

    @Test
    public void rangeRoundTripKeepsValuesAndNestedEntries() throws Exception {
        CmdProtocol.Range range = new CmdProtocol.Range();
        range.values = new int[] {1, 300, -5};
        CmdProtocol.Element element = new CmdProtocol.Element();
        element.id = 7;
        element.title = "h\u00e9llo";
        range.entries = new CmdProtocol.Element[] {element};

        CmdProtocol.Range back = CmdProtocol.Range.parseFrom(ProtoMessage.toBytes(range));

        assertArrayEquals(range.values, back.values);
        assertEquals(1, back.entries.length);
        assertEquals(7, back.entries[0].id);
        assertEquals("h\u00e9llo", back.entries[0].title);
    }

    @Test
    public void packedValuesAreReadLikeSeparateOnes() throws Exception {
        byte[] packedThenSingle = {0x0A, 0x03, 1, 2, 3, 0x08, 4};

        assertArrayEquals(new int[] {1, 2, 3, 4}, CmdProtocol.Range.parseFrom(packedThenSingle).values);
    }

    @Test
    public void unknownFieldsOfEveryWireTypeAreSkipped() throws Exception {
        CmdProtocol.Settings2 settings = new CmdProtocol.Settings2();
        settings.type = 6;
        settings.label = "x";
        byte[] unknown = {
            0x78, (byte) 0x96, 0x01,                // field 15, varint
            0x71, 1, 2, 3, 4, 5, 6, 7, 8,           // field 14, fixed64
            0x6A, 2, 'a', 'b',                      // field 13, length-delimited
            0x65, 1, 2, 3, 4};                      // field 12, fixed32
        byte[] known = ProtoMessage.toBytes(settings);
        byte[] input = Arrays.copyOf(unknown, unknown.length + known.length);
        System.arraycopy(known, 0, input, unknown.length, known.length);

        CmdProtocol.Settings2 back = CmdProtocol.Settings2.parseFrom(input);

        assertEquals(6, back.type);
        assertEquals(982, back.code);
        assertEquals("x", back.label);
    }

    @Test
    public void truncatedInputFails() throws Exception {
        CmdProtocol.Settings2 settings = new CmdProtocol.Settings2();
        settings.label = "label";
        byte[] bytes = ProtoMessage.toBytes(settings);
        try {
            CmdProtocol.Settings2.parseFrom(Arrays.copyOf(bytes, bytes.length - 1));
            fail();
        } catch (InvalidProtocolBufferNanoException expected) {
        }

        StringListMessage names = new StringListMessage();
        names.names = new String[] {"ab", null, "c"};
        byte[] list = NanoMessage.toByteArray(names);
        assertArrayEquals(new String[] {"ab", "c"}, StringListMessage.parseFrom(list).names);
        try {
            StringListMessage.parseFrom(Arrays.copyOf(list, list.length - 1));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
