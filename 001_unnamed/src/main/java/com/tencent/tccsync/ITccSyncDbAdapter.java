package com.tencent.tccsync;

/**
 * One local data store as the native sync-map code sees it (TccRemoteSyncMapPreCount calls these
 * methods back through JNI): the ids of every record and a checksum per record, so the natives can
 * tell added, changed and deleted records from the last sync map.
 */
public interface ITccSyncDbAdapter {

    /**
     * The data kinds. toInt() gives the SDK's old running number of a kind (the one the remote
     * counters and DataTypeConverter.convertToOldDataTypeDefInt use); the bit flags of the newer
     * definition are in DataTypeConverter.
     */
    enum DbAdapterType {
        UNKNOW(-1), CONTACT(0), SMS(1), EVENT(2), MMS(3), TODO(4), NOTE(5), CALLLOG(6),
        SECSMS(7), TNOTE(8), BWLIST(9);

        private final int value;

        DbAdapterType(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }

        public boolean isEqual(DbAdapterType other) {
            return other != null && other.value == value;
        }

        /** The kind whose toInt() is value; UNKNOW when none is. */
        public static DbAdapterType convertDataTypeFromInt(int value) {
            for (DbAdapterType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOW;
        }
    }

    /** The kind of records this adapter reads. */
    DbAdapterType getDbAdapterType();

    /** The ids of every local record (never null; empty when there are none). */
    String[] getAllIds();

    /** A checksum of the record's content, as written into the sync map; null when it is gone. */
    String getChecksum(String id);
}
