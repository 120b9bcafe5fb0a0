/*
 * Hands out a new EncodedCommandSource on each call, each one an EcuCommandPrivate built around
 * the single RestApi given at construction.
 */
package repository;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.EcuCommandPrivate;

public class EcuCommandFactory {
    private final RestApi api;

    public EcuCommandFactory(RestApi api) {
        this.api = api;
    }


    public final EncodedCommandSource newEcuCommand() {
        return new EcuCommandPrivate(api);
    }
}
