// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.primaryConstructor

/**
 * Moshi factory for JSON:API: adapters for [Document] (whole documents), [Resource] subclasses (one
 * resource object), [HasOne] and [HasMany] (relationship objects). A resource's fields are bound by
 * their Moshi [Json] name (on the field or the constructor parameter), else by the field name;
 * attributes and relationships share that name space. The type of a resource object picks the class
 * among those added; a type not added falls back to the class added for type "default", if any.
 */
class ResourceAdapterFactory private constructor(private val types: Map<String, Class<out Resource>>) : JsonAdapter.Factory {

    class Builder internal constructor() {
        private val types = LinkedHashMap<String, Class<out Resource>>()

        fun add(vararg classes: Class<out Resource>): Builder {
            for (cls in classes) {
                val type = cls.getAnnotation(JsonApi::class.java)?.type
                    ?: throw IllegalArgumentException("${cls.name} has no @JsonApi type")
                types[type] = cls
            }
            return this
        }

        fun build(): JsonAdapter.Factory = ResourceAdapterFactory(LinkedHashMap(types))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    private val bindings = ConcurrentHashMap<Class<*>, Binding>()

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val raw = Types.getRawType(type)
        return when {
            Document::class.java.isAssignableFrom(raw) -> DocumentAdapter(moshi, dataClass(type))
            raw == HasOne::class.java -> HasOneAdapter
            raw == HasMany::class.java -> HasManyAdapter
            Resource::class.java.isAssignableFrom(raw) -> ResourceAdapter(moshi, raw)
            else -> null
        }
    }

    /** For ObjectDocument<T> or ArrayDocument<T> with a resource class T: T, which the primary data is read as. */
    private fun dataClass(type: Type): Class<*> =
        (type as? ParameterizedType)?.actualTypeArguments?.singleOrNull()
            ?.let { Types.getRawType(it) }
            ?.takeIf { Resource::class.java.isAssignableFrom(it) }
            ?: Resource::class.java

    private inner class DocumentAdapter(private val moshi: Moshi, private val dataClass: Class<*>) : JsonAdapter<Document>() {
        override fun fromJson(reader: JsonReader): Document? {
            val json = reader.readJsonValue() as? Map<*, *> ?: return null
            val data = json["data"]
            val document: Document = if (data is List<*>) {
                ArrayDocument<Resource>().apply { data.forEach { add(readResource(moshi, it, dataClass)) } }
            } else {
                ObjectDocument<Resource>().apply { if (data != null) set(readResource(moshi, data, dataClass)) }
            }
            (json["included"] as? List<*>)?.forEach { value ->
                document.included += readResource(moshi, value, Resource::class.java).also { it.document = document }
            }
            (json["errors"] as? List<*>)?.let { errors ->
                document.setErrors(errors.map { (it as? Map<*, *>).let { e -> Error(e?.get("code") as? String, e?.get("title") as? String) } })
            }
            // Of the top-level members, only data, included and errors are read, and each error
            // keeps only its code and title; the library's Document also keeps the document's
            // meta, links and jsonapi members and the other error fields.
            return document
        }

        override fun toJson(writer: JsonWriter, value: Document?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name("data")
            when (value) {
                is ArrayDocument<*> -> writer.jsonValue(value.get().map { writeResource(moshi, it) })
                is ObjectDocument<*> -> value.get()?.let { writer.jsonValue(writeResource(moshi, it)) } ?: writeNull(writer)
            }
            if (value.included.isNotEmpty()) {
                writer.name("included").jsonValue(value.included.map { writeResource(moshi, it) })
            }
            // Errors, meta and links are never written here, while the library writes them when
            // the document has them.
            writer.endObject()
        }
    }

    private inner class ResourceAdapter(private val moshi: Moshi, private val cls: Class<*>) : JsonAdapter<Resource>() {
        override fun fromJson(reader: JsonReader): Resource? = reader.readJsonValue()?.let { readResource(moshi, it, cls) }

        override fun toJson(writer: JsonWriter, value: Resource?) {
            if (value == null) writeNull(writer) else writer.jsonValue(writeResource(moshi, value))
        }
    }

    /** Reads one resource object into the class its type names, which must be a [expected]. */
    private fun readResource(moshi: Moshi, value: Any?, expected: Class<*>): Resource {
        val json = value as? Map<*, *> ?: throw JsonDataException("Expected a resource object but was $value")
        val type = json["type"] as? String ?: throw JsonDataException("Resource object without type: $value")
        val cls = types[type]?.takeIf { expected.isAssignableFrom(it) }
            ?: expected.takeIf { it != Resource::class.java && !Modifier.isAbstract(it.modifiers) }
            ?: types["default"]?.takeIf { expected.isAssignableFrom(it) }
            ?: Resource::class.java.takeIf { it == expected }
            ?: throw JsonDataException("No resource class for type $type as ${expected.name}")
        val fields = LinkedHashMap<String, Any?>()
        (json["attributes"] as? Map<*, *>)?.forEach { (k, v) -> fields[k as String] = v }
        (json["relationships"] as? Map<*, *>)?.forEach { (k, v) -> fields[k as String] = v }
        val resource = binding(moshi, cls).read(fields) as Resource
        resource.id = json["id"]?.toString()
        resource.type = type
        resource.meta = JsonBuffer(json["meta"])
        return resource
    }

