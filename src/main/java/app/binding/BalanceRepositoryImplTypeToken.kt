/*
 * Captures BalanceRepositoryImpl in its generic superclass for Kodein type lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.BalanceRepositoryImpl

class BalanceRepositoryImplTypeToken : TypeReference<BalanceRepositoryImpl>()
