package app.json.core;

import java.util.HashSet;

/**
 * Helper class that can be used to detect duplicate
 * JSON Object keys. It tries to avoid construction of java.util collection
 * types, by only building them once more than two potentially colliding
 * names have been passed; otherwise using local fields only.
 */
public class DuplicateKeyDetector {
    protected final Object source;
    protected String firstName;
    protected String secondName;
    protected HashSet<String> names;

    /**
     * Only the factory methods create instances. The source is kept so errors can point back to
     * it.
     */
    private DuplicateKeyDetector(Object src) {
        source = src;
    }

    public f7.f_2 getParser() {
        // Returns null unless the source is an f7.g_2.
        return (source instanceof f7.g_2) ? ((f7.g_2) source).M() : null;
    }

    public boolean isDuplicate(String name) {
        // A null name is never remembered: the slot stays empty and the next name fills it. Once
        // firstName is set, a null name throws in equals.
        if (firstName == null) {
            firstName = name;
            return false;
        }
        if (name.equals(firstName)) {
            return true;
        }
        if (secondName == null) {
            secondName = name;
            return false;
        }
        if (name.equals(secondName)) {
            return true;
        }
        // Built on the third distinct name. Example: "a", "b", "c" builds {a, b}, then adds c and
        // returns false. A later "c" returns true.
        if (names == null) {
            names = new HashSet<String>(16);
            names.add(firstName);
            names.add(secondName);
            // and fall through to further checks
        }

        // if add() returns false, was already in there (fail)
        return !names.add(name);
    }

    /**
     * Method called when re-using context object; clears up all dynamic
     * state, to allow re-use for name validation.
     */
    public void reset() {
        firstName = null;
        secondName = null;
        // Dropping the set means the next lookups go back to the two fields.
        names = null;
    }

    public static DuplicateKeyDetector forGenerator(f7.e_2 g)
    {
        return new DuplicateKeyDetector(g);
    }

    public static DuplicateKeyDetector forParser(f7.g_2 g)
    {
        return new DuplicateKeyDetector(g);
    }

    /**
     * Shares the source but starts with no names. A child context does not see its parent's names.
     */
    public DuplicateKeyDetector copy() {return new DuplicateKeyDetector(source);}
    public Object getSource() {return source;}
}
