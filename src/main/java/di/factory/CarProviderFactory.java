package di.factory;

import app.diagnostics.DiagnosticsSource;
import app.diagnostics.UnsupportedDiagnosticsSource;
import ci.a_2;
import yg.b_2;

/**
 * Provides a DiagnosticsSource from an UnsupportedDiagnosticsSource
 * through the AppModule.
 */
public final class CarProviderFactory implements a_2<DiagnosticsSource> {

    private final AppModule module;
    private final a_2<UnsupportedDiagnosticsSource> provider;

    /**
     * Instances come only from create.
     */
    private CarProviderFactory(AppModule module,
            a_2<UnsupportedDiagnosticsSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public DiagnosticsSource get() {
        // A null result from provideCar is rejected with the message here instead of being handed
        // on.
        return b_2.c(module.provideCar(provider.get()),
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
            a_2<UnsupportedDiagnosticsSource> provider) {
        return new CarProviderFactory(module, provider);
    }
}
