package app.network;

/**
 * UNKNOWN is never produced by InternetConnectionChecker, which returns only CONNECTED or
 * NOT_CONNECTED.
 */
public enum ConnectionState {
    /** The device is currently connected to the Internet. **/
    CONNECTED,
    /** We don't know if the device is currently connected to the Internet. **/
    UNKNOWN,
    /** We know that the device is currently not connected to the Internet. **/
    NOT_CONNECTED
}
