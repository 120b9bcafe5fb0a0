package di.factory;

import ci.a_2;
import session.TargetSessionFactory;
import yg.b_2;

/**
 * Provides TargetSessionFactory instances.
 * Takes an AppModule instance and a provider for TargetSessionFactory.
 */
public final class DispatcherFactory implements a_2<TargetSessionFactory> {

    private final AppModule module;
    private final a_2<TargetSessionFactory> provider;

    /**
     * Instances come only from create.
     */
    private DispatcherFactory(AppModule module,
            a_2<TargetSessionFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public TargetSessionFactory get() {
        // The module returns the provided instance unchanged; the null check still runs on it.
        return b_2.c(module.provideInterceptor(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of DispatcherFactory.
     * @param module The AppModule instance.
     * @param provider The provider for TargetSessionFactory.
     * @return A new DispatcherFactory instance.
     */
    public static DispatcherFactory create(AppModule module,
            a_2<TargetSessionFactory> provider) {
        return new DispatcherFactory(module, provider);
    }
}
