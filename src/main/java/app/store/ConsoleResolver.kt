/*
 * Maps a console id to one of two fixed Console values held in the companion, falling back to an
 * unknown entry so lookups never return null.
 */
package app.store

import store.common.model.Console
import store.common.provider.ConsoleProvider

class ConsoleResolver : ConsoleProvider {
    object ConsoleLookup {
        fun findConsoleById(id: String) = when (id) {
            xboxOne.id -> xboxOne
            xboxSeriesXS.id -> xboxSeriesXS
            else -> unknownConsole
        }
    }

    /**
     * Delegates to the nested lookup object.
     */
    override fun findConsoleById(id: String) = ConsoleLookup.findConsoleById(id)

    companion object {
        val xboxOne = Console("ConsoleGen8", "Xbox One", "One")
        val xboxSeriesXS = Console("ConsoleGen9", "Xbox Series X|S", "Series X|S")
        val unknownConsole = Console("unknown", "Unknown console typ", "-")
    }
}
