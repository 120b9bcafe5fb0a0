package parsing

import com.squareup.moshi.Moshi

/**
 * Hands out the shared Moshi instance that the preference stores use to read and write JSON.
 */
class ParserProvider(val moshi: Moshi) {

    fun get(): Moshi = moshi
}
