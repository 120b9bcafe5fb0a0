package response;

/**
 * The car's answer to the discover request: which vehicle-data items it offers (ServiceClient.events).
 */
public class DiscoverResponse {
}
