/*
 * Lists request kinds; the transfer service queues GET and POST and rejects DELETE.
 */
package app.transfer2;

public enum HttpMethod {
    GET, POST, DELETE
}
