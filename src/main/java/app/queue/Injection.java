package app.queue;

import app.transfer.TransferOperation;

import io.reactivex.Observable;

/**
 * The Bluetooth connection's operation queue: runs one queued transfer at a time and emits its
 * results.
 */
public interface Injection {
    <T> Observable<T> queue(TransferOperation<T> operation);
}
