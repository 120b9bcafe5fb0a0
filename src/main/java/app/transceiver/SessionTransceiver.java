/*
 * Sends a payload over the controller's TLS session and reports the outcome as a VirtualKeyError.
 * transceive pairs the send status with the first observed Response whose first byte echoes the
 * payload's first byte, within a timeout in seconds. SessionResult treats a successful send whose
 * reply has 00 90 at positions 1 and 2 as SUCCESSFUL; otherwise it decodes byte 3, or falls back
 * to ERROR_UNKNOWN.
 */
package app.transceiver;

import app.security.SecurityController;
import app.security.Response;
import app.virtualkey.VirtualKeyError;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class SessionTransceiver implements Transceiver {
    /**
     * Expected reply bytes 1 and 2 for success.
     */
    private static final byte[] successCode = {0x00, (byte) 0x90};
    private final SecurityController controller;

    static final class SessionResult {
        private final Response response;
        private final SecurityController.SessionCloseResult status;

        private SessionResult(SecurityController.SessionCloseResult statusVal, Response responseVal) {
            this.status = statusVal;
            this.response = responseVal;
        }

        final VirtualKeyError getResult() {
            VirtualKeyError virtualKeyError;
            // Replies shorter than 3 bytes are zero-padded by copyOfRange, and an empty reply
            // throws.
            if (this.status.isSuccessful() && Arrays.equals(Arrays.copyOfRange(this.response.getData(), 1, 3), successCode)) {
                virtualKeyError = VirtualKeyError.SUCCESSFUL;
            } else {
                byte[] bytes = this.response.getData();
                if (bytes.length > 3) {
                    // Reached on an unsuccessful send as well; with {0x01,0x6A,0x82,0x22}, 0x22 is
                    // decoded.
                    virtualKeyError = VirtualKeyError.valueOf(this.response.getData()[3]);
                } else {
                    virtualKeyError = VirtualKeyError.ERROR_UNKNOWN;
                }
            }
            return virtualKeyError;
        }

        /**
         * The unused byte only distinguishes this constructor, the one buildResult uses.
         */
        SessionResult(SecurityController.SessionCloseResult status, Response response, byte ignored) {
            this(status, response);
        }
    }

    public SessionTransceiver(SecurityController controller) {
        this.controller = controller;
    }

    private static boolean matchesFirstByte(final byte firstPayloadByte, Response response) {
        // Throws on an empty response array, which errors the filtered stream.
        return firstPayloadByte == response.getData()[0];
    }

    private static SessionResult buildResult(SecurityController.SessionCloseResult status, Response response) {
        return new SessionResult(status, response, (byte) 0);
    }

    @Override
    public final Single<VirtualKeyError> transceive(int responseTimeoutSeconds, final byte[] payload) {
        Single<SecurityController.SessionCloseResult> sendResult = this.controller.sendTlsMessage(payload);
        Flowable<Response> responses = this.controller.observeResponses();
        // Read eagerly, so an empty payload throws at once.
        final byte firstPayloadByte = payload[0];
        // A missing match within responseTimeoutSeconds makes firstOrError error, and zip then
        // fails instead of emitting.
        return Single.zip(sendResult, responses.filter((io.reactivex.functions.Predicate<Response>) response -> matchesFirstByte(firstPayloadByte, response))
                .timeout(responseTimeoutSeconds, TimeUnit.SECONDS).firstOrError(),
                (status, response) -> buildResult(status, response))
                .map(SessionResult::getResult);
    }
}
