/*
 * Link kinds: a news feed, a URI, or none.
 */
package display

enum class LinkType {
    NEWS_FEED,
    URI,
    NONE
}
