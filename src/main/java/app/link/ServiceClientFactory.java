/*
 * Static bridge that has the ConnectionModule wrap a GattChannel in a new VehicleDataRepository,
 * which serves as the ServiceClient.
 */
package app.link;

import app.gatt.GattChannel;
import ble.connection.ServiceClient;

public final class ServiceClientFactory {
    private ServiceClientFactory() {
    }

    public static ServiceClient provideServiceClient(ConnectionModule module, GattChannel channel) {
        return module.provideServiceClient(channel);
    }
}
