/*
 * Each static method writes one dependency into one field of the given InjectionTarget and returns
 * nothing, so a target is filled by calling them one after another with objects built elsewhere.
 * The methods share no state and do not call one another, so their order does not matter, and
 * calling one again replaces that field's value. Nothing is checked: a null dependency is stored
 * as null, and a null instance throws NullPointerException at the assignment. The fields are
 * assigned directly, so they must be visible to this package.
 */
package app.inject;

import app.usecase.BluetoothStateUseCase;
import app.usecase.CloseSession;
import app.usecase.ConnectVehicle;
import app.usecase.ConnectionStateChanged;
import app.usecase.ConnectionStateUseCase;
import app.usecase.CreateSessionRequestToken;
import app.usecase.CreateVirtualKey;
import app.usecase.DisconnectVehicle;
import app.usecase.DiscoverVehicleDataUseCase;
import app.usecase.GetSelectedVirtualKey;
import app.usecase.GetSessionTokenOperation;
import app.usecase.GetVehicleDataAction;
import app.usecase.GetVirtualKeysOperation;
import app.usecase.OpenSessionUseCase;
import app.usecase.ReadVehicleData;
import app.usecase.RevokeVirtualKeyUseCase;
import app.usecase.ScanVehicleAction;
import app.usecase.SelectVirtualKeyUseCase;
import app.usecase.SendCommandOperation;
import app.usecase.UpdateClientDevice;
import app.usecase.UpdateVirtualKey;
import app.usecase.VehicleDataChangedUseCase;
import prefs.store.ClientFactory;
import prefs.store.TokenStore;

/**
 * Sets the members of an InjectionTarget, as a generated Dagger MembersInjector does; the
 * component's inject calls one method per member. The names are the component's.
 */
public final class InjectorHelper {

    /**
     * Private and empty, so the class is used only through its static methods and never
     * instantiated.
     */
    private InjectorHelper() {
    }

    /**
     * Plain field writes like this one leave the target usable only after every needed inject call
     * has run; no method here reports a member that was never set.
     */
    public static void injectClientFactory(InjectionTarget instance, ClientFactory clientFactory) {
        instance.clientFactory = clientFactory;
    }

    public static void injectTokenStore(InjectionTarget instance, TokenStore tokenStore) {
        instance.tokenStore = tokenStore;
    }

    public static void injectGetSessionTokenOperation(InjectionTarget instance, GetSessionTokenOperation getSessionTokenOperation) {
        instance.getSessionTokenOperation = getSessionTokenOperation;
    }

    public static void injectOpenSession(InjectionTarget instance, OpenSessionUseCase openSession) {
        instance.openSession = openSession;
    }

    public static void injectCloseSession(InjectionTarget instance, CloseSession closeSession) {
        instance.closeSession = closeSession;
    }

    public static void injectConnectVehicle(InjectionTarget instance, ConnectVehicle connectVehicle) {
        instance.connectVehicle = connectVehicle;
    }

    /**
     * Stores the ScanVehicleAction argument in the scanVehicle field; this method writes neither
     * connectionStateChanged nor connectionStateUseCase.
     */
    public static void injectConnectionState(InjectionTarget instance, ScanVehicleAction scanVehicle) {
        instance.scanVehicle = scanVehicle;
    }

    public static void injectConnectionStateChanged(InjectionTarget instance, ConnectionStateChanged connectionStateChanged) {
        instance.connectionStateChanged = connectionStateChanged;
    }

    /**
     * The ConnectionStateUseCase goes into its own field, separate from the ScanVehicleAction
     * stored by injectConnectionState.
     */
    public static void injectConnectionStateUseCase(InjectionTarget instance, ConnectionStateUseCase connectionStateUseCase) {
        instance.connectionStateUseCase = connectionStateUseCase;
    }

    public static void injectGetVirtualKeys(InjectionTarget instance, GetVirtualKeysOperation getVirtualKeys) {
        instance.getVirtualKeys = getVirtualKeys;
    }

    public static void injectGetSelectedVirtualKey(InjectionTarget instance, GetSelectedVirtualKey getSelectedVirtualKey) {
        instance.getSelectedVirtualKey = getSelectedVirtualKey;
    }

    public static void injectSelectVirtualKey(InjectionTarget instance, SelectVirtualKeyUseCase selectVirtualKey) {
        instance.selectVirtualKey = selectVirtualKey;
    }

    public static void injectSendCommand(InjectionTarget instance, SendCommandOperation sendCommand) {
        instance.sendCommand = sendCommand;
    }

    public static void injectCreateVirtualKey(InjectionTarget instance, CreateVirtualKey createVirtualKey) {
        instance.createVirtualKey = createVirtualKey;
    }

    public static void injectRevokeVirtualKey(InjectionTarget instance, RevokeVirtualKeyUseCase revokeVirtualKey) {
        instance.revokeVirtualKey = revokeVirtualKey;
    }

    public static void injectUpdateVirtualKey(InjectionTarget instance, UpdateVirtualKey updateVirtualKey) {
        instance.updateVirtualKey = updateVirtualKey;
    }

    /**
     * Stores the ReadVehicleData argument in the readVehicleData field.
     */
    public static void injectVehicleDataUseCase(InjectionTarget instance, ReadVehicleData readVehicleData) {
        instance.readVehicleData = readVehicleData;
    }

    /**
     * Stores the GetVehicleDataAction argument in the getVehicleData field.
     */
    public static void injectDataChanged(InjectionTarget instance, GetVehicleDataAction getVehicleData) {
        instance.getVehicleData = getVehicleData;
    }

    /**
     * Stores the DiscoverVehicleDataUseCase argument in the discoverVehicleData field, not in
     * readVehicleData.
     */
    public static void injectReadVehicleData(InjectionTarget instance, DiscoverVehicleDataUseCase discoverVehicleData) {
        instance.discoverVehicleData = discoverVehicleData;
    }

    /**
     * Stores the VehicleDataChangedUseCase argument in the vehicleDataChanged field; closeSession
     * is written only by injectCloseSession.
     */
    public static void injectCloseSessionFactory(InjectionTarget instance, VehicleDataChangedUseCase vehicleDataChanged) {
        instance.vehicleDataChanged = vehicleDataChanged;
    }

    public static void injectCreateSessionRequestToken(InjectionTarget instance, CreateSessionRequestToken createSessionRequestToken) {
        instance.createSessionRequestToken = createSessionRequestToken;
    }

    public static void injectBluetoothState(InjectionTarget instance, BluetoothStateUseCase bluetoothState) {
        instance.bluetoothState = bluetoothState;
    }

    public static void injectDisconnectVehicle(InjectionTarget instance, DisconnectVehicle disconnectVehicle) {
        instance.disconnectVehicle = disconnectVehicle;
    }

    public static void injectUpdateClientDevice(InjectionTarget instance, UpdateClientDevice updateClientDevice) {
        instance.updateClientDevice = updateClientDevice;
    }
}
