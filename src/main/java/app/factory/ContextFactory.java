/*
 * Declares building a callback registry from an Android context.
 */
package app.factory;

import android.content.Context;

public interface ContextFactory {
    CallbackRegistry create(Context context);
}
