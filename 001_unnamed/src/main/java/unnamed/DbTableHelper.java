/*
 * Base class for helpers that own a set of SQLite tables. Subclasses list their tables in
 * getTableNames and build them in onCreate. On both upgrade and downgrade every listed table is
 * dropped and onCreate is called to rebuild it, so stored rows do not survive a version change.
 * Throwables go to ExceptionUtil.handleThrowable and are printed when it returns false. The name
 * and version fields and the onStrategyChanged hook are left for subclasses and callers to use.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

public abstract class DbTableHelper {
    public String name;
    public String version;
    public abstract String[] getTableNames();
    
    public void onCreate(SQLiteDatabase db) {
    }
    
    /**
     * A null table list skips everything, including onCreate. DROP TABLE IF EXISTS lets absent
     * tables pass, but a failure part-way leaves the earlier tables dropped and onCreate not
     * called.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            if (getTableNames() == null) {
                return;
            }
            String[] arrayString = getTableNames();
            int count = arrayString.length;
            for (int index = 0; index < count; index++) {
                String tab = arrayString[index];
                String sql = "DROP TABLE IF EXISTS " + tab;
                db.execSQL(sql);
            }
            onCreate(db);
        } catch (Throwable t) {
            if (!ExceptionUtil.handleThrowable(t)) {
                t.printStackTrace();
            }
        }
    }
    
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            if (getTableNames() == null) {
                return;
            }
            String[] arrayString = getTableNames();
            int count = arrayString.length;
            for (int index = 0; index < count; index++) {
                String tab = arrayString[index];
                String sql = "DROP TABLE IF EXISTS " + tab;
                db.execSQL(sql);
            }
            onCreate(db);
        } catch (Throwable t) {
            if (!ExceptionUtil.handleThrowable(t)) {
                t.printStackTrace();
            }
        }
    }
    
    public void onStrategyChanged(StrategyBean strategyBean) {
    }
}
