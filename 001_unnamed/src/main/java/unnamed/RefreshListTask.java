/*
 * Deletes the given list from both the local DAO and the database storage inside one app-state
 * transaction.
 */
package unnamed;

import java.util.List;

class RefreshListTask implements Runnable {

    final CallLogEngine2 engine;
    final List list;

    RefreshListTask(CallLogEngine2 engine, List list) {
        this.engine = engine;
        this.list = list;
    }

    @Override
    public void run() {
        AppState.getInstance().beginTransaction();
        engine.mLocalDao.delete(list);
        engine.mDbStorage.delete(list);
        AppState.getInstance().endTransaction();
    }
}
