/*
 * Bundles an RxAndroidBle link, a byte transport and a command channel as three final references
 * set once in the constructor. The object only holds them and does not open or close any of them.
 */
package app.command;

import com.polidea.rxandroidble2.RxBleConnection;

import ble.connection.ByteTransport;
import ble.connection.CommandChannel;

/**
 * A connection that carries commands only: the TLS byte transport and the command channel, without
 * the vehicle-data client that BleConnection adds.
 */
public class CommandConnection {
    private final RxBleConnection connection;
    private final ByteTransport transport;
    private final CommandChannel session;

    public CommandConnection(RxBleConnection connection, ByteTransport transport, CommandChannel session) {
        this.connection = connection;
        this.transport = transport;
        this.session = session;
    }
}
