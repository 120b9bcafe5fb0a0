/*
 * Contract for reading the profile, which fails with a contact state.
 */
package yv

import contact.ContactState
import contact.Profile
import result.Result
interface ProfileDataSource {
  fun get(): Result<ContactState, Profile>
}
