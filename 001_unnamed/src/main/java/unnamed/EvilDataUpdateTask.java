/*
 * Replaces the stored numbers of one type with a new list: it deletes, then inserts, while holding
 * the EvilNumberDao singleton's lock.
 */
package unnamed;

import java.util.List;

class EvilDataUpdateTask implements Runnable {
	final int type;
	final List list;
    final EvilNumberDao owner;
    EvilDataUpdateTask(EvilNumberDao owner, int type, List list) {
        this.owner = owner;
		this.type = type;
		this.list = list;
	}

	@Override
	public void run() {
        synchronized(EvilNumberDao.instance){
			TopInterceptData.deleteByType(type);
		    TopInterceptData.insertNumbers(type, list);
			return;
		}
	}
}
