/*
 * Static setters, one per RepositoryFactory field, that write a dependency straight into the
 * factory's package-private fields. The factory's getters throw while their field is null, so
 * these writes are what make them return a value. No setter checks for null, so passing null makes
 * the matching getter throw again.
 */
package app.client;

import app.repository5.ClientDeviceRepository;

import com.solraria.kaas.core.repository.net.RestApi;

/**
 * Assigns the dependencies of RepositoryFactory.
 */
public final class RepositoryFactoryInjector {
    public static void setRestApi(RepositoryFactory instance, RestApi restApi) {
        instance.restApi = restApi;
    }
    public static void setEcuCommandRepository(RepositoryFactory instance, EcuCommandRepository ecuCommandRepository) {
        instance.ecuCommandRepository = ecuCommandRepository;
    }
    public static void setClientDeviceRepository(RepositoryFactory instance, ClientDeviceRepository clientDeviceRepository) {
        instance.clientDeviceRepository = clientDeviceRepository;
    }
    public static void setVirtualKeyRepository(RepositoryFactory instance, VirtualKeyRepository virtualKeyRepository) {
        instance.virtualKeyRepository = virtualKeyRepository;
    }
    public static void setEcuMessageRepository(RepositoryFactory instance, EcuMessageRepository ecuMessageRepository) {
        instance.ecuMessageRepository = ecuMessageRepository;
    }
    public static void setRtcSyncRepository(RepositoryFactory instance, RtcSyncRepository rtcSyncRepository) {
        instance.rtcSyncRepository = rtcSyncRepository;
    }
}
