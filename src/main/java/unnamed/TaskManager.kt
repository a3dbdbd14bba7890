/*
 * A single, eagerly created instance whose addTask runs each task synchronously. Any exception
 * thrown by a task reaches the caller.
 */
package unnamed

/**
 * Runs the start-up tasks, each at once as it is added, on the caller's thread.
 */
class TaskManager private constructor() {

    fun addTask(task: Runnable) {
        task.run()
    }

    companion object {
        private val instance = TaskManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
