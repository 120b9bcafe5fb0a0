/*
 * A graph that injects into a RepositoryFactory; RepositoryComponent implements it.
 */
package core;

import app.client.RepositoryFactory;

/**
 * The repository graph that RuntimeHolder keeps; RepositoryComponentHolder.RepositoryComponent
 * is it.
 */
public interface RuntimeComponent {
    void inject(RepositoryFactory factory);
}
