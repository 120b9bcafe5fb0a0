// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2

/** Declares the JSON:API type a resource class is read from and written as. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class JsonApi(val type: String)
