/*
 * Base for per-type override settings, kept in protected fields and read through plain getters,
 * where null means the type sets nothing for that aspect. getDefault hands out one shared
 * DefaultOverride, which assigns none of the fields, so every getter on it returns null.
 */
package databind.config;

import e7.k_2;
import e7.p_2;
import e7.r_2;
import e7.z_2;

/**
 * Holder of per-type configuration overrides.
 */
public abstract class ConfigOverride {

    protected ConfigOverride() { }

    public static ConfigOverride getDefault() {
        return DefaultOverride.DEFAULT;
    }

    public k_2.d_2 getFormat() { return formatOverride; }

    public r_2.b_2 getValueInclusion() { return valueInclusion; }

    public r_2.b_2 getContentInclusion() { return contentInclusion; }

    public p_2.a_2 getIgnorals() { return ignorals; }

    public Boolean getMergeable() { return mergeable; }
    public Boolean getSortable() { return sortable; }

    public z_2.a_2 getSetterInfo() {  return setterInfo; }

    protected k_2.d_2 formatOverride;
    protected r_2.b_2 valueInclusion, contentInclusion;
    protected p_2.a_2 ignorals;
    protected Boolean sortable;
    protected Boolean mergeable;
    protected z_2.a_2 setterInfo;

    /**
     * Returns null whatever the fields hold; no field backs this getter.
     */
    public e7.f_2.b_2 getVisibility() {
        return null;
    }

    // Custom one only used for defaults
    static final class DefaultOverride extends ConfigOverride {
        /**
         * Single instance created at class load; the private constructor keeps it the only one.
         */
        static final DefaultOverride DEFAULT = new DefaultOverride();

        private DefaultOverride() { }
    }
}
