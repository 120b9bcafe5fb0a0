package seat.code.galnotec.api

import jsonapi.JsonApiResource
import jsonapi.ManyFilter
import jsonapi.Relationship
import jsonapi.ResourceIdentifier

/**
 * The receiver string is the resource type shared by every identifier, so
 * "cars".hasMany(listOf("1", "2")) yields two identifiers of type "cars".
 */
fun String.hasMany(ids: List<String>): ManyFilter<JsonApiResource> {
    return ManyFilter(*ids.map { id -> ResourceIdentifier(this, id) }
            .toTypedArray())
}
fun String.hasOne(id: String): Relationship<JsonApiResource> {
    return Relationship(this, id)
}
