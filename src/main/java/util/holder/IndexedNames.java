/*
 * Holds an index and two string lists fixed at construction and returns each one unchanged. The
 * static step and phase counters are rewritten on every getter call, but no getter's result
 * depends on them.
 */
package util.holder;

import java.util.List;

public final class IndexedNames {
    // Branch state updated on every read; it does not affect the returned values
    private static int step;
    private static int phase = 1;
    private final int index;
    private final List<String> names;
    private final List<String> aliases;

    public IndexedNames(int index, List<String> names, List<String> aliases) {
        this.index = index;
        this.names = names;
        this.aliases = aliases;
    }

    public final List<String> getAliases() {
        // Example: with step at 0, i is 93 and phase becomes 93; both branches return the same
        // list.
        int i = step + 93;

        phase = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            return aliases;
        }
        return aliases;
    }

    public final int getIndex() {
        int current = phase;
        int i = current + 31;

        // step is written twice and ends as (phase + 81) % 128; result was read from the field
        // before the second write.
        step = i % 128;
        if (i % 2 != 0) {
        }
        int result = index;
        current += 81;
        step = current % 128;
        int parity = current % 2;
        return result;
    }

    public final List<String> getNames() {
        int i = step + 25;

        phase = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            return names;
        }
        return names;
    }
}
