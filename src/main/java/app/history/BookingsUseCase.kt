/*
 * Forwards booking requests to the injected repository's getItems and returns its result as is.
 */
package app.history

import items.ItemsRepository

class BookingsUseCase(private val repository: ItemsRepository) {

  fun getBookings() = repository.getItems()
  
}
