/*
 * Captures BalanceRepository through the TypeReference superclass for lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.BalanceRepository

class GetBalanceRepositoryTypeToken : TypeReference<BalanceRepository>()
