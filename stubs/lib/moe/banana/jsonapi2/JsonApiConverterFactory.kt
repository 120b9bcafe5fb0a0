// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converters for JSON:API documents. A response declared as a [Document] type is returned as
 * the document; one declared as a [Resource] (or a List of them) is the document's data. Request
 * bodies of those types are written as documents. Any other type is left to the next converter.
 */
class JsonApiConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    companion object {
        private val MEDIA_TYPE = "application/vnd.api+json".toMediaType()

        @JvmStatic
        fun create(moshi: Moshi) = JsonApiConverterFactory(moshi)
    }

    private val adapter get() = moshi.adapter(Document::class.java)

    /** Adapter for a document whose primary data is read as [dataClass]. */
    private fun adapter(documentClass: Class<*>, dataClass: Class<*>) =
        moshi.adapter<Document>(Types.newParameterizedType(documentClass, dataClass))

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val raw = Types.getRawType(type)
        val resourceList = resourceListElement(type)
        return when {
            Document::class.java.isAssignableFrom(raw) -> Converter<ResponseBody, Any> { body -> raw.cast(read(body, moshi.adapter<Document>(type))) }
            Resource::class.java.isAssignableFrom(raw) -> Converter<ResponseBody, Any> { body ->
                raw.cast(read(body, adapter(ObjectDocument::class.java, raw)).asObjectDocument<Resource>().get())
            }
            resourceList != null -> Converter<ResponseBody, Any> { body ->
                read(body, adapter(ArrayDocument::class.java, resourceList)).asArrayDocument<Resource>().get()
            }
            else -> null
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val raw = Types.getRawType(type)
        return when {
            Document::class.java.isAssignableFrom(raw) -> Converter<Document, RequestBody> { write(it) }
            Resource::class.java.isAssignableFrom(raw) -> Converter<Resource, RequestBody> { write(ObjectDocument<Resource>().apply { set(it) }) }
            resourceListElement(type) != null -> Converter<List<Resource>, RequestBody> { resources ->
                write(ArrayDocument<Resource>().apply { resources.forEach { add(it) } })
            }
            else -> null
        }
    }

    private fun read(body: ResponseBody, adapter: JsonAdapter<Document>): Document = body.use {
        adapter.fromJson(it.source()) ?: throw IllegalStateException("Empty JSON:API document")
    }

    private fun write(document: Document): RequestBody = adapter.toJson(document).toRequestBody(MEDIA_TYPE)

    /** The element class of a List (or Collection) of resources, else null. */
    private fun resourceListElement(type: Type): Class<*>? {
        if (type !is ParameterizedType || !Collection::class.java.isAssignableFrom(Types.getRawType(type))) return null
        val element = Types.getRawType(Types.collectionElementType(type, Collection::class.java))
        return element.takeIf { Resource::class.java.isAssignableFrom(it) }
    }
}
