/*
 * Static bridge that asks a ConnectionModule for the ByteTransport, which the module returns as
 * the given TlsTransport itself.
 */
package app.link;

import app.tls.TlsTransport;
import ble.connection.ByteTransport;

public final class ByteTransportFactory {
    private ByteTransportFactory() {
    }

    public static ByteTransport provideByteTransport(ConnectionModule module, TlsTransport transport) {
        return module.provideByteTransport(transport);
    }
}
