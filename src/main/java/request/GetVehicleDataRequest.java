package request;

/**
 * A request for the current values of vehicle-data items, sent over Bluetooth by ServiceClient.write.
 */
public class GetVehicleDataRequest {
}
