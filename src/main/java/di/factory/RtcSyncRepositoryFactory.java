package di.factory;

import app.client.RepositoryFactory;
import app.client.RtcSyncRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

// Provides the RtcSyncRepository of the RepositoryFactory
public final class RtcSyncRepositoryFactory implements Factory<RtcSyncRepository> {

    private final AppModule module;

    private final Provider<RepositoryFactory> provider;

    // Declare a private constructor that takes two parameters: module and provider
    private RtcSyncRepositoryFactory(AppModule module,
                                     Provider<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    // Returns the RtcSyncRepository provided by the AppModule
    @Override
    public RtcSyncRepository get() {
        // The repository is looked up on each call; a null one is rejected with the message.
        return Preconditions.checkNotNull(module.provideRtcSyncRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Create a new instance of the RtcSyncRepositoryFactory class
    public static RtcSyncRepositoryFactory create(AppModule module,
                                                  Provider<RepositoryFactory> provider) {
        return new RtcSyncRepositoryFactory(module, provider);
    }
}
