package unnamed;

/**
 * Told when an MMS transaction it watches has finished (its state says how).
 */
public interface TransactionObserver {
    void onTransactionUpdate(TransactionObservable observable);
}
