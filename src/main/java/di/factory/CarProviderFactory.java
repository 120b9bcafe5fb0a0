package di.factory;

import app.diagnostics.DiagnosticsSource;
import app.diagnostics.UnsupportedDiagnosticsSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provides a DiagnosticsSource from an UnsupportedDiagnosticsSource
 * through the AppModule.
 */
public final class CarProviderFactory implements Factory<DiagnosticsSource> {

    private final AppModule module;
    private final Provider<UnsupportedDiagnosticsSource> provider;

    /**
     * Instances come only from create.
     */
    private CarProviderFactory(AppModule module,
            Provider<UnsupportedDiagnosticsSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public DiagnosticsSource get() {
        // A null result from provideCar is rejected with the message here instead of being handed
        // on.
        return Preconditions.checkNotNull(module.provideCar(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of CarProviderFactory.
     *
     * @param module   The AppModule instance to provide dependencies.
     * @param provider The provider for UnsupportedDiagnosticsSource.
     * @return A new instance of CarProviderFactory.
     */
    public static CarProviderFactory create(AppModule module,
            Provider<UnsupportedDiagnosticsSource> provider) {
        return new CarProviderFactory(module, provider);
    }
}
