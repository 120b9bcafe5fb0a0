package x7;

import java.util.Map;

import m7.v_2;
import m7.x_2;

import z7.u_2;

public class a_2
{
    /**
     * Property the any-getter values are reported against.
     */
    protected final m7.d_2 a;
 
    /**
     * Method (or field) that represents the "any getter"
     */
    protected final t7.h_2 b;

    /**
     * Serializer to use for writing out value.
     */
    protected m7.n_2<Object> c;

    /**
     * The value serializer, kept separately when it is a map serializer.
     */
    protected u_2 d;

    public a_2(m7.d_2 property,
    		t7.h_2 accessor, m7.n_2<?> serializer)
	{
        this.b = accessor;
        this.a = property;
        c = (m7.n_2<Object>) serializer;
        // The serializer is cached in d as well when it is a map serializer, so b and c can take
        // the map-specific path.
        if (serializer instanceof u_2)  {
            d = (u_2) serializer;
        }
    }

    /**
     * Makes the accessor reachable when the config enables overriding public access modifiers.
     */
    public void a(v_2 config) {
    	 b.i(config.C(
    	            m7.p_2.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
    }
    
    /**
     * Serializes the map returned by the any-getter; a map serializer
     * also receives {@code typeSer}.
     */
    public void b(Object bean, f7.e_2 gen, x_2 provider,
            m_2 typeSer)
    {
        Object value = b.n(bean);
        // A null any-getter result writes nothing.
        if (value == null) {
            return;
        }
        // A value that is not a Map is reported through the provider; the cast below relies on
        // that report not returning.
        if (!(value instanceof Map<?,?>)) {
            provider.n(a.a(),
                    String.format("Value returned by 'any-getter' (%s()) not java.util.Map but %s",
                    b.d(), value.getClass().getName()));
        }
        u_2 ser = d;
        if (ser != null) {
        	ser.L(provider, gen, bean, (Map<?,?>) value,
                    typeSer, null);
            return;
        }
        c.f(value, gen, provider);
    }

    /**
     * Serializes the map returned by the any-getter without the extra
     * argument of {@link #b}.
     */
    public void c(Object bean, f7.e_2 g, x_2 provider)
    {
        Object value = b.n(bean);
        if (value == null) {
            return;
        }
        if (!(value instanceof Map<?,?>)) {
            provider.n(a.a(),
                    String.format("Value returned by 'any-getter' %s() not java.util.Map but %s",
                    b.d(), value.getClass().getName()));
        }

        u_2 ser = d;
        if (ser != null) {
        	ser.J((Map<?,?>) value, g, provider);
            return;
        }
        c.f(value, g, provider);
    }

    /**
     * Method called to resolve the serializer for the "any getter" value.
     */
    public void d(x_2 provider)
    {
        // Only serializers of type i_2 are resolved against the property. The map-serializer cache
        // is refreshed after resolution, so d stays in step with c.
        m7.n_2 vser = c;
        if (vser instanceof i_2) {
            vser = provider.Y(vser, a);
            c = vser;
            if (vser instanceof u_2) {
                d = (u_2) vser;
            }
        }
    }

}
