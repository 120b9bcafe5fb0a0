/*
 * Captures PassesSource as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.PassesSource

class PassesSourceTypeToken : TypeReference<PassesSource>()
