/*
 * Re-exports the app's MainServiceTheme style id; the class cannot be instantiated.
 */
package styles;

import seat.code.galnotec.R;

/**
 * The styles of the main service screen.
 */
public final class ServiceStyles {
    public static final int mainServiceTheme = R.style.MainServiceTheme;

    private ServiceStyles() {
    }
}
