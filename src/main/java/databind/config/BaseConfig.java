/*
 * Holds the settings shared by configuration objects in final fields that only the constructor
 * sets. withIntrospector is the one method shown that derives a changed copy, rebuilding the whole
 * object with just the introspector replaced. Readers use plain getters, except getTimeZone, which
 * substitutes UTC for a null zone, and getHandlerInstantiator, which returns null whatever was
 * passed in.
 */
package databind.config;

import a8.n_2;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import m7.u_2;

import t7.s_2;

/**
 * Immutable container for the shared configuration settings.
 */
public final class BaseConfig
    implements Serializable
{
    /**
     * Fallback returned by getTimeZone, resolved once when the class loads.
     */
    private static final TimeZone tz_default = TimeZone.getTimeZone("UTC");

    protected final s_2 introspector;

    protected final m7.b_2 annotationIntrospector;

    protected final u_2 namingStrategy;

    /**
     * Currently active factory for type instances.
     */
    protected final n_2 typeFactory;

    protected final u7.e_2<?> typeResolverBuilder;

    protected final DateFormat dateFormat;

    protected final Locale locale;

    /**
     * Contextual timezone; UTC is used when this is null.
     */
    protected final TimeZone timeZone;

    protected final f7.a_2 attributes;

    /**
     * The handler instantiator argument is accepted but not stored.
     */
    public BaseConfig(s_2 introspector,
                      m7.b_2 annotationIntrospector, u_2 namingStrategy,
                      n_2 typeFactory,
                      u7.e_2<?> typeResolverBuilder,
                      DateFormat dateFormat,
                      g_2 handlerInstantiator,
                      Locale locale, TimeZone tz,
                      f7.a_2 attributes)
    {
        this.introspector = introspector;
        this.annotationIntrospector = annotationIntrospector;
        this.namingStrategy = namingStrategy;
        this.typeFactory = typeFactory;
        this.typeResolverBuilder = typeResolverBuilder;
        this.dateFormat = dateFormat;
        this.locale = locale;
        this.timeZone = tz;
        this.attributes = attributes;
    }

    /**
     * A null zone yields tz_default, so callers of this method never receive null.
     */
    public TimeZone getTimeZone() {
        TimeZone t = timeZone;
        return (t == null) ? tz_default : timeZone;
    }

    /**
     * The check compares identity: passing the very same introspector returns this without a copy,
     * while any other reference builds a new instance with every other setting carried over.
     */
    public BaseConfig withIntrospector(s_2 ci) {
        if (introspector == ci) {
            return this;
        }
        return new BaseConfig(ci,
                annotationIntrospector, namingStrategy,
                typeFactory, typeResolverBuilder, dateFormat,
                null,
                locale, timeZone, attributes
        );
    }

    public m7.b_2 getAnnotationIntrospector() { return annotationIntrospector; }
    public f7.a_2 getAttributes() { return attributes; }
    public s_2 getIntrospector() { return introspector; }
    public DateFormat getDateFormat() { return dateFormat; }
    /**
     * Returns null in every case, so MapperConfig.getHandlerInstantiator, which delegates here,
     * also always yields null.
     */
    public g_2 getHandlerInstantiator() { return null; }
    public Locale getLocale() { return locale; }
    public u_2 getNamingStrategy() { return namingStrategy; }
    public n_2 getTypeFactory() { return typeFactory; }
    public u7.e_2<?> getTypeResolverBuilder() { return typeResolverBuilder; }
}
