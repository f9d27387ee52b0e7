/*
 * A single suspend callback that receives each emitted value, null included.
 */
package flow

fun interface Collector {
    suspend fun emit(value: Any?)
}
