package seat.code.galnotec.api.extensions

import app.crash.CrashReporter
import java.text.ParseException
import moe.banana.jsonapi2.Resource as JsonApiResource

/**
 * Gets resource from included data of response.
 *
 * @param T type of the resource.
 */
inline fun <reified T : Any> JsonApiResource.getIncludedResource(): T {
    // Returns the first included resource of type T; any later ones are ignored. When none
    // matches, the ParseException is recorded through CrashReporter and then thrown, so callers
    // must handle or expect it.
    return document.included.find { it is T }
        ?.let { it as? T }
        ?: ParseException("Resource: ${T::class.simpleName} not found or not included", 0).run {
            CrashReporter().recordException(this)
            throw this
        }
}

/**
 * Gets resource from included data of response by id
 * @param id of the resource
 * @param T type of the resource
 */
inline fun <reified T : Any> JsonApiResource.getIncludedResourceById(id: String): T {
    // Matches on both the type and the id. When nothing matches, a NoSuchElementException is
    // recorded and then thrown.
    return document.included.find { it is T && it.id == id }
        ?.let { it as? T }
        ?: NoSuchElementException("Resource ${T::class.simpleName} with identifier $id not found").run {
            CrashReporter().recordException(this)
            throw this
        }
}

/**
 * Gets resources from included data of response
 *
 * @param T type of the resource
 */
inline fun <reified T : Any> JsonApiResource.getIncludedResources(): List<T> {
    // Unlike the single lookups above, this never throws; it returns an empty list when nothing of
    // type T is included.
    return document.included.filterIsInstance<T>()
}
