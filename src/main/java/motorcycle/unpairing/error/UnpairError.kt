package motorcycle.unpairing.error

import app.phoneverification.model.SealedRoot

/** Why unpairing failed: the unpairing repository's error type. */
typealias UnpairError = SealedRoot
