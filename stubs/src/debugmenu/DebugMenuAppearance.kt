// Stand-in for the debug-menu library (not served here): the menu's look, which nothing shows.
package debugmenu

class DebugMenuAppearance private constructor() {
    object Defaults {
        val value = DebugMenuAppearance()
    }
}
