/*
 * A Provider that also returns a Session through getSession.
 */
package app.session

import fj.Provider
import vj.Session

interface SessionHolder : Provider {
    fun getSession(): Session
}
