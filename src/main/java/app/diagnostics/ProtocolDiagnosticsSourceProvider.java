/*
 * Supplies ProtocolDiagnosticsSource objects from one shared, eagerly created provider; each get()
 * call builds a new source.
 */
package app.diagnostics;

import javax.inject.Provider;

public final class ProtocolDiagnosticsSourceProvider implements Provider<ProtocolDiagnosticsSource> {
    private static final ProtocolDiagnosticsSourceProvider INSTANCE = new ProtocolDiagnosticsSourceProvider();

    public static ProtocolDiagnosticsSourceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final ProtocolDiagnosticsSource get() {
        return new ProtocolDiagnosticsSource();
    }
}
