/*
 * Tracks the parser's nesting: a root, an array or an object (type codes 0, 1 and 2, as toString
 * shows), each with an entry count and a current index. Each level keeps one cached child context
 * that is reset and handed out again for the next nested container. When a DuplicateKeyDetector is
 * present, every child gets its own copy, and setting a field name that repeats within the same
 * object throws JsonParseException.
 */
package app.cbor;

import com.fasterxml.jackson.core.JsonParseException;

import core.JsonLocation;
import core.JsonStreamContext;

import tracking.CharTypes;

import app.json.core.DuplicateKeyDetector;

import lombok.SneakyThrows;

public final class CborParserContext extends JsonStreamContext
{
    protected final CborParserContext parent;

    protected String currentName;

    protected Object currentValue;

    protected final DuplicateKeyDetector duplicateDetector;

    /**
     * Cached child for reuse: a context obtained earlier for this nesting level is overwritten by
     * reset when the next array or object is created.
     */
    protected CborParserContext child = null;

    protected int entryCount;

    public CborParserContext(CborParserContext parent, DuplicateKeyDetector dups,
                             int type, int entryCount)
    {
        this.parent = parent;
        duplicateDetector = dups;
        _type = type;
        this.entryCount = entryCount;
        // The index starts at -1 so that the first moveNext moves it to 0.
        _index = -1;
    }

    @SneakyThrows
    private void checkDup(DuplicateKeyDetector dups, String name)
    {
        if (dups.isDuplicate(name)) { // was dup, exception?
            String msg = "Duplicate field '" + name + "'";
            throw new JsonParseException(null, msg, dups.getParser());
        }
    }

    public CborParserContext createChildArray(int entryCount)
    {
        CborParserContext ctxt = child;
        if (ctxt == null) {
            ctxt = new CborParserContext(this,
                    (duplicateDetector == null) ? null : duplicateDetector.copy(),
                    1, entryCount);
            child = ctxt;
            return ctxt;
        }
        ctxt.reset(1, entryCount);
        return ctxt;
    }

    public CborParserContext createChildObject(int entryCount)
    {
        CborParserContext ctxt = child;
        if (ctxt == null) {
            ctxt = new CborParserContext(this,
                    (duplicateDetector == null) ? null : duplicateDetector.copy(),
                    2, entryCount);
            child = ctxt;
            return ctxt;
        }
        // Reusing the child requires reset, which clears the name, value and index and empties the
        // detector.
        ctxt.reset(2, entryCount);
        return ctxt;
    }

    protected void reset(int type, int entryCount)
    {
        _type = type;
        this.entryCount = entryCount;
        _index = -1;
        currentName = null;
        currentValue = null;
        if (duplicateDetector != null) {
            duplicateDetector.reset();
        }
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        switch (_type) {
            case 0:
                sb.append("/");
                break;

            case 1:
                sb.append('[');
                sb.append(getCurrentIndex());
                sb.append(']');
                break;

            case 2:
                sb.append('{');
                // For example, an object currently at field a prints as {"a"}, and one with no
                // name yet prints as {?}.
                if (currentName != null) {
                    sb.append('"');
                    CharTypes.appendQuoted(sb, currentName);
                    sb.append('"');
                } else {
                    sb.append('?');
                }
                sb.append('}');
        }
        return sb.toString();
    }

    public void setCurrentName(String name)
    {
        currentName = name;
        if (duplicateDetector != null) {
            checkDup(duplicateDetector, name);
        }
    }

    public static CborParserContext createRoot(DuplicateKeyDetector dups)
    {
        return new CborParserContext(null, dups, 0, -1);
    }

    @Override
    public String getCurrentName() { return currentName; }

    @Override
    public Object getCurrentValue() { return currentValue; }

    @Override
    public void setCurrentValue(Object v) { currentValue = v; }

    /**
     * With entryCount 2, successive calls return true for index 0, true for index 1 and false for
     * index 2. With -1 (the root) the index never equals the count, so it keeps returning true.
     */
    public boolean moveNext()
    {
        ++_index;
        return (_index != entryCount);
    }

    public int getEntryCount() { return entryCount; }

    @Override
    public CborParserContext getParent() { return parent; }

    public JsonLocation createLocation(Object sourceRef) {
        // The location uses fixed values together with sourceRef rather than any tracked position.
        return new JsonLocation(sourceRef, 1L, -1, -1);
    }

    /**
     * The root and any context created with a count of -1 report false.
     */
    public boolean isStarted() { return entryCount >= 0; }
}
