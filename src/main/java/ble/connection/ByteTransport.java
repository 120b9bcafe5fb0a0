package ble.connection;

import bh.g_2;
import bh.w_2;

/**
 * Sends bytes and emits the bytes that are received.
 */
public interface ByteTransport {

    /**
     * Stream of byte arrays received from the peer, one element per notification.
     */
    g_2<byte[]> notifications();

    /**
     * Sends the bytes once per subscription to the returned single.
     */
    w_2<byte[]> write(byte[] input);
}
