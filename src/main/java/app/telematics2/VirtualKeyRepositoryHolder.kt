/*
 * Keeps a StateStore in a private field and declares no members.
 */
package app.telematics2

import app.state4.StateStore

class VirtualKeyRepositoryHolder(private val repository: StateStore)
