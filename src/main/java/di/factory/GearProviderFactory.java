package di.factory;

import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provides a DiagnosticsSource from a ProtocolDiagnosticsSource
 * through the AppModule.
 *
 * @see DiagnosticsSource
 */
public final class GearProviderFactory implements Factory<DiagnosticsSource> {

    private final AppModule module;
    /**
     * The provider is queried on every get, not cached here.
     */
    private final Provider<ProtocolDiagnosticsSource> provider;

    // this class is a factory that provides DiagnosticsSource instances
    private GearProviderFactory(AppModule module,
            Provider<ProtocolDiagnosticsSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public DiagnosticsSource get() {
        // Resolves the protocol source lazily on each get, then rejects a null result with the
        // message.
        return Preconditions.checkNotNull(module.provideGear(provider.get()),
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
            Provider<ProtocolDiagnosticsSource> provider) {
        return new GearProviderFactory(module, provider);
    }
}
