/*
 * Keeps an ordered list of transcoders keyed by source and target class and looks one up for a
 * requested pair. Lookup returns the identity transcoder when no conversion is needed. Otherwise
 * it returns the first registered entry whose types fit, so registration order decides which entry
 * wins. Every method synchronizes on the registry, which guards the shared list.
 */
package app.image.transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            Class<Z> dataClass,
            Class<R> resourceClass) {
        // For example, data Bitmap and resource Object match here, so no registered entry is
        // consulted.
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.identity();
        }

        for (TranscoderEntry<?, ?> entry : entries) {
            // Earlier entries win; an entry for (Bitmap, BitmapDrawable) answers a request for
            // (Bitmap, Drawable), since Drawable is assignable from BitmapDrawable.
            if (entry.matches(dataClass, resourceClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            Class<Z> dataClass,
            Class<R> resourceClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        // Same identity shortcut as getTranscoder; an empty list means no transcoder can serve the
        // pair.
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(dataClass, resourceClass)) {
                transcodeClasses.add(resourceClass);
            }
        }

        return transcodeClasses;
    }

    public synchronized <Z, R> void register(
            Class<Z> dataClass,
            Class<R> resourceClass,
            ResourceTranscoder<Z, R> transcoder) {
        entries.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
    }

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> dataClass;
        final ResourceTranscoder<Z, R> transcoder;
        private final Class<R> resourceClass;

        TranscoderEntry(
                Class<Z> dataClass,
                Class<R> resourceClass,
                ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> dataClassToMatch, Class<?> resourceClassToMatch) {
            // The entry's source may be a supertype of the requested source, and its output may be
            // a subtype of the requested output.
            return dataClass.isAssignableFrom(dataClassToMatch)
                    && resourceClassToMatch.isAssignableFrom(resourceClass);
        }
    }
}
