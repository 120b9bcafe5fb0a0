package app.ble;

import io.reactivex.Flowable;

/**
 * Representation of a physical BLE device and its connection state.
 */
public interface BleDevice {


    /**
     * Gets the current connection state of the device.
     *
     * @return Current connection state.
     */
    Connection.State getConnectionState();

    /**
     * Emits connection state changes of this device.
     */
    Flowable<Connection.State> observeConnectionState();

    /**
     * Connects to the BLE device associated with this device object.
     *
     * @return A flowable that emits the connection.
     */
    Flowable<Connection> connect(ConnectionParams args);

    /**
     * Returns the device's current connection object.
     */
    Connection getConnection();

    /**
     * Disconnects this device.
     */
    void disconnect();

    /**
     * The type is set from the device name by BleClientImpl.classifyDeviceType.
     */
    enum DeviceType {
        Rabbit,
        RemoteCloudKey,
        RemoteCloudKeyGenTwo,
        Mouse,
        Other
    }
}
