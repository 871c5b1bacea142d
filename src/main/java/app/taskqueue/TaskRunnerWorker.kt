/*
 * Runs tasks from a task runner in a loop until awaitTaskToRun returns null. It holds the runner's
 * lock only while waiting. When FINE logging is on, it logs each task's start and finish or
 * failure with the elapsed time.
 */
package app.taskqueue

import app.net.MiscUtils
import java.util.logging.Level

class TaskRunnerWorker(@JvmField val taskRunner: TaskRunner) : Runnable {
    override fun run() {
        while (true) {
            // A null task ends this worker.
            val task = synchronized(taskRunner) { taskRunner.awaitTaskToRun() } ?: return
            val queue = task.queue!!
            val loggable = TaskRunner.logger.isLoggable(Level.FINE)
            val startNs: Long
            if (loggable) {
                startNs = queue.taskRunner.backend.nanoTime()
                MiscUtils.log(task, queue, "starting")
            } else {
                // -1 marks no start time, and it is read only when loggable is true.
                startNs = -1L
            }
            try {
                try {
                    taskRunner.runTask(task)
                } catch (e: Throwable) {
                    // Start another worker before rethrowing.
                    taskRunner.backend.execute(this)
                    // The outer catch logs this failed run and rethrows again, so this worker
                    // stops.
                    throw e
                }
            } catch (e: Throwable) {
                if (loggable) {
                    MiscUtils.log(task, queue, "failed a run in " + MiscUtils.formatDuration(queue.taskRunner.backend.nanoTime() - startNs))
                }
                throw e
            }
            if (loggable) {
                MiscUtils.log(task, queue, "finished run in " + MiscUtils.formatDuration(queue.taskRunner.backend.nanoTime() - startNs))
            }
        }
    }
}
