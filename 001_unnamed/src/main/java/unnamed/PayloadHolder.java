/*
 * Pairs a sync attribute with raw payload bytes; both start null.
 */
package unnamed;

public class PayloadHolder {
    public SyncMessages.SyncAttribute attribute;
    public byte[] data;
}
