package response;

/**
 * The car's answer with vehicle-data values (ServiceClient.write and subscribeCharacteristic).
 */
public class GetVehicleDataResponse {
}
