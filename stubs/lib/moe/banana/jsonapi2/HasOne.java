// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

/** A to-one relationship: {"data": {"type", "id"}} or {"data": null}. */
public class HasOne<T extends Resource> {
    private final ResourceIdentifier linkage;

    public HasOne() { this((ResourceIdentifier) null); }
    public HasOne(String type, String id) { this(new ResourceIdentifier(type, id)); }
    public HasOne(ResourceIdentifier linkage) { this.linkage = linkage; }

    /** The linked resource's identifier, or null for an empty relationship. */
    public ResourceIdentifier get() { return linkage; }

    /** The linked resource from the document's data or included resources, or null if absent there. */
    @SuppressWarnings("unchecked")
    public T get(Document document) {
        return linkage == null || document == null ? null : (T) document.find(linkage);
    }
}
