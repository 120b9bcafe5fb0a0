/*
 * Maps each of the profile's documents to its type string, keeping order and duplicates.
 */
package app.profile7

import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.getDocuments

fun ProfileApiModel.toDocumentTypes(): List<String> = getDocuments().map { it.documentType }
