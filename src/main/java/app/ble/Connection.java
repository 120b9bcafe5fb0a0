/*
 * The connection states a car's Bluetooth link can be in; isConnected is true only for CONNECTED,
 * so CONNECTING and DISCONNECTING count as not connected.
 */
package app.ble;

/**
 * A connection to a car over Bluetooth (BleConnection is the one that the client builds).
 */
public interface Connection {

    /**
     * The states of a device's connection; app.virtualkey.ConnectionState carries the same names.
     */
    enum State {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        DISCONNECTING;

        public boolean isConnected() {
            return this == CONNECTED;
        }
    }
}
