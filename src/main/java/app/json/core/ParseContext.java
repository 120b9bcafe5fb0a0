package app.json.core;

import com.fasterxml.jackson.core.JsonParseException;

import lombok.SneakyThrows;

/**
 * Context for parser implementations.
 */
public final class ParseContext extends f7.h_2
{
    /**
     * Parent context for this context; null for root context.
     */
    protected final ParseContext parent;

    // // // Location information (minus source reference)

    protected int startLine, startColumn;

    // // // Optional duplicate detection

    protected DuplicateKeyDetector dupDetector;

    // // // Simple instance reuse slot

    protected ParseContext child;

    protected String currentName;

    protected Object currentValue;

    /*
    /**********************************************************
    /* Life-cycle (initial construction)
    /**********************************************************
     */

    public ParseContext(ParseContext parent, DuplicateKeyDetector dd, int type, int lineNr, int colNr) {
        this.parent = parent;
        dupDetector = dd;
        // Type codes: 0 from createRoot, 1 from createChildObject, 2 from createChildArray.
        this.a = type;
        this.startLine = lineNr;
        this.startColumn = colNr;
        // -1 means nothing has been seen yet. advanceIndex pre-increments, so the first entry is
        // index 0.
        b = -1;
    }

    @SneakyThrows
    private void checkDuplicate(DuplicateKeyDetector dd, String name) {
        if (dd.isDuplicate(name)) {
            Object src = dd.getSource();
            // The parser is passed only when the source is an f7.g_2, otherwise null. SneakyThrows
            // lets this checked exception escape undeclared.
            throw new JsonParseException((src instanceof f7.g_2) ? (f7.g_2) src : null,
                    "Duplicate field '" + name + "'");
        }
    }

    /*
    /**********************************************************
    /* Life-cycle (resetting, reusing)
    /**********************************************************
     */

    /**
     * Method that can be called to detach the context from input source.
     */
    public ParseContext exit() {
        // currentName is kept. Returns null at the root.
        currentValue = null;
        return parent;
    }

    // // // Factory methods

    public ParseContext createChildObject(int lineNr, int colNr) {
        // There is only one child slot, so a reused child is reset. Any earlier child reference
        // from this context must no longer be in use.
        ParseContext ctxt = child;
        if (ctxt == null) {
            // The child gets a fresh detector copy, so names checked here do not count as
            // duplicates inside the child.
            return child = new ParseContext(this, (dupDetector == null) ? null : dupDetector.copy(),
                    1, lineNr, colNr);
        }
        ctxt.reset(1, lineNr, colNr);
        return ctxt;
    }

    public ParseContext createChildArray(int lineNr, int colNr) {
        ParseContext ctxt = child;
        if (ctxt == null) {
            child = ctxt = new ParseContext(this, (dupDetector == null) ? null : dupDetector.copy(),
                    2, lineNr, colNr);
        } else {
            ctxt.reset(2, lineNr, colNr);
        }
        return ctxt;
    }

    // // // State changes

    public boolean advanceIndex()
    {
        int ix = ++b;
        // False for the first entry and always false at the root. Example for a child: false,
        // true, true.
        return (a != 0) && (ix > 0);
    }

    /**
     * Method for resetting state of this context instance; used when
     * reusing instances after exit-reenter sequences.
     */
    protected void reset(int type, int lineNr, int colNr) {
        a = type;
        b = -1;
        startLine = lineNr;
        startColumn = colNr;
        currentName = null;
        currentValue = null;
        // also reset duplicate detection, if any
        if (dupDetector != null) {
            // Clears names from the child's previous use, so reentering does not report false
            // duplicates.
            dupDetector.reset();
        }
    }

    /**
     * Method for updating name of the current context.
     */
    public void setCurrentName(String name) {
        // Stored before the check, so after a duplicate error currentName holds the repeated name.
        currentName = name;
        if (dupDetector != null) {
            checkDuplicate(dupDetector, name);
        }
    }

    public static ParseContext createRoot(DuplicateKeyDetector nd) {
        // Root starts at line 1, column 0, with no parent.
        return new ParseContext(null, nd, 0, 1, 0);
    }

    /*
    /**********************************************************
    /* Abstract method implementation
    /**********************************************************
     */

    @Override
    public String b() {return currentName;}

    @Override
    public Object c() { return currentValue;}

    @Override
    public void i(Object ob) {currentValue = ob;}

    public DuplicateKeyDetector getDupDetector() { return dupDetector; }

    @Override
    public ParseContext e() {return parent;}

    // // // Extended API

    public f7.f_2 createLocation(Object srcRef) {
        return new f7.f_2(srcRef, -1L, startLine, startColumn);
    }

    public ParseContext setDupDetector(DuplicateKeyDetector d) {
        dupDetector = d;
        return this;
    }
}
