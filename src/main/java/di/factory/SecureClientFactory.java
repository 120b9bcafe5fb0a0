package di.factory;

import app.client.HeaderBundle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the HeaderBundle with the pinned certificates from the AppModule.
 */
public final class SecureClientFactory implements Factory<HeaderBundle> {

    private final AppModule module;

    /**
     * Instances come only from create.
     */
    private SecureClientFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public HeaderBundle get() {
        // Each get builds a new HeaderBundle; the null check fails fast if the module returns
        // null.
        return Preconditions.checkNotNull(module.createCertificatePinner(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of SecureClientFactory.
     * @param module The AppModule instance to provide dependencies.
     * @return A new instance of SecureClientFactory.
     */
    public static SecureClientFactory create(AppModule module) {
        return new SecureClientFactory(module);
    }
}
