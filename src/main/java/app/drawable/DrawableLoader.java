/*
 * Resolves a drawable resource first through a context-wrapping loader and then, when that path
 * throws a missing class or missing resource error, through ResourcesCompat with an explicit
 * theme. Both public entry points go through loadDrawableWithFallback. getDrawable uses one
 * context for both roles and keeps the caller's theme, while getDrawableFromContext reads from a
 * separate resource context with no theme. A missing-class error clears a shared static flag, so
 * every later call on any thread goes straight to ResourcesCompat.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads {@link Drawable} instances through a themed loader and
 * falls back to standard resource loading when that loader is unavailable.
 */
public final class DrawableLoader {

    /** Cleared once the themed loader's classes turn out to be missing. */
    private static volatile boolean vectorDrawablesEnabled = true;

    /**
     * The wrapped loader is tried while the flag is set, and ResourcesCompat after it. An
     * IllegalStateException is absorbed only when the two contexts report different package names;
     * in that case ContextCompat loads the resource without the requested theme.
     */
    @Nullable
    private static Drawable loadDrawableWithFallback(Context primaryContext,
                                                      Context resourceContext,
                                                      int resourceId,
                                                      @Nullable Resources.Theme theme) {
        try {
            if (vectorDrawablesEnabled) {
                return loadVectorDrawable(resourceContext, resourceId, theme);
            }

        } catch (NoClassDefFoundError error) {
            // Themed loader classes are missing at runtime
            vectorDrawablesEnabled = false;

        } catch (IllegalStateException e) {

            // Only tolerated for resources that belong to another package
            if (primaryContext.getPackageName().equals(resourceContext.getPackageName())) {
                // getDrawable passes the same context twice, so for that entry point this branch
                // always rethrows.
                throw e;
            }

            // Fallback to standard raw resource loading
            return ContextCompat.getDrawable(
                    resourceContext,
                    resourceId
            );

        } catch (Resources.NotFoundException notFound) {
            // Resource not found, fall through to standard loading
        }

        // Reached when the flag was already cleared, right after clearing it, or after
        // NotFoundException. A null theme is replaced by the resource context's own theme.
        return loadFromResources(
                resourceContext,
                resourceId,
                theme == null
                        ? resourceContext.getTheme()
                        : theme
        );
    }

    @Nullable
    private static Drawable loadFromResources(Context context,
                                               int resourceId,
                                               Resources.Theme theme) {
        return ResourcesCompat.getDrawable(
                context.getResources(),
                resourceId,
                theme
        );
    }

    @Nullable
    private static Drawable loadVectorDrawable(Context context,
                                                int resourceId,
                                                @Nullable Resources.Theme theme) {
        // With a non-null theme the context is first wrapped together with that theme; otherwise
        // it is passed unchanged.
        Context themedContext =
                theme != null
                        ? new j.d_2(context, theme)
                        : context;

        return f.a_2.b(
                themedContext,
                resourceId
        );
    }

    @Nullable
    public static Drawable getDrawable(Context context,
                                       int resourceId,
                                       @Nullable Resources.Theme theme) {
        return loadDrawableWithFallback(
                context,
                context,
                resourceId,
                theme
        );
    }

    @Nullable
    public static Drawable getDrawableFromContext(Context primaryContext,
                                                   Context resourceContext,
                                                   int resourceId) {
        return loadDrawableWithFallback(
                primaryContext,
                resourceContext,
                resourceId,
                null
        );
    }
}
