// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

/** Base class of every JSON:API resource: the resource object's type and id, its meta and the document it came in. */
public class Resource {
    private transient String id;
    private transient String type;
    private transient JsonBuffer meta = new JsonBuffer(null);
    private transient Document document;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    /** The type read from the document, or else the one declared by {@link JsonApi} on the class. */
    public String getType() {
        if (type == null) {
            JsonApi annotation = getClass().getAnnotation(JsonApi.class);
            return annotation == null ? null : annotation.type();
        }
        return type;
    }
    public void setType(String type) { this.type = type; }

    /** The resource's "meta" member; holds null when the resource had none. */
    public JsonBuffer getMeta() { return meta; }
    public void setMeta(JsonBuffer meta) { this.meta = meta == null ? new JsonBuffer(null) : meta; }

    /** The document this resource was read from (null for a resource built in code). */
    public Document getDocument() { return document; }
    public void setDocument(Document document) { this.document = document; }
}
