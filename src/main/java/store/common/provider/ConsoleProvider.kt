/*
 * Finds a console by id; the result is never null.
 */
package store.common.provider

import store.common.model.Console

interface ConsoleProvider {
    fun findConsoleById(id: String): Console
}
