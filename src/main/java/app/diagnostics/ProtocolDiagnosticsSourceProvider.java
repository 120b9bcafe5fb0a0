package app.diagnostics;

import ci.a_2;

public final class ProtocolDiagnosticsSourceProvider implements a_2 {
    /**
     * Eagerly built single instance; get() returns a new source each time.
     */
    private static final ProtocolDiagnosticsSourceProvider INSTANCE = new ProtocolDiagnosticsSourceProvider();

    public static ProtocolDiagnosticsSourceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new ProtocolDiagnosticsSource();
    }
}
