package app.client;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

/**
 * Singleton holding the RepositoryDatabase.
 */
public enum RepositoryDatabaseHolder {
    INSTANCE;

    /**
     * RepositoryDatabase object
     */
    private RepositoryDatabase database;

    /**
     * Sets the database if none is set yet; later calls are ignored.
     *
     * @param database Database instance to hold
     */
    public final void init(RepositoryDatabase database) {
        // Only the first non-null database is kept; later calls, and any call made with null
        // before that, leave nothing changed.
        if (this.database == null)
            this.database = database;
    }

    /**
     * get the RepositoryDatabase instance
     *
     * @return RepositoryDatabase object from INSTANCE singleton
     */
    public final RepositoryDatabase getRepositoryDatabase() {
        // Returns null until init has been given a database.
        return database;
    }
}
