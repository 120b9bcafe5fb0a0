package app.client;

import bh.w_2;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

/**
 * The Boolean comes wrapped in the w_2 type from bh.
 */
public interface ClientDeviceService {

    w_2<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest);
}
