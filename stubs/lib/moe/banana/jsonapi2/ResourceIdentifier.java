// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

/** A resource linkage: type and id of a related resource. */
public class ResourceIdentifier {
    private final String type;
    private final String id;

    public ResourceIdentifier(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() { return type; }
    public String getId() { return id; }

    boolean matches(Resource resource) {
        return resource != null && type != null && type.equals(resource.getType()) && id != null && id.equals(resource.getId());
    }
}
