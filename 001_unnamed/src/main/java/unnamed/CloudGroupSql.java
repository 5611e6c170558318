/*
 * Holds the SQLite schema for the cloud group store as DDL strings: createSqls defines
 * tb_cloudgrps for group records and tb_cloudgrpmems for member records, each with an
 * autoincrement id and a serialized fullinfo blob.
 */
package unnamed;

/**
 * 创建数据库的文件
 * 
 */
public final class CloudGroupSql {

	/**
	 * IF NOT EXISTS lets these statements run again on an existing database without failing; the
	 * column names must match the literal names used in the DAO queries.
	 */
	public static final String[] createSqls = { "CREATE TABLE IF NOT EXISTS "
			+ "tb_cloudgrps" + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "grpid INTEGER, "
			+ "optype INTEGER, " + "grpseq INTEGER, " + "createFlag TEXT, "
			+ "isNew INTEGER, " + "fullinfo BLOB, " + "persongrpattr INTEGER, "
			+ "ext1 TEXT, " + "ext2 TEXT" + ")",
			"CREATE TABLE IF NOT EXISTS " + "tb_cloudgrpmems" + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "grpid INTEGER, " + "memberId TEXT, " + "contactseq INTEGER, " + "optype INTEGER, "
					+ "isNew INTEGER, " + "memberType INTEGER, " + "isself INTEGER, " + "adderwxname TEXT, "
					+ "fullinfo BLOB, " + "adderwxgrpid TEXT, " + "ext1 TEXT, " + "ext2 TEXT" + ")" };

	/**
	 * Empty, so there are no schema migration steps.
	 */
	public static final String[] upgradeSqls = {};

}
