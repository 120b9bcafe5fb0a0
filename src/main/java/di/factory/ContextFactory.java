/*
 * Dagger factory that returns the Application held by AppModule as a Context. get throws
 * NullPointerException with the given message if provideContext returns null, which can happen
 * only when AppModule was built with a null Application.
 */
package di.factory;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

// `ContextFactory.java`: This class provides the application `Context` from the AppModule.

public final class ContextFactory implements
        Factory<Context> {
    private final AppModule module;

    private ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }
}
