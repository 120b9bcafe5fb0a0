/*
 * Turns the protocol of a looked-up virtual key into a transceiver and sends one command through
 * it, returning the transceiver's single result. It is used as a flatMap step, so a new
 * transceiver is created for each key. The command id and payload are fixed at construction, so
 * applying the same instance again sends the same command.
 */
package app.usecase;

import io.reactivex.SingleSource;

import app.model.dto.AuthMode;
import io.reactivex.functions.Function;
import rck.RckTransceiver;
import app.security.SecurityController;
import app.transceiver.ChannelTransceiver;
import app.transceiver.SessionTransceiver;
import app.transceiver.Transceiver;
import app.virtualkey.VirtualKeyError;

final class CommandDispatcher implements Function<AuthMode, SingleSource<VirtualKeyError>> {

    private int commandId;

    private byte[] payload;

    private SecurityController keyHolder;

    CommandDispatcher(int commandId, byte[] payload, SecurityController keyHolder) {
        this.commandId = commandId;
        this.payload = payload;
        this.keyHolder = keyHolder;
    }

    @Override
    public final SingleSource<VirtualKeyError> apply(AuthMode authMode) {
        final Transceiver transceiver;

        switch (authMode.getProtocol()) {

            // Unsupported protocols throw inside apply; in an Rx flatMap the throw reaches the
            // subscriber as an error signal rather than escaping to the caller.
            case SAE:
                throw new UnsupportedOperationException("SAE not supported");

            case RABBIT:
                // Only the RABBIT and RCK_2 transceivers receive the key holder.
                transceiver = new ChannelTransceiver(keyHolder);
                break;

            case RCK:
                transceiver = new RckTransceiver();
                break;

            case RCK_2:
                transceiver = new SessionTransceiver(keyHolder);
                break;

            case MOUSE:
                transceiver = new ChannelTransceiver.SuccessTransceiver();
                break;

            default:
                throw new UnsupportedOperationException("Missing implementation");
        }

        return transceiver.transceive(commandId, payload);
    }
}
