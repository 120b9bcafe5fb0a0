package com.app.core.runtime.checks.util;

// CommandSpec 类，保存名称、参数名数组和限制值
public final class CommandSpec {

    // 限制值：带 byte 参数的构造方法设为 28，其余构造方法设为 Integer.MAX_VALUE
    public final int limit;

    public final String name;

    public final String[] argNames;

    // 构造方法，byte 参数仅用于区分重载，不被使用
    public CommandSpec(String name, String[] argNames, byte i) {
        // The byte argument is never read. It only selects this overload, which caps limit at 28.
        this.name = name;
        this.argNames = argNames;
        limit = 28;  // 设置限制值为 28
    }

    // 构造方法，接收可变参数列表
    public CommandSpec(String name, String... argNames) {
        this.name = name;
        this.argNames = argNames;
        limit = Integer.MAX_VALUE;  // 设置限制值为整数最大值
    }

    // 构造方法，仅接收名称
    public CommandSpec(String name) {
        // Callers must allow for a null argNames here.
        this.name = name;
        this.argNames = null;
        limit = Integer.MAX_VALUE;  // 设置限制值为整数最大值
    }

    public static native int a();  // 本地方法，返回 int 类型的值
}
