/*
 * Request for selecting a virtual key, made either empty or from a VirtualKey object through
 * forVirtualKey.
 */
package app.virtualkey;

public class SelectVirtualKeyRequest {

    private final VirtualKey virtualKey;
    private final String virtualKeyId;

    /**
     * Private so callers go through forVirtualKey; the key is stored as given, with no null check.
     */
    private SelectVirtualKeyRequest(final VirtualKey virtualKey) {
        this.virtualKey = virtualKey;
        this.virtualKeyId = null;
    };

    /**
     * Public no-argument form that leaves both fields null.
     */
    public SelectVirtualKeyRequest() {
        this.virtualKey = null;
        this.virtualKeyId = null;
    }

    public static SelectVirtualKeyRequest forVirtualKey(final VirtualKey virtualKey) {
        return new SelectVirtualKeyRequest(virtualKey);
    }

    public VirtualKey getVirtualKey() {
        return virtualKey;
    }

    public String getVirtualKeyId() {
        return virtualKeyId;
    }

    @Override
    public String toString() {
        // Prints virtualKey through its own toString and wraps virtualKeyId in quotes, so a null
        // id shows as 'null'.
        return "SelectVirtualKeyRequest{" + '\n' +
                "\tvirtualKey=" + virtualKey + ',' + '\n' +
                "\tvirtualKeyId='" + virtualKeyId + '\'' + '\n' +
                '}';
    }
}
