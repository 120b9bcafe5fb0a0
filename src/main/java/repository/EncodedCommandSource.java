package repository;

import bh.w_2;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

/**
 * Produces an encoded command from a client-device update request, reporting success as a Boolean.
 */
public interface EncodedCommandSource {
    w_2<Boolean> getEncodedCommand(final UpdateClientDeviceJsonRequest body);
}
