/*
 * Keeps PassStore readable at runtime through its TypeReference superclass.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.PassStore

class PassStoreTypeToken : TypeReference<PassStore>()
