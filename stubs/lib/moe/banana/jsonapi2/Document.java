// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.List;

/** A JSON:API top-level document. Read ones are an {@link ObjectDocument} or an {@link ArrayDocument}. */
public abstract class Document {
    private final List<Resource> included = new ArrayList<>();
    private List<Error> errors;

    public List<Resource> getIncluded() { return included; }

    /** The document's errors, or null when it has no "errors" member. */
    public List<Error> getErrors() { return errors; }
    void setErrors(List<Error> errors) { this.errors = errors; }

    /** The primary resources, as a list. */
    abstract List<? extends Resource> primary();

    @SuppressWarnings("unchecked")
    public <T extends Resource> ObjectDocument<T> asObjectDocument() {
        if (!(this instanceof ObjectDocument)) throw new IllegalStateException("Document's data is not a single resource");
        return (ObjectDocument<T>) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Resource> ArrayDocument<T> asArrayDocument() {
        if (!(this instanceof ArrayDocument)) throw new IllegalStateException("Document's data is not an array");
        return (ArrayDocument<T>) this;
    }

    Resource find(ResourceIdentifier identifier) {
        for (Resource resource : primary()) if (identifier.matches(resource)) return resource;
        for (Resource resource : included) if (identifier.matches(resource)) return resource;
        return null;
    }
}
