/*
 * A source that hands its values to a Collector when collected.
 */
package flow

interface ScopeRunner {
    suspend fun collect(collector: Collector)
}
