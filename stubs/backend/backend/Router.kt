// Stand-in for the app's backend (the real one can't be had): the request/response types, the
// method + path router and the JSON helpers that BackendServer's endpoints are built on.
package backend

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException

/** One HTTP request as the endpoints see it; header names are lower-case. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    /** Values of the `{name}` segments of the matched route. */
    val pathParams: Map<String, String> = emptyMap()
) {
    fun header(name: String): String? = headers[name.lowercase()]

    /** The caller's token from `Authorization: Bearer <token>`, or null when there is none. */
    val bearerToken: String?
        get() = header("Authorization")
            ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }
            ?.substring("Bearer ".length)?.trim()
            ?.takeIf { it.isNotEmpty() }

    /** The comma-separated `include` query parameter of JSON:API. */
    val include: Set<String>
        get() = query["include"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

    /** The body as a JSON object; a body that is not one makes the request a bad one (400). */
    fun jsonBody(): Map<*, *> {
        val parsed = try {
            Json.parse(body)
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
        return parsed as? Map<*, *> ?: throw BadRequestException("Body is not a JSON object")
    }

    internal fun withPathParams(params: Map<String, String>) = Request(method, path, query, headers, body, params)
}

/** [body] is written as JSON (maps, lists, strings, numbers, booleans, null); no body when null. */
class Response(val status: Int, val body: Any? = null)

typealias Handler = (Request) -> Response

/** Routes a request by method and path; a route segment `{name}` matches any one segment. */
class Router {
    private class Route(val method: String, val segments: List<String>, val handler: Handler)

    private val routes = mutableListOf<Route>()

    fun get(path: String, handler: Handler) = add("GET", path, handler)
    fun post(path: String, handler: Handler) = add("POST", path, handler)
    fun patch(path: String, handler: Handler) = add("PATCH", path, handler)
    fun delete(path: String, handler: Handler) = add("DELETE", path, handler)

    fun add(method: String, path: String, handler: Handler): Router {
        routes += Route(method.uppercase(), segments(path), handler)
        return this
    }

    fun route(request: Request): Response {
        val segments = segments(request.path)
        var pathKnown = false
        // A literal segment wins over a `{name}` one (/api/bookings/current before /api/bookings/{id}).
        for (route in routes.sortedBy { route -> route.segments.count { it.startsWith("{") } }) {
            val params = match(route.segments, segments) ?: continue
            pathKnown = true
            if (route.method == request.method) return route.handler(request.withPathParams(params))
        }
        return if (pathKnown) {
            errorResponse(405, "405", "Method ${request.method} not allowed on ${request.path}")
        } else {
            errorResponse(404, ENTITY_NOT_FOUND, "No endpoint ${request.method} ${request.path}")
        }
    }

    private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

    private fun match(pattern: List<String>, actual: List<String>): Map<String, String>? {
        if (pattern.size != actual.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, a) in pattern.zip(actual)) {
            when {
                p.startsWith("{") && p.endsWith("}") -> params[p.substring(1, p.length - 1)] = a
                p != a -> return null
            }
        }
        return params
    }
}

/** The backend's code for "entity not found" (the app's ErrorCodes.ENTITY_NOT_FOUND). */
const val ENTITY_NOT_FOUND = "001"

/** A JSON:API errors document: `{"errors":[{"status","code","title"}]}`. */
fun errorResponse(status: Int, code: String, title: String) = Response(
    status,
    mapOf("errors" to listOf(mapOf("status" to status.toString(), "code" to code, "title" to title)))
)

/** Thrown by a handler for a request it can't read; answered with 400 and [message]. */
class BadRequestException(message: String) : RuntimeException(message)

/** Plain JSON over Moshi's Map/List adapter: objects read as maps, arrays as lists, numbers as doubles. */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun parse(text: String): Any? = adapter.fromJson(text)

    fun write(value: Any?): String = adapter.serializeNulls().toJson(value)
}
