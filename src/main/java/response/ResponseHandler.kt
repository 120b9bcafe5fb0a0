package response

/**
 * The response side of app.misc.DefaultAdapter; its callers use no member of it.
 */
interface ResponseHandler
