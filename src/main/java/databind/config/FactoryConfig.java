/*
 * Holds the registered serializer, key serializer, deserializer, annotation introspector and value
 * instantiator arrays. The constructor swaps each null array for a shared default, so later code
 * can read lengths and iterate without null checks. Each get method builds a new b8.d_2 over the
 * stored array on every call, and each has method tests whether the array is non-empty.
 */
package databind.config;

import java.io.Serializable;

import p7.p_2;
import p7.q_2;
import p7.x_2;

import r7.b0_2;

/**
 * Immutable container of deserializer factory settings.
 */
public class FactoryConfig
    implements Serializable
{
    protected final static p_2[] NO_SERIALIZERS = new p_2[0];
    protected final static p7.g_2[] NO_KEY_SERIALIZERS = new p7.g_2[0];
    protected final static m7.a_2[] NO_ANNOTATION_INTROSPECTORS = new m7.a_2[0];
    protected final static x_2[] NO_VALUE_INSTANTIATORS = new x_2[0];

    /**
     * Unlike the other defaults this one is non-empty, so a config built with no deserializers
     * still holds this one b0_2 instance and hasDeserializers returns true.
     */
    protected final static q_2[] DEFAULT_DESERIALIZERS = new q_2[]{
            new b0_2(),
    };

    protected final p_2[] serializers;
    protected final p7.g_2[] keySerializers;

    protected final q_2[] deserializers;

    protected final m7.a_2[] annotationIntrospectors;

    protected final x_2[] valueInstantiators;

    public FactoryConfig() {
        // All five arguments are null, so every array takes its default: four are empty and
        // deserializers holds the single b0_2.
        this(null, null, null, null, null);
    }

    protected FactoryConfig(p_2[] allSer,
                            q_2[] allDeser, p7.g_2[] keySer, m7.a_2[] intr,
                            x_2[] vi)
    {
        // Arrays are stored by reference, not copied, so later changes to an array the caller
        // passed in show up in this config too.
        serializers = (allSer == null) ? NO_SERIALIZERS : allSer;
        deserializers = (allDeser == null) ? DEFAULT_DESERIALIZERS : allDeser;
        keySerializers = (keySer == null) ? NO_KEY_SERIALIZERS : keySer;
        annotationIntrospectors = (intr == null) ? NO_ANNOTATION_INTROSPECTORS : intr;
        valueInstantiators = (vi == null) ? NO_VALUE_INSTANTIATORS : vi;
    }

    public Iterable<m7.a_2> getAnnotationIntrospectors() {
        return new b8.d_2<>(annotationIntrospectors);
    }

    public Iterable<p7.g_2> getKeySerializers() {
        return new b8.d_2<>(keySerializers);
    }

    public Iterable<p_2> getSerializers() {
        return new b8.d_2<>(serializers);
    }

    public boolean hasAnnotationIntrospectors() {
        return annotationIntrospectors.length > 0;
    }

    public boolean hasKeySerializers() {
        return keySerializers.length > 0;
    }

    public boolean hasDeserializers() {
        return deserializers.length > 0;
    }

    public boolean hasValueInstantiators() {
        return valueInstantiators.length > 0;
    }

    public Iterable<q_2> getDeserializers() {
        return new b8.d_2<>(deserializers);
    }

    public Iterable<x_2> getValueInstantiators() {
        return new b8.d_2<>(valueInstantiators);
    }

}
