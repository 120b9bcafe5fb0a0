package app.diagnostics;

import ci.a_2;

public final class UnsupportedDiagnosticsSourceProvider implements a_2 {
    /**
     * Eagerly built single instance; get() returns a new source each time.
     */
    private static final UnsupportedDiagnosticsSourceProvider INSTANCE = new UnsupportedDiagnosticsSourceProvider();

    public static UnsupportedDiagnosticsSourceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new UnsupportedDiagnosticsSource();
    }
}
