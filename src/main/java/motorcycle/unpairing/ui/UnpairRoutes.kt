package motorcycle.unpairing.ui

import app.navigation.defaultDestination
import navigation.CacheEntry

/** Where the app goes once the unpairing has run: back to the main screen. */
fun unpairSuccess(): (String) -> CacheEntry = defaultDestination()
