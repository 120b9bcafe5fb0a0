package app.destinations

import app.deeplink.draleBexRoute
import app.navigation.Destination

/** Where a signed-out user signs in: the sign-in chooser. */
fun signInDestination(): (String) -> Destination = draleBexRoute
