package di.factory;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.operation.SessionTarget.TargetSessionFactory;
import dagger.internal.Preconditions;

/**
 * Provides TargetSessionFactory instances.
 * Takes an AppModule instance and a provider for TargetSessionFactory.
 */
public final class DispatcherFactory implements Factory<TargetSessionFactory> {

    private final AppModule module;
    private final Provider<TargetSessionFactory> provider;

    /**
     * Instances come only from create.
     */
    private DispatcherFactory(AppModule module,
            Provider<TargetSessionFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public TargetSessionFactory get() {
        // The module returns the provided instance unchanged; the null check still runs on it.
        return Preconditions.checkNotNull(module.provideInterceptor(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of DispatcherFactory.
     * @param module The AppModule instance.
     * @param provider The provider for TargetSessionFactory.
     * @return A new DispatcherFactory instance.
     */
    public static DispatcherFactory create(AppModule module,
            Provider<TargetSessionFactory> provider) {
        return new DispatcherFactory(module, provider);
    }
}
