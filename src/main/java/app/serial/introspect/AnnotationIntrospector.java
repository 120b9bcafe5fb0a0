/*
 * Holds one process-wide introspector chosen when the class loads, and declares lookups for
 * implicit property names, transient flags, creator annotations and per-class serializers and
 * deserializers. The static block obtains a ConstructorPropertiesIntrospector via h_2.k. If that
 * throws anything, including a class-loading error, it logs a warning and getInstance returns null
 * from then on, so callers must check for null.
 */
package app.serial.introspect;

import b8.h_2;

import java.util.logging.Logger;

import m7.k_2;
import m7.n_2;
import m7.t_2;

import t7.l_2;

public abstract class AnnotationIntrospector {

    private static final AnnotationIntrospector instance;

    static {
        AnnotationIntrospector obj;
        // Load JDK7 types - annotations and java.nio.file.Path - dynamically
        try {
            obj = h_2.k(ConstructorPropertiesIntrospector.class, false);
        } catch (Throwable e) {
            Logger.getLogger(AnnotationIntrospector.class.getName()).warning(
                    "Unable to load JDK7 types (annotations, java.nio.file.Path): no Java7 support added");
            obj = null;
        }
        instance = obj;
    }


    public static AnnotationIntrospector getInstance() {
        return instance;
    }

    public abstract t_2 findImplicitPropertyName(l_2 m);

    public abstract Boolean findTransient(t7.a_2 a);

    public abstract k_2<?> findDeserializer(Class<?> deserClass);

    public abstract n_2<?> findSerializer(Class<?> deserClass);

    public abstract Boolean hasCreatorAnnotation(t7.a_2 a);

}
