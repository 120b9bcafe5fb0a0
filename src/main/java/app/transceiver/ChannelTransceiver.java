/*
 * Sends a payload through a SecurityController and turns the reply into a VirtualKeyError.
 * transceive sends the message, waits on the response stream for the first Response whose first
 * byte equals the payload's first byte, and zips that reply with the send status. ChannelResult
 * maps the pair to SUCCESSFUL when the send succeeded and bytes 1 and 2 of the reply are 00 90;
 * otherwise it uses the code in byte 3, or ERROR_UNKNOWN when the reply is too short. The nested
 * SuccessTransceiver reports success without sending anything.
 */
package app.transceiver;

import app.security.SecurityController;
import app.security.Response;
import app.virtualkey.VirtualKeyError;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class ChannelTransceiver implements Transceiver {
    /**
     * Status bytes expected at positions 1 and 2 of a successful reply.
     */
    private static final byte[] successCode = {0x00, (byte) 0x90};
    private final SecurityController controller;


    static final class ChannelResult {
        private final Response response;
        private final SecurityController.SessionCloseResult status;

        private ChannelResult(SecurityController.SessionCloseResult statusVal, Response responseVal) {
            this.status = statusVal;
            this.response = responseVal;
        }

        final VirtualKeyError getResult() {
            VirtualKeyError virtualKeyError;
            // copyOfRange pads short data with zeros, so {0x05,0x00} compares as {0x00,0x00} and
            // fails; an empty array throws.
            if (this.status.isSuccessful() && Arrays.equals(Arrays.copyOfRange(this.response.getData(), 1, 3), successCode)) {
                virtualKeyError = VirtualKeyError.SUCCESSFUL;
            } else {
                byte[] data = this.response.getData();
                if (data.length > 3) {
                    // A failed send also lands here, even when the reply holds 00 90; for
                    // {0x05,0x6A,0x82,0x11}, 0x11 goes to VirtualKeyError.valueOf.
                    virtualKeyError = VirtualKeyError.valueOf(this.response.getData()[3]);
                } else {
                    virtualKeyError = VirtualKeyError.ERROR_UNKNOWN;
                }
            }
            return virtualKeyError;
        }

        /**
         * The byte parameter is unused and only selects this overload, which buildResult calls.
         */
        ChannelResult(SecurityController.SessionCloseResult status, Response response, byte ignored) {
            this(status, response);
        }
    }

    /**
     * Ignores both arguments and emits SUCCESSFUL at once without using a controller.
     */
    public static final class SuccessTransceiver implements Transceiver {
        @Override
        public final Single<VirtualKeyError> transceive(int i, byte[] payload) {
            return Single.just(VirtualKeyError.SUCCESSFUL);
        }
    }

    public ChannelTransceiver(SecurityController controller) {
        this.controller = controller;
    }

    private static boolean matchesFirstByte(final byte firstPayloadByte, Response response) {
        // An empty response array throws here, and the error fails the stream.
        return firstPayloadByte == response.getData()[0];
    }

    private static ChannelResult buildResult(SecurityController.SessionCloseResult status, Response response) {
        return new ChannelResult(status, response, (byte) 0);
    }

    @Override
    public final Single<VirtualKeyError> transceive(int responseTimeoutSeconds, final byte[] payload) {
        Single<SecurityController.SessionCloseResult> sendResult = this.controller.sendTlsMessage(payload);
        Flowable<Response> responses = this.controller.observeResponses();
        // An empty payload throws before the returned Single is built.
        final byte firstPayloadByte = payload[0];
        // If no matching reply arrives within the timeout, or the stream ends first, firstOrError
        // errors and the zipped Single fails instead of emitting a result.
        return Single.zip(sendResult, responses.filter((io.reactivex.functions.Predicate<Response>) response -> matchesFirstByte(firstPayloadByte, response))
                .timeout(responseTimeoutSeconds, TimeUnit.SECONDS).firstOrError(),
                (statusVal, response) -> buildResult(statusVal, response))
                .map(ChannelResult::getResult);
    }

}
