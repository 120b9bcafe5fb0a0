package app.client;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

/**
 * The Boolean comes wrapped in a Single.
 */
public interface ClientDeviceService {

    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest);
}
