package request;

/**
 * A request to be told of changes of vehicle-data items, sent by ServiceClient.subscribeCharacteristic.
 */
public class SubscribeVehicleDataRequest {
}
