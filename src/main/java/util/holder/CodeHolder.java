/*
 * Holds one int and returns it from getValue; the arithmetic on the static seed only chooses which
 * switch branch runs.
 */
package util.holder;

public final class CodeHolder {
    // Branch state; never changed, so reads always take the returning path
    private static int seed = 1;

    private final int value;

    public CodeHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        // With seed at 1, i is 82, which is even, so branch is 30 and the default case returns
        // value.
        int i = (seed + 82) - 1;

        int recl = i % 2;
        int branch = recl != 0 ? 58 : 30;

        switch (branch) {
            case 58:
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            default:
                return value;
        }
    }
}
