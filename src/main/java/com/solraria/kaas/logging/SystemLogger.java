/*
 * Implements Logger by printing to standard output a level letter, the tag in brackets and the
 * formatted message, with an ANSI color escape in front of every level except verbose. Variants
 * with a throwable append a colon and the throwable's localized message rather than a stack trace;
 * only v with a throwable and a message also calls printStackTrace.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

/**
 * A {@link Logger} that logs with the traditional {@code System.out.println} API.
 */
@Keep
public class SystemLogger implements Logger {

    @Override
    public void d(String tag, String message, Object... args) {
        // The user's message is formatted first and then placed into the outer pattern, so d("t",
        // "%d left", 2) prints D: [t] 2 left after the color escape.
        System.out.println(String.format("\033[34mD: [%s] %s", tag, String.format(message, args)));
    }

    @Override
    public void e(String tag, String message, Object... args) {
        System.out.println(String.format("\033[91mE: [%s] %s", tag, String.format(message, args)));
    }

    @Override
    public void i(String tag, String message, Object... args) {
        System.out.println(String.format("\033[32mI: [%s] %s", tag, String.format(message, args)));
    }

    @Override
    public void v(String tag, String message, Object... args) {
        // Verbose lines write no escape, and no line ends with a reset, so on a color terminal
        // they appear in whatever color the previous escape set.
        System.out.println(String.format("V: [%s] %s", tag, String.format(message, args)));
    }

    @Override
    public void w(String tag, String message, Object... args) {
        System.out.println(String.format("\033[33mW: [%s] %s", tag, String.format(message, args)));
    }

    @Override
    public void wtf(String tag, String message, Object... args) {
        System.out.println(String.format("\033[31mWTF: [%s] %s", tag, String.format(message, args)));
    }

    @Override
    public void d(String tag, Throwable t, String message, Object... args) {
        // getLocalizedMessage returns null for a throwable without a message, and %s prints that
        // as the word null.
        System.out.println(String.format("\033[34mD: D: [%s] %s: %s", tag, String.format(message, args), t.getLocalizedMessage()));
    }

    @Override
    public void e(String tag, Throwable t, String message, Object... args) {
        System.out.println(String.format("\033[91mE: [%s] %s: %s", tag, String.format(message, args), t.getLocalizedMessage()));
    }

    @Override
    public void i(String tag, Throwable t, String message, Object... args) {
        System.out.println(String.format("\033[32mI: [%s] %s: %s", tag, String.format(message, args), t.getLocalizedMessage()));
    }

    @Override
    public void v(String tag, Throwable t, String message, Object... args) {
        System.out.println(String.format("V: [%s] %s: %s", tag, String.format(message, args), t.getLocalizedMessage()));
        // printStackTrace writes to standard error, so the trace can interleave with standard
        // output instead of following the line directly.
        t.printStackTrace();
    }

    @Override
    public void w(String tag, Throwable t, String message, Object... args) {
        System.out.println(String.format("\033[33mW: [%s] %s: %s", tag, String.format(message, args), t.getLocalizedMessage()));
    }

    @Override
    public void wtf(String tag, Throwable t, String message, Object... args) {
        System.out.println(String.format("\033[31mWTF: [%s] %s: %s", tag, String.format(message, args), t.getLocalizedMessage()));
    }

    @Override
    public void d(String tag, Throwable t) {
        System.out.println(String.format("\033[34mD: D: [%s] %s", tag, t.getLocalizedMessage()));
    }

    @Override
    public void e(String tag, Throwable t) {
        System.out.println(String.format("\033[91mE: [%s] %s", tag, t.getLocalizedMessage()));
    }

    @Override
    public void i(String tag, Throwable t) {
        System.out.println(String.format("\033[32mI: [%s] %s", tag, t.getLocalizedMessage()));
    }

    @Override
    public void w(String tag, Throwable t) {
        System.out.println(String.format("\033[33mW: [%s] %s", tag, t.getLocalizedMessage()));
    }

    @Override
    public void wtf(String tag, Throwable t) {
        System.out.println(String.format("\033[31mWTF: [%s] %s", tag, t.getLocalizedMessage()));
    }

    @Override
    public void v(String tag, Throwable t) {
        // The throwable-only variants print the localized message alone, with no stack trace.
        System.out.println(String.format("V: [%s] %s", tag, t.getLocalizedMessage()));
    }


}
