/*
 * Records CardsRepository as a reified type through the TypeReference superclass.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.CardsRepository

class CardsRepositoryTypeToken : TypeReference<CardsRepository>()
