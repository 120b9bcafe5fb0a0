/*
 * Hands out one shared provider, created lazily by its holder class on the first getInstance call,
 * whose get builds a new RecordMapper each time.
 */
package app.model;

import javax.inject.Provider;

public final class ModelProvider implements Provider {

    public static ModelProvider getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final Object get() {
        return new RecordMapper();
    }

    static final class InstanceHolder {
        private static final ModelProvider instance = new ModelProvider();
    }
}
