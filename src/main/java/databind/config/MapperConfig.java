/*
 * Base for mapper configuration objects, pairing a shared BaseConfig with an int of enabled
 * feature bits. Most getters delegate to the BaseConfig, while feature-dependent answers such as
 * the annotation introspector and access overriding come from isEnabled masking features.
 * Subclasses supply per-type settings through the abstract getConfigOverride and related methods,
 * and mergeInclusions and getDefaultInclusion combine those with values from the caller. Type
 * construction goes through the type factory, and class annotation introspection builds a type and
 * hands it, together with this config, to the class introspector.
 */
package databind.config;

import a8.n_2;

import e7.k_2;
import e7.r_2;
import e7.z_2;

import f7.l_2;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import m7.p_2;
import m7.u_2;

import t7.e0_2;
import t7.s_2;
import t7.x_2;

/**
 * Shared base class for configuration objects, exposing the shared
 * settings and the enabled feature bits.
 *
 * @param <T> Self-reference like type
 */
public abstract class MapperConfig<T extends MapperConfig<T>>
    implements s_2.a_2,
    Serializable
{

    protected final static r_2.b_2 DEFAULT_INCLUSION = r_2.b_2.c();

    protected final static k_2.d_2 EMPTY_FORMAT = k_2.d_2.b();

    /**
     * Shared basic configuration settings: introspectors, handlers.
     */
    protected final BaseConfig config;

    /**
     * Bit flags of all features that are enabled for this config instance.
     */
    protected final int features;

    protected MapperConfig(BaseConfig base, int mapperFeatures)
    {
        config = base;
        features = mapperFeatures;
    }

    /**
     * Keeps the source's BaseConfig instance and takes only a new feature set, so the shared
     * settings object is reused rather than rebuilt.
     */
    protected MapperConfig(MapperConfig<T> src, int mapperFeatures)
    {
        config = src.config;
        features = mapperFeatures;
    }

    /**
     * Collects the masks of all features of the given enum that are
     * enabled by default.
     *
     * @param enumClass Feature enum to scan
     */
    public static <F extends Enum<F> & FeatureFlag> int collectFeatureDefaults(Class<F> enumClass)
    {
        // Example: if constants with masks 1, 2 and 4 report defaults true, false and true, flags
        // ends as 1 | 4 = 5; an enum with no constant enabled by default yields 0.
        int flags = 0;
        for (F value : enumClass.getEnumConstants()) {
            if (value.enabledByDefault()) {
                flags |= value.getMask();
            }
        }
        return flags;
    }

    public u7.d_2 createTypeResolver(t7.a_2 containerType,
                                   Class<? extends u7.d_2> resolverType)
    {
        getHandlerInstantiator();
        // Passes the requested class and the CAN_OVERRIDE_ACCESS_MODIFIERS setting to b8.h_2.k and
        // returns its result.
        return b8.h_2.k(resolverType,
                canOverrideAccessModifiers());
    }

    public u7.e_2<?> createTypeResolverBuilder(t7.a_2 baseType,
                                               Class<? extends u7.e_2<?>> builderType)
    {
        getHandlerInstantiator();
        return b8.h_2.k(builderType,
                canOverrideAccessModifiers());
    }

    public m7.b_2 getAnnotationIntrospector()
    {
        // With USE_ANNOTATIONS off, the introspector configured in BaseConfig is bypassed and
        // x_2.b is returned instead.
        return isEnabled(p_2.USE_ANNOTATIONS)
                ? config.getAnnotationIntrospector() : x_2.b;
    }

    public r_2.b_2 mergeInclusions(Class<?> baseType,
                                 Class<?> propType,
                                 r_2.b_2 incl)
    {
        // Reads the value inclusion from the base type's override and the content inclusion from
        // the property type's override; getConfigOverride must return non-null for both classes,
        // or this throws NullPointerException.
        return r_2.b_2.j(incl,
                getConfigOverride(baseType).getValueInclusion(),
                getConfigOverride(propType).getContentInclusion());
    }

    public m7.c_2 introspectClassAnnotations(m7.j_2 type) {
        // this is passed in both positions, as the config and as the s_2.a_2 that MapperConfig
        // implements.
        return getClassIntrospector().a(this, type, this);
    }

    public final boolean isAnnotationProcessingEnabled() {
        return isEnabled(p_2.USE_ANNOTATIONS);
    }

    public final boolean isEnabled(p_2 f) {
        // Example: with features = 0b0101, a mask of 0b0100 gives a nonzero AND and so true, while
        // a mask of 0b0010 gives 0 and so false.
        return (features & f.getMask()) != 0;
    }

    public final boolean shouldSortPropertiesAlphabetically() {
        return isEnabled(p_2.SORT_PROPERTIES_ALPHABETICALLY);
    }

    public final boolean canOverrideAccessModifiers() {
        return isEnabled(p_2.CAN_OVERRIDE_ACCESS_MODIFIERS);
    }

    /**
     * Method used for converting logical property names into {@link l_2} instances.
     */
    public l_2 toPropertyName(String simpleName) {
        // A new h7.g_2 is built on every call; nothing is cached here.
        return new h7.g_2(simpleName);
    }

    public m7.j_2 constructSpecializedType(m7.j_2 baseType, Class<?> subclass)
    {
        return getTypeFactory().D(baseType, subclass);
    }

    public final m7.j_2 constructType(Class<?> cls) {
        return getTypeFactory().E(cls);
    }

    public f7.a_2 getAttributes() {
        return config.getAttributes();
    }

    public s_2 getClassIntrospector() {
        return config.getIntrospector();
    }

    public abstract ConfigOverride getConfigOverride(Class<?> type);

    public final DateFormat getDateFormat() { return config.getDateFormat(); }

    public abstract r_2.b_2 findInclusion(Class<?> baseType, Class<?> propType);

    public abstract Boolean getDefaultMergeable();

    public abstract k_2.d_2 findFormatOverride(Class<?> cls);

    public abstract r_2.b_2 findPropertyInclusion(Class<?> type0);

    public r_2.b_2 getDefaultInclusion(Class<?> baseType, r_2.b_2 defValue) {
        // The per-type value inclusion wins, and defValue is used only when the override has none;
        // getConfigOverride must not return null here.
        r_2.b_2 v = getConfigOverride(baseType).getValueInclusion();
        if (v == null) {
            v = defValue;
        }
        return v;
    }

    public abstract z_2.a_2 getDefaultSetterInfo();

    public final u7.e_2<?> getTypeResolverBuilder(m7.j_2 baseType) {
        // Always returns the single builder held by BaseConfig; baseType does not select a
        // different one.
        return config.getTypeResolverBuilder();
    }

    public abstract e0_2<?> getVisibilityChecker(Class<?> forType,
                                                 t7.b_2 defaultChecker);

    public final g_2 getHandlerInstantiator() { return config.getHandlerInstantiator(); }
    public final Locale getLocale() { return config.getLocale(); }
    public final u_2 getNamingStrategy() { return config.getNamingStrategy(); }

    /**
     * Accessor for the default TimeZone; UTC unless one is configured.
     */
    public final TimeZone getTimeZone() { return config.getTimeZone(); }

    public final n_2 getTypeFactory() { return config.getTypeFactory(); }

    public m7.c_2 introspectClassAnnotations(Class<?> cls) {
        // Builds the type with constructType first, so the Class form and the type form reach the
        // class introspector by the same path.
        return introspectClassAnnotations(constructType(cls));
    }

}
