package app.tls;

import bh.a0_2;
import bh.a_2;
import bh.g_2;
import bh.p_2;
import bh.s_2;
import bh.w_2;

import app.logging.ConfirmDialog;

import app.ble.ServiceUuids;
import app.ble.WriteRetryPolicy;

import ve.g0_2;

import ble.connection.ByteTransport;

public class TlsTransport implements ByteTransport {
    private final g0_2 connection;

    public TlsTransport(g0_2 connection) {
        this.connection = connection;
    }

    @Override
    public w_2<byte[]> write(byte[] input) {
        // Each write is retried under WriteRetryPolicy.create(2, 2, 10); success and failure are
        // both logged with the TLS transmit tag.
        return w_2.D(input)
                .y(out -> exchange(input, out))
                .u(ConfirmDialog.logValue("[TLS][TX]"))
                .s(ConfirmDialog.logError("[TLS][TX]"))
                .M(WriteRetryPolicy.create(2, 2, 10));
    }

    @Override
    public g_2<byte[]> notifications() {
        // Notifications come from the second service UUID, while writes go to the third; the
        // stream drops values when the consumer falls behind.
        return connection.d(ServiceUuids.secondUuid)
                .W(TlsTransport::asSource)
                .L(ConfirmDialog.logValue("[TLS][RX]"))
                .J(ConfirmDialog.logError("[TLS][RX]"))
                .U0(a_2.DROP);
    }

    private static s_2 asSource(p_2 notification) {
        return notification;
    }

    // Writes the original input; the value emitted upstream is not used.
    private a0_2 exchange(byte[] input, byte[] output) {
        return connection.f(ServiceUuids.thirdUuid, input);
    }

}
