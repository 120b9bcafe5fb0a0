/*
 * Holds MultiPassesPresenter as a reified type token for lookups.
 */
package app.binding

import checkout.presentation.MultiPassesPresenter
import org.kodein.type.TypeReference

class MultiPassesPresenterTypeToken : TypeReference<MultiPassesPresenter>()
