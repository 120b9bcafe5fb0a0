/*
 * Supplies a no-op transcoder for when the source type already fits the target type.
 */
package app.image.transcode;

import load.Options;

import engine.Resource;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final IdentityTranscoder<?> instance = new IdentityTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> identity() {
        // One shared instance serves every Z, because transcode returns its argument unchanged and
        // keeps no typed state.
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> resource, Options options) {
        return resource;
    }
}
