/*
 * Contract for turning a resource of type Z into one of type R.
 */
package app.image.transcode;

import load.Options;

import engine.Resource;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options options);
}
