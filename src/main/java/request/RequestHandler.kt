package request

/**
 * The request side of app.misc.DefaultAdapter; its callers use no member of it.
 */
interface RequestHandler
