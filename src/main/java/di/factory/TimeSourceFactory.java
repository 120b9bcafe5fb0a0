package di.factory;

import ci.a_2;
import config.HttpClientProvider;
import yg.b_2;

/**
 * Factory class for providing HttpClientProvider instances.
 * Uses the provideConfig method from AppModule.
 *
 * @see HttpClientProvider
 */
public final class TimeSourceFactory implements a_2<HttpClientProvider> {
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
        return b_2.c(module.provideConfig(),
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
