package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Something TransactionObservers watch: attach, detach, and tell them all of a change.
 */
public abstract class TransactionObservable {
    private final List<TransactionObserver> observers = new ArrayList<TransactionObserver>();

    public void attach(TransactionObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void detach(TransactionObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public void notifyObservers() {
        List<TransactionObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<TransactionObserver>(observers);
        }
        for (TransactionObserver observer : copy) {
            observer.onTransactionUpdate(this);
        }
    }
}
