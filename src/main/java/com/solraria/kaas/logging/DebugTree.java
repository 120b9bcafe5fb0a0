/*
 * Plop tree that passes every log call at any level to Logcat.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

@Keep
public class DebugTree extends Plop.Tree {
    public DebugTree() {
        super(Plop.LogLevel.VERBOSE, new LogcatLogger());
    }
}
