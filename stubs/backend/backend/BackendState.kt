// Stand-in for the app's backend (the real one can't be had): the in-memory state behind
// BackendServer. The shipped data (mobile configuration, services) is read once from the JSON
// files beside this one; everything else starts empty and changes only through requests.
package backend

import java.io.File

class BackendState(
    /** The "mobile-project" resource served by GET /api/mobile-configurations/me. */
    val mobileConfiguration: Map<String, Any?>,
    /** The "service" resources served by the auth and service-configuration endpoints. */
    val services: List<Map<String, Any?>>
) {
    /**
     * A caller's profile; [documents] are "documents" resources, added by the upload endpoints (DocumentRoutes);
     * [attributes] are replaced by PATCH /api/profiles/me (ProfileEditRoutes); [documentParts] holds
     * the version of each document part sent, by part name.
     */
    class Profile(
        val id: String,
        @Volatile var attributes: Map<String, Any?>,
        val documents: MutableList<Map<String, Any?>> = mutableListOf(),
        val documentParts: MutableMap<String, Int> = mutableMapOf()
    )

    /** Profiles by the bearer token of the caller that created them. */
    private val profiles = mutableMapOf<String, Profile>()
    private var lastProfileId = 0

    @Synchronized
    fun profile(token: String): Profile? = profiles[token]

    /**
     * Creates the caller's profile from the attributes it sent; the backend sets the status. A new
     * profile has no documents, so it is INCOMPLETE. Returns null when the caller already has one.
     */
    @Synchronized
    fun createProfile(token: String, attributes: Map<String, Any?>): Profile? {
        if (token in profiles) return null
        lastProfileId += 1
        val profile = Profile(lastProfileId.toString(), attributes + ("status" to "INCOMPLETE"))
        profiles[token] = profile
        return profile
    }

    companion object {
        const val MOBILE_CONFIGURATION_FILE = "mobile-configuration.json"
        const val SERVICES_FILE = "services.json"

        /**
         * Reads the data files from the class path (package `backend`) when they are there, else
         * from [dataDir].
         */
        fun load(dataDir: File): BackendState {
            @Suppress("UNCHECKED_CAST")
            val configuration = readData(dataDir, MOBILE_CONFIGURATION_FILE) as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            val services = readData(dataDir, SERVICES_FILE) as List<Map<String, Any?>>
            return BackendState(configuration, services)
        }

        /** The "data" member of a data file (its "_comment" member is documentation only). */
        private fun readData(dataDir: File, name: String): Any? {
            val text = BackendState::class.java.getResource(name)?.readText()
                ?: File(dataDir, name).takeIf { it.isFile }?.readText()
                ?: error("Backend data file $name not found on the class path nor in ${dataDir.absolutePath}")
            val document = Json.parse(text) as? Map<*, *> ?: error("$name is not a JSON object")
            return document["data"] ?: error("$name has no \"data\" member")
        }
    }
}
