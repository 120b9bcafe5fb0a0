// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

/** One entry of a document's "errors" member. */
public class Error {
    /**
     * Keeps only code and title, unlike moshi-jsonapi.
     */
    private final String code;
    private final String title;

    public Error(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() { return code; }
    public String getTitle() { return title; }
}
