/*
 * Guards a collector so that a late emission fails loudly instead of reaching it.
 */
package flowimpl

import flow.Collector

import kotlin.coroutines.CoroutineContext

/** Hands values on to [collector] until [releaseIntercepted]. */
class GuardedCollector(private val collector: Collector, context: CoroutineContext) : Collector {
    /**
     * Set once and never reset, so a released wrapper stays closed.
     */
    private var released = false

    override suspend fun emit(value: Any?) {
        // Throws IllegalStateException once releaseIntercepted has run.
        check(!released) { "Flow collector emitted after collect returned" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
