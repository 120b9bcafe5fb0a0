/*
 * Immutable value describing a TLS session as a state plus an alert level and an alert
 * description, each an enum that maps a numeric code to a constant and a readable label. equals
 * and hashCode cover all three fields, which lets a stream using distinctUntilChanged skip a
 * report identical to the last one. toString adds the alert details only for a closed session.
 * Each fromCode scans its values and falls back to a default constant when the code is unknown.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class TlsSession {

    /**
     * create accepts any values, but equals and toString call methods on all three fields, so
     * those fields must be non-null for those methods to work; hashCode uses Objects.hash and
     * tolerates nulls.
     */
    private final SessionState state;
    private final AlertLevel alertLevel;
    private final AlertDescription alertDescription;

    private TlsSession(SessionState state,
                       AlertLevel alertLevel,
                       AlertDescription alertDescription) {
        this.state = state;
        this.alertLevel = alertLevel;
        this.alertDescription = alertDescription;
    }

    @SuppressWarnings("unused")
    public final AlertDescription getAlertDescription() {
        return alertDescription;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        // A null or a different class is never equal; after this check the cast below cannot fail.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TlsSession id = (TlsSession) o;
        return state.equals(id.state) && alertLevel.equals(id.alertLevel) && alertDescription.equals(id.alertDescription);
    }

    @Override
    public final String toString() {
        String s = String.format("TLS session state : %s",
                state.toString());
        // For example, OPEN gives "TLS session state : Open", while CLOSED with FATAL and
        // HANDSHAKE_FAILURE gives "TLS session state : Closed - Alert level: Fatal - Alert
        // description: Handshake failure".
        if (SessionState.CLOSED.equals(state)) {
            s = String.format("%s - Alert level: %s - Alert description: %s", s,
                    alertLevel.toString(),
                    alertDescription.toString());
        }
        return s;
    }

    /**
     * The arguments map in order to state, alert level and alert description.
     */
    public static TlsSession create(final SessionState command,
                                    final AlertLevel command1,
                                    final AlertDescription id) {
        return new TlsSession(command, command1, id);
    }

    @SuppressWarnings("unused")
    public final SessionState getState() {
        return state;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(state, alertLevel, alertDescription);
    }

    @SuppressWarnings("unused")
    public final AlertLevel getAlertLevel() {
        return alertLevel;
    }

    public enum AlertDescription {
        CLOSE_NOTIFY(0),
        UNEXPECTED_MESSAGE(10),
        BAD_RECORD_MAC(20),
        DECRYPTION_FAILED(21),
        RECORD_OVERFLOW(22),
        DECOMPRESSION_FAILURE(30),
        HANDSHAKE_FAILURE(40),
        NO_CERTIFICATE(41),
        BAD_CERTIFICATE(42),
        UNSUPPORTED_CERTIFICATE(43),
        CERTIFICATE_REVOKED(44),
        CERTIFICATE_EXPIRED(45),
        CERTIFICATE_UNKNOWN(46),
        ILLEGAL_PARAMETER(47),
        UNKNOWN_CA(48),
        ACCESS_DENIED(49),
        DECODE_ERROR(50),
        DECRYPT_ERROR(51),
        EXPORT_RESTRICTION(60),
        PROTOCOL_VERSION(70),
        INSUFFICIENT_SECURITY(71),
        INTERNAL_ERROR(80),
        USER_CANCELLED(90),
        NO_RENEGOTIATION(100),
        /**
         * Fallback returned by fromCode for any code not listed above.
         */
        NO_DESCRIPTION(-1);

        /**
         * The code is boxed, but fromCode compares it with an int, which unboxes it, so values are
         * compared rather than object identity.
         */
        private Integer code;

        AlertDescription(Integer code) {
            this.code = code;
        }

        @SuppressWarnings("unused")
        public static AlertDescription fromCode(int i) {
            // Linear scan over the constants; for example, fromCode(42) returns BAD_CERTIFICATE
            // and fromCode(5) returns NO_DESCRIPTION.
            for (AlertDescription id : AlertDescription.values()) {
                if (id.code == i) {
                    return id;
                }
            }
            return NO_DESCRIPTION;
        }

        @SuppressWarnings("unused")
        public final int getCode() {
            return code;
        }

        @Override
        public final String toString() {
            // Every code is unique, so fromCode(code) returns this constant itself; the "Unknown"
            // line is reached only for a constant that has no case here.
            switch (fromCode(code)) {
                case CLOSE_NOTIFY:
                    return "Close notify";
                case UNEXPECTED_MESSAGE:
                    return "Unexpected message";
                case BAD_RECORD_MAC:
                    return "Bad record mac";
                case DECRYPTION_FAILED:
                    return "Decryption failed";
                case RECORD_OVERFLOW:
                    return "Record overflow";
                case DECOMPRESSION_FAILURE:
                    return "Decompression failure";
                case HANDSHAKE_FAILURE:
                    return "Handshake failure";
                case NO_CERTIFICATE:
                    return "No certificate";
                case BAD_CERTIFICATE:
                    return "Bad certificate";
                case UNSUPPORTED_CERTIFICATE:
                    return "Unsupported certificate";
                case CERTIFICATE_REVOKED:
                    return "Certificate revoked";
                case CERTIFICATE_EXPIRED:
                    return "Certificate expired";
                case CERTIFICATE_UNKNOWN:
                    return "Certificate unknown";
                case ILLEGAL_PARAMETER:
                    return "Illegal parameter";
                case UNKNOWN_CA:
                    return "Unknown ca";
                case ACCESS_DENIED:
                    return "Access denied";
                case DECODE_ERROR:
                    return "Decode error";
                case DECRYPT_ERROR:
                    return "Decrypt error";
                case EXPORT_RESTRICTION:
                    return "Export restriction";
                case PROTOCOL_VERSION:
                    return "Protocol version";
                case INSUFFICIENT_SECURITY:
                    return "Insufficient security";
                case INTERNAL_ERROR:
                    return "Internal error";
                case USER_CANCELLED:
                    return "User cancelled";
                case NO_RENEGOTIATION:
                    return "No renegotiation";
                case NO_DESCRIPTION:
                    return "No description";
            }
            return "Unknown";
        }
    }

    public enum AlertLevel {
        WARNING(1),
        FATAL(2),
        /**
         * Fallback returned by fromCode for any code other than 1 or 2.
         */
        NO_LEVEL(-1);

        private Integer code;

        AlertLevel(Integer code) {
            this.code = code;
        }

        @SuppressWarnings("unused")
        public static AlertLevel fromCode(int i) {
            for (AlertLevel command : AlertLevel.values()) {
                // For example, fromCode(2) returns FATAL and fromCode(0) returns NO_LEVEL.
                if (command.code == i) {
                    return command;
                }
            }
            return NO_LEVEL;
        }

        @SuppressWarnings("unused")
        public final int getCode() {
            return code;
        }

        @Override
        public final String toString() {
            switch (fromCode(code)) {
                case WARNING:
                    return "Warning";
                case FATAL:
                    return "Fatal";
                case NO_LEVEL:
                    return "No level";
            }
            return "Unknown";
        }
    }

    public enum SessionState {
        OPEN(1),
        HANDSHAKE_ON_GOING(2),
        CLOSED(3);

        private Integer code;

        SessionState(Integer code) {
            this.code = code;
        }

        @SuppressWarnings("unused")
        public static SessionState fromCode(int i) {
            for (SessionState command : SessionState.values()) {
                if (command.code == i) {
                    return command;
                }
            }
            // An unknown code maps to CLOSED, so fromCode(7) reports a closed session, and
            // TlsSession.toString then appends the alert details.
            return CLOSED;
        }

        @SuppressWarnings("unused")
        public final int getCode() {
            return code;
        }

        @Override
        public final String toString() {
            // The constant resolves to itself, so the label comes from the matching case;
            // "Unknown" is only reachable if a constant lacks a case.
            switch (fromCode(code)) {
                case OPEN:
                    return "Open";
                case HANDSHAKE_ON_GOING:
                    return "Handshake on going";
                case CLOSED:
                    return "Closed";
            }
            return "Unknown";
        }
    }
}
