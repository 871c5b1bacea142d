/*
 * Provides a logging front, Forest, that forwards each log call to the trees held in treeArray,
 * while Tree declares the levels a tree must handle. Callers log through Logger.Forest, and
 * nothing is written until treeArray is assigned, because it starts empty.
 */
package app.logging

class Logger {

    abstract class Tree {
        /**
         * Each thread sees its own value in this ThreadLocal, and each Tree instance has a
         * separate one.
         */
        val threadLocalTag = ThreadLocal<String>()
        abstract fun trace(vararg args: Any?)
        abstract fun error(t: Throwable?)
        abstract fun exception(t: Exception?)
        abstract fun verbose(message: String?, vararg args: Any?)
        abstract fun debug(message: String?, vararg args: Any?)
        abstract fun warning(t: Exception?, vararg args: Any?)
        abstract fun notice(message: String?, vararg args: Any?)
        abstract fun info(message: String?, vararg args: Any?)

        abstract fun errorWithMessage(e: Throwable?, message: String?, vararg args: Any?)

    }

    // Dispatches every call to all trees in treeArray
    companion object Forest : Tree() {
        private val trees = ArrayList<Tree>()

        /** A throwable, logged at debug level. */
        fun debug(t: Throwable) = debug(t.toString())

        /**
         * Volatile so that a newly assigned array is seen by all threads. Each call reads the
         * field once and loops over that array, so swapping it during a call does not change which
         * trees that call reaches.
         */
        @Volatile
        @JvmField
        var treeArray: Array<Tree> = emptyArray()

        @JvmStatic
        override fun trace(vararg args: Any?) {
            for (tree in treeArray) tree.trace(*args)
        }

        @JvmStatic
        override fun error(t: Throwable?) {
            for (tree in treeArray) tree.error(t)
        }

        @JvmStatic
        override fun exception(t: Exception?) {
            for (tree in treeArray) tree.exception(t)
        }

        @JvmStatic
        override fun verbose(message: String?, vararg args: Any?) {
            for (tree in treeArray) tree.verbose(message, *args)
        }

        @JvmStatic
        override fun debug(message: String?, vararg args: Any?) {
            for (tree in treeArray) tree.debug(message, *args)
        }

        @JvmStatic
        override fun warning(t: Exception?, vararg args: Any?) {
            for (tree in treeArray) tree.warning(t, *args)
        }

        @JvmStatic
        override fun notice(message: String?, vararg args: Any?) {
            for (tree in treeArray) tree.notice(message, *args)
        }

        @JvmStatic
        override fun info(message: String?, vararg args: Any?) {
            for (tree in treeArray) tree.info(message, *args)
        }

        @JvmStatic
        override fun errorWithMessage(e: Throwable?, message: String?, vararg args: Any?) {
            for (tree in treeArray) tree.errorWithMessage(e, message, *args)
        }

    }

}
