/*
 * Supplies the calling thread's own ThreadLocalRandom as this RandomSource's generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import ti.RandomSource

class CurrentThreadRandom : RandomSource() {
    override fun random(): Random = ThreadLocalRandom.current()
}
