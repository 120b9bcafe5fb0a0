package app.support

import app.deeplink.contactSupportRoute
import navigation.CacheEntry

/** The way to support from a booking: the contact-support route. */
fun supportEntryFactory(): (String) -> CacheEntry = contactSupportRoute
