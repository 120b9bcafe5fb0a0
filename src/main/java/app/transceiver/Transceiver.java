package app.transceiver;

import app.virtualkey.VirtualKeyError;
import bh.w_2;

/**
 * Sends a payload and resolves to the device's outcome, waiting at most the given number of
 * seconds.
 */
public interface Transceiver {
    w_2<VirtualKeyError> transceive(int i, byte[] payload);
}
