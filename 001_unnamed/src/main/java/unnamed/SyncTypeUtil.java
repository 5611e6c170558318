package unnamed;

/**
 * Maps the sync key type of a server sync notice (the LevelPayload's level, the type number as
 * text) to the client's sync data type of SyncTypeFactory; -1 when it names no type the client
 * syncs.
 */
public class SyncTypeUtil {

    public static int getSyncDataTypeFromSKType(String skType) {
        if (skType == null) {
            return -1;
        }
        try {
            return SyncTypeFactory.normalizeType(Integer.parseInt(skType.trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
