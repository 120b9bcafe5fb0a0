/*
 * Request holding the identifier of a virtual key to revoke; no constructor or setter in the class
 * assigns id.
 */
package app.virtualkey;

public class RevokeVirtualKeyRequest {
    /**
     * The virtual key identifier.
     */
    private String id;

    public String getId () {
        return id;
    };

    @Override
    public String toString() {
        // Prints the id in quotes on its own indented line.
        return "RevokeVirtualKeyRequest{" + '\n' +
                "\tid='" + id + '\'' + '\n' +
                '}';
    }
}
