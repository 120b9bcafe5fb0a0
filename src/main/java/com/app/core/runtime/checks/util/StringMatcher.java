/*
 * Tests whether an input string contains any of several substrings and returns 1 or 0; the static
 * counters change on each call, but the result depends only on the input and the targets.
 */
package com.app.core.runtime.checks.util;

// StringMatcher 类，用于搜索字符串中包含某些子串
public final class StringMatcher {

    // 混淆用的状态计数器：seed 始终为奇数，lastValue 始终为偶数，只影响下方不会执行的分支
    private static int seed = 1;
    private static int lastValue;

    /**
     * 查找字符串中是否包含指定的字符串列表中的任意一个字符串
     * @param input 要查询的字符串
     * @param targets 要查找的目标字符串列表
     * @return 如果包含返回 1，否则返回 0
     */
    public static int containsAny(String input, String[] targets) {
        int current = seed;
        lastValue = (current + 121) % 128;
        int count = targets.length;
        lastValue = (current + 113) % 128;

        // 遍历目标字符串列表
        for (int index = 0; index < count; index++) {
            seed = (lastValue + 27) % 128;
            // The check is case-sensitive and follows array order, so the first contained target
            // ends the loop; an empty-string target matches every input.
            if (input.contains(targets[index])) {
                int mixed = (seed + 13) % 128;
                lastValue = mixed;
                int next = mixed + 25;
                seed = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return 1;  // 找到包含的目标字符串
            }
            seed = (lastValue + 37) % 128;
        }
        seed = (lastValue + 27) % 128;
        return 0;  // 没找到任何匹配项
    }

    public StringMatcher() {
        // 默认构造方法
    }
}
