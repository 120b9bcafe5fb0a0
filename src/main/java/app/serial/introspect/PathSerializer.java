package app.serial.introspect;

import f7.i_2;

import java.nio.file.Path;

import m7.x_2;

import u7.f_2;

import z7.k0_2;

public class PathSerializer extends k0_2<Path> {

    public PathSerializer() {
        super(Path.class);
    }

    @Override
    public void f(Path value, f7.e_2 jgen, x_2 provider) {
        jgen.N1(value.toUri().toString());
    }

    @Override
    public void g(Path value, f7.e_2 jgen, x_2 provider, f_2 typeSer) {
        // f writes the string between the typeSer.g and typeSer.h calls, both given the type id
        // built from Path.class and VALUE_STRING.
        Class<?> clazz = Path.class;
        k7.c_2 typeIdDef = typeSer.f(value,clazz, i_2.VALUE_STRING);
        typeIdDef = typeSer.g(jgen, typeIdDef);

        f(value, jgen, provider);
        typeSer.h(jgen, typeIdDef);
    }
}
