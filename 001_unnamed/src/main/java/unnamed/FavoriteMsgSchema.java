/*
 * SQL that creates the favorite-message table tb_favoritemsg, keyed by an autoincrementing rowid,
 * plus a shared empty String array.
 */
package unnamed;

public final class FavoriteMsgSchema {
	
    public static final String[] emptyArray = new String[0];
    
	/**
	 * IF NOT EXISTS lets this statement run against a database that already has the table without
	 * failing.
	 */
	public static final String[] favoriteMsgTableSql = {
	    "CREATE TABLE IF NOT EXISTS tb_favoritemsg " +
            "(rowid INTEGER PRIMARY KEY AUTOINCREMENT, " +
	        "local_id INTEGER INTEGER DEFAULT 0, " +
	        "guid INTEGER DEFAULT 0, " +
	        "name TEXT, " +
	        "phone TEXT, " +
	        "content TEXT, " +
	        "date INTEGER, " +
	        "sync_seq INTEGER, " +
	        "sync_op_type INTEGER, " +
	        "extend BLOB, " +
	        "md5snippt TEXT, " +
            "modifydate INTEGER);"
    };

}
