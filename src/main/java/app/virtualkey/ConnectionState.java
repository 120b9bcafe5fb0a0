/*
 * Bluetooth connection phases, each carrying a label equal to its constant name.
 */
package app.virtualkey;

public enum ConnectionState
{
    CONNECTING("CONNECTING"),
    CONNECTED("CONNECTED"),
    DISCONNECTED("DISCONNECTED"),
    DISCONNECTING("DISCONNECTING");

    private final String label;

    ConnectionState(String label)
    {
        this.label = label;
    }

    /**
     * CONNECTING and DISCONNECTING return false; only the settled CONNECTED state counts.
     */
    public final boolean isConnected()
    {
        return equals(CONNECTED);
    }

    /**
     * Wraps the label, so CONNECTED prints as BleConnectionState{CONNECTED} rather than its plain
     * name.
     */
    @Override
    public final String toString()
    {
        return "BleConnectionState{" + label + '}';
    }
}
