/*
 * Mutable holder for the mapper-wide defaults (inclusion, setter info, visibility checker and
 * merge flag) plus an optional map from class to per-type override. The public constructor seeds
 * the defaults from r_2.b_2, z_2.a_2 and e0_2.a_2 with no map and no merge default. Until a map is
 * supplied through the protected constructor, getMixIn returns null for every class.
 */
package databind.config;

import e7.r_2;
import e7.z_2;

import java.io.Serializable;
import java.util.Map;

import t7.e0_2;

/**
 * Container for per-type overrides and the default inclusion, setter,
 * visibility and merge settings.
 */
public class ConfigOverrides
    implements Serializable
{
    /**
     * Per-type overrides, keyed by class; may be null.
     */
    protected Map<Class<?>, Object> mixIns;

    protected r_2.b_2 inclusion;

    protected Boolean defaultMergeable;

    protected z_2.a_2 setterInfo;

    protected e0_2<?> visibilityChecker;

    /**
     * Default constructor for creating blueprint for defaults
     */
    public ConfigOverrides() {
        // A null map makes getMixIn return null without a lookup, and a null mergeable is handed
        // back unchanged by getDefaultMergeable.
        this(null, r_2.b_2.c(),
                z_2.a_2.c(),
                e0_2.a_2.o(),
                null);
    }

    public ConfigOverride getMixIn(Class<?> cls) {
        if (mixIns == null) {
            return null;
        }
        // Values are stored as Object and cast here, so a value that is not a ConfigOverride
        // throws ClassCastException; a class with no entry gives null.
        return (ConfigOverride) mixIns.get(cls);
    }

    protected ConfigOverrides(Map<Class<?>, Object> mixins,
                              r_2.b_2 inclusion,
                              z_2.a_2 setterInfo,
                              e0_2<?> vc,
                              Boolean defaultMergeable)
    {
        this.mixIns = mixins;
        this.inclusion = inclusion;
        this.setterInfo = setterInfo;
        this.visibilityChecker = vc;
        this.defaultMergeable = defaultMergeable;
    }

    /**
     * Replaces the default in place, so every holder of this same instance sees the new inclusion.
     */
    public void setInclusion(r_2.b_2 v) {
        inclusion = v;
    }

    public Boolean getDefaultMergeable() {  return defaultMergeable;  }
    public z_2.a_2 getSetterInfo() { return setterInfo; }
    public e0_2<?> getVisibilityChecker() {  return visibilityChecker; }
    public r_2.b_2 getInclusion() { return inclusion; }
}
