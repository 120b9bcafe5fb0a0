package di.factory;

import app.security.SecurityController;
import app.security.SecurityControllerProvider.ControllerBuilder;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Factory class for creating SecurityController instances.
 * Builds a SecurityController from the ControllerBuilder given by the provider.
 *
 * @see ControllerBuilder
 */
public final class SecurityControllerFactory implements Factory<SecurityController> {
    private final AppModule module;
    private final Provider<ControllerBuilder> provider;

    /**
     * Instances come only from create.
     */
    private SecurityControllerFactory(AppModule module, Provider<ControllerBuilder> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SecurityController get() {
        // The controller comes from the shared provider singleton, built from the builder that the
        // provider supplies on this call; null is rejected.
        return Preconditions.checkNotNull(module.provideSecurityController(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of SecurityControllerFactory.
     *
     * @param module   The AppModule instance.
     * @param provider The provider for ControllerBuilder.
     * @return A new instance of SecurityControllerFactory.
     */
    public static SecurityControllerFactory create(AppModule module,
                                                   Provider<ControllerBuilder> provider) {
        return new SecurityControllerFactory(module, provider);
    }
}
