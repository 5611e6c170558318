/*
 * Runnable that replaces one type's stored number list in the fallback database by clearing it,
 * then inserting.
 */
package unnamed;

import java.util.List;

class EvilDataTask implements Runnable {

    final EvilNumberDao owner;
    final int evilType;

    final List numbers;

    EvilDataTask(final EvilNumberDao owner, final int evilType, final List numbers) {
        this.owner = owner;
        this.evilType = evilType;
        this.numbers = numbers;
    }

    @Override
    public void run() {
        // Locking the shared instance across both steps keeps code that locks it from seeing the
        // type emptied but not refilled.
        synchronized (EvilNumberDao.instance) {
            FallbackInterceptDb.clearData(evilType);
            FallbackInterceptDb.insertEvilList(evilType, numbers);
        }
    }

}
