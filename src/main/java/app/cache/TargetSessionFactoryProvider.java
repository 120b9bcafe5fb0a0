/*
 * A singleton provider whose get returns a new anonymous TargetSessionFactory on each call. The
 * anonymous class overrides nothing, so it has only the behaviour that type declares by default.
 */
package app.cache;

import app.operation.SessionTarget.TargetSessionFactory;

/** Creates the component's TargetSessionFactory. */
public final class TargetSessionFactoryProvider implements dagger.internal.Factory<TargetSessionFactory> {

    private static final TargetSessionFactoryProvider INSTANCE = new TargetSessionFactoryProvider();

    @Override
    public TargetSessionFactory get() {
        return new TargetSessionFactory() {
        };
    }

    public static TargetSessionFactoryProvider create() {
        return INSTANCE;
    }
}
