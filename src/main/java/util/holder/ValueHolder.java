/*
 * Holds one int fixed at construction and returns it from getValue.
 */
package util.holder;

public final class ValueHolder {

    private final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

}
