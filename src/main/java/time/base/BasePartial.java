/*
 * Adds only a serial version identifier and a protected constructor to the partial base.
 */
package time.base;

public abstract class BasePartial extends AbstractPartial {
    private static final long serialVersionUID = 276453175381783L;

    protected BasePartial() {
    }
}
