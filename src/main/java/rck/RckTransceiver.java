package rck;

import app.transceiver.Transceiver;
import app.virtualkey.VirtualKeyError;

import io.reactivex.Single;

/**
 * Transceiver of the first remote cloud key generation (VehicleModel.RCK). Nothing in the code
 * speaks that device's protocol, so a command to it fails inside the chain, as SAE keys do in
 * CommandDispatcher; RCK_2 keys go through SessionTransceiver.
 */
public final class RckTransceiver implements Transceiver {

    @Override
    public Single<VirtualKeyError> transceive(int responseTimeoutSeconds, byte[] payload) {
        return Single.error(new UnsupportedOperationException("RCK not supported"));
    }
}
