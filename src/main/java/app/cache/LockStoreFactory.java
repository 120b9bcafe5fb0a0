/*
 * The factory is one shared instance, but each get builds a new LockStore with its own thread
 * pool.
 */
package app.cache;

/** Creates the component's LockStore. */
public final class LockStoreFactory implements dagger.internal.Factory<LockStore> {

    private static final LockStoreFactory INSTANCE = new LockStoreFactory();

    @Override
    public LockStore get() {
        return new LockStore();
    }

    public static LockStoreFactory create() {
        return INSTANCE;
    }
}
