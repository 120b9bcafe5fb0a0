/*
 * Keeps escaping and field-name quoting state for a generator. highestEscapeCode and unquotedNames
 * are derived from the feature flags at construction, and unquotedNames is recomputed whenever U1
 * sees the flags change. verifyValueWrite dispatches on a status code to one of several calls on
 * b, or to an error report, and reportCannotWriteFieldName builds the message for a value written
 * where a name was expected.
 */
package app.json.core;

import f7.j_2;
import f7.l_2;

/**
 * Base class for JSON generators: holds character escaping and field name
 * quoting settings and the shared checks done before a value is written.
 */
public abstract class JsonGeneratorBase extends g7.a_2
{
    protected final static int[] defaultEscapes = h7.a_2.e();

    protected int[] outputEscapes = defaultEscapes;
    /**
     * Stays 0 unless ESCAPE_NON_ASCII is enabled at construction or l0 sets it.
     */
    protected int highestEscapeCode;
    protected boolean unquotedNames;
    protected final h7.b_2 ioContext;

    /**
     * Separator value to use, if any; null if none.
     */
    protected l_2 rootSeparator = l7.e_2.i;

    public JsonGeneratorBase(h7.b_2 ctxt, int features, j_2 codec) {
        super(features, codec);
        ioContext = ctxt;
        if (f7.e_2.b_2.ESCAPE_NON_ASCII.enabledIn(features)) {
            // same effect as l0(127)
            highestEscapeCode = 127;
        }
        // True exactly when QUOTE_FIELD_NAMES is off in the starting flags.
        unquotedNames = !f7.e_2.b_2.QUOTE_FIELD_NAMES.enabledIn(features);
    }

    /*
    /**********************************************************
    /* Base output state handling
    /**********************************************************
     */
    @Override
    public f7.e_2 G(f7.e_2.b_2 f)
    {
        super.G(f);
        if (f == f7.e_2.b_2.QUOTE_FIELD_NAMES) {
            unquotedNames = true;
        }
        return this;
    }

    /*
    /**********************************************************
    /* Internal support methods
    /**********************************************************
     */

    /**
     * Default implementation that assumes no special handling is
     * needed.
     */
    @Override
    public final void P1(String name, String value) {
        // The name always goes to n1 before the value goes to N1, and the method is final, so
        // subclasses cannot change this order.
        n1(name);
        N1(value);
    }

    @Override
    protected void U1(int newFeatureFlags, int changedFeatures)
    {
        super.U1(newFeatureFlags, changedFeatures);
        // Recomputed from the complete new flag set, so the quoting state follows the feature's
        // current setting.
        unquotedNames = !f7.e_2.b_2.QUOTE_FIELD_NAMES.enabledIn(newFeatureFlags);
    }

    protected void reportCannotWriteFieldName(String typeMsg) {
        // For typeMsg "write a number" this gives "Can not write a number, expecting field name
        // (context: ...)", with f.j() filling in the context.
        a(String.format("Can not %s, expecting field name (context: %s)", typeMsg,
                f.j()));
    }

    protected void verifyValueWrite(String typeMsg, int status) {
        // The status values line up with WriteContext.advanceForValue: 0 is the first value in any
        // context, 1 a later array element, 2 an object value after its name, 3 a later root-level
        // value, and 5 an object value with no pending name; any other code goes to b().
        switch (status) {
            case 0:
                if (f.f()) {
                    b.k(this);
                } else if (f.g()) {
                    b.e(this);
                }
                break;
            case 1:
                b.a(this);
                break;
            case 2:
                b.i(this);
                break;
            case 3:
                b.h(this);
                break;
            case 5:
                reportCannotWriteFieldName(typeMsg);
                break;
            default:
                b();
                break;
        }
    }

    public f7.e_2 setRootSeparator(l_2 sep)
    {
        // A null separator means none is used; returns this so calls can be chained.
        this.rootSeparator = sep;
        return this;
    }

    @Override
    public f7.e_2 l0(int charCode)
    {
        // Negative codes clamp to 0, so l0(-1) stores 0 while l0(127) stores 127.
        highestEscapeCode = (charCode < 0) ? 0 : charCode;
        return this;
    }
}
