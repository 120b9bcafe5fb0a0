package com.app.core.runtime.checks.util;

// NativeLookup 类，提供按名称返回整数值的本地方法
public final class NativeLookup {

    /**
     * Each call crosses into native code. The result for an unknown or null name depends on that
     * code alone.
     */
    public static native int e(String name);  // 本地方法，根据名称返回 int 值
}
