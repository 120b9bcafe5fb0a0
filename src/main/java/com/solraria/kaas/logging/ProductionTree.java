/*
 * Plop tree that sends only w, e and wtf calls to Logcat.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

@Keep
public class ProductionTree extends Plop.Tree {
    public ProductionTree() {
        super(Plop.LogLevel.WARN, new LogcatLogger());
    }
}
