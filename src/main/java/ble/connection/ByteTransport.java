package ble.connection;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Sends bytes and emits the bytes that are received.
 */
public interface ByteTransport {

    /**
     * Stream of byte arrays received from the peer, one element per notification.
     */
    Flowable<byte[]> notifications();

    /**
     * Sends the bytes once per subscription to the returned single.
     */
    Single<byte[]> write(byte[] input);
}
