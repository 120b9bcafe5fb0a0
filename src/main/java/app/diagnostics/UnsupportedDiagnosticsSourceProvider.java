package app.diagnostics;

import javax.inject.Provider;

public final class UnsupportedDiagnosticsSourceProvider implements Provider<DiagnosticsSource> {
    /**
     * Eagerly built single instance; get() returns a new source each time.
     */
    private static final UnsupportedDiagnosticsSourceProvider INSTANCE = new UnsupportedDiagnosticsSourceProvider();

    public static UnsupportedDiagnosticsSourceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final DiagnosticsSource get() {
        return new UnsupportedDiagnosticsSource();
    }
}
