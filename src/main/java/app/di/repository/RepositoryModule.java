/*
 * Keeps configuration values given at construction and hands them, a Room database and a set of
 * type-narrowing bindings to the provider classes in this package. Each factory calls exactly one
 * method here. The binding methods take a concrete object and return it unchanged as a
 * client-facing type. database() is the only method that does work of its own.
 */
package app.di.repository;

import android.content.Context;
import androidx.room.Room;
import app.client.EcuCommandRepository;
import app.client.EcuMessageRepository;
import app.client.HeaderBundle;
import app.client.LogLevel;
import app.client.RepositoryDatabaseHolder;
import app.client.RtcSyncRepository;
import app.client.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiClient;
import java.util.Arrays;
import java.util.List;
import local.EcuCommandDao;
import local.EcuCommandStore;
import local.EcuMessageDao;
import local.EcuMessageLocalStore;
import local.VirtualKeyDao;
import local.VirtualKeyLocalStore;
import app.repository5.DeviceSession;

/**
 * Provides the dependencies of the repository layer.
 */
public class RepositoryModule {
    private final Context context;
    private final LogLevel settings;
    private final HeaderBundle config;
    private final int limit;
    private final long timeout;
    private final List<Throwable> throwables;

    public RepositoryModule(
            Context context,
            LogLevel settings,
            int limit,
            Throwable[] throwables,
            long timeout,
            HeaderBundle config
    ) {
        this.context = context;
        this.limit = limit;
        this.timeout = timeout;
        this.settings = settings;
        this.config = config;
        // Arrays.asList wraps the array without copying, so the list is fixed-size: add and remove
        // throw UnsupportedOperationException. Later writes to the passed array show through, and
        // a null array throws NullPointerException here.
        this.throwables = Arrays.asList(throwables);
    }

    RepositoryDatabase database() {
        // Only the 7→8 and 8→9 migrations are registered, so an on-disk schema at any other older
        // version has no path and Room fails when opening it. allowMainThreadQueries turns off
        // Room's IllegalStateException for queries made on the main thread.
        final RepositoryDatabase database = Room.databaseBuilder(
                        context,
                        RepositoryDatabase.class, "kaas-repository")
                .addMigrations(RepositoryDatabase.MIGRATION_7_8, RepositoryDatabase.MIGRATION_8_9)
                .allowMainThreadQueries()
                .build();

        // Registers the database with the shared holder before handing it out
        RepositoryDatabaseHolder.INSTANCE.init(database);

        return database;
    }

    /**
     * Returns its argument unchanged. This compiles only because the parameter type implements the
     * client EcuMessageRepository, and the same pattern holds for dao, converter, provider,
     * apiAdapter, restApi, mapper and delegate.
     */
    protected EcuMessageRepository job(app.repository5.EcuMessageRepository job) {
        return job;
    }

    LogLevel settings() {
        return settings;
    }

    VirtualKeyLocalStore dao(VirtualKeyDao dao) {
        return dao;
    }

    HeaderBundle config() {
        return config;
    }

    long timeout() {
        return timeout;
    }

    int limit() {
        return limit;
    }

    protected EcuCommandRepository converter(DeviceSession converter) {
        return converter;
    }

    protected RtcSyncRepository provider(app.repository5.RtcSyncRepository provider) {
        return provider;
    }

    VirtualKeyRepository apiAdapter(app.repository5.VirtualKeyRepository apiAdapter) {
        return apiAdapter;
    }

    RestApi restApi(RestApiClient restApi) {
        return restApi;
    }

    List<Throwable> throwables() {
        return throwables;
    }

    protected EcuCommandStore mapper(EcuCommandDao mapper) {
        return mapper;
    }

    EcuMessageLocalStore delegate(EcuMessageDao delegate) {
        return delegate;
    }
}
