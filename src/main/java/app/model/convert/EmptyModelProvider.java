/*
 * Supplies new EmptyModel objects, typed as Object, from a singleton provider that the nested
 * holder class creates on the first getInstance() call.
 */
package app.model.convert;

import javax.inject.Provider;

public final class EmptyModelProvider implements Provider {
    public static EmptyModelProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new EmptyModel();
    }
    static final class SingletonHolder {
        private static final EmptyModelProvider INSTANCE;

        private SingletonHolder() {}

        static {
            INSTANCE = new EmptyModelProvider();
        }
    }
}
