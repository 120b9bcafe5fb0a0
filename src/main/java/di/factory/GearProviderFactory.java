package di.factory;

import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSource;
import ci.a_2;
import yg.b_2;

/**
 * Provides a DiagnosticsSource from a ProtocolDiagnosticsSource
 * through the AppModule.
 *
 * @see DiagnosticsSource
 */
public final class GearProviderFactory implements a_2<DiagnosticsSource> {

    private final AppModule module;
    /**
     * The provider is queried on every get, not cached here.
     */
    private final a_2<ProtocolDiagnosticsSource> provider;

    // this class is a factory that provides DiagnosticsSource instances
    private GearProviderFactory(AppModule module,
            a_2<ProtocolDiagnosticsSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public DiagnosticsSource get() {
        // Resolves the protocol source lazily on each get, then rejects a null result with the
        // message.
        return b_2.c(module.provideGear(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of GearProviderFactory.
     *
     * @param module   The AppModule instance to provide dependencies.
     * @param provider The provider for ProtocolDiagnosticsSource.
     * @return A new GearProviderFactory instance.
     */
    public static GearProviderFactory create(AppModule module,
            a_2<ProtocolDiagnosticsSource> provider) {
        return new GearProviderFactory(module, provider);
    }
}
