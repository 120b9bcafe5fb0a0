/*
 * Copies a key-server virtual key, held in an AuthMode, field by field into a new VirtualKey,
 * either one key or a whole list at a time. Both map and log go through select, so any change to
 * the field mapping belongs in select alone.
 */
package app.mapper;

import java.util.ArrayList;
import java.util.List;

import app.model.dto.AuthMode;
import app.virtualkey.VirtualKey;

/**
 * Turns the key server's virtual keys, as the use cases hold them, into the VirtualKey that the
 * client hands out; select, map and log are the names its callers use.
 */
public final class Logger {

    public VirtualKey select(AuthMode authMode) {
        VirtualKey key = new VirtualKey();
        key.setId(authMode.getId());
        key.setVehicleId(authMode.getVehicleId());
        key.setBluetoothName(authMode.getBluetoothName());
        // The version goes from long to text and back again, so no value is lost: a version of 7
        // reads as "7" and parses back to 7.
        key.setVirtualKeyVersion(Long.parseLong(authMode.getVirtualKeyVersion()));
        key.setSerialNumber(authMode.getSerialNumber());
        key.setValidityStartDate(authMode.getValidityStartDate());
        key.setValidityEndDate(authMode.getValidityEndDate());
        key.setEnableUserAuthenticated(authMode.isEnableUserAuthenticated());
        // A null or empty mask arrives here as 0 and becomes "0". Mask text that is not a decimal
        // number makes getActionsAllowedMask throw a NumberFormatException.
        key.setActionsAllowedMask(String.valueOf(authMode.getActionsAllowedMask()));
        key.setNumberOfActionsAllowed(authMode.getNumberOfActionsAllowed());
        key.setSharedDeviceModuleType(authMode.getVehicleModel());
        return key;
    }

    public VirtualKey map(AuthMode authMode) {
        return select(authMode);
    }

    /**
     * Keeps the input order. An empty list gives an empty list.
     */
    public List<VirtualKey> log(List<AuthMode> authModes) {
        List<VirtualKey> keys = new ArrayList<>();
        for (AuthMode authMode : authModes) {
            keys.add(select(authMode));
        }
        return keys;
    }
}
