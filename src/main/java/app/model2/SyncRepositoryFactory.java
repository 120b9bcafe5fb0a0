/*
 * Builds a new RtcSyncModel on each get call from one EcuMessageModel and one ChannelMapper pulled
 * from the two injected providers. The constructor is private, so instances come only from create.
 */
package app.model2;

import javax.inject.Provider;

import app.model.convert.ChannelMapper;

public final class SyncRepositoryFactory implements Provider {
    private final Provider<EcuMessageModel> ecuMessageProvider;
    private final Provider<ChannelMapper> repositoryProvider;

    private SyncRepositoryFactory(Provider<EcuMessageModel> ecuMessageProvider, Provider<ChannelMapper> repositoryProvider)
    {
        this.ecuMessageProvider = ecuMessageProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get()
    {
        // Both providers are queried on every call, so each RtcSyncModel gets whatever instances
        // the providers return at that moment.
        EcuMessageModel ecuMessageModel = this.ecuMessageProvider.get();
        ChannelMapper channelMapper = this.repositoryProvider.get();
        return new RtcSyncModel(ecuMessageModel, channelMapper);
    }

    public static SyncRepositoryFactory create(Provider<EcuMessageModel> ecuMessageProvider, Provider<ChannelMapper> repositoryProvider) {
        return new SyncRepositoryFactory(ecuMessageProvider, repositoryProvider);
    }
}
