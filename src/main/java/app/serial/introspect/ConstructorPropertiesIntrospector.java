/*
 * Answers annotation lookups from java.beans and supplies serializers and deserializers for
 * java.nio.file.Path. Each method returns null when it has no answer, leaving the decision to the
 * caller.
 */
package app.serial.introspect;

import java.beans.ConstructorProperties;
import java.beans.Transient;
import java.nio.file.Path;

import m7.k_2;
import m7.n_2;
import m7.t_2;

import t7.h_2;
import t7.l_2;

public class ConstructorPropertiesIntrospector extends AnnotationIntrospector {

    private final Class<?> constructorPropertiesClass = ConstructorProperties.class;

    @Override
    public t_2 findImplicitPropertyName(l_2 m) {
        h_2 ann = m.r();
        if (ann != null) {
            ConstructorProperties props = ann.c(ConstructorProperties.class);
            if (props != null) {
                String[] prop = props.value();
                // The index from m.q() picks a name from the annotation's array: with value
                // {"x","y"}, index 1 gives "y" and index 2 gives null.
                int ix = m.q();
                if (ix < prop.length) {
                    return t_2.a(prop[ix]);
                }
            }
        }
        return null;
    }

    @Override
    public Boolean findTransient(t7.a_2 a) {
        Transient rawTransient = a.c(Transient.class);
        if (rawTransient != null) {
            // Returns the annotation's own value, so @Transient(false) yields false rather than
            // null.
            return rawTransient.value();
        }

        return null;
    }

    @Override
    public k_2<?> findDeserializer(Class<?> deserClass) {
        // Matches Path exactly, while findSerializer accepts any Path subtype, such as a
        // filesystem's concrete Path class.
        return deserClass == Path.class ? new PathDeserializer() : null;
    }

    @Override
    public n_2<?> findSerializer(Class<?> deserClass) {
        return Path.class.isAssignableFrom(deserClass) ? new PathSerializer() : null;
    }

    @Override
    public Boolean hasCreatorAnnotation(t7.a_2 a) {
        ConstructorProperties props = a.c(ConstructorProperties.class);
        // Yields true or null, never false.
        return props == null ? null : true;
    }

}
