/*
 * Maps integer sync data types to their provider singletons and tells whether a type is supported.
 */
package unnamed;

public class SyncTypeFactory {
    public static SyncDataProvider getSyncType(int dataType) {
        // Types 1 to 5, 7 and 8 are known. 6 or any other value returns null, and SyncHelper and
        // SyncRespTask then skip the work for that type.
        switch (dataType) {
            case 1:
                return Type1SyncProvider.getInstance();
            case 2:
                return FavoriteSyncer.getInstance();
            case 3:
                return Type3SyncProvider.getInstance();
            case 4:
                return GrpSyncDataMgr.getInstance();
            case 5:
                return Type5SyncProvider.getInstance();
            case 7:
                return QcMsgSync.getInstance();
            case 8:
                return ContactSyncManager.getInstance();
            default:
                return null;
        }
    }

    /**
     * Returns the value unchanged for exactly the types the switch accepts and -1 otherwise; for
     * example, 6 gives -1.
     */
    public static int normalizeType(int dataType) {
        if (dataType == 1) {
            return 1;
        }
        if (dataType == 2) {
            return 2;
        }
        if (dataType == 3) {
            return 3;
        }
        if (dataType == 4) {
            return 4;
        }
        if (dataType == 5) {
            return 5;
        }
        if (dataType == 7) {
            return 7;
        }
        if (dataType == 8) {
            return 8;
        }
        return -1;
    }
}
