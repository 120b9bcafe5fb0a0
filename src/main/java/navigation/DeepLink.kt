/*
 * Wraps an Android Uri as an in-app link, built piece by piece with Builder or parsed from a whole
 * string.
 */
package navigation

import android.net.Uri

/**
 * An in-app link: `<scheme>://<path>?<query>`. The manifest's intent filters map each path to its
 * screen.
 */
data class DeepLink(val uri: Uri) {

    class Builder {
        private val builder = Uri.Builder()

        fun schema(schema: String) = apply { builder.scheme(schema) }

        fun scheme(scheme: String) = schema(scheme)

        /** The first segment becomes the link's host, so `main` gives `<scheme>://main`. */
        fun segment(segment: String) = apply {
            // Each call builds the Uri so far to check whether a host is set yet. For example, the
            // segments main then trip give <scheme>://main/trip.
            if (builder.build().authority.isNullOrEmpty()) builder.authority(segment) else builder.appendPath(segment)
        }

        fun path(path: String) = segment(path)

        fun query(key: String, value: String) = apply { builder.appendQueryParameter(key, value) }

        fun build() = DeepLink(builder.build())
    }

    companion object {
        fun parse(url: String) = DeepLink(Uri.parse(url))
    }
}
