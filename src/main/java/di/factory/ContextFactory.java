package di.factory;

import android.content.Context;
import ci.a_2;
import yg.b_2;

// `ContextFactory.java`: This class provides the application `Context` from the AppModule.

public final class ContextFactory implements
        a_2<Context> {
    private final AppModule module;

    /**
     * Instances come only from create.
     */
    private ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // Always yields the Application the module was built with; the null check guards it.
        return b_2.c(module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }
}
