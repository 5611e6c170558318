package unnamed;

/**
 * One row of the no-trace contact list: the stored no-trace contact (number in key, name, flag)
 * and the pinyin sort key of its name.
 */
public class ContactItem {
    public NoTraceProtos.NoTraceContact attribute;
    public byte[] data;
}
