// Stand-in for the debug-menu library (not served here). As in a release build the menu is never
// shown: the app's menu description is built and dropped, and nothing here acts on it.
package debugmenu

enum class DebugMenuTrigger { SWIPE_ONLY }
