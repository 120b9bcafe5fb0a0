/*
 * Sends a payload and emits a VirtualKeyError; the controller-backed implementations read the int
 * as seconds.
 */
package app.transceiver;

import app.virtualkey.VirtualKeyError;
import io.reactivex.Single;

public interface Transceiver {
    Single<VirtualKeyError> transceive(int i, byte[] payload);
}
