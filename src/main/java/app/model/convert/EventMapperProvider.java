/*
 * Supplies new EventMapper objects, typed as Object, from a singleton provider that the nested
 * holder class creates on the first getInstance() call.
 */
package app.model.convert;

import javax.inject.Provider;

public final class EventMapperProvider implements Provider {
    public static EventMapperProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new EventMapper();
    }
    static final class SingletonHolder {
        private static final EventMapperProvider INSTANCE;

        private SingletonHolder() {}

        static {
            INSTANCE = new EventMapperProvider();
        }
    }
}
