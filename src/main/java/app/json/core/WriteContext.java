package app.json.core;

import com.fasterxml.jackson.core.JsonGenerationException;

import lombok.SneakyThrows;

/**
 * Context for generator implementations.
 */
public class WriteContext
        extends f7.h_2
{
    protected WriteContext child;
    protected final WriteContext parent;

    protected String currentName;

    protected Object currentValue;

    protected DuplicateKeyDetector dupDetector;

    protected boolean hasCurrentName;

    protected WriteContext(int type, WriteContext parent, DuplicateKeyDetector dups) {
        this.a = type;
        this.parent = parent;
        dupDetector = dups;
        // -1 means no value written yet. advanceForValue uses this to choose the first-value
        // status.
        b = -1;
    }

    @SneakyThrows
    private final void checkDuplicate(DuplicateKeyDetector dd, String name) {
        if (dd.isDuplicate(name)) {
            Object src = dd.getSource();
            // The generator is passed only when the source is an f7.e_2. SneakyThrows rethrows
            // this checked exception undeclared.
            throw new JsonGenerationException("Duplicate field '" + name + "'",
                    (src instanceof f7.e_2) ? (f7.e_2) src : null);
        }
    }

    /*
    /**********************************************************
    /* Life-cycle (resetting, reusing)
    /**********************************************************
     */

    /**
     * Clears the current value so that the context can be reused.
     *
     * @return Parent context to which caller should return, if any; {@code null} if none
     */
    public WriteContext exit() {
        // currentName and hasCurrentName stay as they are. Returns null at the root.
        currentValue = null;
        return parent;
    }

    // // // Factory methods

    public WriteContext createChildObject()
    {
        WriteContext ctxt = child;
        if (ctxt == null) {
            // The detector copy holds no names, so the child's keys are checked on their own.
            return child = new WriteContext(2, this,
                    (dupDetector == null) ? null : dupDetector.copy());
        }
        // The single child instance is reused. reset clears its index, name, value and detector.
        return ctxt.reset(2);
    }

    public WriteContext createChildArray()
    {
        WriteContext ctxt = child;
        if (ctxt == null) {
            return child = new WriteContext(1, this,
                    (dupDetector == null) ? null : dupDetector.copy());
        }
        return ctxt.reset(1);
    }

    // // // Shared API

    protected WriteContext reset(int type) {
        a = type;
        b = -1;
        currentName = null;
        hasCurrentName = false;
        currentValue = null;
        if (dupDetector != null) {
            dupDetector.reset();
        }
        return this;
    }

    public int writeFieldName(String name)
    {
        // 4 is returned when this is not a type-2 context or a name is already pending. No state
        // changes in that case.
        if ((a != 2) || hasCurrentName) {
            return 4;
        }
        hasCurrentName = true;
        currentName = name;
        if (dupDetector != null) {
            // The name is stored before the check, so after a duplicate error currentName holds
            // the repeated name.
            checkDuplicate(dupDetector, name);
        }
        // 0 for the first name, 1 for later ones. b only advances when a value is written.
        return (b < 0) ? 0 : 1;
    }

    /**
     * Method called to report that a value has been written in this context.
     * Field names are not accounted for here, just "real" values.
     * For arrays will advance value index, fields, usually just sets flag.
     *
     * @return Status code describing what has to be written before the value
     */
    public int advanceForValue() {
        if (a == 2) {
            // expects name...
            if (!hasCurrentName) {
                // A value without a pending name is refused. The index is not advanced.
                return 5;
            }
            hasCurrentName = false;
            ++b;
            return 2;
        }
        if (a == 1) {
            // Post-increment from -1: the first value gets 0, later ones get 1.
            return (b++ >= 0) ? 1 : 0;
        }
        // root-level
        return (++b != 0) ? 3 : 0;
    }

    public static WriteContext createRoot(DuplicateKeyDetector dups) {
        return new WriteContext(0, null, dups);
    }

    /*
    /**********************************************************
    /* Abstract method implementation
    /**********************************************************
     */

    @Override
    public final String b() {return currentName;}

    @Override
    public Object c() { return currentValue;}

    @Override
    public void i(Object ob) {currentValue = ob;}

    public DuplicateKeyDetector getDupDetector() { return dupDetector; }

    @Override
    public final WriteContext e() {return parent;}

    public WriteContext setDupDetector(DuplicateKeyDetector d) {
        dupDetector = d;
        return this;
    }
}
