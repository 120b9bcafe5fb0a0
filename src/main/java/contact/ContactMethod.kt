/*
 * Models a contact channel, phone or form URL, each with a fresh random UUID id.
 */
package contact

import java.util.UUID

sealed class ContactMethod(val id: String = UUID.randomUUID().toString()) {
    data class ContactPhone(val phone: String) : ContactMethod()
    data class ContactForm(val formUrl: String) : ContactMethod()
}
