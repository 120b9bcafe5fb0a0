package di.factory;

import app.security.SecurityControllerProvider.ControllerBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory class for creating ControllerBuilder instances.
 * Uses createHttpBuilder method from the AppModule.
 *
 * @see ControllerBuilder
 */
public final class SecurityBuilderFactory implements Factory<ControllerBuilder> {
    private final AppModule module;

    /**
     * Instances come only from create.
     */
    private SecurityBuilderFactory(final AppModule module) {
        this.module = module;
    }

    @Override
    public ControllerBuilder get() {
        // Each get asks the module for a new builder with its fixed TLS timeout; null is rejected.
        return Preconditions.checkNotNull(module.createHttpBuilder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of SecurityBuilderFactory.
     *
     * @param module The AppModule instance.
     * @return A new instance of SecurityBuilderFactory.
     */
    public static SecurityBuilderFactory create(final AppModule module) {
        return new SecurityBuilderFactory(module);
    }
}
