/*
 * Writes the given client device service straight into the use case's field, replacing any earlier
 * value.
 */
package app.usecase;

import app.client.ClientDeviceService;

public final class ConfigSetter {
    public static void setConfig(UpdateClientDevice bluetoothStateUseCase,
                                 ClientDeviceService clientDeviceService) {
        bluetoothStateUseCase.clientDeviceService = clientDeviceService;
    }
}
