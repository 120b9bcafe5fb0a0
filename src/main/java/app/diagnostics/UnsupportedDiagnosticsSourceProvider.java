/*
 * Supplies UnsupportedDiagnosticsSource objects from one shared, eagerly created provider; each
 * get() call builds a new source.
 */
package app.diagnostics;

import javax.inject.Provider;

public final class UnsupportedDiagnosticsSourceProvider implements Provider<UnsupportedDiagnosticsSource> {
    private static final UnsupportedDiagnosticsSourceProvider INSTANCE = new UnsupportedDiagnosticsSourceProvider();

    public static UnsupportedDiagnosticsSourceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final UnsupportedDiagnosticsSource get() {
        return new UnsupportedDiagnosticsSource();
    }
}
