package app.ble;

/**
 * What a time synchronisation runs against: the car's connection (BleConnection).
 */
public interface SyncRequest {
}
