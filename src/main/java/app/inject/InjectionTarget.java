package app.inject;

/** The car-key client that the telematics delegates call. */
public final class InjectionTarget {
}
