/*
 * Named unit of work tracking its queue and next execute nanotime.
 */
package app.taskqueue

abstract class Task(
    val name: String,
    val cancelable: Boolean,
) {
    var queue: TaskQueue? = null
    var nextExecuteNanoTime = -1L

    abstract fun runOnce(): Long

    final override fun toString(): String = name
}
