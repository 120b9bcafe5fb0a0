/*
 * Hands out new ChannelMapper objects, typed as Object, from a singleton provider that the nested
 * holder class creates on the first getInstance() call.
 */
package app.model.convert;

import javax.inject.Provider;

public final class ChannelMapperProvider implements Provider {
    public static ChannelMapperProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ChannelMapper();
    }
    static final class SingletonHolder {
        private static final ChannelMapperProvider INSTANCE;

        private SingletonHolder() {}

        static {
            INSTANCE = new ChannelMapperProvider();
        }
    }
}
