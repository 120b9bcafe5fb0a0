// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** A to-many relationship: {"data": [{"type", "id"}, ...]}; iterates over the identifiers. */
public class HasMany<T extends Resource> implements Iterable<ResourceIdentifier> {
    private final List<ResourceIdentifier> linkage;

    public HasMany(ResourceIdentifier... linkage) { this.linkage = Collections.unmodifiableList(Arrays.asList(linkage)); }

    public int size() { return linkage.size(); }

    @Override
    public Iterator<ResourceIdentifier> iterator() { return linkage.iterator(); }

    /** The linked resources found in the document's data or included resources, in linkage order. */
    @SuppressWarnings("unchecked")
    public List<T> get(Document document) {
        List<T> resources = new ArrayList<>();
        if (document == null) return resources;
        for (ResourceIdentifier identifier : linkage) {
            Resource resource = document.find(identifier);
            if (resource != null) resources.add((T) resource);
        }
        return resources;
    }
}
