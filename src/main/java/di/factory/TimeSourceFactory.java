package di.factory;

import dagger.internal.Factory;
import app.info.HttpClientProvider;
import dagger.internal.Preconditions;

/**
 * Factory class for providing HttpClientProvider instances.
 * Uses the provideConfig method from AppModule.
 *
 * @see HttpClientProvider
 */
public final class TimeSourceFactory implements Factory<HttpClientProvider> {
    /**
     * The module supplies the value through provideConfig.
     */
    private final AppModule module;

    // The AppModule instance to provide dependencies.
    private TimeSourceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public HttpClientProvider get() {
        // Returns the config the module was built with, so every get yields the same instance;
        // null is rejected.
        return Preconditions.checkNotNull(module.provideConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of TimeSourceFactory.
     * @param module The AppModule instance.
     * @return A new TimeSourceFactory instance.
     */
    public static TimeSourceFactory create(AppModule module) {
        return new TimeSourceFactory(module);
    }
}
