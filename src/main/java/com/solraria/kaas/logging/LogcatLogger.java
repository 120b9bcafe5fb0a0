/*
 * Implements Logger by formatting each message with String.format and handing the result, plus any
 * throwable, to the matching android.util.Log call. Plop trees call it with a tag they have
 * already worked out, and this class adds no level filtering of its own.
 */
package com.solraria.kaas.logging;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * A {@link Logger} that logs with the traditional {@code android.util.Log} API.
 */
@Keep
public class LogcatLogger implements Logger {
    /**
     * Message for the throwable-only d, e, i and v variants, whose Log calls need a message
     * alongside the throwable.
     */
    private static final String EMPTY_MSG = "";

    @Override
    public void d(String tag, String message, Object... args) {
        // The message is a format string, so d(tag, "%d items", 3) logs "3 items", and a stray %
        // with no matching argument throws an IllegalFormatException before anything is logged.
        Log.d(tag, String.format(message, args));
    }

    @Override
    public void e(String tag, String message, Object... args) {
        Log.e(tag, String.format(message, args));
    }

    @Override
    public void i(String tag, String message, Object... args) {
        Log.i(tag, String.format(message, args));
    }

    @Override
    public void v(String tag, String message, Object... args) {
        Log.v(tag, String.format(message, args));
    }

    @Override
    public void w(String tag, String message, Object... args) {
        Log.w(tag, String.format(message, args));
    }

    @Override
    public void wtf(String tag, String message, Object... args) {
        Log.wtf(tag, String.format(message, args));
    }

    @Override
    public void d(String tag, Throwable throwable, String message, Object... args) {
        // Log receives the throwable itself, so Logcat prints its stack trace after the formatted
        // message.
        Log.d(tag, String.format(message, args), throwable);
    }

    @Override
    public void e(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, String.format(message, args), throwable);
    }

    @Override
    public void i(String tag, Throwable throwable, String message, Object... args) {
        Log.i(tag, String.format(message, args), throwable);
    }

    @Override
    public void v(String tag, Throwable throwable, String message, Object... args) {
        Log.v(tag, String.format(message, args), throwable);
    }

    @Override
    public void w(String tag, Throwable throwable, String message, Object... args) {
        Log.w(tag, String.format(message, args), throwable);
    }

    @Override
    public void wtf(String tag, Throwable throwable, String message, Object... args) {
        Log.wtf(tag, String.format(message, args), throwable);
    }

    @Override
    public void d(String tag, Throwable throwable) {
        Log.d(tag, EMPTY_MSG, throwable);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        Log.e(tag, EMPTY_MSG, throwable);
    }

    @Override
    public void i(String tag, Throwable throwable) {
        Log.i(tag, EMPTY_MSG, throwable);
    }

    @Override
    public void v(String tag, Throwable throwable) {
        Log.v(tag, EMPTY_MSG, throwable);
    }

    @Override
    public void w(String tag, Throwable throwable) {
        // Log.w and Log.wtf have overloads that take only a throwable, so these two variants do
        // not need EMPTY_MSG.
        Log.w(tag, throwable);
    }

    @Override
    public void wtf(String tag, Throwable throwable) {
        Log.wtf(tag, throwable);
    }
}
