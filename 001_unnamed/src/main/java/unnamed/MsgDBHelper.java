/*
 * Lazily created single helper for msg.db at schema version 2, shared by FavoriteMsgDao. Creating
 * the tables and upgrading both run the favorite-message schema and record the current time under
 * the favoritemsg_conv_date config key.
 */
package unnamed;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class MsgDBHelper extends DbHelperBase {
	private static MsgDBHelper instance = null;

	public static MsgDBHelper getInstance() {
		if (instance == null) {
			// Double-checked locking ensures that concurrent first calls build only one instance.
			synchronized (MsgDBHelper.class) {
				if (instance == null)
					instance = new MsgDBHelper();
			}
		}
		return instance;
	}

	private MsgDBHelper() {
		super(PhoneBookUtils.APPLICATION_CONTEXT, "msg.db", null, 2);
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		for (String sql : FavoriteMsgSchema.favoriteMsgTableSql) {
			db.execSQL(sql);
		}
		ConfigFactory.getInstance().getMsgConfig().setLong("favoritemsg_conv_date", System.currentTimeMillis());
	}

	@Override
	protected void createExtraTables(SQLiteDatabase db) {
		for (String sql : FavoriteMsgSchema.emptyArray)
			db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A database older than version 2 gains the md5snippt and modifydate columns that the DAO
		// reads and writes.
		if (oldVersion < 2) {
			String strSql = "ALTER TABLE tb_favoritemsg ADD md5snippt TEXT";
			executeSqlSafely(db, strSql);
			strSql = "ALTER TABLE tb_favoritemsg ADD modifydate INTEGER";
			executeSqlSafely(db, strSql);

		}
		ConfigFactory.getInstance().getMsgConfig().setLong("favoritemsg_conv_date", System.currentTimeMillis());
		Log.d("MsgDBHelper", "onUpgrade oldVersion =" + oldVersion + " newVersion=" + newVersion);
	}

	/**
	 * A failing statement, such as adding a column that already exists, is printed and skipped, so
	 * the upgrade continues.
	 */
	private void executeSqlSafely(SQLiteDatabase db, String strSql) {
		try {
			db.execSQL(strSql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
