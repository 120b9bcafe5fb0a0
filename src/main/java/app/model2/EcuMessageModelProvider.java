/*
 * Hands out a new EcuMessageModel on each get call, through one shared provider instance that is
 * held in a nested holder class and created on first use.
 */
package app.model2;

import javax.inject.Provider;

public final class EcuMessageModelProvider implements Provider {
    public static EcuMessageModelProvider getInstance() {
        return EcuMessageModelProviderHolder.instance;
    }

    @Override
    public final Object get() {
        return new EcuMessageModel();
    }

    static final class EcuMessageModelProviderHolder {
        private static final EcuMessageModelProvider instance = new EcuMessageModelProvider();
    }
}
