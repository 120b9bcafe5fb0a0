package app.model.convert;

import ci.a_2;

public final class EventMapperProvider implements a_2 {
    /**
     * One shared provider; every get() call still builds a new EventMapper.
     */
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
