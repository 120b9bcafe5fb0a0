package di.factory;

import app.client.RepositoryFactory;
import app.client.RtcSyncRepository;
import ci.a_2;
import yg.b_2;

// Provides the RtcSyncRepository of the RepositoryFactory
public final class RtcSyncRepositoryFactory implements a_2<RtcSyncRepository> {

    private final AppModule module;

    private final a_2<RepositoryFactory> provider;

    // Declare a private constructor that takes two parameters: module and provider
    private RtcSyncRepositoryFactory(AppModule module,
                                     a_2<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    // Returns the RtcSyncRepository provided by the AppModule
    @Override
    public RtcSyncRepository get() {
        // The repository is looked up on each call; a null one is rejected with the message.
        return b_2.c(module.provideRtcSyncRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Create a new instance of the RtcSyncRepositoryFactory class
    public static RtcSyncRepositoryFactory create(AppModule module,
                                                  a_2<RepositoryFactory> provider) {
        return new RtcSyncRepositoryFactory(module, provider);
    }
}
