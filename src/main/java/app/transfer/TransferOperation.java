package app.transfer;

import bh.p_2;

import app.transport.Transport;

/**
 * An operation that runs over a given transport.
 */
public interface TransferOperation<T> {

    p_2<T> execute(Transport transport);
}
