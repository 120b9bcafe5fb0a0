/*
 * Supplies a new Logger on every get, from one shared stateless factory instance that create
 * always returns.
 */
package app.logging;

import app.mapper.Logger;

/** Creates the component's virtual-key mapper. */
public final class LoggerFactory implements dagger.internal.Factory<Logger> {

    private static final LoggerFactory INSTANCE = new LoggerFactory();

    @Override
    public Logger get() {
        return new Logger();
    }

    public static LoggerFactory create() {
        return INSTANCE;
    }
}
