package repository;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

/**
 * Produces an encoded command from a client-device update request, reporting success as a Boolean.
 */
public interface EncodedCommandSource {
    Single<Boolean> getEncodedCommand(final UpdateClientDeviceJsonRequest body);
}
