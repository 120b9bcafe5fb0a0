/*
 * Holds one boolean that is fixed at construction, false when built with the no-argument
 * constructor.
 */
package util.holder;

public final class FlagHolder {

    private boolean flag;

    public FlagHolder() {
        // Default value is false
    }

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }

}
