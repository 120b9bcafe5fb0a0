package di.factory;

// `DebugFactory.java`: Provides the debug flag of the AppModule.

public final class DebugFactory {

    /**
     * Provides the debug flag of the application.
     *
     * @param instance The `AppModule` holding the debug flag.
     * @return The debug flag.
     */
    public static boolean provideDebug(AppModule instance) {
        // Reads the flag fixed when the module was built.
        return instance.isDebug();
    }
}
