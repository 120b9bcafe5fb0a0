/*
 * Groups a credentials object, an endpoint and options as public mutable fields.
 */
package settings;

import config.Credentials;
import config.Endpoint;
import config.Options;

// Набор настроек.
public class Bundle2 {

    public Credentials primary;

    public Endpoint secondary;

    public Options fallback;
}
