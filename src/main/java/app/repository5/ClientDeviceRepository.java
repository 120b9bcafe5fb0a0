/*
 * Sends client device updates by asking the EcuCommandFactory for a new command on each call and
 * returning that command's Boolean result for the given request.
 */
package app.repository5;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import app.client.ClientDeviceService;

import repository.EcuCommandFactory;

public class ClientDeviceRepository implements ClientDeviceService {

    private final EcuCommandFactory api;

    public ClientDeviceRepository(EcuCommandFactory api) {
        this.api = api;
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request) {
        return api.newEcuCommand().getEncodedCommand(request);
    }

}
