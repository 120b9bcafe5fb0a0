/*
 * Hands out a new VirtualKeyModel on each get call, through one shared provider instance that is
 * held in a nested holder class and created on first use.
 */
package app.model2;

import javax.inject.Provider;

public final class VirtualKeyModelProvider implements Provider {
    public static VirtualKeyModelProvider getInstance() {
        return VirtualKeyModelProviderHolder.instance;
    }

    @Override
    public final Object get() {
        return new VirtualKeyModel();
    }

    static final class VirtualKeyModelProviderHolder {
        private static final VirtualKeyModelProvider instance = new VirtualKeyModelProvider();
    }
}
