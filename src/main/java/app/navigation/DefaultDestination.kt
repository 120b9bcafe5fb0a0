package app.navigation

import app.deeplink.MainDestination
import navigation.CacheEntry

/** Where the app goes when nothing decides otherwise: the main screen. */
fun defaultDestination(): (String) -> CacheEntry = MainDestination.factory
