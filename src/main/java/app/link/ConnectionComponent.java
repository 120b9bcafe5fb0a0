/*
 * Exposes the two objects built for one connection; its Builder takes the ConnectionModule holding
 * the link and segment size before build makes the component.
 */
package app.link;

import app.command.CommandConnection;
import ble.connection.BleConnection;

/**
 * Per-connection graph: what is built on one RxBleConnection.
 */
public interface ConnectionComponent {
    CommandConnection commandConnection();

    BleConnection bleConnection();

    interface Builder {
        Builder connectionModule(ConnectionModule module);

        ConnectionComponent build();
    }
}
