package response;

import java.util.List;

/**
 * The car's answer to the discover request: which vehicle-data items it offers (ServiceClient.events).
 */
public class DiscoverResponse {
    private final List<Long> ids;

    public DiscoverResponse(List<Long> ids) {
        this.ids = ids;
    }

    public List<Long> getIds() {
        return ids;
    }
}
