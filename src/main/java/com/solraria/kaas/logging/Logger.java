/*
 * Sink that Plop trees write to, with one method per level (d, e, i, v, w, wtf) in three forms: a
 * format string with arguments, a throwable plus a format string, and a throwable alone.
 * Implementations decide how the tag, text and throwable are rendered.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

@Keep
public interface Logger {

    void d(String tag, String message, Object... args);

    void e(String tag, String message, Object... args);

    void i(String tag, String message, Object... args);

    void v(String tag, String message, Object... args);

    void w(String tag, String message, Object... args);

    void wtf(String tag, String message, Object... args);

    void d(String tag, Throwable t, String message, Object... args);

    void e(String tag, Throwable t, String message, Object... args);

    void i(String tag, Throwable t, String message, Object... args);

    void v(String tag, Throwable t, String message, Object... args);

    void w(String tag, Throwable t, String message, Object... args);

    void wtf(String tag, Throwable t, String message, Object... args);

    /**
     * The throwable-only forms carry no message text.
     */
    void d(String tag, Throwable t);

    void e(String tag, Throwable t);

    void i(String tag, Throwable t);

    void v(String tag, Throwable t);
    void w(String tag, Throwable t);

    void wtf(String tag, Throwable t);

}