    /** Writes one resource object: type, id, attributes and relationships (null fields left out). */
    private fun writeResource(moshi: Moshi, resource: Resource): Map<String, Any?> {
        val attributes = LinkedHashMap<String, Any?>()
        val relationships = LinkedHashMap<String, Any?>()
        binding(moshi, resource.javaClass).write(resource, attributes, relationships)
        val json = LinkedHashMap<String, Any?>()
        json["type"] = resource.type ?: throw JsonDataException("${resource.javaClass.name} has no JSON:API type")
        resource.id?.let { json["id"] = it }
        if (attributes.isNotEmpty()) json["attributes"] = attributes
        if (relationships.isNotEmpty()) json["relationships"] = relationships
        return json
    }

    private fun binding(moshi: Moshi, cls: Class<*>) = bindings.getOrPut(cls) { Binding(moshi, cls) }

    /** Field binding of one resource class. */
    private inner class Binding(private val moshi: Moshi, private val cls: Class<*>) {
        private val fields = LinkedHashMap<String, Field>()

        /** JSON name -> name Moshi's own adapter expects, where they differ (names only on the field). */
        private val delegateNames = HashMap<String, String>()
        private val noArgConstructor: Constructor<*>? =
            cls.declaredConstructors.firstOrNull { it.parameterCount == 0 }?.apply { isAccessible = true }

        init {
            val parameterNames = try {
                cls.kotlin.primaryConstructor?.parameters.orEmpty()
                    .associate { it.name to it.findAnnotation<Json>()?.name?.takeIf { n -> n != Json.UNSET_NAME } }
            } catch (e: UnsupportedOperationException) {
                emptyMap()
            }
            var c: Class<*>? = cls
            while (c != null && c != Resource::class.java && c != Any::class.java) {
                for (field in c.declaredFields) {
                    if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers) || field.isSynthetic || '$' in field.name) continue
                    val annotation = field.getAnnotation(Json::class.java)
                    if (annotation?.ignore == true) continue
                    val parameterName = parameterNames[field.name]
                    val fieldName = annotation?.name?.takeIf { it != Json.UNSET_NAME }
                    val name = fieldName ?: parameterName ?: field.name
                    if (fields.containsKey(name)) continue
                    field.isAccessible = true
                    fields[name] = field
                    if (fieldName != null && fieldName != (parameterName ?: field.name)) delegateNames[fieldName] = parameterName ?: field.name
                }
                c = c.superclass
            }
        }

        fun read(values: Map<String, Any?>): Any {
            // The no-argument constructor (Kotlin makes one when all parameters have defaults) keeps the
            // defaults; otherwise Moshi's own adapter for the class builds it from the values.
            val instance = noArgConstructor?.newInstance()
                ?: moshi.nextAdapter<Any>(this@ResourceAdapterFactory, cls, emptySet())
                    .fromJsonValue(values.mapKeys { (k, _) -> delegateNames[k] ?: k })
                ?: throw JsonDataException("Null resource of ${cls.name}")
            for ((name, field) in fields) {
                if (!values.containsKey(name)) continue
                val value = values[name]
                if (value == null && field.type.isPrimitive) continue
                field.set(instance, moshi.adapter<Any>(field.genericType).fromJsonValue(value))
            }
            return instance
        }

        fun write(resource: Any, attributes: MutableMap<String, Any?>, relationships: MutableMap<String, Any?>) {
            for ((name, field) in fields) {
                val value = field.get(resource) ?: continue
                val json = moshi.adapter<Any>(field.genericType).toJsonValue(value)
                if (HasOne::class.java.isAssignableFrom(field.type) || HasMany::class.java.isAssignableFrom(field.type)) {
                    relationships[name] = json
                } else {
                    attributes[name] = json
                }
            }
        }
    }

    private object HasOneAdapter : JsonAdapter<HasOne<*>>() {
        override fun fromJson(reader: JsonReader): HasOne<*>? {
            val json = reader.readJsonValue() as? Map<*, *> ?: return null
            return HasOne<Resource>(identifier(json["data"]))
        }

        override fun toJson(writer: JsonWriter, value: HasOne<*>?) {
            if (value == null) return writeNull(writer)
            writer.beginObject().name("data")
            value.get()?.let { writer.jsonValue(identifierJson(it)) } ?: writeNull(writer)
            writer.endObject()
        }
    }

    private object HasManyAdapter : JsonAdapter<HasMany<*>>() {
        override fun fromJson(reader: JsonReader): HasMany<*>? {
            val json = reader.readJsonValue() as? Map<*, *> ?: return null
            val data = json["data"] as? List<*> ?: emptyList<Any>()
            return HasMany<Resource>(*data.mapNotNull { identifier(it) }.toTypedArray())
        }

        override fun toJson(writer: JsonWriter, value: HasMany<*>?) {
            if (value == null) return writeNull(writer)
            writer.beginObject().name("data").jsonValue(value.map { identifierJson(it) })
            writer.endObject()
        }
    }
}

private fun identifier(value: Any?): ResourceIdentifier? =
    (value as? Map<*, *>)?.let { ResourceIdentifier(it["type"] as? String, it["id"]?.toString()) }

private fun identifierJson(identifier: ResourceIdentifier) = mapOf("type" to identifier.type, "id" to identifier.id)

/** Writes a null even where the writer leaves nulls out (a document's or relationship's "data"). */
private fun writeNull(writer: JsonWriter) {
    val serializeNulls = writer.serializeNulls
    writer.serializeNulls = true
    writer.nullValue()
    writer.serializeNulls = serializeNulls
}
