/*
 * Declares adding a listener from credentials and removing one by options.
 */
package app.factory;

import session.Credentials;
import session.Options;

public interface CallbackRegistry {
    void addListener(Credentials credentials);

    void removeListener(Options options);
}
